package com.ralveto.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Declares nothing; all behaviour is inherited from AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
