/*
 * Hosts a three-page filter screen: a ViewPager fed by a ScreenPageAdapter with the fragments and
 * tab titles, and a PagerSlidingTabStrip bound to that pager so tabs and pages move together. The
 * adapter has to be in place before the strip is bound, because setViewPager reads the adapter's
 * page titles to build its tabs.
 */
package com.welroto.yiqiu.screen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.screen.adapter.ScreenPageAdapter;
import com.welroto.yiqiu.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事筛选: the match filter opened from the score tab. Three pages pick the competitions whose
 * matches the live list shows: all competitions, 竞彩 and 胜负彩. Each page confirms on its own
 * and returns to MainActivity.
 */
public class MatchScreen extends AppCompatActivity {

    /**
     * Order must match the fragments list built in onCreate.
     */
    private final String[] tabTitles = new String[]{"全部", "竞彩", "胜负彩"};
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_screen);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        TextView titleText2 = findViewById(R.id.title_text2);
        titleText2.setText("赛事筛选");
        findViewById(R.id.top_return_white).setOnClickListener(v -> finish());

        fragments.add(new AllMatchFragment());
        fragments.add(new RaceColorFragment());
        fragments.add(new VictoryOrDefeatFragment());

        ViewPager viewPager = findViewById(R.id.viewPager);
        PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
        // Set before tabs.setViewPager, which throws IllegalStateException when the pager has no
        // adapter yet.
        viewPager.setAdapter(new ScreenPageAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // With follower mode on, the indicator slides between tabs while a page is being dragged
        // instead of jumping once a page is selected.
        tabs.setIndicatorinFollower(true);
        tabs.setViewPager(viewPager);
        // Both point at page 0 so the screen opens on the first page with its tab highlighted;
        // setViewPager has already taken the pager's current item, so these restate that start.
        tabs.setSelectedPosition(0);
        viewPager.setCurrentItem(0);
    }
}
