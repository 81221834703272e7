/*
 * Shows a download's progress as a numeric bar plus a "received/total" size line in MB. The
 * constructor inflates the layout, clears the window background, sets the width to 86% of the
 * screen and blocks dismissal by an outside touch. After that, updateProgress is called each time
 * new progress is known.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.dialog.NumberProgressBar;

import java.text.DecimalFormat;

public class UpdateProgressDialog extends Dialog {

    private Context context;

    private NumberProgressBar progressBar;

    private TextView progressText;

    /**
     * context must be an Activity, because adjustDialogWidth casts it. Any other Context type
     * throws ClassCastException from this constructor.
     */
    public UpdateProgressDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initView();
    }

    private static void adjustDialogWidth(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // On a screen 1080 pixels wide this gives (int) 928.8 = 928 pixels.
        int realWidth = (int) (dm.widthPixels * 0.86);
        if (window != null) {
            WindowManager.LayoutParams layoutparams = window.getAttributes();
            layoutparams.width = realWidth;
            window.setAttributes(layoutparams);
        }
    }

    private void initView() {
        setContentView(R.layout.update_progress_layout);
        if (getWindow() != null) {
            // A transparent window lets only the layout's own background show around the content.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        adjustDialogWidth(context, this);
        progressBar = findViewById(R.id.number_progress);
        progressText = findViewById(R.id.text_progress);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sizes are shown in MB with two decimals, so 524288 bytes shows as "0.50MB" and 5242880 as
     * "5.00MB".
     */
    public void updateProgress(int progress, long receivedBytes, long totalBytes) {
        // The bar takes progress as passed, without working it out from the byte counts.
        progressBar.setProgress(progress);
        DecimalFormat format = new DecimalFormat("0.00");
        // Bytes are divided by 1048576 to give MB.
        String rec = format.format((Double.parseDouble(receivedBytes + "")) / (1024 * 1024)) + "MB";
        String total = "/" + format.format((Double.parseDouble(totalBytes + "")) / (1024 * 1024)) + "MB";
        progressText.setText(rec + total);
    }
}
