/*
 * Long-running service that fetches a message list over GraphQL, stores each message in a local
 * SQLite table through DBFlow, and posts notifications for messages not yet pushed. onStartCommand
 * sets up the notification channel and foreground state, then calls startPolling. startPolling
 * builds an Rx chain that sends one request and passes the reply to handleResponse on the main
 * thread. handleResponse then sets a ten-second timer whose checkPendingMessages rescans the
 * stored rows. Both paths share lastPushTime, which comes from the first-install time, so messages
 * published before it are marked as pushed but never shown. onDestroy starts the service again.
 */
package com.welroto.yiqiu.androidService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.welroto.yiqiu.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DebugLog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.DateUtils;
import io.reactivex.disposables.Disposable;
import unnamed.GraphqlClient;
import unnamed.LiveMessageClient;
import unnamed.LiveQueries;
import unnamed.Message2Model;
import unnamed.NotificationHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import io.reactivex.schedulers.Schedulers;
import unnamed.SharedPrefsHelper;

public class AppService extends Service{

    private String tag = "AppService";
    private Disposable subscription;
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Threshold in milliseconds for showing a notification. It stays 0 when no install time is
     * stored, so every message inside the time window is shown.
     */
    long lastPushTime = 0 ;

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.logError(tag,"onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same channel id is used here, by the builder below and by GrayInnerService.
            // Creating a channel that already exists on a later start does not add a second one.
            NotificationChannel channel = new NotificationChannel("1000010", "push_1000010", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true); //是否开启指示灯
            channel.setLightColor(Color.RED); //指示灯颜色
            channel.setShowBadge(true); //是否在久按桌面图标时显示此渠道的通知
            manager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "1000010");
        builder.setTicker("易球体育");
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setContentTitle("易球体育");
        builder.setContentText("易球正在运行...");
        builder.setChannelId("1000010");

        // On Android O and later, foreground mode and GrayInnerService are skipped for the two
        // listed brands. On all other devices GrayInnerService is started right after foreground
        // mode, using the same notification id.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (!("Xiaomi".equals(android.os.Build.BRAND) || "HUAWEI".equals(android.os.Build.BRAND))){
                startForeground(AppConstants.messageNotificationId,builder.build());
                startService(new Intent(this, GrayInnerService.class));
            }
        }else{
            startForeground(AppConstants.messageNotificationId,builder.build());
            startService(new Intent(this, GrayInnerService.class));
        }

        // A new LiveMessageClient is built on each start command, and no reference to it is kept
        // here.
        new LiveMessageClient(this);

        // An exception while setting up polling is only printed, so START_STICKY is still
        // returned.
        try {
            startPolling();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return START_STICKY;
    }

    private void startPolling() {
        // Disposes the previous chain so that repeated start commands do not leave two requests
        // running.
        if (subscription != null) {
            subscription.dispose();
        }

        String installTime = SharedPrefsHelper.getString(this, AppConstants.firstInstallTimeKey);
        // The stored value must be a decimal long. Anything else throws NumberFormatException
        // before the chain is built, and polling does not start.
        if (installTime.length() > 0) {
            lastPushTime = Long.parseLong(installTime);
        }

        // The request runs on the io scheduler and the reply is handled on the main thread, so the
        // database reads and writes in handleResponse happen there. timeout raises an error if
        // nothing arrives within 60 seconds, and retry then subscribes again with no limit, which
        // sends the request again. The three doOn hooks are empty.
        subscription = createObservable()
                .doOnSubscribe(AppService::onSubscribe).doOnNext(AppService::onNext)
                .doOnError(AppService::onError).timeout(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).retry().share().observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleResponse(response));
        subscriptions.add(subscription);
    }

    private void handleResponse(String response) {
        if(response != null){
            try {
                // One snapshot of the stored rows is loaded. Each incoming row is then matched by
                // a linear scan, which costs rows times stored entries.
                List<Message2Model> allDb = SQLite.select().from(Message2Model.class).queryList();

                JSONObject data = new JSONObject(response);
                JSONObject infoMessageList = data.getJSONObject(AppConstants.dataKey).getJSONObject("info_message_list");
                DebugLog.logError(tag,infoMessageList.toString());
                // getString throws on a missing key instead of returning null. If the key is
                // present the rows are processed; if it is absent the catch runs and
                // scheduleNextPoll is skipped.
                if (infoMessageList.getString("error") != null) {
                    JSONArray itemJsonArr = infoMessageList.getJSONArray("rows");
                    for (int i = 0; i < itemJsonArr.length(); i++) {
                        JSONObject itemJson = itemJsonArr.getJSONObject(i);
                        Message2Model m = NotificationHelper.parseMessage(itemJson);

                        Message2Model storedMessage = null;
                        for (int z = 0; z < allDb.size(); z++) {
                            Message2Model db_item = allDb.get(z);
                            // Stored rows with a null id never match, so their messages are
                            // treated as unseen.
                            if (db_item.getMessageId() != null && db_item.getMessageId().equals(m.getMessageId())) {
                                storedMessage = db_item;
                                break;
                            }
                        }
                        // An incoming row is skipped only if it is already stored and marked as
                        // pushed.
                        if(storedMessage == null || !storedMessage.isPush()){
                            // The 定时推送 type is pushed only when it was published within the last
                            // 24 hours (diff from 0 to 86,400,000 ms). Three hours ago gives diff
                            // 10,800,000, so it is pushed. Two days ago gives 172,800,000, so it
                            // is saved unpushed. A future time gives a negative diff, so it is
                            // saved unpushed and checkPendingMessages can push it once that time
                            // has passed.
                            if ("定时推送".equals(m.getMessageType()) && !m.isPush()) {
                                long publishTime = DateUtils.parseMillis(m.getPublishTime());
                                long now = System.currentTimeMillis();

                                long diff = now - publishTime;
                                if (diff >= 0 && (diff - 24 * 60 * 60 * 1000) <= 0) {
                                    m.setPush(true);
                                    // Messages published at or before lastPushTime are marked as
                                    // pushed without showing anything.
                                    if (publishTime > lastPushTime) {
                                        // This branch rebuilds the payload from the model, while
                                        // the branch below passes the raw row JSON.
                                        NotificationHelper.showNotification(this, messageToJson(m));
                                    }
                                } else {
                                    m.setPush(false);
                                }
                                m.save();
                            } else if (!m.isPush()) {
                                if (DateUtils.parseMillis(m.getPublishTime()) > lastPushTime) {
                                    NotificationHelper.showNotification(this, itemJson);
                                }
                                m.setPush(true);
                                m.save();
                            }
                        }
                    }
                }

                // Runs only after the reply was parsed without an exception.
                scheduleNextPoll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void scheduleNextPoll() {
        // The timer emits 0 once after ten seconds. doOnNext runs checkPendingMessages on the
        // timer's thread, and observeOn affects only the empty observer below.
        Observable.timer(10, TimeUnit.SECONDS)
                .doOnNext(this::checkPendingMessages)
                .observeOn(Schedulers.computation())
                .subscribe(new Observer(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void onTick(Long tick) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object. The cast holds because timer emits
                        // Long.
                        onTick((Long) o);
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
     * Scans every stored row, not just the latest reply. Each unpushed row whose publish time
     * falls within the past 24 hours is marked, updated in place and, if newer than lastPushTime,
     * shown.
     */
    private void checkPendingMessages(Long tick) {
        List<Message2Model> allDb = SQLite.select().from(Message2Model.class)
                .queryList();

        for (int i = 0; i < allDb.size(); i++) {
            Message2Model m = allDb.get(i);
            if (!m.isPush()) {
                long publishTime = DateUtils.parseMillis(m.getPublishTime());
                long now = System.currentTimeMillis();

                long diff = now - publishTime;
                if (diff >= 0 && (diff - 24 * 60 * 60 * 1000) <= 0) {
                    m.setPush(true);
                    m.update();

                    if (publishTime > lastPushTime) {
                        NotificationHelper.showNotification(this, messageToJson(m));
                    }
                }
            }

        }
    }

    /**
     * Builds the notification payload from a stored model. It returns null if any put throws.
     */
    private JSONObject messageToJson(Message2Model m) {
        try {
            JSONObject json = new JSONObject();
            json.put("message_id", m.getMessageId());
            json.put("message_type", m.getMessageType());
            json.put("message_title", m.getMessageTitle());
            json.put(AppConstants.messageSubtitleKey, m.getMessageSubtitle());
            json.put("message_status", m.getMessageStatus());
            json.put("publish_time", m.getPublishTime());
            json.put("message_body", m.getMessageBody());
            json.put("message_target_type", m.getMessageTargetType());
            json.put("message_target_url", m.getMessageTargetUrl());
            json.put("app_version", m.getAppVersion());
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each subscription, including each one made by retry, sends one POST, emits the reply and
     * completes. If the POST throws, the stream completes with no item, so neither handleResponse
     * nor retry runs.
     */
    private Observable<String> createObservable() {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (emitter.isDisposed()) {
                return;
            }
            try {
                emitter.onNext(GraphqlClient.postGraphql(LiveQueries.buildMessageList(), this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            emitter.onComplete();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the polling chain before the service is started again below.
        subscriptions.clear();
        DebugLog.logError(tag,"onDestroy");
        Intent intent = new Intent();
        intent.setClass(this, AppService.class);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // On O and later the restart must go through startForegroundService.
            startForegroundService(intent);
        }else{
            startService(intent);
        }
    }

    /**
     * Empty hooks plugged into the Rx chain in startPolling.
     */
    private static void onSubscribe(Disposable s) {
    }
    private static void onNext(String s) {
    }
    private static void onError(Throwable t) {
    }
}
