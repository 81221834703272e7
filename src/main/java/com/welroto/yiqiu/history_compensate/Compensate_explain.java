/*
 * Static help screen: onCreate inflates the layout, binds the title and explain text views, hides
 * the action bar and fills both views with fixed Chinese text. The return button finishes the
 * activity.
 */
package com.welroto.yiqiu.history_compensate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welroto.yiqiu.R;

public class Compensate_explain extends AppCompatActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.explain)
    TextView explain;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compensate_explain);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        // ButterKnife.bind must run before these calls, because it is what assigns title and
        // explain.
        title.setText("1.什么是历史同赔");
        explain.setText("历史同赔是示例平台通过对今日比赛跟数年间的比赛赔率做对比，筛选出同一赔率下的比赛结果，供彩民参考。");
    }

    @OnClick(R.id.explain_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.explain_return:
                finish();
                break;
        }
    }
}
