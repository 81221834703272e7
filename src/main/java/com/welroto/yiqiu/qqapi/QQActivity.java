/*
 * An activity that only passes its saved state to the AppCompatActivity onCreate and sets no
 * layout or behaviour of its own.
 */
package com.welroto.yiqiu.qqapi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class QQActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
