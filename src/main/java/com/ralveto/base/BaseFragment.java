package com.ralveto.base;

import android.os.Bundle;
import android.support.v4.b.k;
import android.view.View;

import com.ralveto.MainActivity;

public abstract class BaseFragment extends k implements View.OnClickListener {

    protected MainActivity activity;

    @Override
    public void c(Bundle paramBundle) {
        super.c(paramBundle);
        // activity stays null until c runs. The cast throws unless b() returns a MainActivity.
        this.activity = ((MainActivity) b());
    }

}
