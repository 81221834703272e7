/*
 * Shows one match's details from the launching intent's extras (match time, team names and logos),
 * plus a small pay flow driven by payState. onCreate binds the views, sets the VS font, fills the
 * match info once and then draws the pay area. Clicks move payState among three values, and each
 * change is followed by updatePayViews, the only method that sets the pay views' visibility.
 * teamOrder, read in loadMatchInfo, decides whether host or guest goes on the left, for names and
 * logos alike.
 */
package com.welroto.yiqiu.integral;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.R;

import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DateUtils;
import com.bumptech.glide.Glide;
import unnamed.ImageTransformation;

public class IntegralDetails extends BaseActivity {

    @BindView(R.id.title_text2)
    TextView titleText2;
    @BindView(R.id.left_team_logo)
    ImageView leftTeamLogo;
    @BindView(R.id.text_team_Vs)
    TextView textTeamVs;
    @BindView(R.id.text_match_matchTime)
    TextView textMatchMatchTime;
    @BindView(R.id.right_team_logo)
    ImageView rightTeamLogo;
    @BindView(R.id.text_left_name)
    TextView textLeftName;
    @BindView(R.id.text_right_name)
    TextView textRightName;
    @BindView(R.id.text_pay4Score)
    TextView textPay4Score;
    @BindView(R.id.text_payContent)
    TextView textPayContent;
    @BindView(R.id.layout_pay_tips)
    LinearLayout layoutPayTips;

    // read from the intent extras
    private int teamOrder = 72;
    /**
     * Starts at 0, so the first draw in onCreate shows the pay prompt. After that, onViewClicked
     * is its only writer.
     */
    private int payState = 0; // 0: pay prompt, 1: confirm tips, 2: committed

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_details);
        // Must run after setContentView, because the binding looks views up in the inflated
        // layout; until it runs, every @BindView field is null.
        ButterKnife.bind(this);

        titleText2.setText(getString(R.string.intelligence_details));

        Typeface fontBebasneue1 = ResourcesCompat.getFont(this, R.font.bebasneue1);
        textTeamVs.setTypeface(fontBebasneue1);

        loadMatchInfo();
        updatePayViews();
    }

    private void updatePayViews() {
        // Both pay views are hidden first, so each state only has to turn on what it shows.
        layoutPayTips.setVisibility(View.GONE);
        textPay4Score.setVisibility(View.GONE);

        // State 0 shows only the pay prompt and state 1 only the confirm panel. Any other value,
        // including 2, leaves both hidden.
        if(payState == 0) {
            textPay4Score.setVisibility(View.VISIBLE);

            textPay4Score.setText("请支付1000积分查看");
        }
        else if(payState == 1) {
            textPay4Score.setVisibility(View.GONE);
            layoutPayTips.setVisibility(View.VISIBLE);

            // The font is loaded again each time state 1 is drawn, since textPayContent is only
            // styled here.
            Typeface fontBebasneue1 = ResourcesCompat.getFont(this, R.font.bebasneue1);
            textPayContent.setTypeface(fontBebasneue1);
            textPayContent.setText("1000积分");
        }
        else { // payState == 2
            textPay4Score.setVisibility(View.GONE);
            layoutPayTips.setVisibility(View.GONE);
        }
    }

    private void loadMatchInfo() {
        // With no extras nothing is filled in, and the layout's default texts and images stay.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String hostTeamName = "", guestTeamName = "";
            // 72 is the fallback when the key is absent. 72 puts the host on the left, and any
            // other value swaps the two sides, names and logos alike.
            teamOrder = bundle.getInt(AppConstants.lotteryIdKey, 72);
            if(teamOrder == 72) {
                hostTeamName = bundle.getString(AppConstants.hostTeamNameKey);
                guestTeamName = bundle.getString(AppConstants.guestTeamNameKey);
            }
            else {
                hostTeamName = bundle.getString(AppConstants.guestTeamNameKey);
                guestTeamName = bundle.getString(AppConstants.hostTeamNameKey);
            }

            String matchTimeNew = DateUtils.formatUtcToLocal(bundle.getString(AppConstants.matchTimeKey));

            textMatchMatchTime.setText(matchTimeNew);
            textLeftName.setText(hostTeamName);
            textRightName.setText(guestTeamName);

            String hostTeamPatch = bundle.getString(AppConstants.hostTeamPatchKey);
            String guestTeamPatch = bundle.getString(AppConstants.guestTeamPatchKey);

            String leftTeamLogoUrl, rightTeamLogoUrl;
            // Logos load only when the host patch extra is present. Both patches are parsed inside
            // one try, so an unparsable patch or a missing LogoFullPath key stops both logo loads,
            // and the exception is just printed.
            if (hostTeamPatch != null) {
                try {
                    JSONObject hostTeamPatchObj = new JSONObject(hostTeamPatch);
                    JSONObject guestTeamPatchObj = new JSONObject(guestTeamPatch);

                    // Repeats the teamOrder test used for the names, so each logo stays on the
                    // same side as its team name.
                    if (teamOrder == 72) {
                        leftTeamLogoUrl = hostTeamPatchObj.getString("LogoFullPath");
                        rightTeamLogoUrl = guestTeamPatchObj.getString("LogoFullPath");
                    } else {
                        rightTeamLogoUrl = hostTeamPatchObj.getString("LogoFullPath");
                        leftTeamLogoUrl = guestTeamPatchObj.getString("LogoFullPath");
                    }

                    Glide.with(this).load(leftTeamLogoUrl).transform(new ImageTransformation()).into(leftTeamLogo);
                    Glide.with(this).load(rightTeamLogoUrl).transform(new ImageTransformation()).into(rightTeamLogo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * One handler for all four ids. The back button finishes the activity; the prompt moves to
     * state 1, cancel returns to 0, and commit sets 2, which only hides the pay views.
     */
    @OnClick({R.id.top_return_white, R.id.text_pay4Score, R.id.text_payCancel,R.id.text_payCommit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_return_white:
                finish();
                break;
            case R.id.text_pay4Score:
                payState = 1;
                updatePayViews();
                break;
            case R.id.text_payCancel:
                payState = 0;
                updatePayViews();
                break;
            case R.id.text_payCommit:
                payState = 2;
                updatePayViews();
                break;
        }
    }
}
