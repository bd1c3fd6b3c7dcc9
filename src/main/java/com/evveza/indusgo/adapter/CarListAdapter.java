/*
 * Binds a list of rental cars into rows that show the model, image, seats, transmission, fuel and
 * three priced packages, plus a booking button whose label and state come from the car's group,
 * availability and message fields. Each row holder sets up its own clicks once. Package taps
 * report the row position and a package code from "1" to "3" to pkgListner. Book Now goes to
 * bookNowListner when the user is not logged in, to listner when a mobile number is stored, or
 * else opens a mobile-number dialog. That dialog posts a JSON payload with Retrofit to the "User/"
 * endpoint and saves the number in PrefManager when the server echoes the stored user code.
 */
package com.evveza.indusgo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.CarListInfo;
import com.evveza.indusgo.model.PricePkgSelector;
import com.evveza.indusgo.model.ResponseInfo;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;
import com.evveza.indusgo.util.ruppeeFormating;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.ContactViewHolder>
{
    private Context ctx;
    private ArrayList<CarListInfo> carList;
    private String TAG = CarListAdapter.class.getSimpleName();
    /**
     * Holds whichever car was bound last, because every bind overwrites it; the click handlers
     * read the holder's own lInfo instead.
     */
    private CarListInfo carListInfo;
    /**
     * Called from Book Now only for a logged-in user whose stored mobile number is non-empty.
     */
    private btnListner listner;
    /**
     * Called from Book Now when PrefManager reports that the user is not logged in.
     */
    private bookNowListner bookNowListner;
    private List<PricePkgSelector> pricePkgList;
    /**
     * Receives the row position and the package code "1", "2" or "3" whenever a package block is
     * tapped.
     */
    private pkgListner pkgListner;

    /**
     * These dialog views are replaced on each showMobileNumberPopUp call, so the network callbacks
     * act on the most recently opened dialog.
     */
    private AlertDialog alertDialogMob;
    private ImageView imgMobClose;
    private Button btnSave;
    private ProgressBar progressBarMob;
    private EditText edtMobileNumber;
    /**
     * Assigned in every holder constructor, so all holders share the latest instance; it also
     * supplies the user code and name for the mobile payload.
     */
    private PrefManager prefManager;
    private String mobileNumber;
    /**
     * Keeps the last JSON payload built by postMobileNumberJson.
     */
    private JSONObject saveObject;

    /**
     * Search period shown in the sold-out block; dates must be dd/MMM/yyyy and times HH:mm for the
     * display helpers to parse them.
     */
    private String startDate,endDate,startTime,endTime;

    /**
     * Scratch values rewritten for each package of each bound row; after a bind they hold that
     * row's figures only until the next bind.
     */
    String pkg1Cost,pkg2Cost,pkg3Cost;
    double  Rate;
    String rupee;

    public CarListAdapter(ArrayList<CarListInfo> carList, Context ctx, btnListner listner,
                          List<PricePkgSelector> pricePkgList, pkgListner pkgListner, bookNowListner bookNowListner,
                          String startDate, String startTime, String endDate, String endTime)
    {
        this.carList = carList;
        this.ctx = ctx;
        this.listner = listner;
        this.pricePkgList = pricePkgList;
        this.pkgListner = pkgListner;
        this.bookNowListner = bookNowListner;
        this.startDate = startDate;
        this.endDate = endDate;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public int getItemCount()
    {
        // The row count follows the list passed to the constructor, which the adapter keeps by
        // reference.
        return carList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i)
    {
        carListInfo=carList.get(i);

        rupee=ctx.getResources().getString(R.string.Rs);

        contactViewHolder.txtCarName.setText(""+carListInfo.getModelName());
        // Picasso shows the progress drawable while the image loads and the no_image drawable if
        // loading fails.
        Picasso.get().load(""+carListInfo.getModelImageUrl()).error(R.drawable.no_image).placeholder(R.drawable.progress_animation).into(contactViewHolder.imgCar);
        contactViewHolder.txtSeatCount.setText(carListInfo.getCapacity()+" Seater");
        contactViewHolder.txtCarType.setText(""+carListInfo.getTransmissionType());
        contactViewHolder.txtFuelType.setText(""+carListInfo.getFuelType());

        // All three package costs follow the same rule. A null cost leaves the text as laid out,
        // and an empty one shows the rupee sign, a space and 0. Any other value is parsed as a
        // double and passed to ruppeeFormating, so "2499" becomes 2499.0 before formatting.
        // Non-numeric text is logged to Crashlytics and the text stays unchanged.
        if (carListInfo.getPkg1TCost()!=null)
        {
            if (carListInfo.getPkg1TCost().equals(""))
            {
                pkg1Cost = "0";
                contactViewHolder.txtPkg1Cost.setText("\u20B9 " + pkg1Cost);
            }
            else
            {
                pkg1Cost = ""+carListInfo.getPkg1TCost();

                try
                {
                    Rate = new Double(""+carListInfo.getPkg1TCost());
                    contactViewHolder.txtPkg1Cost.setText("\u20B9" + ruppeeFormating.getFormattedAmountNormal(Rate));
                }
                catch (NumberFormatException e)
                {
                    FirebaseCrashlytics.getInstance().log(""+e);
                }
            }
        }

        // Same handling as package 1, written to txtPkg2Cost.
        if (carListInfo.getPkg2TCost()!=null)
        {
            if (carListInfo.getPkg2TCost().equals(""))
            {
                pkg2Cost = "0";
                contactViewHolder.txtPkg2Cost.setText("\u20B9 " + pkg2Cost);
            }
            else
            {
                pkg2Cost = ""+carListInfo.getPkg2TCost();

                try
                {
                    Rate = new Double(""+carListInfo.getPkg2TCost());
                    contactViewHolder.txtPkg2Cost.setText("\u20B9" + ruppeeFormating.getFormattedAmountNormal(Rate));
                }
                catch (NumberFormatException e)
                {
                    FirebaseCrashlytics.getInstance().log(""+e);
                }
            }
        }

        // Same handling as package 1, written to txtPkg3Cost.
        if (carListInfo.getPkg3TCost()!=null)
        {
            if (carListInfo.getPkg3TCost().equals(""))
            {
                pkg3Cost = "0";
                contactViewHolder.txtPkg3Cost.setText("\u20B9 " + pkg3Cost);
            }
            else
            {
                pkg3Cost = ""+carListInfo.getPkg3TCost();

                try
                {
                    Rate = new Double(""+carListInfo.getPkg3TCost());
                    contactViewHolder.txtPkg3Cost.setText("\u20B9" + ruppeeFormating.getFormattedAmountNormal(Rate));
                }
                catch (NumberFormatException e)
                {
                    FirebaseCrashlytics.getInstance().log(""+e);
                }
            }
        }

        // Only the exact value "1" disables booking, with or without a message; the message line
        // is made visible only when the message is non-empty.
        if (carListInfo.getDisableBooking() !=null)
        {
            if (!carListInfo.getDisableBooking().equals(""))
            {
                if (carListInfo.getDisableBooking().equals("1"))
                {
                    if (carListInfo.getDisableBookingMsg() != null)
                    {
                        if (!carListInfo.getDisableBookingMsg().equals(""))
                        {
                            contactViewHolder.txtDisableBkgMsg.setVisibility(View.VISIBLE);
                            contactViewHolder.txtDisableBkgMsg.setText(""+carListInfo.getDisableBookingMsg());
                        }
                    }
                    contactViewHolder.btnBookNow.setEnabled(false);
                }
            }
        }

        // Included kilometres are shown as given, with no number formatting.
        contactViewHolder.txtPkg1km.setText(carListInfo.getPkg1EKm()+" Kms Free");
        contactViewHolder.txtPkg2km.setText(carListInfo.getPkg2EKm()+" Kms Free");
        contactViewHolder.txtPkg3km.setText(carListInfo.getPkg3EKm()+" Kms Free");

        if (carList!=null && carListInfo!=null)
        {
            // The four checks below run in order, and later ones override the visibility set by
            // earlier ones. For example, group "1", availability "2" and a non-empty model message
            // first show Missed; the message block then hides Missed and shows Book Now with the
            // message on the great-value button. Group "2" relabels Book Now as "Sold Out" and
            // disables it, whatever the availability.
            if (carListInfo.getGroupCode().equals("1")
                    && carListInfo.getAvailabilityStatus().equals("1"))
            {
                contactViewHolder.btnBookNow.setVisibility(View.VISIBLE);
                contactViewHolder.btnMissed.setVisibility(View.GONE);
                contactViewHolder.btnGreatValue.setVisibility(View.GONE);
            }

            if (carListInfo.getGroupCode().equals("1")
                    && carListInfo.getAvailabilityStatus().equals("2"))
            {
                contactViewHolder.btnMissed.setVisibility(View.VISIBLE);
                contactViewHolder.btnBookNow.setVisibility(View.GONE);
                contactViewHolder.btnGreatValue.setVisibility(View.GONE);
            }

            // A model message shows the booking and great-value buttons together, regardless of
            // group or availability.
            if (carListInfo.getModelMsg()!=null && !carListInfo.getModelMsg().equals(""))
            {
                contactViewHolder.btnMissed.setVisibility(View.GONE);
                contactViewHolder.btnBookNow.setVisibility(View.VISIBLE);
                contactViewHolder.btnGreatValue.setVisibility(View.VISIBLE);
                contactViewHolder.btnGreatValue.setText(""+carListInfo.getModelMsg());
            }

            // Sold-out rows use the group heading as pick-up text and show the constructor's
            // search period through the two display helpers.
            if (carListInfo.getGroupCode().equals("2"))
            {
                contactViewHolder.btnBookNow.setText("Sold Out");
                contactViewHolder.btnBookNow.setVisibility(View.VISIBLE);
                contactViewHolder.btnBookNow.setEnabled(false);
                contactViewHolder.llSo.setVisibility(View.VISIBLE);
                contactViewHolder.txtPickUp.setText(""+carListInfo.getGroupHead());
                contactViewHolder.txtStartDate.setText(getDateDisplayFormat(startDate));
                contactViewHolder.txtEndDate.setText(getDateDisplayFormat(endDate));
                contactViewHolder.txtStartTime.setText(getTimeDisplayFormat(startTime));
                contactViewHolder.txtEndTime.setText(getTimeDisplayFormat(endTime));
            }
        }

        // The listeners are attached once per holder in its constructor, so they rely on these two
        // fields to know which row and car the holder currently shows.
        contactViewHolder.pos = i;
        contactViewHolder.lInfo = carListInfo;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_car_list,viewGroup,false);

        return new ContactViewHolder(itemView);
    }

    @Override
    public long getItemId(int position)
    {
        // The item id equals the position, so ids are unique but move with a row if the list is
        // reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returning the position gives each row its own view type. RecyclerView reuses a holder
        // only for rows of the same type, so view state set by a bind stays with that position's
        // holder.
        return position;
    }

    /**
     * Used on the logged-in booking path; seatCount receives the car's capacity and btnPos the row
     * position.
     */
    public interface btnListner
    {
        void btnListner(CarListInfo carInfo, String seatCount, int btnPos);
    }

    /**
     * Takes the same arguments as btnListner and is used on the not-logged-in booking path.
     */
    public interface bookNowListner
    {
        void bookNowListner(CarListInfo carInfo, String seatCount, int btnPos);
    }

    /**
     * bnPos is the row position and pkgCode is the tapped package, "1", "2" or "3".
     */
    public interface pkgListner
    {
        void pkgListner(int bnPos, String pkgCode);
    }

    /**
     * Holds a row's views plus its bound position and car, and attaches all click listeners once
     * at creation.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder
    {
        private TextView txtCarName;
        private ImageView imgCar;
        private TextView txtSeatCount;
        private TextView txtCarType;
        private TextView txtFuelType;
        private LinearLayout llPkg1;
        private LinearLayout llPkg2;
        private LinearLayout llPkg3;
        private TextView txtPkg1Cost;
        private TextView txtPkg2Cost;
        private TextView txtPkg3Cost;
        private TextView txtPkg1km;
        private TextView txtPkg2km;
        private TextView txtPkg3km;
        private Button btnBookNow;
        private CarListInfo lInfo;
        private PricePkgSelector pricePkgSelector;
        private Button btnGreatValue;
        private Button btnMissed;
        int pos;
        private TextView txtPickUp;
        private TextView txtStartDate;
        private TextView txtEndDate;
        private TextView txtStartTime;
        private TextView txtEndTime;
        private LinearLayout llSo;
        private TextView txtDisableBkgMsg;

                    /**
                     * Finds each view by id and makes package 1 the highlighted choice; the
                     * listeners read pos and lInfo at click time, not at creation.
                     */
                    public ContactViewHolder(final View view)
                    {
                        super(view);
                        txtCarName = (TextView) view.findViewById(R.id.txt_car_name);
                        imgCar = (ImageView) view.findViewById(R.id.img_car);
                        txtSeatCount = (TextView) view.findViewById(R.id.txt_seat_count);
                        txtCarType = (TextView) view.findViewById(R.id.txt_car_type);
                        txtFuelType = (TextView) view.findViewById(R.id.txt_fuel_type);
                        llPkg1 = (LinearLayout) view.findViewById(R.id.ll_pkg1);
                        llPkg2 = (LinearLayout) view.findViewById(R.id.ll_pkg2);
                        llPkg3 = (LinearLayout) view.findViewById(R.id.ll_pkg3);
                        txtPkg1Cost = (TextView) view.findViewById(R.id.txt_pkg1_cost);
                        txtPkg2Cost = (TextView) view.findViewById(R.id.txt_pkg2_cost);
                        txtPkg3Cost = (TextView) view.findViewById(R.id.txt_pkg3_cost);
                        txtPkg1km = (TextView) view.findViewById(R.id.txt_pkg1_km);
                        txtPkg2km = (TextView) view.findViewById(R.id.txt_pkg2_km);
                        txtPkg3km = (TextView) view.findViewById(R.id.txt_pkg3_km);
                        btnBookNow = (Button) view.findViewById(R.id.btn_book_now);
                        btnGreatValue = (Button) view.findViewById(R.id.btn_great_value);
                        btnMissed = (Button) view.findViewById(R.id.btn_missed);
                        txtPickUp = (TextView) view.findViewById(R.id.txt_so_pick_loc);
                        txtStartDate = (TextView) view.findViewById(R.id.txt_so_start_date);
                        txtEndDate = (TextView) view.findViewById(R.id.txt_so_end_date);
                        txtStartTime = (TextView) view.findViewById(R.id.txt_so_start_time);
                        txtEndTime = (TextView) view.findViewById(R.id.txt_so_end_time);
                        llSo = (LinearLayout) view.findViewById(R.id.ll_so);
                        txtDisableBkgMsg = (TextView) view.findViewById(R.id.txt_disable_bkg_msg);
                        // Also replaces the adapter-wide prefManager that the booking click and
                        // the mobile update use.
                        prefManager = new PrefManager(ctx);

                        // Package 1 starts highlighted in light green; each package listener below
                        // paints its own block green and the other two transparent.
                        llPkg1.setBackgroundColor(ctx.getResources().getColor(R.color.ltgreen));

                        llPkg1.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // The tap is reported before repainting; the highlight is local to
                                // this row, and other rows keep their own selection.
                                pkgListner.pkgListner(pos,"1");
                                llPkg1.setBackgroundColor(ctx.getResources().getColor(R.color.ltgreen));
                                llPkg2.setBackgroundColor(ctx.getResources().getColor(R.color.transparent));
                                llPkg3.setBackgroundColor(ctx.getResources().getColor(R.color.transparent));
                            }
                        });

                        llPkg2.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                pkgListner.pkgListner(pos,"2");
                                llPkg1.setBackgroundColor(ctx.getResources().getColor(R.color.transparent));
                                llPkg2.setBackgroundColor(ctx.getResources().getColor(R.color.ltgreen));
                                llPkg3.setBackgroundColor(ctx.getResources().getColor(R.color.transparent));
                            }
                        });

                        llPkg3.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                pkgListner.pkgListner(pos,"3");
                                llPkg1.setBackgroundColor(ctx.getResources().getColor(R.color.transparent));
                                llPkg2.setBackgroundColor(ctx.getResources().getColor(R.color.transparent));
                                llPkg3.setBackgroundColor(ctx.getResources().getColor(R.color.ltgreen));
                            }
                        });

                        btnBookNow.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // Decision order: not logged in goes to bookNowListner, logged in
                                // with a non-empty stored mobile goes to listner, and logged in
                                // with an empty mobile opens the mobile dialog. A null mobile
                                // leads to no call at all.
                                if (!prefManager.getIsLogin())
                                {
                                    bookNowListner.bookNowListner(lInfo,lInfo.getCapacity(),pos);
                                }
                                else
                                {
                                    if (prefManager.getMobile() != null)
                                    {
                                        if (!prefManager.getMobile().equals(""))
                                        {
                                            Log.e(TAG,"modelCode : "+lInfo.getModelCode());
                                            listner.btnListner(lInfo,lInfo.getCapacity(),pos);
                                            Log.e(TAG,"pos : "+pos);
                                        }
                                        else
                                        {
                                            // After a successful save the stored number is
                                            // non-empty, so the next tap takes the listner path.
                                            showMobileNumberPopUp();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }

    /**
     * Inflates popup_mobile_num into a non-cancelable dialog, so it closes only through the close
     * icon or after a server reply with a non-empty list. Its views go into adapter fields for the
     * network callbacks.
     */
    private void showMobileNumberPopUp()
                {
                    View view = LayoutInflater.from(ctx).inflate(R.layout.popup_mobile_num,null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setView(view);
                    imgMobClose = (ImageView) view.findViewById(R.id.img_close_mob);
                    edtMobileNumber = (EditText) view.findViewById(R.id.edt_mob_num);
                    btnSave = (Button) view.findViewById(R.id.btn_save);
                    progressBarMob = (ProgressBar) view.findViewById(R.id.progress_bar);
                    alertDialogMob = builder.create();
                    alertDialogMob.setCancelable(false);
                    alertDialogMob.show();

                    imgMobClose.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            alertDialogMob.dismiss();
                        }
                    });

                    btnSave.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mobileNumber = ""+edtMobileNumber.getText().toString();

                            // Empty input asks the user to fill the field; otherwise only the
                            // length is checked here, and ten characters are sent with "91" in
                            // front, giving a twelve-character value.
                            if (!mobileNumber.equals("") && mobileNumber!=null)
                            {
                                if (mobileNumber.length()!=10)
                                {
                                    edtMobileNumber.setError("Invalid mobile number");
                                }
                                else
                                {
                                    postMobileNumberJson("91"+mobileNumber);
                                }
                            }
                            else
                            {
                                edtMobileNumber.setError("Please Fill This Field");
                            }
                        }
                    });
                }

    /**
     * Returns true only for exactly ten digits whose first digit is 7, 8 or 9; a value starting
     * with 6, or one with eleven digits, fails.
     */
    private boolean isValidPhoneNumber(String mobile)
                {
                    String regex = "^[789]\\d{9}$";
                    return Pattern.compile(regex).matcher(mobile).matches();
                }

    /**
     * Builds the update payload from the stored user code and name, an empty DOB and the prefixed
     * mobile, starts the upload and returns the same JSON text.
     */
    private String postMobileNumberJson(String mobile)
                {
                    try
                    {
                        JSONObject object = new JSONObject();
                        object.putOpt("userCode",""+prefManager.getUserCode());
                        object.putOpt("Name",""+prefManager.getName());
                        object.putOpt("DOB","");
                        object.putOpt("Mobile",""+mobile);
                        saveObject = object;
                    }
                    catch (JSONException e)
                    {
                        // A JSON error is logged, and the method continues with whatever
                        // saveObject held before.
                        FirebaseCrashlytics.getInstance().log(""+e);
                        e.printStackTrace();
                    }

                    Log.e(TAG,"mobileJson: "+saveObject.toString());

                    // The upload runs asynchronously; the returned string is the request body, not
                    // the server reply.
                    postMobileNumber(saveObject.toString(),mobile);

                    return saveObject.toString();
                }

    /**
     * Shows the dialog's progress bar and sends mobJson to UpdateAppUser. The client is built for
     * this call with 50-second connect and write timeouts and a 60-second read timeout.
     * mobileNumber is the prefixed value stored on success.
     */
    public void postMobileNumber(String mobJson,String mobileNumber)
                {
                    progressBarMob.setVisibility(View.VISIBLE);

                    OkHttpClient httpClient = new OkHttpClient.Builder()
                            .connectTimeout(50, TimeUnit.SECONDS)
                            .writeTimeout(50, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS).build();

                    // The base URL is the shared API root with "User/" appended, and Gson converts
                    // the reply into JSONResponse.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(RetrofitClient.apiRoot() + "User/").client(httpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    RequestInterface api = retrofit.create(RequestInterface.class);

                    Call<JSONResponse> call = api.UpdateAppUser(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),mobJson));

                    // Retrofit delivers these callbacks on the Android main thread, which the view
                    // and Toast calls here depend on.
                    call.enqueue(new Callback<JSONResponse>()
                    {
                        @Override
                        public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response)
                        {
                            if (response!=null)
                            {
                                JSONResponse apiResponse = response.body();

                                Log.e("response",""+response.raw().request().url());

                                // Retrofit leaves body() null for a non-2xx status, so such
                                // replies end in the "No Response" branch below.
                                if (apiResponse!=null)
                                {
                                    if (response.isSuccessful())
                                    {
                                        ArrayList<ResponseInfo> responseI = new ArrayList<>(Arrays.asList(apiResponse.getApiResponse()));

                                        // Any non-empty list hides the progress bar and closes the
                                        // dialog; only the first entry is read.
                                        if (responseI.size()>0)
                                        {
                                            progressBarMob.setVisibility(View.GONE);
                                            alertDialogMob.dismiss();

                                            // The server confirms by echoing the user code as its
                                            // response code, and then the prefixed number is
                                            // saved. Otherwise the server's message is shown and
                                            // nothing is stored.
                                            if (responseI.get(0).getResponseCode().equals(""+prefManager.getUserCode()))
                                            {
                                                prefManager.setMobile(""+mobileNumber);
                                            }
                                            else
                                            {
                                                Toast.makeText(ctx,""+responseI.get(0).getResponseMessage(),Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        else
                                        {
                                            // An empty list leaves the dialog open, so the user
                                            // can try again.
                                            progressBarMob.setVisibility(View.GONE);
                                            Toast.makeText(ctx, "No data found", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else
                                    {
                                        progressBarMob.setVisibility(View.GONE);
                                        Toast.makeText(ctx, "Service Failed", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else
                                {
                                    progressBarMob.setVisibility(View.GONE);
                                    Log.e(TAG,"Server Problem");
                                    Toast.makeText(ctx, "No Response", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                progressBarMob.setVisibility(View.GONE);
                                Toast.makeText(ctx, "Server Problem", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JSONResponse> call, Throwable t)
                        {
                            // A network failure leaves the dialog open; a toast appears only when
                            // the throwable has a message.
                            progressBarMob.setVisibility(View.GONE);

                            if (t!=null)
                            {
                                if (t.getMessage()!=null)
                                {
                                    Log.e(TAG,"onFailure "+t.getMessage());
                                    Toast.makeText(ctx, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }

    /**
     * The input must match dd/MMM/yyyy. Month names are parsed in English, as Home writes them. A
     * parse failure is logged and gives an empty text.
     */
    private String getDateDisplayFormat(String strStartDate)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);
        Date date = null;

        try
        {
            date = sdf.parse(strStartDate);
        }
        catch (ParseException e)
        {
            FirebaseCrashlytics.getInstance().log(""+e);
            e.printStackTrace();
        }

        String strDate = "";
        if (date != null)
        {
            // The output month name uses the device's default locale, and there is no space after
            // the comma.
            strDate = new SimpleDateFormat("dd MMM,yyyy").format(date);
        }

        return strDate;
    }

    /**
     * Parses a 24-hour HH:mm text and returns 12-hour hh:mm with an AM/PM marker; for example
     * "14:30" becomes "02:30 PM" in an English locale.
     */
    private String getTimeDisplayFormat(String time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = null;

        try
        {
            date = sdf.parse(time);
        }
        catch (ParseException e)
        {
            FirebaseCrashlytics.getInstance().log(""+e);
            e.printStackTrace();
        }

        String strDate = new SimpleDateFormat("hh:mm a").format(date);

        return strDate;
    }
}
