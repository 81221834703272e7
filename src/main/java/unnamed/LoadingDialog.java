/*
 * Wraps an Android Dialog that shows a loading layout with one text line, sized to 60% of the
 * screen width. The constructor builds the dialog once, and show, hide and hideDelayed then toggle
 * it. Each of these does nothing while dialog or context is null and swallows exceptions thrown by
 * the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.welroto.yiqiu.R;

public class LoadingDialog {

    public Context context;

    public android.app.Dialog dialog;
    private android.widget.TextView messageView;

    public LoadingDialog(Context context) {
        this.context = context;
        init(context);
    }

    /**
     * The null check makes repeat calls no-ops, so the dialog and its views are built only once.
     */
    public void init(Context context) {
        if (null == dialog) {
            dialog = new android.app.Dialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dialog_loading, null);
            dialog.setContentView(view);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // setDialogWidth casts the context to Activity, so this class must be created with
                // an Activity context.
                setDialogWidth(context, 0.6, dialog);
                // messageView is looked up only when the window exists; setMessage relies on it
                // having been set.
                messageView = view.findViewById(R.id.tv_text);
            }
        }
    }

    public void hide() {
        try {
            if (null != dialog && context!=null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void show() {
        try {
            if (null != dialog && context!=null) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses 600 ms later on the calling thread's Looper, so the caller must be on a thread
     * that has one.
     */
    public void hideDelayed() {
        new android.os.Handler().postDelayed(this::dismissNow, 600);
    }

    private void dismissNow() {
        try {
            if (null != dialog && context!=null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDialogWidth(Context activity, double ratio, android.app.Dialog dialog) {
        android.view.Window dialogWindow = dialog.getWindow();
        android.util.DisplayMetrics d = new android.util.DisplayMetrics();
        ((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(d);
        // Example: a display 1080 pixels wide with a ratio of 0.6 gives a dialog width of 648.
        int widthPixels = (int) (d.widthPixels * ratio);
        if (dialogWindow != null) {
            android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = widthPixels;
            dialogWindow.setAttributes(p);
        }
    }

}
