/*
 * Sets up process-wide services when the app starts and keeps shared app state in static fields
 * that other code reads and writes. onCreate first fills the version fields, because the
 * process-name check needs PackageName. It then starts X5, whose callback sets isLoadX5, loads the
 * RSA keys, and initialises ARouter followed by registerRouteGroups. Last come the DBFlow database
 * and the updater. autoLogin signs the stored token and sends it, and parseAutoLoginResult then
 * replaces userBean and gameList; quitLogin clears that state and the stored rows so later
 * auto-logins stop early. getQQLoginInfo reloads the stored QQ row on a background thread.
 */
package com.welroto.yiqiu;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.smtt.sdk.QbSdk;
import com.welroto.yiqiu.bean.ResultStateBean;
import com.welroto.yiqiu.bean.UserBean;
import com.xuexiang.xupdate.entity.UpdateError;

import java.net.URLDecoder;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppConstants;
import com.xuexiang.xupdate.XUpdate;
import unnamed.DownloadHelper;
import io.reactivex.Emitter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.MutationQueries;
import unnamed.Md5Util;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import unnamed.RequestTask;
import unnamed.RsaKeys;
import io.reactivex.schedulers.Schedulers;
import unnamed.SharedPrefsHelper;
import unnamed.Token2Model;
import unnamed.UserAgents;
import unnamed.UserInfoQqModel;

public class AppApplication extends Application {
    /**
     * isLogin needs both user name and id to be non-null, so this empty default counts as logged
     * out; parseAutoLoginResult replaces it and quitLogin resets it.
     */
    public static UserBean userBean = new UserBean();
    /**
     * getQQLoginInfo overwrites this with the stored row; isQQLogin checks it for null before
     * reading the nickname.
     */
    public static UserInfoQqModel userInfo_qq = new UserInfoQqModel();

    /**
     * 是否关闭声音,false为开启声音
     */
    public static boolean isCloseVoice = false;
    /**
     * 是否加载X5
     */
    public static boolean isLoadX5 = false;

    /**
     * Set in onCreate, so getInstance returns the running application from then on.
     */
    private static AppApplication instance = null;

    /**
     * Filled by getCurrentVersion; onCreate compares it with the current process name, so it must
     * be set before that check.
     */
    public static String PackageName;//包名
    public static String versionCode;//app版本号(整数)例如:1
    public static String versionName;//app版本号(字符串)例如:1.0

    public static String appName;//app名称
    public static String appVersion;//app版本号(字符串)

    public static String admin_url = "";

    public static String gameList;

    public static String versionLabel;

    /**
     * Both keys are loaded once in onCreate from RsaKeys and kept here for other code.
     */
    public static PublicKey publicKey;
    public static PrivateKey privateKey;

    public static JSONArray score;
    public static JSONArray task_score;
    public static JSONArray default_competitons;//默认赛事

    public static List<String> selectedDivisionIds = new ArrayList<>();
    public static List<String> matchId = new ArrayList<>();

    public static List<String> raceColorMatchIds = new ArrayList<>();

    public static List<String> matchId2 = new ArrayList<>();

    public static List<String> victoryOrDefeatMatchIds = new ArrayList<>();

    public static int defaultPosition = 0;


    public static List<String> competitionId = new ArrayList<>();

    public static List<String> raceColorCompetitionIds = new ArrayList<>();

    public static List<String> victoryOrDefeatCompetitionIds = new ArrayList<>();

    public static List<String> allMatchCompetitionIds = new ArrayList<>();

    public static String weixin = "";
    public static String message = "";

    public static String resultData = "";

    public static int orderCount = 1;

    //设置默认的Header
    static {
        // Runs once when the class loads, before onCreate, so it is in place for every refresh
        // layout created afterwards that has no header or footer of its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //全局设置主题颜色
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            //返回一个WaterDropHeader
            return new WaterDropHeader(context);
        });
        //设置默认的FootView
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setDrawableSize(0.0F));
    }

    /**
     * Returns the object that onCreate stored; if called before that, it creates one and stores
     * it.
     */
    public static AppApplication getInstance() {
        if (instance == null) {
            instance = new AppApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that calls to getInstance made during the remaining setup already get
        // this object.
        instance = this;
        // isX5 tells whether the X5 kernel was loaded rather than the system WebView; it is copied
        // into isLoadX5.
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5) {
                isLoadX5 = isX5;
            }

            @Override
            public void onCoreInitFinished() {

            }
        };

        // Must come before the process check below, which dereferences PackageName.
        getCurrentVersion();

        //非主进程时为WebView设置数据目录后缀
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, WebView data directories cannot be shared between processes, so
            // any process whose name differs from the package name gets its own suffix.
            String processName = getProcessName(this);
            if (!PackageName.equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }

        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
        // Builds one X5 WebView straight after init and reads its width; the view is not kept.
        new com.tencent.smtt.sdk.WebView(getApplicationContext()).getView().getWidth();

        publicKey = RsaKeys.getInstance().getPublicKey(1);
        privateKey = RsaKeys.getInstance().getPrivateKey();

        // debug selects the "dev" label and debug tools; the debug calls come before
        // ARouter.init.
        if (AppConstants.debug) {
            versionLabel = "dev";
            ARouter.openLog();
            ARouter.openDebug();
        } else {
            versionLabel = "stable";
        }

        // The debug switches above must come first, and registerRouteGroups needs ARouter already
        // initialised.
        ARouter.init(this);
        registerRouteGroups();

        // Must run before any SQLite query, such as those in autoLogin, quitLogin and
        // loadQqUserInfo.
        FlowManager.init(this);

        // Update checks download through DownloadHelper, and each failure is passed to
        // handleUpdateError.
        XUpdate.get()
                .debug(true)
                .supportSilentInstall(true)
                .setOnUpdateFailureListener(e -> handleUpdateError(e))
                .setIUpdateHttpService(new DownloadHelper())
                .init(this);
    }

    /**
     * 获取processName
     */
    public String getProcessName(Context context) {
        // Finds the running-process entry whose pid matches this process; returns null for a null
        // context or when no entry matches.
        if (context == null) {
            return null;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo proInfo : activityManager.getRunningAppProcesses()) {
            if (proInfo.pid == android.os.Process.myPid()) {
                return proInfo.processName;
            }
        }
        return null;
    }

    private static void handleUpdateError(UpdateError e) {

    }

    /**
     * get Current Version
     */
    public void getCurrentVersion() {
        try {
            PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

            // get package name
            PackageName = getApplicationContext().getPackageName();
            // get version code
            versionCode = info.versionCode + "";
            // get version name
            versionName = info.versionName;
            // get app name
            appName = getString(R.string.app_name);
            //get app version
            appVersion = info.versionName;
        } catch (Exception e) {
            // If the lookup throws, the fields keep their previous values, which are null on first
            // start.
            e.printStackTrace();
        }
    }



    public boolean isLogin() {
        boolean login = false;

        if (userBean.getUser_name() != null && userBean.getUser_id() != null) {
            login = true;
        }

        return login;

    }

    /**
     * Counts as logged in only when a QQ row was loaded and it has a nickname.
     */
    public boolean isQQLogin() {
        boolean login = false;
        if (userInfo_qq != null) {
            if (userInfo_qq.getNickName() != null) {
                login = true;
            }
        }

        return login;

    }

    public void getQQLoginInfo() {
        // The database read runs on the io scheduler, and the result is delivered on the main
        // thread to the observer below.
        Observable.create((ObservableOnSubscribe<Object>) e -> loadQqUserInfo(e)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleLoginInfo((String) o);
                    }

                    public void handleLoginInfo(String info) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Reads the first stored QQ row into userInfo_qq; the empty string emitted afterwards only
     * signals that the load finished.
     */
    private static void loadQqUserInfo(Emitter e) {
        userInfo_qq = SQLite.select().from(UserInfoQqModel.class).querySingle();

        e.onNext("");
    }

    /**
     * Resets the in-memory user and deletes every stored token and QQ row, so a later autoLogin
     * finds no token and returns at once.
     */
    public void quitLogin() {
        userBean = new UserBean();
        List<Token2Model> token2Models = SQLite.select().from(Token2Model.class).queryList();
        for (Token2Model t2 : token2Models) {
            t2.delete();
        }

        List<UserInfoQqModel> userInfoQqModels = SQLite.select().from(UserInfoQqModel.class).queryList();
        for (UserInfoQqModel qq : userInfoQqModels) {
            qq.delete();
        }
    }

    //自动登录
    public void autoLogin(Context context) {
        // Only the first stored token is used, and it is copied into AppConstants.token even
        // though the key check below may still stop the login.
        List<Token2Model> token2Models = SQLite.select().from(Token2Model.class).queryList();
        String token = "";
        if (token2Models.size() > 0) {
            token = token2Models.get(0).getToken();
            AppConstants.token = token;
        }

        // With no stored token (e.g. after quitLogin) there is nobody to log in.
        if (token.length() == 0) {
            return;
        }

        //公钥
        String publicKey = SharedPrefsHelper.getString(context, AppConstants.publicKeyKey);

        // Without a stored public key the request cannot be signed, so nothing is sent.
        if (publicKey.length() == 0) {
            return;
        }

        String timeStamp = "" + Calendar.getInstance().getTimeInMillis();

        //签名
        String sign = Md5Util.md5(publicKey + timeStamp + token);
        String data = MutationQueries.buildAutoLogin(token, sign, UserAgents.getUserAgent(), timeStamp);
        // The response string passed to the callback is parsed by parseAutoLoginResult.
        new RequestTask(data, result -> {
            parseAutoLoginResult(result);
        }, context);
    }

    //解析登录接口
    private void parseAutoLoginResult(String result) {
        // Expects a JSON object whose AppConstants.dataKey member holds info_auto_login; getString
        // returns that object's JSON text, which is read first as a ResultStateBean.
        if (result != null) {
            try {
                Gson gson = new Gson();
                JSONObject res = new JSONObject(result);

                ResultStateBean bean = gson.fromJson(res.getJSONObject(AppConstants.dataKey).getString("info_auto_login"), ResultStateBean.class);

                // A null or empty error counts as success, and the user object from the same
                // response then replaces userBean.
                if (bean.getError() == null || bean.getError().length() == 0) {
                    userBean = gson.fromJson(new JSONObject(result).getJSONObject(AppConstants.dataKey).getJSONObject("info_auto_login").getString("user"), UserBean.class);

                    //封装option
                    if (userBean.getUser_options() != null && userBean.getUser_options().toString().length() > 0 && !"null".equals(userBean.getUser_options().toString())) {
                        JSONObject jsonData = new JSONObject(gson.toJson(userBean.getUser_options()));

                        gameList = URLDecoder.decode(jsonData.getString("gameList"), "utf-8");
                    }
                } else {
                    // Any error text from the server is shown to the user as a short toast.
                    Toast.makeText(this, bean.getError(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * ARouter finds its generated routes (the app's and its own interceptor service's) by scanning
     * the installed APK's dex files; where there are none to scan, the generated groups are
     * registered here, as ARouter's build plugin would, and ARouter's after-init step that looks up
     * its interceptor service runs again.
     */
    private void registerRouteGroups() {
        try {
            java.util.Map<String, Class<? extends IRouteGroup>> groups = new java.util.HashMap<>();
            // Each module's generated root class adds its group classes to the map under their
            // group names; if a class is missing, the exception skips every step after it.
            for (String module : new String[]{"app", "arouterapi"}) {
                ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$" + module).newInstance()).loadInto(groups);
            }
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.newInstance());
            }
            // afterInit is not public in _ARouter, so it is reached by reflection and called as a
            // static method.
            java.lang.reflect.Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
