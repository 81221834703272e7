/*
 * Shows push messages as system notifications and maps message JSON onto a Message2Model.
 * showNotification reads the title and optional subtitle, skips any message_id already shown in
 * this process, makes sure a notification channel exists on Android O and later, and posts the
 * notification with a PendingIntent from createClickIntent. That intent sends the full message
 * JSON to NotifyClickReceiver when the notification is tapped. The list of shown ids is the only
 * shared state.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.receiver4message.NotifyClickReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * 消息通知帮助类
 */

public class NotificationHelper {

    /**
     * Ids of messages already shown, kept in memory only, so it starts empty after each process
     * restart and grows with each message shown.
     */
    private static List<String> shownMessageIds = new ArrayList<>();

    /**
     * 显示通知
     *
     * @param context     - 上下文
     * @param messageBody - 通知消息内容
     */
    public static void showNotification(Context context, JSONObject messageBody) {
        try {
            // The title key is required; if it is missing, getString throws, the catch below
            // handles it, and no notification is shown.
            String title = messageBody.getString(AppConstants.messageTitleKey);
            String subtitle = "";
            if (messageBody.has(AppConstants.messageSubtitleKey)) {
                subtitle = messageBody.getString(AppConstants.messageSubtitleKey);
            }
            // If the id is already in the list, the method returns early. A message without
            // "message_id" throws here, so it is never shown.
            for (String v : shownMessageIds) {
                if (v.equals(messageBody.getString("message_id"))) {
                    return;
                }
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from Android O on; creating a channel with an id
            // that already exists does not add a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        "100001", "push_100001", NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(Color.GREEN);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context, "100001");
            builder.setTicker(title);
            builder.setAutoCancel(true);
            // 设置通知小图标
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            builder.setContentTitle(title);
            builder.setContentText(subtitle);
            // The badge count is always 3, whatever the number of messages.
            builder.setNumber(3);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setContentIntent(createClickIntent(messageBody, context));
            builder.setChannelId("100001");
            // Each post uses a random id from 0 to 99999, so new notifications normally appear
            // next to earlier ones instead of replacing them.
            notificationManager.notify(new Random().nextInt(100000), builder.build());
            // The id is recorded only after notify succeeds, so a message that failed earlier can
            // be shown on a later try.
            shownMessageIds.add(messageBody.getString("message_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析消息内容
     *
     * @param messageBody - 消息内容
     */
    public static Message2Model parseMessage(JSONObject messageBody) {
        // Only keys present in the JSON are copied, so absent fields keep the model's defaults. If
        // one read throws, the later fields are skipped and the partly filled model is still
        // returned.
        Message2Model messageItem = new Message2Model();
        try {
            if (messageBody.has("message_id")) {
                messageItem.setMessageId(messageBody.getString("message_id"));
            }
            if (messageBody.has("message_type")) {
                messageItem.setMessageType(messageBody.getString("message_type"));
            }
            if (messageBody.has("message_title")) {
                messageItem.setMessageTitle(messageBody.getString("message_title"));
            }
            if (messageBody.has("message_subtitle")) {
                messageItem.setMessageSubtitle(messageBody.getString("message_subtitle"));
            }
            if (messageBody.has("message_status")) {
                messageItem.setMessageStatus(messageBody.getString("message_status"));
            }
            if (messageBody.has("publish_time")) {
                messageItem.setPublishTime(messageBody.getString("publish_time"));
            }
            if (messageBody.has("message_body")) {
                messageItem.setMessageBody(messageBody.getString("message_body"));
            }
            if (messageBody.has("message_target_type")) {
                messageItem.setMessageTargetType(messageBody.getString("message_target_type"));
            }
            if (messageBody.has("message_target_url")) {
                messageItem.setMessageTargetUrl(messageBody.getString("message_target_url"));
            }
            if (messageBody.has("app_version")) {
                messageItem.setAppVersion(messageBody.getString("app_version"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageItem;
    }

    /**
     * 创建广播消息实体
     *
     * @param clickData - 消息数据
     */
    private static PendingIntent createClickIntent(JSONObject clickData, Context context) {
        // The explicit component targets NotifyClickReceiver in this package, and the whole
        // message JSON travels as a string under AppConstants.dataKey.
        Intent broadcastIntent = new Intent(context, NotifyClickReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.dataKey, clickData.toString());
        broadcastIntent.putExtras(bundle);
        broadcastIntent.setAction("com.xy.yq.net.action");
        broadcastIntent.setComponent(new ComponentName(
                context.getPackageName(),
                "com.welroto.yiqiu.receiver4message.NotifyClickReceiver"));
        broadcastIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // The random request code and FLAG_CANCEL_CURRENT give each notification its own
        // PendingIntent with its own extras, instead of reusing an older one.
        return PendingIntent.getBroadcast(context,
                new Random().nextInt(100000),
                broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 是否开启通知
     *
     * @param context - 上下文
     */
    public static boolean isNotificationEnabled(
            Context context) {
        // Returns false when the user has turned off notifications for this app.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

}
