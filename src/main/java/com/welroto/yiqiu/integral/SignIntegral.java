/*
 * Shows a seven-day sign-in strip and lets the user claim today's sign-in reward. onCreate loads a
 * local record for today and the current user, asks the server for the reward operation's history,
 * and fills each day's score from AppApplication.score. The server reply, handled in
 * parseOperationInfo, marks the days already signed and may flag the local record as done. A tap
 * on the sign button sends an add-operation request, and handleSignResult then selects today's
 * frame and saves the record. Either the saved local record or the server-derived signedToday flag
 * blocks a second sign-in on the same day.
 */
package com.welroto.yiqiu.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.InfoOperationsBean;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.LiveQueries;
import unnamed.LotteryRecord;
import unnamed.MutationQueries;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import unnamed.RequestTask;
import unnamed.UserConfig2ModelTable;

public class SignIntegral extends BaseActivity {

    @BindView(R.id.title_text2)
    TextView titleText2;
    @BindView(R.id.frame_mon_text)
    TextView frameMonText;
    @BindView(R.id.frame_mon)
    FrameLayout frameMon;
    @BindView(R.id.frame_tues_text)
    TextView frameTuesText;
    @BindView(R.id.frame_tues)
    FrameLayout frameTues;
    @BindView(R.id.frame_wed_text)
    TextView frameWedText;
    @BindView(R.id.frame_wed)
    FrameLayout frameWed;
    @BindView(R.id.frame_thur_text)
    TextView frameThurText;
    @BindView(R.id.frame_thur)
    FrameLayout frameThur;
    @BindView(R.id.frame_fri_text)
    TextView frameFriText;
    @BindView(R.id.frame_fri)
    FrameLayout frameFri;
    @BindView(R.id.frame_sat_text)
    TextView frameSatText;
    @BindView(R.id.frame_sat)
    FrameLayout frameSat;
    @BindView(R.id.frame_sun_text)
    TextView frameSunText;
    @BindView(R.id.frame_sun)
    FrameLayout frameSun;
    @BindView(R.id.text_signNow)
    TextView text_signNow;
    /**
     * Index of the day being signed, 0 for Monday up to 6 for Sunday; only getTodayScore writes it
     * and handleSignResult reads it, so it stays 0 until a sign request has been built.
     */
    private int todayIndex;
    /**
     * Row for the current date and user; loadSignRecord makes it non-null before any other method
     * reads it.
     */
    LotteryRecord signRecord;
    /**
     * True when the server's first listed reward operation is dated today, so a tap is refused
     * even if the local row was never saved.
     */
    private boolean signedToday = false;
    /**
     * Null until the reward response parses; while it is null, getTodayScore falls back to the
     * stored index.
     */
    InfoOperationsBean operationInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_integral);
        ButterKnife.bind(this);
        titleText2.setText(getString(R.string.signIntegral));
        // updateSignState and the reward callback both dereference signRecord, so it is loaded
        // before either can run.
        loadSignRecord();
        loadReward();
        updateSignState();

        try {
            JSONArray score = AppApplication.score;
            // All seven strings are built before any text is set, so a null or short score array
            // throws here and leaves every day label unchanged.
            String monScore = "+" + score.getString(0), tuesScore = "+" + score.getString(1), wedScore = "+" + score.getString(2),
                    thurScore = "+" + score.getString(3), friScore = "+" + score.getString(4), satScore = "+" + score.getString(5),
                    sunScore = "+" + score.getString(6);
            frameSunText.setText(sunScore);
            frameSatText.setText(satScore);
            frameFriText.setText(friScore);
            frameThurText.setText(thurScore);
            frameTuesText.setText(tuesScore);
            frameWedText.setText(wedScore);
            frameMonText.setText(monScore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSignState() {
        // Only disables the button; nothing here re-enables it, so once the row is active the
        // button stays disabled for the life of the screen.
        if (signRecord.isActive()) {
            text_signNow.setEnabled(!signRecord.isActive());
            text_signNow.setText("已签到");
        }
    }

    private void loadSignRecord() {
        // Matches on today's date and the user's safe code; querySingle returns one matching row
        // or null.
        signRecord = SQLite.select().from(LotteryRecord.class)
                .where(UserConfig2ModelTable.DATE.eq(DateUtils.getCurrentDate()))
                .and(UserConfig2ModelTable.SAFE_CODE.eq(AppApplication.userBean.getSafe_code()))
                .querySingle();
        if (signRecord == null) {
            // The new row is not saved here; it reaches the database only once a sign-in is
            // confirmed, either by the server history or by a successful add request.
            signRecord = new LotteryRecord();
            signRecord.setDate(DateUtils.getCurrentDate());
            signRecord.setSafeCode(AppApplication.userBean.getSafe_code());
        }
    }

    private void loadReward() {
        new RequestTask(LiveQueries.buildOperations("签到奖励"), result -> parseOperationInfo(result), this);
    }

    private void parseOperationInfo(String result) {
        // A null response is ignored, leaving all days unmarked and signedToday false.
        if (result != null) {
            try {
                JSONObject dataObj = new JSONObject(result).getJSONObject(AppConstants.dataKey)
                        .getJSONObject(AppConstants.infoOperationsKey);
                operationInfo = new Gson().fromJson(dataObj.toString(), InfoOperationsBean.class);
                // Count is the number of days signed in a row, in cycles of seven. For example,
                // count 3 marks Monday to Wednesday, and count 9 marks Monday and Tuesday.
                int todayIndex = operationInfo.getCount() > 7 ? (operationInfo.getCount() - 1) % 7 + 1 : operationInfo.getCount();
                // The operation list is serialized back to JSON so org.json can read it; only the
                // first entry's created_at is compared with today's date.
                JSONArray dataArr = new JSONArray(new Gson().toJson(operationInfo.getOperation_list()));
                if (dataArr.length() > 0) {
                    String lastTime = DateUtils.formatCtimeDate(dataArr.getJSONObject(0).getString("created_at"));
                    signedToday = DateUtils.getCurrentDate().equals(lastTime);
                    if (signedToday) {
                        signRecord.setActive(true);
                        signRecord.save();
                    }
                    // Runs only when the list has entries; with an empty list the button keeps the
                    // state set in onCreate.
                    updateSignState();
                }
                markSignedDays(todayIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void markSignedDays(int todayIndex) {
        // Days 1 to todayIndex map to frame indexes 0 to todayIndex - 1; a count of zero or less
        // marks nothing.
        if (todayIndex > 0) {
            for (int i = 1; i <= todayIndex; i++) {
                setDaySelected(i - 1);
            }
        }
    }

    @OnClick({R.id.text_signNow, R.id.top_return_white})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_return_white:
                finish();
                break;
            case R.id.text_signNow:
                // Either source is enough to refuse: the saved local row, or the server history
                // parsed in parseOperationInfo.
                if (signRecord.isActive() || signedToday) {
                    Toast.makeText(this, "今日已签到!", Toast.LENGTH_SHORT).show();
                } else {
                    requestSign();
                }
                break;
        }
    }

    private void requestSign() {
        // The score sent is the one getTodayScore picks, and that call also sets the todayIndex
        // field that handleSignResult later selects.
        new RequestTask(MutationQueries.buildAddOperation("签到奖励", 1, getTodayScore(), "", "签到奖励"),
                result -> handleSignResult(result), this);
    }

    private void handleSignResult(String result) {
        if (result != null) {
            try {
                JSONObject dataObj = new JSONObject(result)
                        .getJSONObject(AppConstants.dataKey)
                        .getJSONObject("info_add_operation");
                // An empty error or the literal text "null" counts as success; a missing error or
                // success key throws and is caught below, so nothing changes.
                if (TextUtils.isEmpty(dataObj.getString("error")) || "null".equals(dataObj.getString("error"))) {
                    // Uses the index set by getTodayScore, count % 7; for example count 3 selects
                    // index 3, Thursday, the day after the three already marked.
                    setDaySelected(todayIndex);
                    Toast.makeText(this, dataObj.getString("success"), Toast.LENGTH_SHORT).show();
                    signRecord.setActive(true);
                    signRecord.save();
                    updateSignState();
                } else {
                    Toast.makeText(this, dataObj.getString("error"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The count of days signed indexes the next day's score within the cycle of seven, so count 7
     * starts again at index 0. Without operationInfo the previous todayIndex (initially 0) is
     * used. A missing or short score array yields "".
     */
    private String getTodayScore() {
        try {
            if (operationInfo != null) {
                todayIndex = operationInfo.getCount() % 7;
            }

            return AppApplication.score.getString(todayIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private void setDaySelected(int todayIndex) {
        // 0 is Monday through 6 for Sunday, the same order as the score array in onCreate; any
        // other value selects nothing, and frames are only ever selected, never cleared.
        switch (todayIndex) {
            case 0:
                frameMon.setSelected(true);
                break;
            case 1:
                frameTues.setSelected(true);
                break;
            case 2:
                frameWed.setSelected(true);
                break;
            case 3:
                frameThur.setSelected(true);
                break;
            case 4:
                frameFri.setSelected(true);
                break;
            case 5:
                frameSat.setSelected(true);
                break;
            case 6:
                frameSun.setSelected(true);
                break;
        }
    }

}
