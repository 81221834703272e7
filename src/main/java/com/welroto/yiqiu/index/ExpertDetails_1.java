/*
 * Shows one expert plan passed in as JSON text under the intent extra "data", with a countdown to
 * the plan's begin time and a purchase flow for its interpretation. onCreate binds the views,
 * starts a one-second daemon Timer, fills every view from the JSON in loadExpertData, and then
 * hands the HTML that method built to the WebView in setupWebView, so setupWebView must stay after
 * loadExpertData. The timer thread only posts message 1 to a Handler made on the main thread,
 * which runs updateCountdown against the endTime field. The views layout, layout1 and layoutBottom
 * act as one switch: layout shows with the other two hidden once the plan has begun or is bought,
 * and otherwise layout1 and the bottom price bar show. Tapping zhifu requests an order whose
 * result either opens layout or shows showPayDialog, whose Alipay or recharge choice is kept in
 * payType.
 */
package com.welroto.yiqiu.index;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.index.adapter.RecommendationContentAdapter;
import com.welroto.yiqiu.index.adapter.RecommendationsAdapter;
import com.welroto.yiqiu.recharge.Recharge;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateUtils;
import unnamed.AppConstants;
import unnamed.DebugLog;
import com.bumptech.glide.Glide;
import unnamed.ImageTransformation;
import unnamed.MutationQueries;
import unnamed.RequestTask;

public class ExpertDetails_1 extends AppCompatActivity {

    @BindView(R.id.expert_return)
    LinearLayout expertReturn;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.head_image)
    ImageView headImage;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recommended_content)
    RecyclerView recommendedContent;
    @BindView(R.id.hour)
    TextView hour;
    @BindView(R.id.minter)
    TextView minter;
    @BindView(R.id.second)
    TextView second;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.rate)
    TextView rate;
    @BindView(R.id.lz_count)
    TextView lzCount;
    @BindView(R.id.profit)
    TextView profit;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.layout_1)
    LinearLayout layout1;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.unscramble_pay)
    TextView unscramblePay;
    @BindView(R.id.layout_bottom)
    FrameLayout layoutBottom;
    @BindView(R.id.web_reason)
    WebView webReason;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.countdown_layout)
    LinearLayout countdownLayout;
    @BindView(R.id.stop_layout)
    LinearLayout stopLayout;


    RecommendationsAdapter recommendationsAdapter;
    RecommendationContentAdapter contentAdapter;
    /**
     * Read by onPayConfirm when the dialog's submit is tapped; selectAlipay sets 1 and
     * selectRecharge sets 2, and the default 2 matches the recharge box that showPayDialog checks
     * when it opens.
     */
    private int payType = 2;//1为支付宝，2为充值
    private String htmlContent = "";


    /**
     * Built as a field while the activity is constructed on the main thread, so it uses the main
     * Looper; timerTask posts to it so that updateCountdown touches views only on the UI thread.
     * Messages with any what other than 1 are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                updateCountdown();
            }
        }
    };

    /**
     * Splits the milliseconds left until endTime into hours, minutes and seconds and writes each
     * one with a leading zero below 10. Example: 3,725,400 ms left gives hours 1 with 125,400 left
     * over, minutes 2 with 5,400 left over, and 5.4 s rounded to 5, shown as 01 02 05. Hours are
     * not capped at 24, so a plan two days away reads 48 or more. Nothing happens while endTime is
     * still empty, which covers any tick before loadExpertData has run.
     */
    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    private void updateCountdown() {
        try {
            if (!endTime.equals("")) {
                // endTime must match this pattern; otherwise parse throws a ParseException, which
                // is caught and printed on every tick and leaves the countdown text as it was.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = new Date(System.currentTimeMillis());
                long nowDateTime = date.getTime();
                long endDateTime = formatter.parse(endTime).getTime();
                long diff = endDateTime - nowDateTime;//这样得到的差值是毫秒级别
                //计算时间差
                long hours = diff / (1000 * 60 * 60);//得到小时
                long hourRest = diff % (1000 * 60 * 60);//剩余小时去余
                long minutes = hourRest / (1000 * 60);//余数转换成分钟
                long minuteRest = hourRest % (1000 * 60);//分种小时去余
                // minuteRest is already below one minute, so this keeps the sub-minute milliseconds
                // as they are.
                long second = minuteRest % (1000 * 60);//秒毫秒去余

                float exactSeconds = (float) second / 1000.0f;
                long seconds = Math.round(exactSeconds);//四舍五入

                if (hours >= 10) {
                    hour.setText(hours + "");
                } else {
                    hour.setText("0" + hours);
                }

                if (minutes >= 10) {
                    minter.setText(minutes + "");
                } else {
                    minter.setText("0" + minutes);
                }

                if (seconds >= 10) {
                    this.second.setText(seconds + "");
                } else {
                    this.second.setText("0" + seconds);
                }

                // From kick-off on (the time reads 00:00:00 or has passed) the stopped layout shows.
                if (diff <= 0 || hour.getText().equals("00") && minter.getText().equals("00") && this.second.getText().equals("00")) {
                    stopLayout.setVisibility(View.VISIBLE);
                    countdownLayout.setVisibility(View.GONE);
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * A daemon timer, so its thread does not keep the process alive; onDestroy cancels it, and a
     * cancelled Timer cannot be scheduled again.
     */
    private Timer timer = new Timer(true);
    /**
     * Runs on the timer's own thread once a second, so it only posts a new Message with what = 1
     * and leaves all view work to the handler.
     */
    private TimerTask timerTask = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Empty until loadExpertData copies plan_begintime into it.
     */
    String endTime = "";

    /**
     * The timer starts before loadExpertData sets endTime, but its messages are handled on the
     * main thread only after onCreate returns, and the empty-endTime check covers any earlier
     * tick.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_detail_1);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        timer.schedule(timerTask, 0, 1000);//1秒一次
        loadExpertData();
        setupWebView();
    }

    /**
     * Builds a bottom sheet whose price and balance lines come from plan_saleprice and the user's
     * coin balance, both read with Double.valueOf and rounded to whole numbers. Example: price 18
     * and balance 5.6 show a balance of 6 and an extra 12, since 18 − 5.6 = 12.4 rounds to 12. A
     * null balance counts as 0, so the extra is the whole rounded price. A JSONException skips
     * both text lines, but the dialog still gets its listeners and opens.
     */
    @SuppressLint("SetTextI18n")
    private void showPayDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.Custom_Progress);
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_dialog, null);
        bottomDialog.setContentView(contentView);
        Window dialogWindow = bottomDialog.getWindow();
        TextView cancel = contentView.findViewById(R.id.cancel);
        TextView submit = contentView.findViewById(R.id.submit);
        CheckBox zhifuCheck = contentView.findViewById(R.id.zhifu_check);
        TextView payCheck = contentView.findViewById(R.id.pay_check);
        TextView balance = contentView.findViewById(R.id.balance);

        CheckBox rechargeCheck = contentView.findViewById(R.id.recharge_check);
        String dataString = getIntent().getStringExtra("data");
        try {
            JSONObject obj = new JSONObject(dataString);
            payCheck.setText("您将支付" + obj.getString("plan_saleprice") + "金币查看专家解读");
            if (AppApplication.userBean.getBalance() != null) {
                Double difference = Double.valueOf(obj.getString("plan_saleprice")) - Double.valueOf(AppApplication.userBean.getBalance());
                balance.setText("您当前金币余额为" + Math.round(Double.valueOf(AppApplication.userBean.getBalance())) + "，您需要另外支付" + Math.round(difference) + "元（一元购买一金币）");
            } else {
                balance.setText("您当前金币余额为0，您需要另外支付" + Math.round(Double.valueOf(obj.getString("plan_saleprice"))) + "元（一元购买一金币）");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The two boxes are not in a group; each click listener below sets one box and clears the
        // other, so with this start only one is ever checked.
        rechargeCheck.setChecked(true);
        zhifuCheck.setOnClickListener(v -> selectAlipay(zhifuCheck, rechargeCheck, v));
        rechargeCheck.setOnClickListener(v -> selectRecharge(zhifuCheck, rechargeCheck, v));

        cancel.setOnClickListener(v -> dismissDialog(bottomDialog, v));
        submit.setOnClickListener(v -> onPayConfirm(v));

        // getWindow may return null, hence the check; the sheet is pinned to the bottom and
        // stretched to the full display width.
        if (null != dialogWindow) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            lp.width = (int) (dm.widthPixels * 1);
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.share_animation);
        }

        bottomDialog.show();
    }

    /**
     * Records the choice in the payType field rather than in the dialog, so onPayConfirm reads
     * whatever was picked last.
     */
    private void selectAlipay(CheckBox zhifuCheck, CheckBox rechargeCheck, View v) {
        payType = 1;
        zhifuCheck.setChecked(true);
        rechargeCheck.setChecked(false);
    }

    private void selectRecharge(CheckBox zhifuCheck, CheckBox rechargeCheck, View v) {
        payType = 2;
        zhifuCheck.setChecked(false);
        rechargeCheck.setChecked(true);
    }

    private static void dismissDialog(final Dialog bottomDialog, View v) {
        bottomDialog.dismiss();
    }

    /**
     * Acts on payType at the moment of the tap: 1 shows a toast and 2 opens the Recharge screen,
     * and in both cases the dialog stays open.
     */
    private void onPayConfirm(View v) {
        if (payType == 1) {
            Toast.makeText(this, "支付宝支付", Toast.LENGTH_SHORT).show();
        } else if (payType == 2) {
            Intent i = new Intent(this, Recharge.class);
            startActivity(i);
        } else if (payType == 0) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Fills the screen from the "data" extra; any JSONException from bad JSON or a missing key
     * stops the method there, leaving later views at their layout defaults and htmlContent
     * possibly half built. The intent must also carry a "flag" extra, because flag.equals is
     * called on it. The layout switch is set three times in order, first by begin time, then by
     * flag, then by past orders, so flag "1" or a bought plan overrides a begin time that is still
     * ahead.
     */
    @SuppressLint("SetTextI18n")
    private void loadExpertData() {
        try {
            String dataString = getIntent().getStringExtra("data");
            String flag = getIntent().getStringExtra("flag");
            JSONObject obj = new JSONObject(dataString);
            recommendationsAdapter = new RecommendationsAdapter(this, ExpertDetails_1::onRecommendItemClick);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(recommendationsAdapter);

            contentAdapter = new RecommendationContentAdapter(this, ExpertDetails_1::onContentItemClick);
            recommendedContent.setLayoutManager(new LinearLayoutManager(this));
            recommendedContent.setAdapter(contentAdapter);
            name.setText(obj.getString("author_name"));
            Glide.with(this)
                    .load(obj.getString("author_headimgurl"))
                    .transform(new ImageTransformation())
                    .into(headImage);
            // A tap on the avatar opens ExpertDetails with the same JSON text.
            headImage.setOnClickListener(v -> openExpertDetail(dataString, v));
            tag.setText(obj.getString("author_tag"));
            lzCount.setText(obj.getString("lzcount") + "连红");
            // org.json's getString returns the text "null" for a JSON null value, which is why
            // that literal is compared here.
            if (obj.getString("last7danreturn").equals("null")) {
                profit.setText("0.00%");
            } else {
                // Values below 1 in size lose the leading zero, so 0.5 becomes ".50". Example:
                // 0.1234 shows "12.34"; -0.21 shows "-21.00".
                DecimalFormat decimalFormat = new DecimalFormat("#.00");//格式化
                Double sevenDayReturn = Double.valueOf(obj.getString("last7danreturn"));
                if (sevenDayReturn <= 0) {
                    profit.setText(decimalFormat.format((sevenDayReturn * 100)));
                } else {
                    profit.setText(decimalFormat.format((sevenDayReturn * 100)));
                }
            }
            // author_record is read one character at a time, and each '1' counts as a hit.
            // Example: "10110" has length 5 and three 1s, shown as 近5中3.
            String record = obj.getString("author_record");
            int count = 0;
            for (int i = 0; i < record.length(); i++) {
                String digit = record.substring(i, i + 1);
                if (digit.equals("1")) {
                    count++;
                }
            }
            rate.setText("近" + record.length() + "中" + count);
            // Html.fromHtml turns plan_description into styled text, and only its plain text is kept.
            // That text is escaped, so markup its entities decode to shows as text and never runs.
            htmlContent += "<!DOCTYPE html> \n" +
                    "<html lang=\"en-US\"> \n" +
                    "<head> \n" +
                    "<meta charset=\"utf-8\" /> \n" +
                    "<meta HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=utf-8\"> \n" +
                    "<meta name=\"viewport\" " +
                    "content=\"target-densitydpi=device-dpi, width=device-width\" " +
                    "content=\"height=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=0\">\n" +
                    "<title></title> \n" +
                    "</head>\n" +
                    "<body>\n";
            CharSequence description = Html.fromHtml(obj.getString("plan_description"));
            htmlContent += TextUtils.htmlEncode(description.toString());
            htmlContent += "\n" +
                    "</body>\n" +
                    "</html>";
            DebugLog.logError("html", htmlContent);
            summary.setText(obj.getString("plan_summary"));
            // When AppApplication.orderCount is 0 the price shows as free; any other value shows
            // plan_saleprice in coins.
            if (AppApplication.orderCount == 0) {
                unscramblePay.setText(Html.fromHtml("查看解读需支付: " + "<font color='#CD4842'> 免费</font>"));
            } else {
                String s = "查看解读需支付: " + "<font color='#CD4842'>" + obj.getString("plan_saleprice") + "</font>金币";
                unscramblePay.setText(Html.fromHtml(s));
            }

            // The check uses the device clock at load time and is not repeated, so if the plan
            // begins while the screen is open the pay views stay while updateCountdown switches
            // only the countdown to the stopped layout.
            endTime = obj.getString("plan_begintime");
            if (DateUtils.parseDateTimeToMillis(endTime) > new Date().getTime()) {
                //未开赛
                layout.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
            } else {
                //开赛
                layout.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
            }


            // plan_forecastitems holds a JSON array stored as a string; each element is kept as
            // its JSON text, and the same list goes to both adapters.
            List<String> jsonStrings = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(obj.getString("plan_forecastitems"));
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonStrings.add(jsonArray.getString(i));
            }
            recommendationsAdapter.setItems(jsonStrings);
            contentAdapter.setItems(jsonStrings);

            if (flag.equals("1")) {
                layout.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
            }
            //便利已经购买的，拿出来判断，改布局
            if (AppApplication.resultData != null) {
                JSONObject dataJs = new JSONObject(AppApplication.resultData);
                JSONObject js = dataJs.getJSONObject(AppConstants.dataKey);
                JSONArray data = js.getJSONArray("GetUnscrambleOrder");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject order = new JSONObject(data.getString(i));
                    if (order.getString("dbno").equals(obj.getString("dbno"))) {
                        layout.setVisibility(View.VISIBLE);
                        layout1.setVisibility(View.GONE);
                        layoutBottom.setVisibility(View.GONE);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void onRecommendItemClick(int index, Object item) {

    }

    private static void onContentItemClick(int index, Object item) {

    }

    private void openExpertDetail(String dataString, View v) {
        Intent i = new Intent(v.getContext(), ExpertDetails.class);
        i.putExtra("data", dataString);
        startActivity(i);
    }

    /**
     * The generated ExpertDetails_1_ViewBinding wires both ids to this method through debouncing
     * listeners; expert_return closes the screen and zhifu starts the order request.
     */
    @OnClick({R.id.expert_return, R.id.zhifu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.expert_return:
                finish();
                break;

            case R.id.zhifu:
                buyUnscramble();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen; a new screen starts its own timer in onCreate.
        timer.cancel();
    }

    /**
     * Parses the "data" extra again to get dbno and builds a RequestTask with the order mutation
     * from MutationQueries and handlePurchaseResult as its callback. A JSONException means no
     * RequestTask is built.
     */
    private void buyUnscramble() {
        String dataString = getIntent().getStringExtra("data");
        try {
            JSONObject obj = new JSONObject(dataString);
            new RequestTask(MutationQueries.buildCreateUnscrambleOrder(obj.getString("dbno")), result ->
                    handlePurchaseResult(result), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A response without an "errors" key counts as bought, and so does an error response while
     * AppApplication.orderCount is 0, which matches the free price shown by loadExpertData.
     * Otherwise the pay dialog opens and the message of the first error shows as a toast; an empty
     * errors array throws at getString(0) after the dialog has opened, and that JSONException is
     * caught.
     */
    private void handlePurchaseResult(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (!obj.has("errors")) {
                Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show();
                layout.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
            } else {
                if (AppApplication.orderCount == 0) {
                    Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show();
                    layout.setVisibility(View.VISIBLE);
                    layout1.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.GONE);
                } else {
                    showPayDialog();
                    JSONArray array = obj.getJSONArray("errors");
                    JSONObject jsonObject = new JSONObject(array.getString(0));
                    String message = jsonObject.getString("message");
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 配置WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

        // A wide viewport with overview mode fits the page to the view width, and the
        // single-column layout reflows the text to that width. Zoom is allowed, while scroll bars
        // are hidden.
        WebSettings webSettings = webReason.getSettings();
        // 开启JavaScript支持
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        //设置允许显示图片
        webReason.getSettings().setBlockNetworkImage(false);
        //不允许混合内容
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //设置布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webReason.setVerticalScrollBarEnabled(false); //垂直不显示
        webReason.setVerticalScrollbarOverlay(false);
        webReason.setHorizontalScrollBarEnabled(false); //水平不显示
        webReason.setHorizontalScrollbarOverlay(false);

        //支持屏幕缩放
        webSettings.setSupportZoom(true);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        // Each override only calls super, so page loads behave as they would with the library's
        // default client.
        webReason.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String mUrl) {
                return super.shouldOverrideUrlLoading(webView, mUrl);

            }

        });

        // Loads the escaped text that loadExpertData wrapped in a page; with no base URL, relative
        // links in it have nothing to resolve against.
        webReason.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
    }
}
