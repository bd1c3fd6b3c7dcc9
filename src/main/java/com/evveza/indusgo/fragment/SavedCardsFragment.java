/*
 * Fetches the user's profile with the stored user code and token and shows the saved licence
 * entries in a grid. onCreateView binds the views and starts the asynchronous request. On a
 * response code of "1" the callback copies the licences into savedLicenceList, and loadGridView
 * wraps that list in a SavedCardsAdapter. Every other outcome hides the progress bar and shows a
 * toast. An "Invalid Token" message also clears the session.
 */
package com.evveza.indusgo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.evveza.indusgo.R;
import com.evveza.indusgo.activity.NavigationMain;
import com.evveza.indusgo.adapter.SavedCardsAdapter;
import com.evveza.indusgo.manager.PrefManager;
import com.evveza.indusgo.model.ProfileInfo;
import com.evveza.indusgo.model.SavedLicenceInfo;
import com.evveza.indusgo.model.UserDetailsInfo;
import com.evveza.indusgo.retrofit.JSONResponse;
import com.evveza.indusgo.retrofit.RequestInterface;
import com.evveza.indusgo.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SavedCardsFragment extends Fragment {

    private static String TAG = "SavedCardsFragment";
    private PrefManager prefManager;
    private ArrayList<UserDetailsInfo> userDetailsList;
    private GridView gridView;
    private ArrayList<ProfileInfo> profileInfoList;
    /**
     * Null until a successful response with code "1"; a new list is built on each such response.
     */
    private ArrayList<SavedLicenceInfo> savedLicenceList;
    private SavedCardsAdapter adapter;
    private ProgressBar progressBar;
    private ImageView imgDFront, imgDBack;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_cards_screen, container, false);

        prefManager = new PrefManager(getActivity());
        gridView = view.findViewById(R.id.grid_view);
        imgDFront = view.findViewById(R.id.img_driving_licence_front);
        imgDBack = view.findViewById(R.id.img_driving_licence_back);
        progressBar = view.findViewById(R.id.progress_bar);

        // The request is asynchronous, so the grid stays empty until the callback fills it.
        getDrivingLicense();
        return view;
    }

    /**
     * This method never makes the spinner visible; each callback branch only hides it.
     */
    private void getDrivingLicense(){

        RequestInterface requestInterface = RetrofitClient.getInstance().create(RequestInterface.class);
        // Concatenating with "" sends the text "null" when a user code or token is missing.
        requestInterface.getUserProfile(""+prefManager.getUserCode(), ""+prefManager.getToken()).enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {

                if (response != null) {
                    JSONResponse jsonResponse = response.body();

                    Log.e("response", "" + response.raw().request().url());

                    if (jsonResponse != null) {
                        if (response.isSuccessful()) {

                            // Only the first profile entry is read; the size check below guards
                            // that read.
                            profileInfoList = new ArrayList<>(Arrays.asList(jsonResponse.getUserProfile()));
                            Log.e("profileInfoList", ""+profileInfoList.size());
                            if(profileInfoList.size() > 0){
                                // A response code of "1" means success; here the result object is
                                // read without a null check.
                                if(profileInfoList.get(0).getResObjList().getResponseCode().equals("1")){

                                    Log.e("savedlicenceinfo:", "" + profileInfoList.get(0).getSavedLicence().length);

                                    // Copies the licence array element by element into a fresh
                                    // list, replacing any earlier one.
                                    savedLicenceList = new ArrayList<>();
                                    for(int i=0; i<profileInfoList.get(0).getSavedLicence().length; i++){
                                        savedLicenceList.add(profileInfoList.get(0).getSavedLicence()[i]);
                                    }

                                    Log.e(TAG, "savedLicenceList.size: "+savedLicenceList.size());
                                    // Example: 3 saved licences fill the grid with 3 entries and
                                    // hide the spinner; 0 licences leave the grid untouched and
                                    // show "License not available".
                                    if(savedLicenceList != null && savedLicenceList.size() > 0){
                                        loadGridView();
                                        progressBar.setVisibility(View.GONE);
                                    }else {
                                        progressBar.setVisibility(View.GONE);
                                        if(getActivity() != null)
                                            Toast.makeText(getActivity(), "License not available", Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    progressBar.setVisibility(View.GONE);
                                    // Shows the server's message for any non-"1" code before the
                                    // token check below.
                                    if(getActivity() != null)
                                        Toast.makeText(getActivity(), ""+profileInfoList.get(0).getResObjList().getResponseMessage(), Toast.LENGTH_SHORT).show();

                                    // An exact "Invalid Token" message ends the session. The login
                                    // flag is turned off, preferences are cleared, and while the
                                    // fragment is still attached NavigationMain is started and this
                                    // activity is finished.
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
                            }else {
                                // An empty profile array leaves the grid empty.
                                progressBar.setVisibility(View.GONE);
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
                // the error has a message.
                Log.e(TAG, "onFailure ");
                progressBar.setVisibility(View.GONE);
                if(t != null && t.getMessage() != null){
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), "" + t.getMessage() , Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Needs savedLicenceList to be filled first and replaces any adapter already set. The adapter
     * gets the application context from the Facebook SDK instead of this fragment's activity.
     */
    public void loadGridView(){
        adapter = new SavedCardsAdapter(FacebookSdk.getApplicationContext(), savedLicenceList);
        gridView.setAdapter(adapter);
    }
}
