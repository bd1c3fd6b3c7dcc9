/*
 * The ViewPager drives four callbacks. getCount gives the number of pages, instantiateItem
 * inflates one page and attaches it, isViewFromObject matches the returned key to its view, and
 * destroyItem detaches the page when it leaves the pager's range. Every call to instantiateItem
 * inflates a new layout; no views are reused.
 */
package com.evveza.indusgo.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evveza.indusgo.R;

import java.util.ArrayList;

/**
 * Pages of HomeFragment's banner ViewPager: one slidingimages_layout per ImageModel, showing its
 * drawable.
 */
public class SlidingImage_Adapter extends PagerAdapter {

    /**
     * The adapter keeps the caller's list itself, not a copy, so the pager only sees a change to
     * that list after notifyDataSetChanged.
     */
    private ArrayList<ImageModel> imageModelArrayList;
    private LayoutInflater inflater;

    public SlidingImage_Adapter(Context context, ArrayList<ImageModel> imageModelArrayList) {
        this.imageModelArrayList = imageModelArrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageModelArrayList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup view, int position) {
        // With attachToRoot set to false, inflate returns the page layout itself, which the next
        // lines add to the container by hand.
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        imageView.setImageResource(imageModelArrayList.get(position).getImage_drawable());
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This test works only because instantiateItem returns the inflated page view itself as
        // the key.
        return view == object;
    }
}
