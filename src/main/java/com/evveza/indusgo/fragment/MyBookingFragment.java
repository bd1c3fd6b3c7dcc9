/*
 * Fetches the signed-in user's bookings and shows them in three pager tabs: UPCOMING, COMPLETED
 * and UNFINISHED. onCreateView binds the views and starts an asynchronous profile request with the
 * stored user code and token. On success the callback copies current and past bookings into two
 * lists, then calls setupViewPager, which hands each list to its child fragment through arguments.
 * Every other outcome hides the progress bar and shows a toast. An "Invalid Token" message also
 * logs the user out.
 */
package com.evveza.indusgo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;
import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.CurrentBookingInfo;
import com.evveza.indusgo.model.MyBookingInfo;
import com.evveza.indusgo.model.PastBookingInfo;
import com.evveza.indusgo.model.UserDetailsInfo;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBookingFragment extends Fragment {

    private static String TAG = "MyBookingFragment";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PrefManager prefManager;
    private ArrayList<UserDetailsInfo> userDetailsList;
    /**
     * Holds the profile entries from the latest response; only the first entry is ever read.
     */
    private ArrayList<MyBookingInfo> profileInfoList;
    /**
     * This list and pastBookingList are null until a successful response and are recreated on each
     * one; setupViewPager passes them to the tab fragments.
     */
    private ArrayList<CurrentBookingInfo> currentBookingList;
    private ArrayList<PastBookingInfo> pastBookingList;
    private ProgressBar progressBar;
    /**
     * The empty default is replaced by the intent extra, which is null when the activity was
     * started without "isFrom".
     */
    private String isFrom = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_booking_screen, container, false);

        prefManager = new PrefManager(getActivity());
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
        progressBar = view.findViewById(R.id.progress_bar);
        // Linking before any adapter exists is fine: the tabs are filled from getPageTitle when
        // the callback later sets the adapter.
        tabLayout.setupWithViewPager(viewPager);

        // Relies on the fragment being attached, as it is during onCreateView; the value is only
        // logged here.
        isFrom = getActivity().getIntent().getStringExtra("isFrom");

        Log.e(TAG, "isFrom: " + isFrom);
        // The request is asynchronous, so the view is returned with an empty pager and the spinner
        // showing.
        getBookingDetails();

        return view;
    }

    /**
     * Builds a fresh adapter on each call. The upcoming tab gets currentBookingList under
     * "currentBookingList", the completed tab gets pastBookingList under "pastBookingList", and
     * the unfinished tab gets no arguments. Any exception is logged to Crashlytics and logcat, and
     * the pager keeps whatever adapter it had.
     */
    private void setupViewPager(final ViewPager viewPager) {

        try {
            // The child fragment manager nests the tab fragments inside this fragment.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

            UpComingFragment upComingFragment = new UpComingFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putParcelableArrayList("currentBookingList", currentBookingList);
            upComingFragment.setArguments(bundle1);

            CompletedFragment completedFragment = new CompletedFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putParcelableArrayList("pastBookingList", pastBookingList);

            completedFragment.setArguments(bundle2);

            // The order of addFrag calls fixes the tab positions: 0 upcoming, 1 completed, 2
            // unfinished.
            adapter.addFrag(upComingFragment, "UPCOMING");
            adapter.addFrag(completedFragment, "COMPLETED");
            adapter.addFrag(new UnFinishedFragment(), "UNFINISHED");
            viewPager.setAdapter(adapter);
            // These two listeners keep swipes and tab taps in step in both directions.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log("" + e);
            Log.e(TAG, "view pager catch error: " + e.toString());
        }
    }

    /**
     * Keeps two parallel lists in which index i of each describes page i. All pages must be added
     * before setAdapter, because getCount reads the list size.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter{

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title){
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private void getBookingDetails(){

        progressBar.setVisibility(View.VISIBLE);
        RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        // Concatenating with "" turns a missing user code or token into the text "null" rather
        // than passing null.
        requestInterface.getProfile(""+prefManager.getUserCode(), ""+prefManager.getToken()).enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {

                if (response != null) {
                    JSONResponse jsonResponse = response.body();

                    Log.e("response", "" + response.raw().request().url());

                    if (jsonResponse != null) {
                        if (response.isSuccessful()) {

                            progressBar.setVisibility(View.GONE);
                            // Copies the profile array into a list; the size check below guards
                            // the read of entry 0.
                            profileInfoList = new ArrayList<>(Arrays.asList(jsonResponse.getProfileList()));
                            Log.e("profileInfoList", ""+profileInfoList.size());
                            if(profileInfoList.size() > 0){
                                // When the result object is null, nothing else happens: the
                                // spinner is already hidden and no toast is shown.
                                if(profileInfoList.get(0).getResObjList() != null){
                                    // A response code of "1" marks success; any other code shows
                                    // the server's message.
                                    if(profileInfoList.get(0).getResObjList().getResponseCode().equals("1")){

                                        Log.e("savedlicenceinfo:", "" + profileInfoList.get(0).getCurrentBooking().length);

                                        currentBookingList = new ArrayList<>();
                                        pastBookingList =  new ArrayList<>();

                                        for(int i=0; i<profileInfoList.get(0).getCurrentBooking().length; i++){
                                            currentBookingList.add(profileInfoList.get(0).getCurrentBooking()[i]);
                                        }
                                        Log.e(TAG, "currentBookingList.size: "+currentBookingList.size());
                                        if(currentBookingList == null || currentBookingList.size() <= 0){
                                            // Both branches build the pager. An empty upcoming
                                            // list only adds a toast, so the tabs still appear.
                                            setupViewPager(viewPager);
                                            if(getActivity() != null)
                                                Toast.makeText(getActivity(), "No upcoming bookings found", Toast.LENGTH_SHORT).show();
                                        }else {
                                            setupViewPager(viewPager);
                                        }

                                        for(int i=0; i<profileInfoList.get(0).getPastBooking().length; i++){
                                            pastBookingList.add(profileInfoList.get(0).getPastBooking()[i]);
                                        }

                                        Log.e(TAG, "pastBookingList.size: "+pastBookingList.size());
                                        if(pastBookingList == null || pastBookingList.size() <= 0){
                                            // The pager is rebuilt after the past bookings are
                                            // copied, so the last adapter set holds fragments
                                            // given both filled lists. Example: 2 current and 0
                                            // past bookings build the pager twice and show only
                                            // "No completed trips found".
                                            setupViewPager(viewPager);
                                            if(getActivity() != null)
                                                Toast.makeText(getActivity(), "No completed trips found", Toast.LENGTH_SHORT).show();
                                        }else {
                                            setupViewPager(viewPager);
                                        }
                                    }else {
                                        // Shows the server's own message for any non-"1" code
                                        // before the token check below.
                                        if(getActivity() != null)
                                            Toast.makeText(getActivity(), ""+profileInfoList.get(0).getResObjList().getResponseMessage(), Toast.LENGTH_SHORT).show();

                                        // An exact "Invalid Token" message logs the user out. The
                                        // login flag is turned off, preferences are cleared, and
                                        // NavigationMain replaces this activity while the fragment
                                        // is still attached to it.
                                        if(profileInfoList.get(0).getResObjList().getResponseMessage().equals("Invalid Token")){
                                            prefManager.setIsLogin(false);
                                            prefManager.clearPreferences();
                                            if(getActivity() != null) {
                                                Intent intent = new Intent(getActivity(), NavigationMain.class);
                                                startActivity(intent);
                                                getActivity().finish();
                                            }
                                        }

                                    }
                                }
                            }else {
                                // An empty profile array leaves the pager without an adapter.
                                if(getActivity() != null)
                                    Toast.makeText(getActivity(), "User data not found", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Covers an HTTP status outside the success range that still carried a
                            // body.
                            progressBar.setVisibility(View.GONE);
                            if(getActivity() != null)
                                Toast.makeText(getActivity(), "Service Failed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A null body, with a response present, lands here.
                        progressBar.setVisibility(View.GONE);
                        if(getActivity() != null)
                            Toast.makeText(getActivity(), "No Response", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), "Server Problem", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {

                // Retrofit calls this for network or conversion errors; a toast appears only when
                // the error carries a message.
                Log.e(TAG, "onFailure ");
                progressBar.setVisibility(View.GONE);
                if(t != null && t.getMessage() != null){
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), "" + t.getMessage() , Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
