/*
 * Runs the settings screen: it shows a title and the app name and version, and sends taps on back,
 * logout, bank card and the share buttons through one click handler. The WX share buttons and the
 * dialog's weixin option start WXEntryActivity with a "type" extra, while the QQ and Qzone options
 * call the Tencent client built in onCreate. The SDK reports share results through activity
 * results, so onActivityResult hands them back to it with a ShareCallback. The share dialog is
 * built again on each tap and sized to 80% of the screen width.
 */
package com.welroto.yiqiu.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.recharge.UpdateBankCard;
import com.welroto.yiqiu.wxapi.WXEntryActivity;

import java.util.ArrayList;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.title_text2)
    TextView titleText2;
    @BindView(R.id.text_versionName)
    TextView textVersionName;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView, because the next lines use titleText2 and
        // textVersionName, which stay null until bound.
        ButterKnife.bind(this);

        titleText2.setText("设置");
        // Name and version come from static fields on the application class, joined by one space.
        textVersionName.setText(AppApplication.appName + " " + AppApplication.appVersion);

        //用app_id创建分享实例
        mTencent = Tencent.createInstance(APP_ID, this);
    }

    /**
     * 腾讯分享
     */
    private Tencent mTencent;
    /**
     * Passed to Tencent.createInstance in onCreate, which builds one share client per activity
     * instance.
     */
    public static final String APP_ID = "YOUR_QQ_APP_ID";


    /**
     * One handler serves all eight ids; SettingActivity_ViewBinding attaches it to each view, and
     * the switch picks the action by view id.
     */
    @OnClick({R.id.top_return_white, R.id.text_quit_login, R.id.shareWX,
            R.id.shareFriend, R.id.share_qq_friend, R.id.share_qqQzone, R.id.share,R.id.update_bank_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_return_white:
                finish();
                break;
            case R.id.text_quit_login:
                // Login state is changed through the application singleton before the screen
                // closes; no result is set for the caller.
                AppApplication.getInstance().quitLogin();
                AppApplication.getInstance().getQQLoginInfo();
                finish();
                break;
            case R.id.update_bank_card:
                startActivity(new Intent(this,UpdateBankCard.class));
                break;
            case R.id.shareWX:
                Intent intentWx = new Intent(this, WXEntryActivity.class);
                // The "type" extra tells WXEntryActivity which share to run: "1" here and in the
                // share dialog, "2" for shareFriend.
                intentWx.putExtra("type","1");
                startActivity(intentWx);
                break;
            case R.id.shareFriend:
                Intent intentFriend = new Intent(this, WXEntryActivity.class);
                intentFriend.putExtra("type","2");
                startActivity(intentFriend);
                break;
            case R.id.share_qq_friend:
                shareToQq();
                break;
            case R.id.share_qqQzone:
                shareToQzone();
                break;
            case R.id.share:
                showShareDialog();
                break;
        }
    }



    /**
     * A new dialog is inflated from share_dialog on every call, so nothing carries over between
     * taps; only the close view dismisses it, and taps outside are ignored.
     */
    private void showShareDialog() {
        //显示dialog的方法
        //需要一个style 来修饰这个dialog
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        //获取填充器
        View view = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
        //加载xml布局文件里面的view
        dialog.setContentView(view);
        // getWindow can return null, so the width is applied only inside the null check below.
        final Window window = dialog.getWindow();//获取窗体
        TextView mCancelBack = view.findViewById(R.id.close);
        LinearLayout mShareQQ = view.findViewById(R.id.share_qq);
        LinearLayout mShareWeixin = view.findViewById(R.id.share_weixin);

        //点击空白 不退出dialog
        dialog.setCanceledOnTouchOutside(false);
        // Width is 80% of the screen width in pixels, truncated: a 1080-pixel screen gives 864.
        int width;
        DisplayMetrics dm = new DisplayMetrics();
        //获取手机屏幕宽高
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //按手机屏幕宽计算dialog 的宽
        width = (int) (dm.widthPixels * 0.8);
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes ();
            p.width = width;//设置dialog的宽是手机屏幕宽度的80%
            window.setAttributes(p);
        }

        mCancelBack.setOnClickListener(v -> dialog.dismiss());
        // The QQ option reuses shareToQq and the weixin option sends the same type "1" intent as
        // the shareWX button; neither closes the dialog first.
        mShareQQ.setOnClickListener(v -> shareToQq());
        mShareWeixin.setOnClickListener(v -> {
            Intent intentWx = new Intent(this, WXEntryActivity.class);
            intentWx.putExtra("type","1");
            startActivity(intentWx);
        });

        dialog.show();
    }


    /**
     * Fills the bundle keys the Tencent SDK reads for a QQ share, with req_type 1, and starts it
     * through mTencent, which onCreate must already have set.
     */
    private void shareToQq() {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", "推荐一个很好用的体育APP给你玩，你试试看");
        bundle.putString("summary", "示例应用: 专业的体育数据app,很多人都在用，试试看吧");
        bundle.putString("targetUrl", "https://d.app.example/share/app.html");
        bundle.putString("appName", "示例应用");
        mTencent.shareToQQ(this, bundle, new ShareCallback());
    }

    private void shareToQzone() {
        //分享类型
        Bundle params = new Bundle();
        // The Qzone share uses req_type 0 and passes its image URLs as a string list under
        // "imageUrl"; the list holds one entry here.
        params.putInt("req_type", 0);
        params.putString("title", "测试");
        params.putString("summary", "不管是怎样的过程,最终目的还是那个理想的结果。");
        params.putString("targetUrl", "https://open.weixin.qq.com");
        ArrayList<String> imgUrlList = new ArrayList<>();
        String imgUrl = "http://avatar.example/B/3/F/1_sample.jpg";
        imgUrlList.add(imgUrl);
        params.putStringArrayList("imageUrl", imgUrlList);
        mTencent.shareToQzone(this, params, new ShareCallback());
    }

    /**
     * 分享回调
     */
    class ShareCallback implements IUiListener {
        /**
         * All three callback bodies are empty, so a completed, failed or cancelled share leaves
         * the screen as it is.
         */
        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * The Tencent SDK returns share results through this method; they go to a new ShareCallback
     * only when the client exists, which it does once onCreate has run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareCallback());
        }
    }
}
