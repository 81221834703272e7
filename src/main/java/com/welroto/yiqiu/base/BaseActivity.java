/*
 * Provides a shared base for screens. Each setContentView variant lays out the content and then
 * looks up an optional title bar, whose back, title and right-side views the setters below
 * configure; most setters return early when their view was not found, so layouts without those ids
 * just ignore the calls. A static list records every instance from onCreate until onDestroy, and
 * exitApp finishes whatever is still in it. The loading overlay is looked up again on each show or
 * hide, and pause and resume are forwarded to the Baidu statistics service.
 */
package com.welroto.yiqiu.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.example.common.view.loading.AVLoadingIndicatorView;
import com.welroto.yiqiu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadingDialog;
import unnamed.DebugLog;
import unnamed.StatusBarUtils;

public class BaseActivity extends AppCompatActivity {
    public static String TAG = "BaseActivity";

    /**
     * The title-bar view fields stay null until a setContentView call finds the matching ids in
     * the current layout.
     */
    public ImageView backIv;
    public ImageView titleRightIcon;
    public TextView titleRightTv;
    public TextView titleTv;
    public View titleLayout;
    /**
     * Shared by every subclass instance: onCreate appends the activity and onDestroy removes it,
     * so the list holds live activities in creation order.
     */
    public static List<AppCompatActivity> activityStack = new ArrayList<AppCompatActivity>();
    public View loadingPageLayout;
    public AVLoadingIndicatorView loadingIndicator;
    //是否启用statusBar
    public boolean statusBarEnabled = true;
    /**
     * Created in onCreate for this activity, so it is null before that point.
     */
    public LoadingDialog progressDialog;

    public ImageView getBackIv() {
        return backIv;
    }

    public ImageView getTitleRightIcon() {
        return titleRightIcon;
    }

    public TextView getTitleRightTv() {
        return titleRightTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Searches the current content view each time. When the overlay id is absent,
     * loadingPageLayout becomes null but loadingIndicator keeps whatever it held before.
     */
    public final void initLoadingView() {
        loadingPageLayout = findViewById(R.id.loading_page_layout);
        if (loadingPageLayout != null) {
            loadingIndicator = loadingPageLayout.findViewById(R.id.loading_anim);
        }
    }

    /**
     * Only asks each activity to finish and does not clear the list; entries leave it as each
     * activity's onDestroy runs.
     */
    public static void exitApp() {
        for (AppCompatActivity activity : activityStack) {
            activity.finish();
        }
    }

    /**
     * Child views are looked up only when the title container exists; otherwise the fields keep
     * their earlier values.
     */
    public void initTitleLayout() {
        titleLayout = findViewById(R.id.app_title_layout);
        DebugLog.logDebug(getClass().getSimpleName(),"appTitleLayout:"+titleLayout);
        if (titleLayout != null) {
            backIv = findViewById(R.id.title_back_iv);
            if (backIv != null) {
                // The default back action closes this screen; setBackListener replaces this
                // listener rather than adding a second one.
                backIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.this.finish();
                    }
                });
            }
            titleRightIcon = findViewById(R.id.title_right_iv);
            titleRightTv = findViewById(R.id.title_right_tv);
            titleTv = findViewById(R.id.title_name_tv);
        }
    }

    public void setBackIcon(int resId) {
        if (backIv != null) {
            backIv.setImageResource(resId);
        }
    }

    public void setBackListener(View.OnClickListener listener) {
        if (backIv != null) {
            backIv.setOnClickListener(listener);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Must run after super, because the title views only exist once the new layout is set.
        initTitleLayout();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTitleLayout();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initTitleLayout();
    }

    public void setRightTvText(String text) {
        // The 18 is passed to TextView.setTextSize(float), which treats it as scaled pixels.
        setRightTvText(text, 18);
    }

    public void setRightTvText(String text, float textSize) {
        if (titleRightTv == null) {
            return;
        }
        // The text and the icon share the right slot, so showing the text always hides the icon.
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightIcon.setVisibility(View.GONE);
        titleRightTv.setText(text);
        titleRightTv.setTextSize(textSize);
    }

    public void setTitleInfo(String title) {
        setTitleInfo(title, 18);
    }

    public void setTitleInfo(String title, float textSize) {
        if (titleTv == null) {
            return;
        }
        // A null or empty title hides the view and ignores textSize; for example setTitleInfo("")
        // hides it, while setTitleInfo("Home") shows "Home" at size 18.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
            titleTv.setTextSize(textSize);
        }
    }

    public void setTitleInfoColor(int color) {
        if (titleTv == null) {
            return;
        }
        titleTv.setTextColor(color);
    }

    public void setTitleLayoutVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
    }

    public void setTitleRightIv(int resId) {
        if (titleRightIcon == null) {
            return;
        }
        // Mirror of setRightTvText: showing the icon hides the right text.
        titleRightIcon.setVisibility(View.VISIBLE);
        titleRightTv.setVisibility(View.GONE);
        titleRightIcon.setImageResource(resId);
    }

    /**
     * 设置标题右侧按钮点击事件,TV
     */
    public void setTitleRightTvClickListener(View.OnClickListener listener) {
        if (titleRightTv == null) {
            return;
        }
        // Setting a listener also switches the slot to the text, so call this after any
        // setTitleRightIv call that should stay visible.
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightIcon.setVisibility(View.GONE);
        titleRightTv.setOnClickListener(listener);
    }

    public void setTitleRightTvBackgroundResource(int resId) {
        if (titleRightTv == null) {
            return;
        }
        titleRightTv.setBackgroundResource(resId);
    }

    public void setTitleRightTvPadding(int left, int top, int right, int bottom) {
        if (titleRightTv == null) {
            return;
        }
        titleRightTv.setPadding(left, top, right, bottom);
    }

    /**
     * 设置标题右侧按钮点击事件,ICON
     */
    public void setTitleRightIvClickListener(View.OnClickListener listener) {
        if (titleRightIcon == null) {
            return;
        }
        titleRightIcon.setVisibility(View.VISIBLE);
        titleRightTv.setVisibility(View.GONE);
        titleRightIcon.setOnClickListener(listener);
    }

    public void hideLoading() {
        // The view is looked up again here, so the call still works after the content view has
        // changed.
        initLoadingView();
        if (loadingPageLayout != null) {
            loadingPageLayout.setVisibility(View.GONE);
            loadingIndicator.smoothToHide();
        }
    }

    public void showLoading() {
        initLoadingView();
        if (loadingPageLayout != null) {
            loadingPageLayout.setVisibility(View.VISIBLE);
            loadingIndicator.smoothToShow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(statusBarEnabled){
            StatusBarUtils.setStatusBarDark(this, true);
        }
        // Registered here so that exitApp can reach this activity later.
        activityStack.add(this);
        progressDialog = new LoadingDialog(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityStack.remove(this);
    }

    /**
     * Paired with onResume so StatService sees matching pause and resume calls for each screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * 设置标题背景颜色
     */
    public void setTitleBackgroundColor(int color) {
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(color);
        }
    }
}
