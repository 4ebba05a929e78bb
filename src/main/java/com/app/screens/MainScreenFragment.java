package com.app.screens;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A screen of the other version that the main version has as an activity: opening the fragment
 * opens that activity (with the fragment's arguments as extras) and takes the fragment off again.
 */
public abstract class MainScreenFragment extends Fragment {

    public abstract Intent screenIntent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = screenIntent();
        if (getArguments() != null) {
            intent.putExtras(getArguments());
        }
        startActivity(intent);
        getParentFragmentManager().popBackStack();
    }
}
