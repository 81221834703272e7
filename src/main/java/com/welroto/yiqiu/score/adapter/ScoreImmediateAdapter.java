/*
 * Binds MatchBean rows to the same immediate-score row layout used for schedules. setMatches
 * copies the beans in and redraws. onBindViewHolder picks the left and right team by lottery id,
 * shows the full score from a "left-right" string, highlights a side that just scored until a
 * timer clears it, and builds the status and the game/time line. Taps are wired only when a match
 * id can be read from the serialised Sportsdt object: one forwards it to the listener, the other
 * toggles follow state through a server request and flips the bean's flag locally.
 */
package com.welroto.yiqiu.score.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.MatchBean;
import com.welroto.yiqiu.bean.ResultStateBean;
import com.welroto.yiqiu.login.LoginVerification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.CountdownTimer;
import unnamed.DateUtils;
import com.bumptech.glide.Glide;
import unnamed.ImageTransformation;
import unnamed.MatchStateUtils;
import unnamed.MutationQueries;
import unnamed.OnItemClickListener;
import unnamed.RequestTask;

public class ScoreImmediateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter-owned list filled by setMatches; the beans are the caller's own objects, so setType
     * and setIsFocus here change them for the caller too.
     */
    private List<MatchBean> matches = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public ScoreImmediateAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setMatches(List<MatchBean> matches) {
        this.matches.clear();
        this.matches.addAll(matches);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_immediate_score, null);
        return new ScoreItemHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Each bind starts from empty names and logos, and the resets below make a recycled holder
        // show the centre label until a score is found.
        MatchBean match = matches.get(position);
        String teamName1 = "";
        String teamName2 = "";
        String logoName1 = "";
        String logoName2 = "";
        JSONObject hostTeamJson = null;

        // halfText is cleared first so that a not-started match, which sets no status below, does
        // not show a recycled row's status.
        Typeface tf = ResourcesCompat.getFont(context, R.font.bebasneue1);
        ((ScoreItemHolder) holder).stateText.setTypeface(tf);
        ((ScoreItemHolder) holder).halfText.setText("");
        // Lottery 72 shows the host on the left; otherwise the guest comes first
        if (match.getLotteryId() == 72) {
            teamName1 = match.getHostName();
            teamName2 = match.getGuestName();
        } else {
            teamName1 = match.getGuestName();
            teamName2 = match.getHostName();
        }

        ((ScoreItemHolder) holder).leftScoreLayout.setVisibility(View.GONE);
        ((ScoreItemHolder) holder).rightScoreLayout.setVisibility(View.GONE);
        ((ScoreItemHolder) holder).symbolText.setVisibility(View.GONE);
        ((ScoreItemHolder) holder).stateText.setVisibility(View.VISIBLE);
        ((ScoreItemHolder) holder).leftScore.setTypeface(tf);
        ((ScoreItemHolder) holder).rightScore.setTypeface(tf);
        ((ScoreItemHolder) holder).symbolText.setTypeface(tf);

        // Score and logo parsing share one try; a failure here is printed and binding goes on with
        // names, status and taps.
        try {
            // QcBf is split on '-': for "3-1" the left box shows 3 and the right shows 1. An empty
            // string keeps the boxes hidden and the centre label visible.
            if (match.getQcBf().length() > 0) {
                ((ScoreItemHolder) holder).stateText.setVisibility(View.GONE);
                ((ScoreItemHolder) holder).leftScore.setVisibility(View.VISIBLE);
                ((ScoreItemHolder) holder).rightScore.setVisibility(View.VISIBLE);
                ((ScoreItemHolder) holder).symbolText.setVisibility(View.VISIBLE);
                ((ScoreItemHolder) holder).leftScoreLayout.setVisibility(View.VISIBLE);
                ((ScoreItemHolder) holder).rightScoreLayout.setVisibility(View.VISIBLE);
                ((ScoreItemHolder) holder).leftScore.setText(match.getQcBf().split("-")[0]);
                ((ScoreItemHolder) holder).rightScore.setText(match.getQcBf().split("-")[1]);

                ((ScoreItemHolder) holder).leftScoreLayout.setBackground(null);
                ((ScoreItemHolder) holder).rightScoreLayout.setBackground(null);
                // Highlight the side that just scored, then clear it after 3.5 s
                try {
                    // Type 1 highlights the left box and 2 the right; any other value leaves both
                    // cleared. The inner try keeps a highlight failure from skipping the logo
                    // step.
                    if (match.getType() == 1) {
                        ((ScoreItemHolder) holder).leftScoreLayout.setBackground(context.getDrawable(R.drawable.radius_3_ee92ef));
                        // After 3500 ms the callback sets this bean's type back to 0, so later
                        // binds of the match do not highlight again, and clears the background on
                        // this holder.
                        CountdownTimer.start(3500, (aLong) -> {
                            clearLeftScoreBackground(match, (ScoreItemHolder) holder, aLong);
                        });
                    } else if (match.getType() == 2) {
                        ((ScoreItemHolder) holder).rightScoreLayout.setBackground(context.getDrawable(R.drawable.radius_3_ee92ef));
                        CountdownTimer.start(3500, (aLong) -> {
                            clearRightScoreBackground(match, (ScoreItemHolder) holder, aLong);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The team beans are turned into JSON through Gson so that LogoFullPath can be read by
            // name; a null host team skips the logos entirely.
            if (match.getHostTeam() != null) {
                hostTeamJson = new JSONObject(new Gson().toJson(match.getHostTeam()));
                JSONObject guestTeamJson = new JSONObject(new Gson().toJson(match.getGuestTeam()));
                // Logo sides follow the same rule as the names: host on the left for lottery 72,
                // guest on the left otherwise.
                if (match.getLotteryId() == 72) {
                    logoName1 = hostTeamJson.getString("LogoFullPath");
                    logoName2 = guestTeamJson.getString("LogoFullPath");
                } else {
                    logoName2 = hostTeamJson.getString("LogoFullPath");
                    logoName1 = guestTeamJson.getString("LogoFullPath");
                }

                // Logos are loaded only for lottery id 73; for any other id the logo views are not
                // touched here.
                if (match.getLotteryId() == 73) {
                    Glide.with(context)
                            .load(logoName1)
                            .transform(new ImageTransformation())
                            .into(((ScoreItemHolder) holder).leftLogo);

                    Glide.with(context)
                            .load(logoName2)
                            .transform(new ImageTransformation())
                            .into(((ScoreItemHolder) holder).rightLogo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        ((ScoreItemHolder) holder).team1Name.setText(teamName1);
        ((ScoreItemHolder) holder).team2Name.setText(teamName2);

        // The info line is the game name, two spaces, then the match time converted from UTC to
        // local by DateUtils.
        String address = match.getGameName() + "  " + DateUtils.formatUtcToLocal(match.getMatchTime());

        // The literal 未 adds no status. The literal 完 is shown in blue and any other state in
        // orange, and every branch hides the live icon.
        if (!"未".equals(match.getMatchState())) {
            String status;
            if ("完".equals(match.getMatchState())) {
                ((ScoreItemHolder) holder).liveIcon.setVisibility(View.GONE);
                status = "  <font color='#525ef9'>&nbsp;" + match.getMatchState();
            } else {
                ((ScoreItemHolder) holder).liveIcon.setVisibility(View.GONE);
                status = "  <font color='#ff6744'>&nbsp;" + match.getMatchState();
            }

            // When MatchStateUtils reports that the state needs it, a minute mark is appended, so
            // a state such as 45 would read 45'.
            if (MatchStateUtils.needsMinuteMark(match.getMatchState())) {
                status += "'";
            }
            ((ScoreItemHolder) holder).halfText.setText(Html.fromHtml(status));
        } else {
            ((ScoreItemHolder) holder).liveIcon.setVisibility(View.GONE);
        }
        ((ScoreItemHolder) holder).attentionIcon.setSelected(matches.get(position).isFocus());

        // A recycled holder drops the previous row's handlers first.
        ((ScoreItemHolder) holder).intelligenceFrame.setOnClickListener(null);
        ((ScoreItemHolder) holder).attentionLayout.setOnClickListener(null);
        try {
            // The match id comes from the serialised Sportsdt object. If it cannot be read, the
            // row takes no taps.
            JSONObject object = new JSONObject(new Gson().toJson(matches.get(position).getSportsdt()));
            // Read as an int; both listeners capture it together with the position.
            int matchId = object.getInt("SportsdtMatchId");

            ((ScoreItemHolder) holder).intelligenceFrame.setOnClickListener(v -> {
                dispatchItemClick(position, matchId, v);
            });
            ((ScoreItemHolder) holder).attentionLayout.setOnClickListener(v -> {
                toggleAttention(position, matchId, match, v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((ScoreItemHolder) holder).intelligenceDataNo.setText(Html.fromHtml(address));

    }

    /**
     * Static because it acts only on the passed bean and holder: it resets the bean's type to 0,
     * then clears the right highlight.
     */
    private static void clearRightScoreBackground(MatchBean match, ScoreItemHolder holder, long aLong) {
        try {
            match.setType(0);
            holder.rightScoreLayout.setBackground(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left-side counterpart of clearRightScoreBackground, with the same reset of type.
     */
    private static void clearLeftScoreBackground(MatchBean match, ScoreItemHolder holder, long aLong) {
        try {
            match.setType(0);
            holder.leftScoreLayout.setBackground(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the listener the position and the numeric Sportsdt match id.
     */
    private void dispatchItemClick(int position, int matchId, View view) {
        listener.onItemClick(position, matchId);
    }

    /**
     * When not logged in, this opens login and changes nothing. Otherwise it sends -1 to remove or
     * 1 to add based on the bean's current focus, with a sport label chosen by whether the lottery
     * id is 73. It then flips the focus flag at once and redraws every row.
     */
    private void toggleAttention(int position, int matchId, MatchBean match, View view) {
        if (!AppApplication.getInstance().isLogin()) {
            Intent i = new Intent(context, LoginVerification.class);
            context.startActivity(i);
        } else {
            new RequestTask(MutationQueries.buildAddAttention("比赛", matches.get(position).isFocus() ? -1 : 1, matchId + "", "", match.getLotteryId() == 73 ? "篮球" : "足球")
                    , result -> {
                handleAttentionResult(result);
            }, context);

            matches.get(position).setIsFocus(!matches.get(position).isFocus());

            notifyDataSetChanged();
        }
    }

    /**
     * Toasts the error from info_add_attention under the data key unless it is null or the text
     * "null"; a null result or a parse failure shows nothing.
     */
    private void handleAttentionResult(String result) {
        if (result != null) {
            try {
                JSONObject data = new JSONObject(result).getJSONObject(AppConstants.dataKey).getJSONObject("info_add_attention");
                ResultStateBean resultState = new Gson().fromJson(data.toString(), ResultStateBean.class);
                if (resultState.getError() != null && !"null".equals(resultState.getError()))
                    Toast.makeText(context, resultState.getError(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * View references looked up once per holder; this row type has no card counters to bind.
     */
    class ScoreItemHolder extends RecyclerView.ViewHolder {
        TextView intelligenceDataNo;
        TextView team1Name;
        ImageView leftLogo;
        TextView stateText;
        ImageView rightLogo;
        TextView team2Name;
        LinearLayout intelligenceFrame;
        TextView halfText;
        ImageView attentionIcon;
        TextView leftScore;
        TextView rightScore;
        TextView symbolText;
        LinearLayout attentionLayout;
        LinearLayout leftScoreLayout;
        LinearLayout rightScoreLayout;
        LinearLayout liveLayout;
        ImageView liveIcon;

        private ScoreItemHolder(@NonNull View itemView) {
            super(itemView);
            intelligenceDataNo = itemView.findViewById(R.id.item_intelligence_data_no);
            team1Name = itemView.findViewById(R.id.item_team_text1);
            leftLogo = itemView.findViewById(R.id.item_team_logoLeft);
            stateText = itemView.findViewById(R.id.item_state_text);
            rightLogo = itemView.findViewById(R.id.item_team_logoRight);
            team2Name = itemView.findViewById(R.id.item_team_text2);
            intelligenceFrame = itemView.findViewById(R.id.item_frame_intelligence);
            halfText = itemView.findViewById(R.id.item_text_half);
            attentionIcon = itemView.findViewById(R.id.item_attention_img);
            leftScore = itemView.findViewById(R.id.left_score);
            rightScore = itemView.findViewById(R.id.right_score);
            symbolText = itemView.findViewById(R.id.text_symbol1);
            attentionLayout = itemView.findViewById(R.id.item_attention_layout);
            leftScoreLayout = itemView.findViewById(R.id.layout_left_score);
            rightScoreLayout = itemView.findViewById(R.id.layout_right_score);
            liveLayout = itemView.findViewById(R.id.item_live_layout);
            liveIcon = itemView.findViewById(R.id.item_live_img);
        }
    }
}
