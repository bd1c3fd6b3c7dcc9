/*
 * Shows subscription cars in a RecyclerView with name, picture and a cost per period, and routes
 * each Book Now tap by login state. A logged-in user with a stored mobile goes to btnListener, a
 * logged-in user whose stored mobile is empty gets a non-cancelable dialog asking for a number,
 * and a guest goes to bookNowListener. The dialog posts the number with a 91 prefix as JSON to
 * UpdateAppUser under the User/ API path and, when the reply code matches the user's code, saves
 * it in PrefManager. The popup's views live in adapter fields that the network callback reads
 * later, so only the most recent dialog is updated by a reply.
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
import com.evveza.indusgo.model.ResponseInfo;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;
import com.evveza.indusgo.util.ruppeeFormating;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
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

public class SubCarListAdapter extends RecyclerView.Adapter<SubCarListAdapter.ContactViewHolder> {
    private ArrayList<CarListInfo> carList;
    private Context ctx;
    /**
     * Scratch value for the row being bound; holders keep their own copy in lInfo.
     */
    private CarListInfo carListInfo;
    private bookNowListener bookNowListener;
    /**
     * Reassigned every time the mobile popup opens and read again in the request callback.
     */
    private Button btnSave;
    private ImageView imgMobClose;
    private EditText edtMobileNumber;
    private String mobileNumber;
    private PrefManager prefManager;
    private JSONObject saveObject;
    private String TAG = SubCarListAdapter.class.getSimpleName();
    private ProgressBar progressBarMob;
    private AlertDialog alertDialogMob;
    private btnListener listener;
    /**
     * timePeriod feeds the cost label and loadMore decides whether the list is capped; both must
     * be non-null because equals is called on them.
     */
    String rupee,timePeriod ="",loadMore ="";

    public SubCarListAdapter(ArrayList<CarListInfo> carList, Context ctx, String loadMore, String timePeriod,
                             btnListener listener, bookNowListener bookNowListener){
        this.carList = carList;
        this.ctx=ctx;
        this.loadMore = loadMore;
        this.timePeriod = timePeriod;
        this.bookNowListener=bookNowListener;
        this.listener=listener;

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_subscribe, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder{

        private TextView txtCarName;
        private ImageView imgCar;
        private TextView txtCost;
        private LinearLayout llSubRow;
        private CarListInfo lInfo;
        private Button btnBookNow;
        /**
         * Position of the last bind, passed to both listeners with the car.
         */
        int pos;


        public ContactViewHolder(View v) {
            super(v);
            txtCarName = v.findViewById(R.id.txt_car_name);
            imgCar = v.findViewById(R.id.img_sub_car);
            txtCost = v.findViewById(R.id.txt_price);
            llSubRow = v.findViewById(R.id.ll_sub_row);
            btnBookNow = v.findViewById(R.id.btn_sub_book_now);
            txtCarName.setSelected(true);

            // Each new holder replaces the adapter's PrefManager with a fresh one on the same
            // context; the popup and the request code use whichever one was created last.
            prefManager = new PrefManager(ctx);

            btnBookNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //................. On Book Now Button SHow MObile Number Popup  ----------------
                    if (prefManager.getIsLogin()){
                        // When the stored mobile is null, a logged-in tap does nothing at all.
                        if (prefManager.getMobile()!=null){
                            if (!prefManager.getMobile().equals("")){
                                Log.e(TAG, "modelCode : "+lInfo.getModelCode());
                                listener.btnListener(lInfo,lInfo.getCapacity(),pos);
                                Log.e(TAG, "pos : "+pos);
                            }else{
                                showMobileNumberPopUp();
                            }
                        }
                    }else{
                        bookNowListener.bookNowListener(lInfo,lInfo.getCapacity(),pos);
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Only "1" shows every car; otherwise the list is capped, for example 10 cars show 6 and 4
        // cars show 4.
        if (loadMore.equals("1")){
            return carList.size();
        }else{
            if (carList.size() > 6){
                return 6;
            }else{
                return carList.size();
            }
        }
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int pos) {
        carListInfo=carList.get(pos);

        // The currency prefix comes from the string resource R.string.Rs and is prepended to every
        // price.
        rupee = ctx.getResources().getString(R.string.Rs);
        holder.txtCarName.setText(""+ carListInfo.getModelName());

        Picasso.get()
                .load(""+carListInfo.getModelImageUrl())
                .error(R.drawable.no_image)
                .placeholder(R.drawable.progress_animation)
                .into(holder.imgCar);

        // Parses the cost through its string form; a null or non-numeric cost throws
        // NumberFormatException, which is not caught here.
        double rcost = new Double(carListInfo.getTotalCost()+"");
        // Only "1" takes the singular unit, so a period of 1 reads "/ 1 month" and 3 reads "/ 3
        // months".
        if (timePeriod.equals("1")){
            holder.txtCost.setText(rupee + ruppeeFormating.getFormattedAmountNormal(rcost) +"/ "+timePeriod +" month");
        }else{
            holder.txtCost.setText(rupee + ruppeeFormating.getFormattedAmountNormal(rcost) +"/ "+timePeriod +" months");
        }

        // Both values must be set on every bind because holders are reused and the click handler
        // reads them.
        holder.pos=pos;
        holder.lInfo = carListInfo;
    }


    private void showMobileNumberPopUp(){
        View v = LayoutInflater.from(ctx).inflate(R.layout.popup_mobile_num,null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setView(v);
        imgMobClose = v.findViewById(R.id.img_close_mob);
        edtMobileNumber = v.findViewById(R.id.edt_mob_num);
        btnSave = v.findViewById(R.id.btn_save);
        progressBarMob = v.findViewById(R.id.progress_bar);

        alertDialogMob = alertDialog.create();
        // Back presses and outside touches cannot close it; only the close icon or a successful
        // reply dismisses it.
        alertDialogMob.setCancelable(false);
        alertDialogMob.show();

        imgMobClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogMob.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the length is checked, so "98765" gets the error while any 10-character
                // entry is sent on with "91" in front, giving 12 characters.
                mobileNumber = ""+edtMobileNumber.getText().toString();
                if (mobileNumber!=null && !mobileNumber.equals("")) {
                    if (mobileNumber.length() != 10) {
                        edtMobileNumber.setError("Invalid mobile number");
                    } else{
                        postMobileNumberJson("91"+mobileNumber);
                    }

                } else {
                    edtMobileNumber.setError("Please Fill This Field");
                }
            }
        });
    }

    private boolean isValidPhoneNumber(String number) {

        String regex = "^[789]\\d{9}$";
        return Pattern.compile(regex).matcher(number).matches();
    }

    //................ Update Mobile Number to PostMobile Number
    private String postMobileNumberJson(String mobileNumber) {
        // create a JSONObject

        try {
            // The body sends the stored user code and name, an empty DOB and the prefixed mobile,
            // each forced to a string.
            JSONObject paramsObject = new JSONObject();
            paramsObject.putOpt("userCode", ""+prefManager.getUserCode());
            paramsObject.putOpt("Name", ""+prefManager.getName());
            paramsObject.putOpt("DOB", "");
            paramsObject.putOpt("Mobile", ""+mobileNumber);

            // Kept in a field because the log line and the request below read it after the try
            // block.
            saveObject = paramsObject;

        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().log(""+e);
            e.printStackTrace();
        }
        Log.e(TAG, "mobileJson: "+saveObject.toString() );
        postMobileNumber(saveObject.toString(),mobileNumber);
        return saveObject.toString();
    }

    /**
     * Builds a fresh OkHttp client and Retrofit instance per call, with 50-second connect and
     * write timeouts and a 60-second read timeout, and posts the JSON as a UTF-8 body.
     */
    public void postMobileNumber(String postMobileNumberJson, String mobileNumber) {
        progressBarMob.setVisibility(View.VISIBLE);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitClient.apiRoot() + "User/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RequestInterface requestInterface = retrofit.create(RequestInterface.class);
        Call<JSONResponse> call = requestInterface.UpdateAppUser(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),postMobileNumberJson));
        // Retrofit delivers these callbacks on the Android main thread, which is why the views and
        // toasts are touched directly.
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                if (response != null) {
                    JSONResponse resp = response.body();
                    Log.e("response", "" + response.raw().request().url());
                    if (resp != null) {
                        if (response.isSuccessful()) {
                            // The single ApiResponse is wrapped in a one-element list so it can be
                            // read with get(0).
                            final ArrayList<ResponseInfo> responseInfoArrayList = new ArrayList<>(Arrays.asList(new ResponseInfo[]{resp.getApiResponse()}));
                            if (responseInfoArrayList.size() > 0) {
                                //................. Assign Values  --------------------
                                progressBarMob.setVisibility(View.GONE);
                                alertDialogMob.dismiss();
                                // A reply whose code equals the user's own code means the update
                                // was accepted, and only then is the number saved locally; any
                                // other code shows the server's message, with the dialog already
                                // closed in both cases.
                                if (responseInfoArrayList.get(0).getResponseCode().equals(prefManager.getUserCode()+"")){
                                    prefManager.setMobile(""+mobileNumber);
                                }else{
                                    Toast.makeText(ctx, ""+responseInfoArrayList.get(0).getResponseMessage(), Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                //................. Toast Message  --------------------
                                progressBarMob.setVisibility(View.GONE);
                                Toast.makeText(ctx, "No data found", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            progressBarMob.setVisibility(View.GONE);
                            Toast.makeText(ctx, "Service Failed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressBarMob.setVisibility(View.GONE);
                        Log.e(TAG, "Server Problem");
                        Toast.makeText(ctx, "No Response", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBarMob.setVisibility(View.GONE);
                    Toast.makeText(ctx, "Server Problem", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                // The dialog stays open on a network failure, so the user can try Save again.
                progressBarMob.setVisibility(View.GONE);
                if (t != null) {
                    if (t.getMessage() != null) {
                        Log.e(TAG, "onFailure " + t.getMessage());
                        String message =  "" + t.getMessage();
                        Toast.makeText(ctx, ""+message , Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Giving each position its own view type stops RecyclerView from reusing a holder across
     * different positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids simply mirror positions, so they change whenever items are inserted or removed.
        return position;
    }

    /**
     * Called for a logged-in user who already has a non-empty stored mobile.
     */
    public interface btnListener {
        void btnListener( CarListInfo carListInfo,String capacity, int pos );
    }

    /**
     * Same signature as btnListener, but called only when the user is not logged in.
     */
    public interface bookNowListener {
        void bookNowListener( CarListInfo carListInfo,String capacity, int pos );
    }

}
