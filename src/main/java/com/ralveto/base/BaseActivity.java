package com.ralveto.base;

import android.support.v7.a.f;

/**
 * Declares nothing; all behaviour is inherited from f.
 */
public class BaseActivity extends f {
}
