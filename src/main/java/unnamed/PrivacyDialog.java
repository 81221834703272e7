package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.html.PrivacyPolicy;
import com.welroto.yiqiu.html.ServiceAgreement;

/**
 * The privacy consent asked before the SDKs start (the same tip and agreement links as
 * DialogHelper.showSweetTip). Agreeing is remembered in the "data" preferences under "privacy";
 * either button closes the dialog and tells the listener the choice. Back and outside touches do
 * not close it, so a choice must be made.
 */
public class PrivacyDialog {

    public interface OnResultListener {
        void onResult(boolean agree);
    }

    public static final String privacyKey = "privacy";

    private static final String privacyPolicyUrl = "http://www.sports-app.example/AppRN/ppolicy_app_yq.html";
    private static final String serviceAgreementUrl = "http://www.sports-app.example/AppRN/ppolicy_user_yq.html";

    private final Activity activity;
    private final Dialog dialog;
    private OnResultListener listener;

    public PrivacyDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.Dialog);
        View view = View.inflate(activity, R.layout.activity_sweet_tip, null);
        dialog.setContentView(view);

        TextView content = view.findViewById(R.id.tip_content);
        TextView agreement = view.findViewById(R.id.tip_content_1);
        TextView disagree = view.findViewById(R.id.disagree);
        TextView agree = view.findViewById(R.id.agree);

        content.setText(Html.fromHtml("感谢您信任并使用易球体育!<br/>" +
                "我们依据最新的法律要求订制了用户协议和隐私政策," +
                "请您仔细阅读并充分理解相关条款," +
                "其中的重点条款已为您标注," +
                "方便您了解自己的权利。隐私政策主要包含如下内容:<br/>" +
                "1、您再使用我们的产品或者服务时,将会提供与具体功能相关的个人信息(可能涉及账号、位置、相册、相机等信息)." +
                "<br/>2、您可以对上述信息进行访问、更正、删除以及撤回同意等." +
                "<br/>3、未经您的再次同意,我们不会将上述信息用于您未授权的其他用途和目的"));

        String text = "[请注意]您点击同意即代表您同意我们的《隐私协议》和《易球体育用户服务协议》。我们将尽全力保护您的个人隐私及合法权" +
                "益,再次感谢您的信任!";
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        addLink(span, text, "《隐私协议》", PrivacyPolicy.class, privacyPolicyUrl);
        addLink(span, text, "《易球体育用户服务协议》", ServiceAgreement.class, serviceAgreementUrl);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setText(span);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        setDialogWidth(0.8);

        disagree.setOnClickListener(v -> finish(false));
        agree.setOnClickListener(v -> finish(true));
    }

    /**
     * Makes the link text (without its brackets) open the page in the given screen.
     */
    private void addLink(SpannableStringBuilder span, String text, String link, final Class<?> screen, final String url) {
        int start = text.indexOf(link) + 1;
        int end = start + link.length() - 2;
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, screen);
                intent.putExtra(AppConstants.urlKey, url);
                activity.startActivity(intent);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    private void finish(boolean agree) {
        dialog.dismiss();
        if (agree) {
            activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean(privacyKey, true).apply();
        }
        if (listener != null) {
            listener.onResult(agree);
        }
    }

    private void setDialogWidth(double ratio) {
        Window window = dialog.getWindow();
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = (int) (metric.widthPixels * ratio);
            window.setAttributes(p);
        }
    }
}
