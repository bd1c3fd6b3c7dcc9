/*
 * Feeds a plain AdapterView with saved licence entries, showing the two page images of each
 * SavedLicenceInfo side by side in one row. getView reuses a recycled row when given one, looks up
 * both ImageViews each time and asks Picasso to load page 1 and page 2 with a progress placeholder
 * and a fallback image.
 */
package com.evveza.indusgo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;
import com.evveza.indusgo.model.SavedLicenceInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SavedCardsAdapter extends BaseAdapter {

    private ArrayList<SavedLicenceInfo> imageList;
    private Context mContext;
    private String TAG = SavedCardsAdapter.class.getSimpleName();
    private Bitmap finalImage,filteredImage,originalImage;

    public SavedCardsAdapter(Context mContext, ArrayList<SavedLicenceInfo> imageList) {
        this.mContext = mContext;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A recycled row is reused as is; only a missing row is inflated, and inflating without a
        // parent means the root layout parameters in the XML are not applied.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.row_saved_cards, null);
        }
        // No holder caches these lookups, so both views are found again on every call.
        ImageView imVw1 = (ImageView) view.findViewById(R.id.img_dl_1);
        ImageView imVw2 = (ImageView) view.findViewById(R.id.img_dl_2);

        // Anything Picasso throws here, such as on an empty path, is logged to Crashlytics and
        // logcat, and the row is still returned with whatever images it held before.
        try {
            Picasso.get()
                    .load(imageList.get(i).getDlPage1())
                    .placeholder(R.drawable.progress_animation)
                    .error(R.drawable.no_image)
                    .into(imVw1);

            Picasso.get()
                    .load(imageList.get(i).getDlPage2())
                    .placeholder(R.drawable.progress_animation)
                    .error(R.drawable.no_image)
                    .into(imVw2);



        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(""+e);
            Log.e(TAG, "catch picasso: "+e.toString() );
        }

        return view;
    }
}
