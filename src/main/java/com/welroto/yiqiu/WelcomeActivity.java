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

import androidx.appcompat.app.AppCompatActivity;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.welroto.yiqiu.bean.ResultStateBean;
import com.welroto.yiqiu.bean.UserBean;
import com.welroto.yiqiu.webview.MainWebViewActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import unnamed.AppConfigRecord;
import unnamed.AppUtil;
import unnamed.ApiUrls;
import unnamed.AppInitializer;
import unnamed.ChannelUtils;
import unnamed.Constants;
import unnamed.DatabaseConfig;
import unnamed.DbHelper;
import unnamed.DefaultChannelUtils;
import unnamed.DefaultErrorHandler;
import unnamed.DeviceIdUtil;
import unnamed.HttpTask;
import unnamed.JsonObject;
import unnamed.JsonUtil;
import unnamed.KeyManager;
import unnamed.LogUtil;
import unnamed.PrivacyDialog;
import unnamed.RequestBuilder;
import unnamed.SdkManager;
import unnamed.SignUtil;
import unnamed.SpUtil;
import unnamed.StringCallback;
import unnamed.UserManager;
import unnamed.UserRecord;

public class WelcomeActivity extends AppCompatActivity {



    public static final String TAG = WelcomeActivity.class.getSimpleName();

    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable startRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil.init(this);

        setContentView(R.layout.activity_welcome);

        initView();

        startRunnable = () -> checkPrivacyPolicy();
        // The privacy check and everything after it run 2 seconds after creation, on the main
        // thread, while the welcome animation plays.
        handler.postDelayed(startRunnable,  2000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * A non-empty h5_url in the cached config opens the web shell with that URL. Otherwise, or
     * when handleHttpsResponse has not yet stored a config, the native MainActivity opens.
     */
    public final void openNextPage() {


        AppConfigRecord configRecord = DbHelper.instance().select(AppConfigRecord.class).querySingle();
        if(configRecord != null){
            JsonObject result = JsonUtil.parse(configRecord.getJson());
            String h5Url = result.getString("h5_url");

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
        // Finishing removes the welcome screen, so Back does not return to it.
        finish();


    }




    /**
     * SDK setup and all network calls start only after the user agrees to the privacy policy.
     * Declining ends the whole process.
     */
    private void checkPrivacyPolicy() {

        boolean agree = SpUtil.getBoolean("privacy", false);
        if (!agree) {
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.setListener((agree1) -> {
                if (!agree1) {
                    System.exit(0);
                } else {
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

    public void getCurrentVersion() {
        PackageInfo packageInfo;
        try {
            packageInfo = getApplicationContext().getPackageManager().getPackageInfo(
                    getApplicationContext().getPackageName(), 0);
            // initSdk compares this package name with the process name, so this method must run
            // before that check.
            AppApplication.PackageName = getApplicationContext().getPackageName();
            // The integer version code is kept as a string, e.g. 12 becomes "12".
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
        // Returns null for a null context or when no running process has this pid.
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
        // Keeps the last animation frame on screen after the animation ends.
        animation.setFillAfter(true);
        vWelcome.startAnimation(animation);
    }


    private void handleHttpsResponse(String httpResult){

        try {


            LogUtil.logD(TAG,"HttpsAsync:" + httpResult);

            if (httpResult != null) {

                JsonObject result = JsonUtil.parse(httpResult);

                // The expected response shape is KEY_RESPONSE, then KEY_DATA. Any parse error is
                // caught and nothing is cached.
                JsonObject root = result.getObject(Constants.KEY_RESPONSE);
                JsonObject data = root.getObject(Constants.KEY_DATA);


                AppConfigRecord appConfigRecord = new AppConfigRecord();

                // savePublicKey catches its own errors, so a missing public_key does not stop the
                // config from being saved.
                savePublicKey(data);

                appConfigRecord.setJson(data.toString());
                appConfigRecord.save();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void savePublicKey(JsonObject data) {
        try {
            String publicKey = data.getString("public_key");
            SpUtil.putString(Constants.KEY_PUBLIC_KEY, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initSdk(){

        // Fills AppApplication.PackageName, which the process check below reads.
        getCurrentVersion();
        AppApplication.publicKey = KeyManager.getInstance().getPublicKey(1);
        AppApplication.privateKey = KeyManager.getInstance().getPrivateKey();



        FlowManager.p(new DatabaseConfig.Builder(this)
                .build());


        // From Android P, each process that uses WebView needs its own data directory. The suffix
        // is set before any WebView is created. The main process keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //获取当前进程名
            String processName = getProcessName(this);
            //如果不是应用自己的进程，就为 WebView 设置数据目录后缀。
            if (!AppApplication.PackageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }


        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        };

        QbSdk.initX5Environment(getApplicationContext(), cb);

        AppInitializer.init(this);

        // The result of this call is ignored. A successful login only updates UserManager.
        WelcomeActivity.autoLogin(this, (resultJson)->{});

        String baseUrl = ApiUrls.getBaseUrl();
        HttpTask httpTask = new HttpTask(baseUrl,  (result) -> {
            handleHttpsResponse(result);
        }, this);


        Constants.channel = ChannelUtils.getChannel(getApplicationContext(), getString(R.string.channel));
        initCrashReport();


        SdkManager sdkManager = SdkManager.getInstance();

        sdkManager.enableDebug(true);
        sdkManager.enableNotify(true);
        sdkManager.enableAutoCheck(true);
        sdkManager.setUpdateListener((error)->{});

        sdkManager.setIgnoreDefault(true);

        sdkManager.setErrorHandler(new DefaultErrorHandler());


        sdkManager.init(getApplication());

    }



    public final void initCrashReport() {

        String channelStr = DefaultChannelUtils.getChannel(this, getResources().getString(R.string.default_channel));

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);

        String processName = AppUtil.getProcessName(android.os.Process.myPid());
        // A missing process name counts as the main process, so crash reports are still uploaded.
        boolean isMainProcess =
                processName == null || processName.equals(getPackageName());
        strategy.setUploadProcess(isMainProcess);

        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                LogUtil.logD("CrashReport-", "422" + errorMessage);
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }

            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                LogUtil.logD("CrashReport-", "428" + errorMessage);
                return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
            }
        });

        strategy.setAppChannel(channelStr);
        strategy.setAppVersion("2.0.0");
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);

    }


    /**
     * Logs in again with the token of the first stored user record. No request is sent when there
     * is no token or no saved public key.
     */
    public static void autoLogin(Context context ,StringCallback stringCallback){
        List<UserRecord> userRecords = DbHelper.instance().select(UserRecord.class).queryList();
        LogUtil.logI("autoLogin_", ""+userRecords.size());
        String token = "";
        if (userRecords.size() > 0){
            token = userRecords.get(0).getToken();
            UserManager.getInstance().setToken(token);
        }
        if(TextUtils.isEmpty(UserManager.getInstance().getToken())){
            return;
        }

        String publicKey = SpUtil.getString(Constants.KEY_PUBLIC_KEY);
        // The key is saved from the config response by savePublicKey. Until then it is empty and
        // auto-login is skipped.
        if(publicKey.length() == 0){
            return;
        }
        // The timestamp is in milliseconds and is sent along with the signature, so the server can
        // rebuild the signed string.
        String time = "" + Calendar.getInstance().getTimeInMillis();

        // The order of the signed string is public key, then time, then token. For example, key
        // "K", time "1700000000000" and token "T" give "K1700000000000T".
        String sources = publicKey + time + token;
        String sign = SignUtil.sign(sources);

        new HttpTask(RequestBuilder.build(token, sign, DeviceIdUtil.getDeviceId(), time),  (result) -> {
            if (result != null) {
                try {
                    // The callback fires with an empty string for any non-null response, before
                    // the response is checked.
                    stringCallback.onResult("");
                    JsonObject root = JsonUtil.parse(result).getObject(Constants.KEY_RESPONSE);
                    ResultStateBean resultStateBean = JsonUtil.fromJson(root.getString("info_auto_login"), ResultStateBean.class);

                    // A non-empty error is shown as a toast. Otherwise the user object nested
                    // inside info_auto_login is stored.
                    if(resultStateBean.getError() != null && resultStateBean.getError().length() != 0){
                        Toast.makeText(context, resultStateBean.getError(), Toast.LENGTH_SHORT).show();
                    }else{
                        String userJson = root.getObject("info_auto_login").getString("user");
                        UserBean userBean = JsonUtil.fromJson(userJson, UserBean.class);
                        UserManager.getInstance().setUser(userBean);
                    }

                } catch (Exception ex) {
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
