/*
 * Shows one photo. onCreateView inflates fragment_foto, and onViewCreated loads the image at the
 * "url" argument into its iv_foto view with Glide.
 */
package com.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.mirovan.R;

/** One page of FotoActivity's pager: the photo at the "url" argument, whole on screen. */
public class FotoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_foto, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageView photo = view.findViewById(R.id.iv_foto);
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        // Glide.with(photo) ties the load to the lifecycle that owns the view.
        Glide.with(photo).load(requireArguments().getString("url")).into(photo);
    }
}
