/*
 * Sends a web page link to WeChat with a thumbnail and turns the result into calls on a Callback.
 * The result comes back as a local broadcast carrying a parcelled Response. Callers construct it,
 * call register so the app id is registered and the receiver listens on action_wx_share_response,
 * set a listener, call shareWebpage, and finally call unregister. The listener field is shared
 * between the outer object and the inner receiver, so it can be set or replaced after registering,
 * and whichever listener is current gets the next result.
 */
package com.welroto.yiqiu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.Callback;

public class WXShare {

    /**
     * Created once in the constructor with the same app id string that register later passes to
     * registerApp.
     */
    private IWXAPI api;
    private ShareResponseReceiver receiver;
    private Callback listener;
    private final Context context;

    public WXShare(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        this.context = context;
    }

    /**
     * Returns this so registration can be chained with setListener or shareWebpage. It must run
     * before a share so that the result broadcast has a receiver.
     */
    public WXShare register() {
        api.registerApp("YOUR_WECHAT_APP_ID");
        receiver = new ShareResponseReceiver();
        IntentFilter filter = new IntentFilter("action_wx_share_response");
        context.registerReceiver(receiver, filter);
        return this;
    }

    /**
     * Any exception from either step is printed and swallowed, such as unregistering a receiver
     * that register never added. If unregisterApp throws, unregisterReceiver is skipped and the
     * receiver stays registered.
     */
    public void unregister() {
        try {
            api.unregisterApp();
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a webpage message from url, title and desc and sends it with sendReq. The returned
     * this says nothing about the outcome, which arrives later through the receiver. The context
     * argument is used only to decode the thumbnail drawable.
     */
    public WXShare shareWebpage(Context context, String url, String title, String desc,  String type) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        Bitmap thumb= BitmapFactory.decodeResource(context.getResources(),R.drawable.layer_icon);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, as text, tags this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Type "1" targets a chat and "2" the timeline. Any other string leaves req.scene at
        // whatever SendMessageToWX.Req sets by default.
        switch (type){
            case "1":
                //聊天界面
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case "2":
                //朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            default:
                break;
        }
        api.sendReq(req);
        return this;
    }

    public IWXAPI getApi() {
        return api;
    }

    class ShareResponseReceiver extends BroadcastReceiver {

        private ShareResponseReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The Response was written with writeToParcel and is rebuilt here through CREATOR.
            Response response = intent.getParcelableExtra("result");
            // With no listener set, the result is dropped. ERR_OK and ERR_USER_CANCEL get their
            // own callbacks. Every other code goes to onFailure with a reason string chosen below,
            // and codes other than ERR_UNSUPPORT and ERR_AUTH_DENIED get the generic one.
            if (listener != null) {
                if (response.errCode == BaseResp.ErrCode.ERR_OK) {
                    listener.onSuccess();
                } else if (response.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    listener.onCancel();
                } else {
                    String reason;
                    switch (response.errCode) {
                        case BaseResp.ErrCode.ERR_UNSUPPORT:
                            reason = "不支持错误";
                            break;

                        case BaseResp.ErrCode.ERR_AUTH_DENIED:
                            reason = "发送被拒绝";
                            break;

                        default:
                            reason = "发送返回";
                            break;
                    }
                    listener.onFailure(reason);
                }
            }
        }
    }

    /**
     * Parcelable result carried in the broadcast extra "result". writeToParcel and the Parcel
     * constructor must keep the same field order (errCode, code, state, lang, status, then
     * succeeded as one byte), or every later field is read from the wrong bytes.
     */
    public static class Response extends BaseResp implements Parcelable {

        public int errCode;
        public String code;
        public String state;
        public String lang;

        private boolean succeeded;
        private int status;

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public boolean checkArgs() {
            return false;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.errCode);
            dest.writeString(this.code);
            dest.writeString(this.state);
            dest.writeString(this.lang);
            dest.writeInt(this.status);
            dest.writeByte(this.succeeded ? (byte) 1 : (byte) 0);
        }

        protected Response(Parcel in) {
            this.errCode = in.readInt();
            this.code = in.readString();
            this.state = in.readString();
            this.lang = in.readString();
            this.status = in.readInt();
            this.succeeded = in.readByte() != 0;
        }

        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }


}
