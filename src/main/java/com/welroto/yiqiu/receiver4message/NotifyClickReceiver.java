/*
 * Handles a tap on a notification. onReceive parses the JSON carried under AppConstants.dataKey,
 * reports the message as opened through a RequestTask, then picks a destination from
 * message_target_type. Type 1 or an absent type opens the in-app HtmlData page, 2 opens
 * LoginVerification and 3 hands the URL to an external viewer. 0 does nothing and any other number
 * shows a toast. Every launch sets FLAG_ACTIVITY_NEW_TASK because a receiver's context is not an
 * activity and has no task to join.
 */
package com.welroto.yiqiu.receiver4message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.welroto.yiqiu.html.HtmlData;
import com.welroto.yiqiu.login.LoginVerification;

import org.json.JSONObject;

import unnamed.RequestTask;
import unnamed.DebugLog;
import unnamed.AppConstants;
import unnamed.MutationQueries;

/**
 * 通知栏点击时间广播接收器
 */
public class NotifyClickReceiver extends BroadcastReceiver {
    /**
     *  targetType  0:留在消息列表页   1:h5页面   2:登录页面   3:浏览器打开
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String data = intent.getStringExtra(AppConstants.dataKey);
            // A malformed payload or a missing key throws here and lands in the outer catch, so
            // nothing is reported or opened.
            JSONObject jsonObject = new JSONObject(data);
            //消息ID
            String messageId = jsonObject.getString("message_id");
            String messageContent = jsonObject.getString("message_body");
            //targetType  0:留在消息列表页   1:h5页面   2:登录页面   3:浏览器打开
            String targetType = jsonObject.getString("message_target_type");
            // The open report is sent before any navigation, and its reply is passed only to
            // logOpenMessage.
            new RequestTask(MutationQueries.buildOpenMessage(messageId), res -> logOpenMessage(res), context);

            // A type that arrived as the text null is treated like an absent one, and both fall
            // back to the web page.
            if (targetType == null || "null".equals(targetType)){
                //h5页面区域
                openHtmlPage(context, jsonObject);
            }else{
                // A non-numeric type makes parseInt throw NumberFormatException, which the outer
                // catch prints, so nothing opens. For example "2" opens the login page and "7"
                // reaches the default toast.
                switch (Integer.parseInt(targetType)) {
                    case 1:
                        //h5页面区域
                        openHtmlPage(context, jsonObject);
                        break;
                    case 2:
                        //登录页面区域
                        openLoginPage(context);
                        break;
                    case 3:
                        //浏览器打开区域
                        openBrowser(context, jsonObject);
                        break;
                    case 0:
                        break;
                    default:
                        // The toast shows the message body followed directly by the unknown type
                        // value, with no separator.
                        Toast.makeText(context, messageContent + targetType, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logOpenMessage(String res){
        DebugLog.logError("openMessage",res);
    }


    /**
     * 打开登录页面
     */
    private void openLoginPage(Context context) {
        Intent intent = new Intent(context, LoginVerification.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 打开h5页面
     */
    private void openHtmlPage(Context context, JSONObject jsonObject) {
        // Its own try means a missing message_title or message_target_url cancels only this
        // launch; the open report has already been sent.
        try {
            Intent intent = new Intent(context, HtmlData.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(AppConstants.titleKey, jsonObject.getString("message_title"));
            intent.putExtra(AppConstants.urlKey, jsonObject.getString("message_target_url"));
            context.startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开浏览器
     */
    private void openBrowser(Context context, JSONObject jsonObject) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // ACTION_VIEW with the target URL as data lets the system choose an app that can
            // display it; if none exists, startActivity throws and the catch below prints it.
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(jsonObject.getString("message_target_url")));
            context.startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
