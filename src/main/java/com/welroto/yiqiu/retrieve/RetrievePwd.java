/*
 * Opens the password recovery screen by setting the activity_retrieve_pwd layout and holds no
 * other logic.
 */
package com.welroto.yiqiu.retrieve;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.R;

public class RetrievePwd extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pwd);
    }
}
