/*
 * Settings screen covering the version check and in-app update, login and logout, account deletion
 * and the two policy pages. onCreate shows the installed version name and asks the server about a
 * newer version, and parseVersionResponse turns the reply into latestVersion and the status label.
 * Tapping the update row goes through UserAgents.setVersionListener, which calls
 * startUpdateDownload with a CheckVersion. That method either opens the package url in a browsable
 * app or downloads it with XUpdate, and publishProgress moves each progress report onto the main
 * thread into the dialog that showDownloadDialog created.
 */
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.base.BaseActivity;
import com.welroto.yiqiu.bean.CheckVersion;
import com.welroto.yiqiu.login.LoginVerification;
import com.welroto.yiqiu.webview.PrimitiveWebViewActivity;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.ApkInstallUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppConstants;
import unnamed.LiveQueries;
import unnamed.RequestTask;
import unnamed.StatusBarUtils;
import unnamed.Token2Model;
import unnamed.UpdateProgressDialog;
import unnamed.UrlRouter;
import unnamed.UserAgents;
import unnamed.UserInfoQqModel;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public static final String APP_ID = "YOUR_APP_ID";
    /**
     * quitLoginText serves both login and logout. Its label comes from the login state read once
     * in onCreate, and its click branch reads that state again when tapped.
     */
    public TextView versionStatusText, quitLoginText;
    /**
     * Set by parseVersionResponse, and null until the version reply arrives or when the reply
     * carries no update object.
     */
    public CheckVersion latestVersion;
    public TextView updateText;
    /**
     * A new dialog is created at every download start by showDownloadDialog, and the download
     * callbacks dismiss or update whichever instance is current.
     */
    public UpdateProgressDialog downloadDialog = null;
    /**
     * Holds the last whole-number percent emitted; startUpdateDownload resets it to 0 before each
     * download.
     */
    public int downloadProgress = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleInfo("设置");
        setTitleBackgroundColor(getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarDark(this, true);
        updateText = findViewById(R.id.setting_update_text);
        versionStatusText = findViewById(R.id.version);
        quitLoginText = findViewById(R.id.text_quit_login);
        quitLoginText.setOnClickListener(this::onClick);
        if (AppApplication.getInstance().isLogin()) {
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
            // The leading space and the app name come before the installed versionName, so app
            // name X with version 2.3.1 shows as " X 2.3.1".
            updateText.setText(String.format(Locale.ENGLISH, " %s %s", getString(R.string.app_name),
                    packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The installed versionCode goes to the server in the update query, and the reply is
        // handled by parseVersionResponse.
        new RequestTask(LiveQueries.buildUpdateAppVersion(AppApplication.versionCode),
                this::parseVersionResponse, this);
    }

    private void parseVersionResponse(String data) {
        try {
            // A null or empty reply leaves the status label unchanged.
            if (data != null && data.length() > 0) {
                JSONObject jsonObject = JSON.parseObject(data);
                JSONObject value = jsonObject.getJSONObject(AppConstants.dataKey);
                // update_app_version is read as a string and then parsed a second time into a
                // CheckVersion.
                String updateVersion = value.getString("update_app_version");
                latestVersion = JSON.parseObject(updateVersion, CheckVersion.class);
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
                UserAgents.setVersionListener(this,this::startUpdateDownload);
                break;
            case R.id.text_quit_login:
                //退出登录
                if (AppApplication.getInstance().isLogin() == false) {
                    startActivity(new Intent(this, LoginVerification.class));
                } else {
                    // Stored token rows and QQ user rows are deleted one at a time before the
                    // app's login state and the WebView cookies are cleared.
                    List<Token2Model> results = SQLite.select().from(Token2Model.class).queryList();
                    for (Token2Model result : results) {
                        result.delete();
                    }
                    List<UserInfoQqModel> qqUsers = SQLite.select().from(UserInfoQqModel.class).queryList();
                    for (UserInfoQqModel result : qqUsers) {
                        result.delete();
                    }
                    AppApplication.getInstance().quitLogin();
                    UrlRouter.clearCookies(this);
                }
                // finish runs in both branches, so this settings screen also closes after the
                // login screen is opened.
                finish();
                break;
            case R.id.user_agreement:
                Intent userAgreementIntent = new Intent(this, PrimitiveWebViewActivity.class);
                // PrimitiveWebViewActivity receives the page address and title through these two
                // extras; the privacy branch below does the same with its own page.
                userAgreementIntent.putExtra("url_key", "http://www.sportsapp.example/AppRN/ppolicy_user_yq.html");
                userAgreementIntent.putExtra("title_key", getResources().getString(R.string.user_protocol));
                startActivity(userAgreementIntent);
                break;
            case R.id.privacy_policy:
                Intent privacyPolicyIntent = new Intent(this, PrimitiveWebViewActivity.class);
                privacyPolicyIntent.putExtra("url_key", "http://www.sportsapp.example/AppRN/ppolicy_app_yq.html");
                privacyPolicyIntent.putExtra("title_key", getResources().getString(R.string.privacy_protocol));
                startActivity(privacyPolicyIntent);
                break;
            case R.id.logout:
                //注销
                if (AppApplication.getInstance().isLogin()) {
                    startActivity(new Intent(this,LogoutActivity.class));
                } else {
                    startActivity(new Intent(this, LoginVerification.class));
                }
                break;
        }
    }

    private void startUpdateDownload(int confirm, Object object) {
        // The cast expects the listener to pass a CheckVersion or null, and the confirm flag is
        // not read.
        CheckVersion newVersion = (CheckVersion) object;
        if (newVersion == null || newVersion.getPackage_Url() == null) {
            return;
        }
        // The literal text "null" as a package url is treated the same as a missing url.
        if ("null".equals(newVersion.getPackage_Url())){
            return;
        }
        downloadProgress = 0;
        // Download_Way 1 hands the url to whatever browsable app handles it; any other value
        // downloads the package inside the app with XUpdate.
        if (newVersion.getDownload_Way() == 1) {
            Intent marketIntent = new Intent(
                    Intent.ACTION_VIEW);
            marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            marketIntent.setData(Uri.parse(newVersion.getPackage_Url()));
            startActivity(marketIntent);
        } else {
            XUpdate.newBuild(this).build()
                    .download(newVersion.getPackage_Url(),
                            new OnFileDownloadListener() {
                                @Override
                                public void onStart() {
                                    showDownloadDialog();
                                }

                                @Override
                                public void onProgress(float progress, long total) {
                                    publishProgress(progress, total);
                                }

                                @Override
                                public boolean onCompleted(File file) {
                                    // downloadDialog was created in onStart, and the finished file
                                    // is passed to ApkInstallUtils.install to start installation.
                                    downloadDialog.dismiss();
                                    Toast.makeText(SettingActivity.this, "下载完成，跳转到安装界面", Toast.LENGTH_SHORT).show();
                                    ApkInstallUtils.install(SettingActivity.this, file);
                                    return false;
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // The null check covers a failure that arrives before onStart
                                    // has created the dialog.
                                    if (downloadDialog != null) {
                                        downloadDialog.dismiss();
                                    }
                                }
                            });
        }
    }


    /**
     * Called for each progress report from XUpdate, where progress is a fraction from 0 to 1 and
     * total is the size. Each call builds its own Observable, which computes the percent on an io
     * thread and delivers it on the main thread. For example, progress 0.42 with a total of
     * 1,000,000 shows 42 percent and 420000 of 1000000.
     */
    public final void publishProgress(float progress, long total) {
        // 在主线程刷新下载进度
        Observable.<Integer>create(emitter -> {
            emitProgress(progress, emitter);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onNext(Integer p) {
                        // progress and total are captured from the publishProgress call, so each
                        // emission shows the values of the report that created it.
                        downloadDialog.updateProgress(p, (long) (progress * total), total);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    private void emitProgress(float progress, ObservableEmitter<Integer> emitter) {
        // The cast truncates toward zero, so 0.999 becomes 99 and 100 appears only when progress
        // reaches 1.0.
        int percent = (int) (100 * progress);
        downloadProgress = percent;
        emitter.onNext(percent);
    }

    public final void showDownloadDialog() {
        downloadDialog = new UpdateProgressDialog(this);
        // Back presses go to onDownloadKeyPressed, so the back key does not close the dialog
        // during a download.
        downloadDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onDownloadKeyPressed(dialogInterface, keyCode, keyEvent));
        downloadDialog.show();
    }

    private boolean onDownloadKeyPressed(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only events with a repeat count of 0 are consumed with the toast. Repeats from holding
        // the key down return false and fall through to the dialog's default key handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && keyEvent.getRepeatCount() == 0) {
            Toast.makeText(SettingActivity.this, "正在下载请稍后", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
