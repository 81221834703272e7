/*
 * Builds the consent dialog from the shared sweet-tip layout, whose text and links
 * DialogHelper.bindSweetTip fills in. A caller constructs it, may set a listener, then calls show.
 * Both buttons lead to finish, which closes the dialog, stores an agreement and then reports the
 * choice.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welroto.yiqiu.R;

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

    private final Activity activity;
    private final Dialog dialog;
    private OnResultListener listener;

    public PrivacyDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.Dialog);
        View view = View.inflate(activity, R.layout.activity_sweet_tip, null);
        dialog.setContentView(view);

        DialogHelper.bindSweetTip(activity, view);
        TextView disagree = view.findViewById(R.id.disagree);
        TextView agree = view.findViewById(R.id.agree);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        DialogHelper.setDialogWidth(activity, 0.8, dialog);

        disagree.setOnClickListener(v -> finish(false));
        agree.setOnClickListener(v -> finish(true));
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Nothing is shown for a screen that is finishing, whose window may no longer accept a
        // dialog.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    private void finish(boolean agree) {
        dialog.dismiss();
        if (agree) {
            // Disagreeing writes nothing, so an earlier agreement stays stored. apply updates the
            // in-memory preferences at once, so the listener can already read true.
            activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean(privacyKey, true).apply();
        }
        // A listener set after the choice is never called; with no listener, an agreement is still
        // stored.
        if (listener != null) {
            listener.onResult(agree);
        }
    }
}
