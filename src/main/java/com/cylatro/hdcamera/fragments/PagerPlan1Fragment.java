/*
 * Shows one static pager page with a single image. Below Android Q (API 29) only the small image
 * view is visible, showing img_premium_small1; on Q and later only the big image view is visible,
 * showing img_premium_1.
 */
package com.cylatro.hdcamera.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.cylatro.hdcamera.R;

public final class PagerPlan1Fragment extends Fragment  {

    public ImageView bigImage, smallImage;
    public View rootView;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_pager_plan1, container, false);

         bigImage = rootView != null ? (ImageView) rootView.findViewById(R.id.imgBigPage) : null;
       smallImage = rootView != null ? (ImageView) rootView.findViewById(R.id.imgSmallPage) : null;

        // A device on API 28 takes this small-image branch, and API 29 or newer takes the
        // big-image branch; each branch hides the other view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
             if(bigImage!=null){
             bigImage.setVisibility(View.GONE);}
             if(smallImage!=null){
             smallImage.setVisibility(View.VISIBLE);}
             if(smallImage!=null){
             smallImage.setImageResource(R.drawable.img_premium_small1);}
        } else {
             if(bigImage!=null){
             bigImage.setVisibility(View.VISIBLE);}
             if(smallImage!=null){
             smallImage.setVisibility(View.GONE);}
             if(bigImage!=null){
            bigImage.setImageResource(R.drawable.img_premium_1);}
        }

        return rootView;
    }

}
