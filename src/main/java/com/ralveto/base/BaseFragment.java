package com.ralveto.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralveto.MainActivity;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected MainActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity stays null until onCreate runs. The cast throws unless getActivity() returns a MainActivity.
        this.activity = (MainActivity) getActivity();
    }

}
