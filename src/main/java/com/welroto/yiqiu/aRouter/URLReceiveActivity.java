/*
 * Receives a deep-link URI and hands it to ARouter, rewriting two query forms first, then finishes
 * itself.
 */
package com.welroto.yiqiu.aRouter;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.R;

import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.AppConstants;

public class URLReceiveActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router);
        Uri uri = getIntent().getData();
        if (uri != null) {
            // replaceAll takes a regex, so the question mark is escaped. For example,
            // host/path?type=1001 becomes host/path/com/loginActivity.
            String originRouter = uri.toString().replaceAll("\\?type=1001","/com/loginActivity");

            Uri routeUri = Uri.parse(originRouter);
            // A link containing ?type=4000 opens the main screen at position 3 and finishes at
            // once. Any other link is routed as it stands, and the activity finishes only when the
            // route arrives.
            if (routeUri.toString().contains("?type=4000")){
                ARouter.getInstance().build("/com/mainActivity")
                        .withInt(AppConstants.positionKey,3)
                        .navigation(this);
                finish();
            }else {
                ARouter.getInstance().build(routeUri).navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
            }

        }
    }
}
