/*
 * Runs a daily prize wheel: each user gets six spins per day, and each needs 100 score. Spins used
 * today are counted in a LotteryRecord row found by today's date and the user's safe_code. A tap
 * on the wheel asks the server for a prize; on success the score drops by 100 locally and the
 * wheel turns to the prize's slot. When it stops, the count is saved and the score is read back
 * from the server. The spinning flag and a three-second tap window keep a second request from
 * starting while one is under way.
 */
package com.welroto.yiqiu.turntable;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cretin.www.wheelsruflibrary.listener.RotateListener;
import com.cretin.www.wheelsruflibrary.view.WheelSurfView;
import com.google.gson.Gson;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.Info_prize;
import com.welroto.yiqiu.html.HtmlUrl;

import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.LiveQueries;
import unnamed.LotteryRecord;
import unnamed.MutationQueries;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import unnamed.RequestTask;
import unnamed.UserConfig2ModelTable;

public class TurntableActivity extends BaseActivity {

    @BindView(R.id.text_hold_score)
    TextView textHoldScore;
    @BindView(R.id.text_score_count)
    TextView textScoreCount;

    /**
     * Refreshed only by getRemainingSpins, which updateScoreText calls; onCreate fills it before
     * the first tap.
     */
    private int remainingSpins = 0;//剩余的抽奖机会
    /**
     * Set from the server's answer before the wheel turns; rotateEnd shows it, and 0 gives the
     * thank-you message instead.
     */
    private int prize = 0;
    private int prizeIndex = 0;
    /**
     * True from the prize request until the wheel stops or the request fails, blocking a second
     * request.
     */
    private boolean spinning = false;
    private long lastSpinTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turntable);
        ButterKnife.bind(this);
        setStatusBarStyle(1);

        loadRecord();
        setupWheel();
        updateScoreText();
    }

    /**
     * Reloads the record so the count includes saved spins, then returns six minus it, floored at
     * zero: count 4 gives 2, count 7 gives 0.
     */
    private int getRemainingSpins() {
        loadRecord();
        remainingSpins = 6 - turntableRecord.getCount();
        if (remainingSpins < 0) {
            remainingSpins = 0;
        }
        return remainingSpins;
    }

    LotteryRecord turntableRecord;

    /**
     * When today has no row for this safe_code, a new record for today is built but not stored;
     * the save in submitSpin writes it after the first spin.
     */
    private void loadRecord() {
        turntableRecord = SQLite.select().from(LotteryRecord.class)
                .where(UserConfig2ModelTable.DATE.eq(DateUtils.getCurrentDate()))
                .and(UserConfig2ModelTable.SAFE_CODE.eq(AppApplication.userBean.getSafe_code()))
                .querySingle();
        if (turntableRecord == null) {
            turntableRecord = new LotteryRecord();
            turntableRecord.setDate(DateUtils.getCurrentDate());
            turntableRecord.setSafeCode(AppApplication.userBean.getSafe_code());
        }
    }


    //更新文本
    private void updateScoreText() {
        String textHoldScoreStr = "剩余积分" + AppApplication.userBean.getScore() + "，剩余";
        textHoldScore.setText(textHoldScoreStr);
        textScoreCount.setText(String.valueOf(getRemainingSpins()));
    }

    //设置转盘
    private void setupWheel() {
        WheelSurfView wheel = findViewById(R.id.wheelSurfView);
        wheel.setRotateListener(new RotateListener() {
            @Override
            public void rotating(ValueAnimator valueAnimator) {
            }

            @Override
            public void rotateBefore(ImageView goImg) {

                long curTime = System.currentTimeMillis();
                // Taps within 3000 ms of the last one that passed this check are ignored without
                // moving the window: taps at 0, 2500 and 3100 ms run the checks at 0 and 3100.
                if (lastSpinTime != 0 && curTime - lastSpinTime < 3000) {
                    return;
                }
                lastSpinTime = curTime;

                if (remainingSpins > 0) {
                    // If a spin is already running and the score is enough, the tap does nothing
                    // and shows no toast.
                    if (AppApplication.userBean.getScore() >= 100 && !spinning) {
                        //本项目需要获取服务器上的值
                        //取得prize奖品和index转盘位置
                        spinning = true;
                        new RequestTask(MutationQueries.buildPrize(""), this::onPrizeResponse, TurntableActivity.this);
                    } else {
                        if (AppApplication.userBean.getScore() < 100) {
                            Toast.makeText(TurntableActivity.this, "积分不足!", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    Toast.makeText(TurntableActivity.this, "今日转盘次数已达上限!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void rotateEnd(int i, String s) {
                // Clearing the flag here lets the next tap request a prize once the three-second
                // window has also passed.
                spinning = false;
                if (prize != 0) {
                    Toast.makeText(TurntableActivity.this, "积分" + prize, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TurntableActivity.this, "谢谢参与!", Toast.LENGTH_SHORT).show();
                }
                submitSpin();
            }

            private void onPrizeResponse(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result).getJSONObject(AppConstants.dataKey).getJSONObject("info_prize");
                        Info_prize info_prize = new Gson().fromJson(jsonObject.toString(), Info_prize.class);

                        // A server error message leaves score and count unchanged and allows
                        // another spin.
                        if (info_prize.getError() != null) {
                            spinning = false;
                            Toast.makeText(TurntableActivity.this, info_prize.getError(), Toast.LENGTH_SHORT).show();
                        } else {

                            // The local deduction shows at once; onScoreResponse later replaces
                            // the score with the server's value.
                            AppApplication.userBean.setScore(AppApplication.userBean.getScore() - 100);
                            updateScoreText();

                            prize = info_prize.getPrize();
                            // startRotate is given prizeIndex plus one, so a server index of 0
                            // turns the wheel to position 1.
                            prizeIndex = info_prize.getIndex();

                            //启动转盘
                            wheel.startRotate(prizeIndex + 1);
                        }
                    } catch (Exception e) {
                        // No answer ("") or no prize in it: the wheel can be spun again.
                        spinning = false;
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //记录本次抽奖并刷新积分
    private void submitSpin() {

        //更新本地次数
        turntableRecord.setCount(turntableRecord.getCount() + 1);
        // The stored count is incremented before the score request, so the next getRemainingSpins
        // counts this spin even if that request fails.
        turntableRecord.save();

        //从服务器获取积分
        new RequestTask(LiveQueries.buildGetMe(), TurntableActivity.this::onScoreResponse, TurntableActivity.this);

    }


    /**
     * Reads score from the info_get_me object under the data key and refreshes both texts; a
     * malformed answer is only logged and the local score stays.
     */
    private void onScoreResponse(String result) {

        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result).getJSONObject(AppConstants.dataKey).getJSONObject("info_get_me");
                AppApplication.userBean.setScore(jsonObject.getInt("score"));

                updateScoreText();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Close finishes the screen; turntable_start opens the rules page in HtmlUrl, while spins
     * start only from the wheel's own listener.
     */
    @OnClick({R.id.title_turntable_close, R.id.turntable_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_turntable_close:
                finish();
                break;
            case R.id.turntable_start:
                Intent intent = new Intent(this, HtmlUrl.class);
                intent.putExtra(AppConstants.urlKey, "http://www.app.example/AppRN/zp_exp.html");
                intent.putExtra(AppConstants.titleKey, "规则说明");
                startActivity(intent);
                break;
        }
    }

}
