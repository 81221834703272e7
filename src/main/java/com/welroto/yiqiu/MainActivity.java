/*
 * Hosts the app's main screen: five tab fragments share one container and are switched by a bottom
 * navigation bar or by a position extra in a new intent. onCreate records the first launch time,
 * builds the fragments, and requests a session. It applies any config row cached in the local
 * database and then refreshes that config from the server. It also registers a version-check
 * callback and starts AppService. The first window focus change runs one-time work: the tip
 * dialog, the order check and the notification permission prompt. A version result either opens
 * the package URL in a browser or downloads it in-app with a progress dialog that blocks back.
 */
package com.welroto.yiqiu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welroto.yiqiu.androidService.AppService;
import com.welroto.yiqiu.bean.CheckVersion;
import com.welroto.yiqiu.home.DataFragment;
import com.welroto.yiqiu.home.IndexFragment;
import com.welroto.yiqiu.home.IntelligenceFragment;
import com.welroto.yiqiu.home.ScoreFragment;
import com.welroto.yiqiu.home.UserFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.xuexiang.xupdate.utils.ApkInstallUtils;
import unnamed.AppConstants;
import unnamed.ActivityLifecycleHelper;
import unnamed.DialogHelper;
import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import unnamed.InfoConfig2Model;
import unnamed.LiveQueries;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import unnamed.RequestTask;
import unnamed.SharedPrefsHelper;
import unnamed.SweetTip;
import unnamed.UpdateProgressDialog;
import unnamed.UserAgents;
import unnamed.NotificationHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The ARouter path lets other code open this activity by the path string rather than by class.
 */
@Route(path = "/com/mainActivity")
public class MainActivity extends FragmentActivity  {
    /**
     * Fixed order, and every position value indexes into it: 0 score, 1 intelligence, 2 data, 3
     * user, 4 index.
     */
    private List<Fragment> fragments;
    /**
     * Starts at 0, so the first setFragmentPosition(4) hides scoreFragment, which has not been
     * added yet, before showing indexFragment.
     */
    private int currentPosition;
    private ScoreFragment scoreFragment;
    private IntelligenceFragment intelligenceFragment;
    private DataFragment dataFragment;
    private UserFragment userFragment;
    private IndexFragment indexFragment;
    BottomNavigationView navigation;
    FrameLayout mainContent;
    ActivityLifecycleHelper lifecycleHelper;
    /**
     * 0 until the first window focus change, then 1, so the startup work there runs only once per
     * activity instance.
     */
    int isInit = 0;
    /**
     * Set by the first back press and cleared 2000 ms later by resetExitFlag; a second press while
     * it is true exits.
     */
    private boolean isExit;
    SweetTip sweetTip;
    /**
     * Default of 2, overwritten by the stored SweetTip tag in loadConfig before showSweetTip reads
     * it.
     */
    private int sweetTipTag=2;

    /**
     * Returning true marks the tapped item as selected, and an unknown id returns false so the
     * highlight does not move. The dashboard tab also calls intelligenceFragment.loadData() each
     * time it is chosen, not only on its first show.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                setFragmentPosition(0);
                return true;
            case R.id.navigation_dashboard:
                setFragmentPosition(1);
                intelligenceFragment.loadData();
                return true;
            case R.id.navigation_notifications:
                setFragmentPosition(2);
                return true;
            case R.id.navigation_user:
                setFragmentPosition(3);

                return true;
            case R.id.navigation_index:
                setFragmentPosition(4);
                return true;
        }
        return false;
    };


    /**
     * Fragments the framework re-attaches, such as ones restored from saved state, are captured
     * here so that initFragments reuses them instead of creating second copies. The null checks
     * keep the first instance seen of each type.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (scoreFragment == null && fragment instanceof ScoreFragment) {
            scoreFragment = (ScoreFragment) fragment;
        }
        if (intelligenceFragment == null && fragment instanceof IntelligenceFragment) {
            intelligenceFragment = (IntelligenceFragment) fragment;
        }
        if (dataFragment == null && fragment instanceof DataFragment) {
            dataFragment = (DataFragment) fragment;
        }
        if (userFragment == null && fragment instanceof UserFragment) {
            userFragment = (UserFragment) fragment;
        }
        if (indexFragment == null && fragment instanceof IndexFragment) {
            indexFragment = (IndexFragment) fragment;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Each call applies a Configuration reset by setToDefaults, so font scale returns to 1 on
     * every lookup and the device's font size setting never reaches the layouts.
     */
    @Override
    public Resources getResources() {//系统字体大小对app没有影响
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        return res;
    }

    /**
     * Positions 3 and 1 go through the navigation bar, so both the highlight and the listener
     * update. Any other value, including a missing key that defaults to 0, calls
     * setFragmentPosition(0) directly and leaves the highlighted item unchanged. Intents without
     * extras are ignored. getIntent() is not replaced here, so sendNotifyClickBroadcast still
     * reads the launching intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            int position = intent.getExtras().getInt(AppConstants.positionKey, 0);
            if (position == 3) {//到用户中心
                navigation.setSelectedItemId(R.id.navigation_user);
            } else if (position == 1) {
                navigation.setSelectedItemId(R.id.navigation_dashboard);

            } else {
                setFragmentPosition(0);
            }
        }
    }

    /**
     * Creates only the fragments onAttachFragment did not capture, rebuilds the list in the fixed
     * order and opens on position 4, whatever item the navigation bar shows as selected.
     */
    private void initFragments() {
        if (scoreFragment == null) {
            scoreFragment = new ScoreFragment();
        }
        if (intelligenceFragment == null) {
            intelligenceFragment = new IntelligenceFragment();
        }
        if (dataFragment == null) {
            dataFragment = new DataFragment();
        }
        if (userFragment == null) {
            userFragment = new UserFragment();
        }
        if (indexFragment == null) {
            indexFragment = new IndexFragment();
        }

        fragments = new ArrayList<>();
        fragments.add(scoreFragment);
        fragments.add(intelligenceFragment);
        fragments.add(dataFragment);
        fragments.add(userFragment);
        fragments.add(indexFragment);
        setFragmentPosition(4);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppApplication.getInstance().getQQLoginInfo();

        // Written only once: later launches find a stored value and keep the original timestamp in
        // milliseconds.
        String first_install = SharedPrefsHelper.getString(this, AppConstants.firstInstallTimeKey);
        if ("".equals(first_install)){
            SharedPrefsHelper.saveString(this, AppConstants.firstInstallTimeKey,System.currentTimeMillis()+"");
        }

        mainContent = findViewById(R.id.main_content);
        lifecycleHelper = new ActivityLifecycleHelper(this);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A null tint list makes the icons draw in their own drawable colors, while the text
        // colors come from the color state list.
        navigation.setItemIconTintList(null);
        ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.navigation_menu_item_color);
        navigation.setItemTextColor(csl);
        // Must run after the views are found and before any navigation callback, since the
        // listener and onNewIntent index into fragments.
        initFragments();
        //获取session
        new RequestTask(LiveQueries.buildGetSession(), this::onSessionResponse, this);

        // The cached config is applied before the server reply, so the static values in
        // AppApplication are set early. A missing row skips it, and any parse failure is printed
        // and ignored.
        try {
            InfoConfig2Model config=SQLite.select().from(InfoConfig2Model.class).querySingle();
            if (config!=null){
                applyConfig(new JSONObject(config.getInfoConfig()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //更新 配置
        new RequestTask(LiveQueries.buildGetConfig(), this::onConfigResponse, this);
        //检查版本
        UserAgents.setVersionListener(this, this::onVersionChecked);
        // Called last in onCreate and runs synchronously, since the Observable has no subscribeOn.
        scheduleServiceStart();
    }

  /**
   * The response body is not read; the session request finishing is only the trigger for
   * forwarding the launch extras.
   */
  private void onSessionResponse(String response) {
           sendNotifyClickBroadcast();
    }

    /**
     * Reads data.infoConfig, saves it as an InfoConfig2Model so the next onCreate can apply it
     * offline, then applies it and tries auto-login. A missing key throws before the save, so
     * neither the save, the config nor the login happens for that reply.
     */
    private void onConfigResponse(String response) {
        if (response==null)return;
            try {
                JSONObject config = new JSONObject(response).getJSONObject(AppConstants.dataKey).getJSONObject(AppConstants.infoConfigKey);
                InfoConfig2Model infoConfig=new InfoConfig2Model();
                infoConfig.setInfoConfig(config.toString());
                infoConfig.save();
                applyConfig(config);
                AppApplication.getInstance().autoLogin(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * The status argument is ignored. An update needs a URL that is neither null nor the literal
     * text "null". A download way of 1 opens the URL in a browser, and any other value downloads
     * in-app. downloadProgress is reset so a new download starts from 0.
     */
    private void onVersionChecked(int status, Object data) {
        CheckVersion result = (CheckVersion) data;
        if (result!=null&&result.getPackage_Url()!=null&&!"null".equals(result.getPackage_Url())){
            downloadProgress=0;
            int download_way = result.getDownload_Way();
            if (download_way==1){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(result.getPackage_Url()));
                startActivity(intent);
            }else {
                UpdateManager downloader = XUpdate.newBuild(this)
                        .build();
                downloader.download(result.getPackage_Url(), new OnFileDownloadListener() {
                    @Override
                    public void onStart() {
                         showDownloadDialog();
                    }


                    @Override
                    public void onProgress(float progress, long max) {
                      onDownloadProgress(progress,max);
                    }
                    @Override
                    public boolean onCompleted(File file) {
                        progressDialog.dismiss();
                        Toast.makeText(MainActivity.this, "下载完成，跳转到安装界面", Toast.LENGTH_SHORT).show();
                        ApkInstallUtils.install(MainActivity.this, file);
                        return false;
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Only closes the dialog; the user gets no message and no retry.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });

            }
        }
    }

    /**
     * Forwards the launching intent's data extra as a broadcast limited to this package by
     * setPackage. This happens only when the launch intent had extras; if the data key is absent,
     * a null string is put in the bundle.
     */
    private void sendNotifyClickBroadcast() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.xy.yq.net.action");
            intent.setPackage(getPackageName());
            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.dataKey, getIntent().getExtras().getString(AppConstants.dataKey));
            intent.putExtras(bundle);
            sendBroadcast(intent);

        }

    }

    /**
     * The source starts AppService and never emits or completes, so the observer callbacks stay
     * empty. observeOn affects only downstream delivery, so the service start runs on the calling
     * main thread.
     */
    private void scheduleServiceStart() {
        Observable.create((ObservableOnSubscribe<Object>) this::launchAppService)
                .observeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                             onResult((String) o);
                    }

                    public void onResult(String response) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void launchAppService(ObservableEmitter emitter) {
        Intent intent = new Intent(this, AppService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    /**
     * The keys are read in order, and the first missing one throws and stops the rest. For
     * example, if task_score is absent, admin_url and score are set, but default_competitons is
     * not, and the public key is not saved. The key "socre" is read as spelled.
     */
    private void applyConfig(JSONObject config) {
        try {
            AppApplication.admin_url = config.getString("admin_url");
            AppApplication.score = config.getJSONObject("daily_in").getJSONArray("socre");
            AppApplication.task_score = config.getJSONArray("task_score");
            AppApplication.default_competitons = config.getJSONArray("default_competitons");

            String public_key = config.getString("public_key");
            // message and weixin are replaced only when the weixin value is non-empty, so an empty
            // one keeps the previous values.
            if (!config.getJSONObject("me_help_note").getString("weixin").equals("")){
                AppApplication.message = config.getJSONObject("me_help_note").getString("message");
                AppApplication.weixin = config.getJSONObject("me_help_note").getString("weixin");
            }
            SharedPrefsHelper.saveString(this, AppConstants.publicKeyKey, public_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stays null until the first download's onStart calls showDownloadDialog.
     */
    private UpdateProgressDialog progressDialog = null;
    private int downloadProgress=0;
    /**
     * Treats progress as a fraction: for 0.37 the percent is 37. For a total of 2000000, the byte
     * count shown is (long)(2000000*0.37) = 740000.
     */
    private void onDownloadProgress(float progress,long total) {

        // The emission runs on the io scheduler, and the result is delivered on the main thread
        // because the dialog must be updated on the UI thread.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
           downloadProgress = (int) (progress * 100);
            emitter.onNext(downloadProgress);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer(){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                                onProgress((Integer) o);
                    }

                    public void onProgress(Integer integer) {
                        progressDialog.updateProgress(integer, (long)(total*progress), total);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showDownloadDialog() {
        progressDialog = new UpdateProgressDialog(this);
        // The key listener keeps the user from dismissing the dialog with back while the download
        // runs.
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> onDownloadKeyEvent(dialog, keyCode, event));
        progressDialog.show();
    }

    /**
     * The first back press, with repeat count 0, is consumed with a toast. Held-down repeats and
     * other keys return false and fall through to the dialog's default handling.
     */
    private boolean onDownloadKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Toast.makeText(MainActivity.this, "正在下载请稍后", Toast.LENGTH_SHORT).show();
            return true;

        }
        return false;
    }

    /**
     * Hides the previous fragment and shows the new one in a single transaction. Before adding, a
     * separate transaction removes the fragment and commits on its own. Choosing the current
     * position hides and shows the same fragment. A position outside 0..4 throws from
     * fragments.get. commitAllowingStateLoss keeps this from throwing when called after the state
     * is saved, for example from onNewIntent.
     */
    public void setFragmentPosition(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment currentFragment = fragments.get(position);
        Fragment lastFragment = fragments.get(currentPosition);
        currentPosition = position;
        ft.hide(lastFragment);
        if (!currentFragment.isAdded()) {
            FragmentTransaction ft2 = getSupportFragmentManager()
                    .beginTransaction();
            ft2.remove(currentFragment).commit();
            ft.add(R.id.main_content, currentFragment);
        }
        ft.show(currentFragment);
        ft.commitAllowingStateLoss();
        setStatusBarStyle(position);
    }

    /**
     * Shown when the order list comes back empty. The cancel button and a touch outside both close
     * it.
     */
    private void showFreeDialog(){
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.free_dialog, null);
        dialog.setContentView(view);
        Window win = dialog.getWindow();
        TextView cancel=view.findViewById(R.id.cancel);
        TextView desc=view.findViewById(R.id.desc);
        desc.setText(Html.fromHtml("恭喜您已获得<font color='#dfa424'>首单免费特权</font>，您可以查看任意一场专家推荐，不收取您任何费用"));
        cancel.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//取得窗口属性

        // The dialog width is 80% of the screen width in pixels: on a 1080 px display that is 864.
        int screenWidth = (int) (dm.widthPixels * 0.80);

            if(win != null){
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.width = screenWidth;
                win.setAttributes(lp);
            }

        dialog.show();

    }
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Only API 23 and above. The user tab (3) gets the light status bar flag for dark icons; every
     * other tab sets VISIBLE, which clears all flags, including that one.
     */
    protected void setStatusBarStyle(int p) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (p == 3) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * Tries auto-login on every resume while not logged in, not only on the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null)
            lifecycleHelper.onResume();
        boolean flag= AppApplication.getInstance().isLogin();
        if (!flag)
          AppApplication.getInstance().autoLogin(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * hasFocus is not checked, so the first focus change of either kind triggers the work.
     * loadConfig must come before showSweetTip because it sets sweetTipTag.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (isInit == 0){
            loadConfig();
            showSweetTip();
            fetchOrders();
            requestNotificationPermission();
            isInit = 1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleHelper != null)
            lifecycleHelper.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed here. The second press within 2000 ms kills the process when
        // AppApplication.isLoadX5 is false and otherwise moves the task to the back. Other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                if (!AppApplication.isLoadX5) {
                    Toast.makeText(this, "X5加载完成", Toast.LENGTH_SHORT).show();
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    moveTaskToBack(true);
                }
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                isExit = true;
                // The Handler is created on the main thread, so resetExitFlag runs there after
                // 2000 ms.
                Handler handler = new Handler();
                handler.postDelayed(this::resetExitFlag,  2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void resetExitFlag() {
        isExit=false;
    }

    /**
     * Prompts only when notifications are disabled; the dialog callback opens the system
     * notification settings.
     */
    private void requestNotificationPermission() {
        boolean isOpen = NotificationHelper.isNotificationEnabled(this);
        if (!isOpen)
        DialogHelper.showNotifyDialog(MainActivity.this,
                "接收推送消息需要开启通知权限,请开启权限",this::onPermissionResult);
    }

    /**
     * The result string is not read; any callback opens the settings.
     */
    private void onPermissionResult(String result) {
        openNotificationSettings(this);
    }

    private void showSweetTip() {
        DialogHelper.showSweetTip(MainActivity.this,sweetTipTag);
    }
    /**
     * API 26 and above pass the package through the APP_PACKAGE extra. API 21 to 25 use the
     * app_package and app_uid extras instead. Older versions open the app details page through a
     * package: URI. NEW_TASK is set because the context passed in may not be an activity.
     */
    private static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void fetchOrders() {
        new RequestTask(LiveQueries.buildUnscrambleOrderDetails(), this::onOrdersLoaded,this);
    }

    /**
     * An empty GetUnscrambleOrder array shows the free-first-order dialog, and the array length is
     * stored in AppApplication.orderCount. Only JSONException is caught, so a parse failure leaves
     * orderCount unchanged and shows no dialog.
     */
    private void onOrdersLoaded(String response) {

        try {
            JSONArray unscrambleOrder = new JSONObject(response).getJSONObject(AppConstants.dataKey).getJSONArray("GetUnscrambleOrder");
            if (unscrambleOrder.length()==0){
                showFreeDialog();
            }
            AppApplication.orderCount=unscrambleOrder.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the first stored SweetTip row, or a new SweetTip when none exists, and copies its tag
     * over the default of 2.
     */
    private void loadConfig() {
        //加载配置
        sweetTip=SQLite.select().from(SweetTip.class).querySingle();
        if (sweetTip==null){
            sweetTip=new SweetTip();
        }
        sweetTipTag=sweetTip.getTag();
    }

}
