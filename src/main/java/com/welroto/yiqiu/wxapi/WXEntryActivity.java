/*
 * Works in one of two roles chosen in onCreate: launched with type 1 or 2, it starts a webpage
 * share of its own through WXShare and stays open until WXShare's callback fires; otherwise it
 * hands the intent to the WeChat API, which calls onReq or onResp, and closes if the API does not
 * take the intent. onResp turns every answer into a WXShare.Response and broadcasts it within the
 * app's package. The sharing flag ties the roles together: while it is set, the callback
 * registered here, not onResp, closes the screen, and onDestroy unregisters the receiver.
 */
package com.welroto.yiqiu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.welroto.yiqiu.WXShare;

import unnamed.Callback;

/**
 * WeChat's entry point of the app (WeChat looks for it as applicationId + ".wxapi.WXEntryActivity").
 * <p>
 * Started by the app with the extra "type" ("1" chat, "2" Moments) it shares the app's page
 * through WXShare and waits for WeChat's answer. Started by WeChat with an answer (to a share or
 * to a sign-in request) it passes the answer on as the broadcast "action_wx_share_response" with
 * the Parcelable extra "result" (WXShare.Response), which WXShare's receiver reads, and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String actionShareResponse = "action_wx_share_response";

    private static final String shareUrl = "https://d.app.example/share/app.html";
    private static final String shareTitle = "推荐一个很好用的体育APP给你玩，你试试看";
    private static final String shareDescription = "示例应用: 专业的体育数据app,很多人都在用，试试看吧";

    /**
     * Created in onCreate and used both to send the share and to read WeChat's intents.
     */
    private WXShare wxShare;
    /**
     * True while this screen has a share of its own in flight; its receiver then closes it.
     */
    private boolean sharing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxShare = new WXShare(this);

        String type = getIntent().getStringExtra("type");
        // Any other type, including none, means the intent is treated as coming from WeChat.
        if ("1".equals(type) || "2".equals(type)) {
            share(type);
        } else if (!handleWeChatIntent(getIntent())) {
            // A launch that is neither a share request nor accepted by the API ends at once.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery; the answer arrives through
        // the callbacks, so the returned flag is not used here.
        setIntent(intent);
        handleWeChatIntent(intent);
    }

    private boolean handleWeChatIntent(Intent intent) {
        try {
            // handleIntent dispatches to onReq or onResp on this activity; any exception counts as
            // not handled.
            return wxShare.getApi().handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void share(String type) {
        // Without WeChat installed nothing is registered and sharing stays false.
        if (!wxShare.getApi().isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        sharing = true;
        // The receiver is registered before the share starts so WeChat's answer cannot arrive
        // unheard.
        wxShare.register();
        // Every outcome shows a toast and closes the screen, whose onDestroy then unregisters the
        // receiver.
        wxShare.setListener(new Callback() {
            @Override
            public void onSuccess() {
                Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(WXEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onCancel() {
                Toast.makeText(WXEntryActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        wxShare.shareWebpage(this, shareUrl, shareTitle, shareDescription, type);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not served; the screen just closes.
        finish();
    }

    /**
     * Hands WeChat's answer to whoever listens (WXShare's receiver) and closes, unless this
     * screen is the one sharing, which its own receiver closes.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        Intent intent = new Intent(actionShareResponse);
        // setPackage limits the broadcast to this app's own receivers.
        intent.setPackage(getPackageName());
        intent.putExtra("result", toResponse(baseResp));
        sendBroadcast(intent);
        if (!sharing) {
            finish();
        }
    }

    /**
     * WXShare.Response is built through its Parcelable CREATOR, in the order its writeToParcel
     * writes: errCode, code, state, lang, status, succeeded. A sign-in answer carries its code,
     * state and language.
     */
    private static WXShare.Response toResponse(BaseResp baseResp) {
        String code = null;
        String state = null;
        String lang = null;
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            code = authResp.code;
            state = authResp.state;
            lang = authResp.lang;
        }
        // A pooled Parcel is written in the order CREATOR reads, rewound to 0 and read back; the
        // finally block recycles it even if reading throws.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInt(baseResp.errCode);
            parcel.writeString(code);
            parcel.writeString(state);
            parcel.writeString(lang);
            // The response type fills the status slot.
            parcel.writeInt(baseResp.getType());
            // succeeded is 1 only for ERR_OK; a cancel, a denial or any other code gives 0.
            parcel.writeByte(baseResp.errCode == BaseResp.ErrCode.ERR_OK ? (byte) 1 : (byte) 0);
            parcel.setDataPosition(0);
            return WXShare.Response.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the sharing role registered a receiver, so only it unregisters one.
        if (sharing) {
            wxShare.unregister();
        }
    }
}
