package com.welroto.yiqiu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.base.BaseActivity;
import com.welroto.yiqiu.bean.CheckVersion;
import com.welroto.yiqiu.login.LoginVerification;
import com.welroto.yiqiu.webview.PrimitiveWebViewActivity;

import java.io.File;
import java.util.List;
import java.util.Locale;

import unnamed.ApiUrls;
import unnamed.ApkInstaller;
import unnamed.Constants;
import unnamed.DownloadDialogProgress;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.HttpTask;
import unnamed.Database;
import unnamed.MatchCache;
import unnamed.UserCache;
import unnamed.UpdateDialogs;
import unnamed.UserManager;
import unnamed.WebUtils;
import unnamed.StatusBarUtils;
import unnamed.bl0;
import unnamed.fn0;
import unnamed.hh;
import unnamed.lh;
import unnamed.rk0;
import unnamed.sk0;
import unnamed.vk0;
import unnamed.yk0;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public static final String APP_ID = "YOUR_APP_ID";
    public TextView versionStatusText, quitLoginText;
    public CheckVersion latestVersion;
    public TextView updateText;
    public DownloadDialogProgress downloadDialog = null;
    public int downloadProgress = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleInfo("设置");
        setTitleBackgroundColor(R.color.white);
        StatusBarUtils.setStatusBarDark(this, true);
        updateText = findViewById(R.id.setting_update_text);
        versionStatusText = findViewById(R.id.version);
        quitLoginText = findViewById(R.id.text_quit_login);
        quitLoginText.setOnClickListener(this::onClick);
        if (UserManager.isLogin()) {
            quitLoginText.setText("退出登录");
        } else {
            quitLoginText.setText("登录/注册");
        }
        versionStatusText.setOnClickListener(this::onClick);
        findViewById(R.id.setting_update_text).setOnClickListener(this::onClick);
        findViewById(R.id.user_agreement).setOnClickListener(this::onClick);
        findViewById(R.id.privacy_policy).setOnClickListener(this::onClick);
        findViewById(R.id.logout).setOnClickListener(this::onClick);

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            updateText.setText(String.format(Locale.ENGLISH, " %s %s", getString(R.string.app_name),
                    packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new HttpTask(ApiUrls.version(AppApplication.versionCode),
                this::parseVersionResponse, this);
    }

    private void parseVersionResponse(String data) {
        try {
            if (data != null && data.length() > 0) {
                lh jsonObject = hh.m(data);
                lh value = jsonObject.C(Constants.KEY_DATA);
                String updateVersion = value.E("update_app_version");
                latestVersion = hh.o(updateVersion, CheckVersion.class);
                //如果有更新
                if (latestVersion != null && latestVersion.getPackage_Url() != null) {
                    versionStatusText.setText("发现新版本，立即更新");
                    versionStatusText.setTextColor(Color.parseColor("#469bf4"));
                } else {
                    versionStatusText.setText("已是最新版本");
                    versionStatusText.setTextColor(Color.parseColor("#777777"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_update_text:
                //更新
                UpdateDialogs.show(this,this::startUpdateDownload);
                break;
            case R.id.text_quit_login:
                //退出登录
                if (UserManager.isLogin() == false) {
                    startActivity(new Intent(this, LoginVerification.class));
                } else {
                    List<UserCache> results = (List<UserCache>) Database.getInstance().where(UserCache.class).findAll();
                    for (UserCache result : results) {
                        result.delete();
                    }
                    List<MatchCache> cacheRealmResults = (List<MatchCache>) Database.getInstance().where(MatchCache.class).findAll();
                    for (MatchCache result : cacheRealmResults) {
                        result.delete();
                    }
                    UserManager.getInstance().logout();
                    WebUtils.clearCookies(this);
                }
                finish();
                break;
            case R.id.user_agreement:
                Intent intent1 = new Intent(this, PrimitiveWebViewActivity.class);
                intent1.putExtra("url_key", "http://www.sportsapp.example/AppRN/ppolicy_user_yq.html");
                intent1.putExtra("title_key", getResources().getString(R.string.user_protocol));
                startActivity(intent1);
                break;
            case R.id.privacy_policy:
                Intent intent2 = new Intent(this, PrimitiveWebViewActivity.class);
                intent2.putExtra("url_key", "http://www.sportsapp.example/AppRN/ppolicy_app_yq.html");
                intent2.putExtra("title_key", getResources().getString(R.string.privacy_protocol));
                startActivity(intent2);
                break;
            case R.id.logout:
                //注销
                if (UserManager.isLogin()) {
                    startActivity(new Intent(this,LogoutActivity.class));
                } else {
                    startActivity(new Intent(this, LoginVerification.class));
                }
                break;
        }
    }

    private void startUpdateDownload(int confirm, Object object) {
        CheckVersion newVersion = (CheckVersion) object;
        if (newVersion == null || newVersion.getPackage_Url() == null) {
            return;
        }
        if ("null".equals(newVersion.getPackage_Url())){
            return;
        }
        downloadProgress = 0;
        if (newVersion.getDownload_Way() == 1) {
            Intent marketIntent = new Intent(
                    Intent.ACTION_VIEW);
            marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            marketIntent.setData(Uri.parse(newVersion.getPackage_Url()));
            startActivity(marketIntent);
        } else {
            DownloadManager.getInstance(this).builder()
                    .download(newVersion.getPackage_Url(),
                            new DownloadListener() {
                                @Override
                                public void onStart() {
                                    showDownloadDialog();
                                }

                                @Override
                                public void onProgress(float progress, long total) {
                                    publishProgress(progress, total);
                                }

                                @Override
                                public boolean onFinish(File file) {
                                    downloadDialog.dismiss();
                                    Toast.makeText(SettingActivity.this, "下载完成，跳转到安装界面", Toast.LENGTH_SHORT).show();
                                    ApkInstaller.install(SettingActivity.this, file);
                                    return false;
                                }

                                @Override
                                public void onError(Throwable throwable) {

                                }
                            });
        }
    }


    public final void publishProgress(float progress, long total) {
        // 在主线程刷新下载进度
        rk0.<Integer>c(emitter -> {
            emitProgress(progress, emitter);
        }).v(fn0.b()).l(yk0.a())
                .a(new vk0<Integer>() {
                    @Override
                    public void c(Integer p) {
                        downloadDialog.updateProgress(p, (long) (progress * total), total);
                    }

                    @Override
                    public void a() {

                    }

                    @Override
                    public void b(Throwable e) {

                    }

                    @Override
                    public void f(bl0 d) {

                    }
                });
    }

    private void emitProgress(float progress, sk0 emitter) {
        int percent = (int) (100 * progress);
        downloadProgress = percent;
        emitter.c(percent);
    }

    public final void showDownloadDialog() {
        downloadDialog = new DownloadDialogProgress(this);
        downloadDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> onDownloadKeyPressed(dialogInterface, i, keyEvent));
        downloadDialog.show();
    }

    private boolean onDownloadKeyPressed(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (KeyEvent.KEYCODE_BACK == i && keyEvent.getRepeatCount() == 0) {
            Toast.makeText(SettingActivity.this, "正在下载请稍后", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
