/*
 * Shows a splash screen with an animation, waits two seconds, and then requires a stored privacy
 * consent before it starts anything else. onCreate posts a delayed runnable on the main looper.
 * checkPrivacyPolicy either shows the consent dialog or goes straight on to initSdk and
 * openNextPage. initSdk fills static fields on AppApplication and AppConstants, sets up the
 * database and the web, routing, crash and update libraries, and fires the auto-login and config
 * requests. openNextPage then reads whatever config row the database holds and picks the native or
 * the web entry screen. The order matters because both openNextPage and autoLogin query tables
 * that only work after FlowManager.init inside initSdk.
 */
package com.welroto.yiqiu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.welroto.yiqiu.bean.ResultStateBean;
import com.welroto.yiqiu.bean.UserBean;
import com.welroto.yiqiu.webview.MainWebViewActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import unnamed.InfoConfig2Model;
import unnamed.AppUtil;
import unnamed.LiveQueries;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.android.walle.WalleChannelReader;
import unnamed.AppConstants;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import unnamed.DownloadHelper;
import unnamed.DeviceInfo;
import unnamed.RequestTask;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import unnamed.RsaKeys;
import unnamed.DebugLog;
import unnamed.PrivacyDialog;
import unnamed.MutationQueries;
import com.xuexiang.xupdate.XUpdate;
import unnamed.Md5Util;
import unnamed.SharedPrefsHelper;
import unnamed.ResultCallback;
import unnamed.Token2Model;

public class WelcomeActivity extends AppCompatActivity {



    /**
     * Tag used for the debug log of the raw config response.
     */
    public static final String TAG = WelcomeActivity.class.getSimpleName();

    /**
     * Bound to the main looper so the delayed start runs on the UI thread, where showing a dialog
     * and starting activities must happen.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so onDestroy can cancel the same runnable instance.
     */
    public Runnable startRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil.init(this);

        setContentView(R.layout.activity_welcome);

        initView();

        startRunnable = () -> checkPrivacyPolicy();
        // After a 2000 ms splash delay the consent check runs, unless onDestroy has removed the
        // runnable first.
        handler.postDelayed(startRunnable,  2000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(startRunnable);

    }


    /**
     * A non-empty h5_url in the cached config opens the web shell with that URL. Otherwise, or
     * when handleConfigResponse has not yet stored a config, the native MainActivity opens.
     */
    public final void openNextPage() {


        // Returns one stored config row, or null when the table is empty.
        InfoConfig2Model configRecord = SQLite.select().from(InfoConfig2Model.class).querySingle();
        if(configRecord != null){
            // The stored text is the info_config object that handleConfigResponse serialized.
            JSONObject result = JSON.parseObject(configRecord.getInfoConfig());
            String h5Url = result.getString("h5_url");

            // isEmpty covers both a missing h5_url key (null) and an empty string, and either one
            // routes to the native screen.
            if(TextUtils.isEmpty(h5Url)){
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
            }else{
                Intent intent = new Intent(WelcomeActivity.this, MainWebViewActivity.class);
                intent.putExtra("url_key", h5Url);
                startActivity(intent);
            }

        }else{
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();


    }




    private void checkPrivacyPolicy() {

        // The flag defaults to false, so the dialog appears whenever no consent has been stored.
        boolean agree = SharedPrefsHelper.getBoolean(this, "privacy", false);
        if (!agree) {
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.setListener((agreed) -> {
                if (!agreed) {
                    // Declining ends the whole process, so no SDK is initialized without consent.
                    System.exit(0);
                } else {
                    // initSdk must come before openNextPage because it initializes the database
                    // that openNextPage queries.
                    initSdk();
                    openNextPage();
                }
            });
            dialog.show();
        } else {
            initSdk();
            openNextPage();
        }
    }

    /**
     * Copies the package name, the version code as a string, the version name and the app label
     * into AppApplication statics. appVersion repeats versionName. On failure the stack trace is
     * printed and the fields stay unset.
     */
    public void getCurrentVersion() {
        PackageInfo packageInfo;
        try {
            packageInfo = getApplicationContext().getPackageManager().getPackageInfo(
                    getApplicationContext().getPackageName(), 0);
            AppApplication.PackageName = getApplicationContext().getPackageName();
            AppApplication.versionCode = packageInfo.versionCode + "";
            AppApplication.versionName = packageInfo.versionName;
            AppApplication.appName = getString(R.string.app_name);
            AppApplication.appVersion = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取当前进程的名字
    public String getProcessName(Context context) {
        // Finds the current process by matching its pid in the running-process list. It returns
        // null for a null context or when no entry matches.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }


    public final void initView() {
        View vWelcome = findViewById(R.id.welcome_img);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_welcome);
        // With fillAfter the view keeps the animation's final state instead of jumping back once
        // it ends.
        animation.setFillAfter(true);
        vWelcome.startAnimation(animation);
    }


    /**
     * Parses the config response, stores its public key, and saves the info_config object as a new
     * database row. A null response does nothing.
     */
    private void handleConfigResponse(String httpResult){

        try {


            DebugLog.logDebug(TAG,"HttpsAsync:" + httpResult);

            if (httpResult != null) {

                JSONObject result = JSON.parseObject(httpResult);

                // The expected response shape is data, then info_config. Any parse error is
                // caught and nothing is cached.
                JSONObject root = result.getJSONObject(AppConstants.dataKey);
                JSONObject data = root.getJSONObject(AppConstants.infoConfigKey);


                InfoConfig2Model appConfigRecord = new InfoConfig2Model();

                // The key is stored before the row because autoLogin reads it from preferences to
                // sign its request.
                savePublicKey(data);

                appConfigRecord.setInfoConfig(data.toString());
                appConfigRecord.save();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void savePublicKey(JSONObject data) {
        try {
            String publicKey = data.getString("public_key");
            // Stored under AppConstants.publicKeyKey, the same preference key that autoLogin
            // reads.
            SharedPrefsHelper.saveString(this, AppConstants.publicKeyKey, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initSdk(){

        getCurrentVersion();
        AppApplication.publicKey = RsaKeys.getInstance().getPublicKey(1);
        AppApplication.privateKey = RsaKeys.getInstance().getPrivateKey();



        // Must run before any SQLite query in this flow, including the autoLogin call below and
        // openNextPage.
        FlowManager.init(new FlowConfig.Builder(this)
                .build());


        // From Android P, WebView data directories cannot be shared across processes. Any process
        // other than the app's own main process therefore gets its own directory suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //获取当前进程名
            String processName = getProcessName(this);
            //如果不是应用自己的进程，就为 WebView 设置数据目录后缀。
            if (!AppApplication.PackageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }


        // Both callbacks are empty, so the outcome of the X5 initialization is not acted on here.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        };

        QbSdk.initX5Environment(getApplicationContext(), cb);

        ARouter.init(getApplication());

        // The result of this call is ignored. A successful login only updates AppApplication.userBean.
        WelcomeActivity.autoLogin(this, (resultJson)->{});

        // Requests the remote config and hands the raw result string to handleConfigResponse.
        new RequestTask(LiveQueries.buildGetConfig(),  (result) -> {
            handleConfigResponse(result);
        }, this);


        // Reads the channel embedded in the APK, falling back to the channel string resource when
        // none is present.
        AppConstants.channel = WalleChannelReader.getChannel(getApplicationContext(), getString(R.string.channel));
        // initCrashReport reads the channel again, but with the default_channel resource as its
        // fallback.
        initCrashReport();


        XUpdate sdkManager = XUpdate.get();

        sdkManager.debug(true);
        sdkManager.isAutoMode(true);
        // The failure listener is empty, so update errors are not reported to the user.
        sdkManager.setOnUpdateFailureListener((error)->{});

        sdkManager.setIUpdateHttpService(new DownloadHelper());


        // init is called last, after the debug, mode, listener and HTTP service settings are in
        // place.
        sdkManager.init(getApplication());

    }



    public final void initCrashReport() {

        String channelStr = WalleChannelReader.getChannel(this, getResources().getString(R.string.default_channel));

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);

        String processName = AppUtil.getProcessName(android.os.Process.myPid());
        // An unknown (null) process name counts as the main process, so crash upload stays enabled
        // in that case.
        boolean isMainProcess =
                processName == null || processName.equals(getPackageName());
        strategy.setUploadProcess(isMainProcess);

        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                DebugLog.logDebug("CrashReport-", "422" + errorMessage);
                // Only logs the message and keeps the default extra data that the superclass
                // returns. The method below does the same.
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }

            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                DebugLog.logDebug("CrashReport-", "428" + errorMessage);
                return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
            }
        });

        strategy.setAppChannel(channelStr);
        // The version reported with crashes is fixed at "2.0.0", independent of the version read
        // in getCurrentVersion.
        strategy.setAppVersion("2.0.0");
        // The third argument turns debug mode off.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);

    }


    /**
     * Logs in again with the first stored token. It returns early when there is no token or no
     * stored public key, and a successful reply replaces AppApplication.userBean.
     */
    public static void autoLogin(Context context ,ResultCallback stringCallback){
        List<Token2Model> userRecords = SQLite.select().from(Token2Model.class).queryList();
        DebugLog.logDebug("autoLogin_", ""+userRecords.size());
        String token = "";
        if (userRecords.size() > 0){
            // Only the first row is used, and the token is also published to AppConstants.token
            // for other requests.
            token = userRecords.get(0).getToken();
            AppConstants.token = token;
        }
        if(TextUtils.isEmpty(AppConstants.token)){
            return;
        }

        String publicKey = SharedPrefsHelper.getString(context, AppConstants.publicKeyKey);
        if(publicKey.length() == 0){
            return;
        }
        String time = "" + Calendar.getInstance().getTimeInMillis();

        String sources = publicKey + time + token;
        // Signature is md5(publicKey + time + token). For example, key "K", time "1000" and token
        // "T" sign the string "K1000T".
        String sign = Md5Util.md5(sources);

        new RequestTask(MutationQueries.buildAutoLogin(token, sign, DeviceInfo.getDeviceId(), time),  (result) -> {
            if (result != null) {
                try {
                    // The callback fires with "" for any non-null response, before parsing,
                    // whether the login succeeds or not.
                    stringCallback.resultData("");
                    JSONObject root = JSON.parseObject(result).getJSONObject(AppConstants.dataKey);
                    ResultStateBean resultStateBean = JSON.parseObject(root.getString("info_auto_login"), ResultStateBean.class);

                    // A non-empty error string is shown as a toast. Otherwise the user object
                    // inside info_auto_login is parsed with Gson.
                    if(resultStateBean.getError() != null && resultStateBean.getError().length() != 0){
                        Toast.makeText(context, resultStateBean.getError(), Toast.LENGTH_SHORT).show();
                    }else{
                        String userJson = root.getJSONObject("info_auto_login").getString("user");
                        UserBean userBean = new Gson().fromJson(userJson, UserBean.class);
                        AppApplication.userBean = userBean;
                    }

                } catch (Exception ex) {
                    // Parse failures are only printed, and userBean keeps its previous value.
                    try {
                        ex.printStackTrace();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }, context);
    }
}
