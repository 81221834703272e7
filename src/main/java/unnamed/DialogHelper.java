/*
 * Builds and shows the app's modal dialogs from custom layouts: a new-version dialog, a general
 * notice dialog and a privacy-agreement tip. Each one inflates its layout, fills it, sizes the
 * window to 80% of the screen width through setDialogWidth, calls show(), and then wires its
 * buttons. Every button dismisses its own dialog; the confirm buttons also pass "1" to the
 * caller's ResultCallback, and accepting the tip saves a SweetTip record with tag 1. bindSweetTip
 * holds the tip text and its two links, so any view with the same ids can reuse it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.CheckVersion;
import com.welroto.yiqiu.html.PrivacyPolicy;
import com.welroto.yiqiu.html.ServiceAgreement;

/*
 Helper class for the app's dialogs
 */
public class DialogHelper {

    /**
     * Show new version notification
     */
    @SuppressLint({"SetJavaScriptEnabled", "SetTextI18n"})
    public static void showUpdateDialog(final Context context, CheckVersion checkVersion,
                                        final ResultCallback callback) {
        // The dialog uses the R.style.Dialog theme, and the layout is inflated without a parent
        // because setContentView attaches it later.
        final Dialog upDateDialog = new Dialog(context, R.style.Dialog);
        // 将自定义布局转换为view对象
        View upDateView = View.inflate(context, R.layout.dialog_update, null);
        // 更新操作按钮
        TextView downloadBtn = upDateView.findViewById(R.id.dialog_text_download);
        // 设置更新内容
        TextView appName = upDateView.findViewById(R.id.app_name);
        TextView versionNum = upDateView.findViewById(R.id.version_number);
        TextView versionType = upDateView.findViewById(R.id.version_type);
        TextView packageWeight = upDateView.findViewById(R.id.package_weight);
        // The four text fields take the CheckVersion values unchanged, so checkVersion must not be
        // null.
        appName.setText(checkVersion.getApp_Name());
        versionNum.setText(checkVersion.getVersion_Num());
        versionType.setText(checkVersion.getVersion_Type());
        packageWeight.setText(checkVersion.getPackage_Weight());
        /*描述内容是富文本,需要转换一下*/
        WebView webView = upDateView.findViewById(R.id.web_view);
        // The release notes are HTML and are drawn in a WebView. Wide viewport together with
        // overview mode fits the page to the view's width, and text zoom 400 draws the text at
        // four times the default size of 100.
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true); // 如果使用js的话,需要设置此项
        webView.getSettings().setBlockNetworkImage(false);
        // 不允许混合内容
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setTextZoom(400);
        // Each override only calls super, so page loading and link handling keep the WebView's
        // default behaviour.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });
        // With a null base URL the HTML string is shown as the page itself, decoded as UTF-8
        // text/html.
        webView.loadDataWithBaseURL(
                null, checkVersion.getVersion_Content(), "text/html", "utf-8", null);
        // 关闭按钮
        ImageView close = upDateView.findViewById(R.id.dialog_img_close);
        // 将布局设置给Dialog
        upDateDialog.setContentView(upDateView);
        // 显示对话框
        upDateDialog.setCancelable(true);
        // The width is set before show(), so the dialog opens at 80% of the screen width.
        setDialogWidth(context, 0.8, upDateDialog);
        upDateDialog.show();
        // 为按钮设置点击事件
        close.setOnClickListener(v -> dismissUpdateDialog(upDateDialog, v));
        // Close only dismisses, while download dismisses and then reports "1". Because the dialog
        // is cancelable, Back also closes it, and in that case the callback is never called.
        downloadBtn.setOnClickListener(v -> confirmUpdate(upDateDialog, callback, v));
    }

    private static void dismissUpdateDialog(Dialog upDateDialog, View view) {
        upDateDialog.dismiss();
    }

    /**
     * The dialog is dismissed before the callback runs, so the callback sees it already closed;
     * callback must be non-null here.
     */
    private static void confirmUpdate(Dialog upDateDialog, ResultCallback callback, View view) {
        upDateDialog.dismiss();
        callback.resultData("1");
    }

    /**
     * 通知
     */
    public static void showNotifyDialog(final Context context, String message,
                                        final ResultCallback callback) {
        // Same build, size, show and wire order as the update dialog.
        final Dialog notifyDialog = new Dialog(context, R.style.Dialog);
        // 将自定义布局转换为view对象
        View notifyView = View.inflate(context, R.layout.dialog_notify, null);
        // 确认按钮
        TextView openBtn = notifyView.findViewById(R.id.dialog_text_open);
        // 消息内容
        TextView messageView = notifyView.findViewById(R.id.dialog_text_message);
        // 设置消息内容
        messageView.setText(Html.fromHtml(message));
        // Html.fromHtml turns markup in the message, such as <br/>, into styled text and line
        // breaks.
        TextView noCareBtn = notifyView.findViewById(R.id.dialog_text_cancel);
        // 将布局设置给Dialog
        notifyDialog.setContentView(notifyView);
        // 显示对话框
        notifyDialog.setCancelable(true);
        setDialogWidth(context, 0.8, notifyDialog);
        notifyDialog.show();
        // 为按钮设置点击事件
        noCareBtn.setOnClickListener(v -> dismissNotifyDialog(notifyDialog, v));
        // Cancel only dismisses; open dismisses and then reports "1" through the callback.
        openBtn.setOnClickListener(v -> confirmNotify(notifyDialog, callback, v));
    }

    private static void dismissNotifyDialog(Dialog notifyDialog, View view) {
        notifyDialog.dismiss();
    }

    /**
     * As in confirmUpdate, the dialog is dismissed before the callback runs and the callback must
     * be non-null.
     */
    private static void confirmNotify(Dialog notifyDialog, ResultCallback callback, View view) {
        notifyDialog.dismiss();
        callback.resultData("1");
    }

    /**
     * 显示隐私协议提示
     *
     * @param tag 为0时显示对话框
     */
    public static void showSweetTip(final Context context, int tag) {
        // The dialog is built whatever tag is, but it is only shown when tag is 0.
        final Dialog alertDialog = new Dialog(context, R.style.Dialog);
        //创建对应页面
        View tipView = View.inflate(context, R.layout.activity_sweet_tip, null);
        // Text and links are bound after setContentView, so the ids are looked up on the view that
        // the dialog now holds.
        alertDialog.setContentView(tipView);
        TextView disagree = tipView.findViewById(R.id.disagree);
        TextView agree = tipView.findViewById(R.id.agree);
        bindSweetTip(context, tipView);

        //创建对话框
        alertDialog.setCancelable(true);
        // Back can close the tip, but touches outside it cannot, so the user leaves it with a
        // button or Back.
        alertDialog.setCanceledOnTouchOutside(false);
        setDialogWidth(context, 0.8, alertDialog);
        // With tag 0 the tip appears. Any other tag means show() is never called, so nothing
        // appears, even though the listeners below are still attached.
        if (tag == 0) {
            alertDialog.show();
        } else {
            alertDialog.dismiss();
        }
        disagree.setOnClickListener(v -> dismissTipDialog(alertDialog, v));
        // Only agree saves the acceptance record; disagree and Back just close the dialog.
        agree.setOnClickListener(v -> acceptTip(alertDialog, v));
    }

    /**
     * The tip's text and its two agreement links; PrivacyDialog shows the same.
     */
    static void bindSweetTip(final Context context, View tipView) {
        //按钮 提示内容 隐私协议
        TextView title = tipView.findViewById(R.id.tip_content);
        TextView agreement = tipView.findViewById(R.id.tip_content_1);
        // Html.fromHtml turns each <br/> into a line break, so the intro shows as a short
        // paragraph followed by three numbered points.
        title.setText(Html.fromHtml("感谢您信任并使用易球体育!<br/>" +
                "我们依据最新的法律要求订制了用户协议和隐私政策," +
                "请您仔细阅读并充分理解相关条款," +
                "其中的重点条款已为您标注," +
                "方便您了解自己的权利。隐私政策主要包含如下内容:<br/>" +
                "1、您再使用我们的产品或者服务时,将会提供与具体功能相关的个人信息(可能涉及账号、位置、相册、相机等信息)." +
                "<br/>2、您可以对上述信息进行访问、更正、删除以及撤回同意等." +
                "<br/>3、未经您的再次同意,我们不会将上述信息用于您未授权的其他用途和目的"));

        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append("[请注意]您点击同意即代表您同意我们的《隐私协议》和《易球体育用户服务协议》。我们将尽全力保护您的个人隐私及合法权" +
                "益,再次感谢您的信任!");
        // Each link opens its own web-page activity and passes the page address in the "url"
        // extra.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent gotoWebView = new Intent(context, PrivacyPolicy.class);
                gotoWebView.putExtra("url", "http://www.sports-app.example/AppRN/ppolicy_app_yq.html");
                context.startActivity(gotoWebView);
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent gotoWebView = new Intent(context, ServiceAgreement.class);
                gotoWebView.putExtra("url", "http://www.sports-app.example/AppRN/ppolicy_user_yq.html");
                context.startActivity(gotoWebView);
            }
        };
        // The offsets count characters of the appended text. 20 to 24 covers the four characters
        // of 隐私协议 inside its brackets, and 27 to 37 covers the ten characters of 易球体育用户服务协议, so
        // the brackets themselves are not links. If the wording changes, these offsets must be
        // recomputed.
        span.setSpan(clickableSpan, 20, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(clickableSpan1, 27, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(span);
        // Both links are drawn blue over the same ranges as their click spans.
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        span.setSpan(span1, 20, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(span2, 27, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again after the colour spans are added, so the final text carries both
        // the link spans and the colour spans.
        agreement.setText(span);

    }

    private static void dismissTipDialog(Dialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * The dialog closes first, and then a SweetTip with tag 1 is saved as the record that the user
     * agreed.
     */
    private static void acceptTip(Dialog alertDialog, View view) {
        alertDialog.dismiss();
        SweetTip s = new SweetTip();
        s.setTag(1);
        s.save();
    }

    /**
     * 设置 Dialog 宽度
     *
     * @param ratio   倍率
     * @param dialog  对话框
     */
    static void setDialogWidth(Context context, double ratio, Dialog dialog) {
        // The width is a fraction of the display width in pixels; the height is left as the layout
        // sets it.
        Window window = dialog.getWindow();
        DisplayMetrics metric = new DisplayMetrics();
        // context must be an Activity, or this cast throws ClassCastException.
        Activity usingActivity = (Activity) context;
        usingActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Example: a display 1080 px wide with ratio 0.8 gives (int) 864.0 = 864 px.
        int width = (int) (metric.widthPixels * ratio);
        // If the dialog has no window, its size is left unchanged.
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = width;
            window.setAttributes(p);
        }
    }

}
