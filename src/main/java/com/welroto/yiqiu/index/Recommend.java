/*
 * Activity showing the activity_recommend layout with its action bar hidden; its return button,
 * bound through Recommend_ViewBinding, closes it.
 */
package com.welroto.yiqiu.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welroto.yiqiu.R;

public class Recommend extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
    }

    @OnClick(R.id.introduced_return)
    public void onViewClicked(View view) {
        // The id check makes any other view passed in do nothing.
        if(view.getId()==R.id.introduced_return)
            finish();
    }
}
