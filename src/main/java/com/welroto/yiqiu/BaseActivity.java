/*
 * Base activity that sets the status bar style and creates a LoadingDialog for subclasses in
 * onCreate, reports resume and pause to StatService, and returns resources with the configuration
 * reset to defaults.
 */
package com.welroto.yiqiu;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import unnamed.LoadingDialog;
import com.baidu.mobstat.StatService;

public class BaseActivity extends Activity {
    public LoadingDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //默认状态栏进行黑色主题设置
        setStatusBarStyle(0);
        progressDialog = new LoadingDialog(this);
    }

    /**
     * 设置状态栏的模式
     *
     * @param mode 0为白色字体图标，1为黑色字体图标
     */
    protected void setStatusBarStyle(int mode) {
        // Below Android M nothing changes; otherwise the bar becomes transparent, and because the
        // second setSystemUiVisibility call replaces the first, only mode 1 gives dark icons while
        // any other value keeps light ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            //6.0 on 通过系统配置
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            //默认状态为深色，文字图标为白色
            if (mode == 1) {
                //文字，状态栏图标为黑色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause in onPause.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to its defaults, so for example fontScale is set to
        // 1.0 and the system font-size setting does not enlarge the app's text.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
