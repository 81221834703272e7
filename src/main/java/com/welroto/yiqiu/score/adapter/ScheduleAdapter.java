/*
 * Binds schedule rows, held as raw JSON objects, to the shared immediate-score row layout. setData
 * supplies the rows plus two lookups: a team map whose values are JSON strings parsed into
 * TeamBean, and a competition map keyed by competition id. setItems later swaps only the rows and
 * keeps those maps. onBindViewHolder resolves names, logos, score, cards, status and an info line
 * for each row, and wires two taps: one forwards the match id to the listener, the other toggles
 * the follow flag through a server request. A scoring highlight is cleared by a timer that also
 * writes back into the row JSON.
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
import com.welroto.yiqiu.bean.ResultStateBean;
import com.welroto.yiqiu.bean.TeamBean;
import com.welroto.yiqiu.login.LoginVerification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.CountdownTimer;
import unnamed.DateUtils;
import com.bumptech.glide.Glide;
import unnamed.ImageTransformation;
import unnamed.MutationQueries;
import unnamed.OnItemClickListener;
import unnamed.RequestTask;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows owned by the adapter; both setters clear this list and add the caller's elements, so a
     * later change to the caller's list is not seen until the next setter call.
     */
    private List<JSONObject> items = new ArrayList<>();
    private Context context;
    /**
     * Lookup from a team key (entries 2 and 3 of a row's Id array) to a JSON string for that team.
     * While it is null, binding skips every match detail and only resets cards, sets empty names
     * and loads logos from empty strings.
     */
    private JSONObject teamMap;
    /**
     * Lookup from a competition key (entry 1 of Id) to an object carrying ShortName; it is read
     * only when teamMap is set.
     */
    private JSONObject competitionMap;
    private OnItemClickListener listener;

    public ScheduleAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the rows and both lookups, then redraws every row; passing a null teamMap makes
     * binding skip all match details.
     */
    public void setData(List<JSONObject> items, JSONObject teamMap, JSONObject competitionMap) {
        this.items.clear();
        this.teamMap = teamMap;
        this.competitionMap = competitionMap;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces only the rows; the lookups from the last setData stay in use, so a row whose keys
     * those maps lack throws during binding and is left half drawn.
     */
    public void setItems(List<JSONObject> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row is not attached here; RecyclerView attaches it when
        // the holder is laid out.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_immediate_score, null);
        return new ScheduleItemHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // This same JSON object is captured by the attention lambda below, so flipping IsFocus
        // there edits the row in the list.
        JSONObject map = items.get(position);

        // A JSON lookup failure anywhere below ends this row's binding at that point, leaving
        // later views such as names, logos and the info line unset, and only prints the trace.
        try {

            String teamName1 = "";
            String teamName2 = "";
            String logoName1 = "";
            String logoName2 = "";
            String address = "";

            // The font is applied and all four card counters are hidden before any data is read,
            // so a recycled holder starts without another row's counts; they reappear below only
            // for counts above zero.
            Typeface tf = ResourcesCompat.getFont(context, R.font.bebasneue1);
            ((ScheduleItemHolder) holder).stateText.setTypeface(tf);
            ((ScheduleItemHolder) holder).rightScore.setTypeface(tf);
            ((ScheduleItemHolder) holder).leftScore.setTypeface(tf);
            ((ScheduleItemHolder) holder).symbolText.setTypeface(tf);

            ((ScheduleItemHolder) holder).rightYellowCount.setVisibility(View.GONE);
            ((ScheduleItemHolder) holder).leftRedCount.setVisibility(View.GONE);
            ((ScheduleItemHolder) holder).rightRedCount.setVisibility(View.GONE);
            ((ScheduleItemHolder) holder).leftYellowCount.setVisibility(View.GONE);

            if (teamMap != null) {

                // Id layout as used here: index 0 is the match id, 1 the competition key, 2 and 3
                // the left and right team keys.
                JSONArray ids = map.getJSONArray("Id");

                // Each team map value is itself a JSON string that Gson parses into a TeamBean; a
                // missing key throws and ends binding for the row.
                TeamBean team1 = new Gson().fromJson(teamMap.getString(ids.getString(2)), TeamBean.class);
                TeamBean team2 = new Gson().fromJson(teamMap.getString(ids.getString(3)), TeamBean.class);
                teamName1 = team1.getName();
                logoName1 = team1.getLogo();
                teamName2 = team2.getName();
                logoName2 = team2.getLogo();

                ((ScheduleItemHolder) holder).stateText.setVisibility(View.VISIBLE);
                ((ScheduleItemHolder) holder).leftScoreLayout.setVisibility(View.GONE);
                ((ScheduleItemHolder) holder).rightScoreLayout.setVisibility(View.GONE);
                ((ScheduleItemHolder) holder).symbolText.setVisibility(View.GONE);
                // Three outcomes: with no ScoreAll the grey VS label shows; with ScoreAll and
                // Status equal to the literal 待定 it also shows VS; otherwise the two score boxes
                // and the separator show and the centre label is hidden.
                if (map.has("ScoreAll")) {
                    if (map.has("Status") && "待定".equals(map.getString("Status"))) {
                        ((ScheduleItemHolder) holder).stateText.setText(context.getString(R.string.VS));
                        ((ScheduleItemHolder) holder).stateText.setTextColor(context.getResources().getColor(R.color.color_99));
                        ((ScheduleItemHolder) holder).stateText.setTextSize(19);
                    } else {
                        ((ScheduleItemHolder) holder).leftScoreLayout.setVisibility(View.VISIBLE);
                        ((ScheduleItemHolder) holder).rightScoreLayout.setVisibility(View.VISIBLE);
                        ((ScheduleItemHolder) holder).symbolText.setVisibility(View.VISIBLE);

                        // ScoreAll holds the left and right goals at indices 0 and 1; for [2, 1]
                        // this builds "2-1", but stateText is hidden just after, so what shows are
                        // the two score views set below.
                        JSONArray array = map.getJSONArray("ScoreAll");
                        String text = array.getString(0) + "-" + array.getString(1);
                        ((ScheduleItemHolder) holder).stateText.setText(text);
                        ((ScheduleItemHolder) holder).stateText.setTextSize(24);
                        ((ScheduleItemHolder) holder).stateText.setTextColor(context.getResources().getColor(R.color.color_33));
                        ((ScheduleItemHolder) holder).stateText.setVisibility(View.GONE);

                        ((ScheduleItemHolder) holder).leftScoreLayout.setBackground(null);
                        ((ScheduleItemHolder) holder).rightScoreLayout.setBackground(null);
                        // Highlight the side that just scored, then clear it after 3.5 s
                        try {
                            // ScoreState 1 marks the left side and 2 the right; any other value
                            // leaves both backgrounds cleared by the two lines above. The inner
                            // try keeps a failure here from skipping the score text.
                            if (map.has("ScoreState")) {
                                if (map.getInt("ScoreState") == 1) {
                                    ((ScheduleItemHolder) holder).leftScoreLayout.setBackground(context.getDrawable(R.drawable.radius_3_ee92ef));
                                    // After 3500 ms the callback writes ScoreState 0 into the row
                                    // at this position and removes the highlight, so a later
                                    // rebind of the same row does not highlight again.
                                    CountdownTimer.start(3500, aLong -> {
                                        clearLeftScoreBackground(position, (ScheduleItemHolder) holder, aLong);
                                    });
                                } else if (map.getInt("ScoreState") == 2) {
                                    ((ScheduleItemHolder) holder).rightScoreLayout.setBackground(context.getDrawable(R.drawable.radius_3_ee92ef));
                                    CountdownTimer.start(3500, aLong -> {
                                        clearRightScoreBackground(position, (ScheduleItemHolder) holder, aLong);
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ((ScheduleItemHolder) holder).leftScore.setText(array.getString(0));
                        ((ScheduleItemHolder) holder).rightScore.setText(array.getString(1));
                    }
                } else {
                    ((ScheduleItemHolder) holder).stateText.setText(context.getString(R.string.VS));
                    ((ScheduleItemHolder) holder).stateText.setTextColor(context.getResources().getColor(R.color.color_99));
                    ((ScheduleItemHolder) holder).stateText.setTextSize(19);
                }
                // Card arrays are [left, right], and a count shows only when above zero: [0, 2]
                // hides the left yellow count and shows 2 on the right.
                if (map.has("YellowCard")) {
                    JSONArray yellowCard = map.getJSONArray("YellowCard");
                    if (yellowCard.getInt(0) > 0) {
                        ((ScheduleItemHolder) holder).leftYellowCount.setText(String.valueOf(yellowCard.getInt(0)));
                        ((ScheduleItemHolder) holder).leftYellowCount.setVisibility(View.VISIBLE);
                    } else {
                        ((ScheduleItemHolder) holder).leftYellowCount.setVisibility(View.GONE);
                    }
                    if (yellowCard.getInt(1) > 0) {
                        ((ScheduleItemHolder) holder).rightYellowCount.setText(String.valueOf(yellowCard.getInt(1)));
                        ((ScheduleItemHolder) holder).rightYellowCount.setVisibility(View.VISIBLE);
                    } else {
                        ((ScheduleItemHolder) holder).rightYellowCount.setVisibility(View.GONE);
                    }
                }
                // Same [left, right] rule as the yellow cards.
                if (map.has("RedCard")) {
                    JSONArray redCard = map.getJSONArray("RedCard");
                    if (redCard.getInt(0) > 0) {
                        ((ScheduleItemHolder) holder).leftRedCount.setText(String.valueOf(redCard.getInt(0)));
                        ((ScheduleItemHolder) holder).leftRedCount.setVisibility(View.VISIBLE);
                    } else {
                        ((ScheduleItemHolder) holder).leftRedCount.setVisibility(View.GONE);
                    }
                    if (redCard.getInt(1) > 0) {
                        ((ScheduleItemHolder) holder).rightRedCount.setText(String.valueOf(redCard.getInt(1)));
                        ((ScheduleItemHolder) holder).rightRedCount.setVisibility(View.VISIBLE);
                    } else {
                        ((ScheduleItemHolder) holder).rightRedCount.setVisibility(View.GONE);
                    }
                }
                // The selected state mirrors IsFocus; toggleAttention flips that same key and
                // redraws.
                if (map.has("IsFocus")) {
                    ((ScheduleItemHolder) holder).attentionIcon.setSelected(map.getBoolean("IsFocus"));
                }

                // Status becomes an HTML fragment for halfText. The literal 完 is drawn in red with
                // the live icon hidden; any other status is drawn in blue. The live icon depends
                // only on whether is_play is present, not on its value.
                String status = "";
                if (map.has("Status")) {
                    if ("完".equals(map.getString("Status"))) {
                        ((ScheduleItemHolder) holder).liveIcon.setVisibility(View.GONE);
                        status += "  <font color='#e0323f'>&nbsp;" + map.getString("Status");
                    } else {
                        if (map.has("is_play")) {
                            ((ScheduleItemHolder) holder).liveIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((ScheduleItemHolder) holder).liveIcon.setVisibility(View.GONE);
                        }
                        status += "  <font color='#525ef9'>&nbsp;" + map.getString("Status");
                    }
                } else {
                    // With no Status, halfText gets an empty fragment and only the live icon is
                    // updated.
                    if (map.has("is_play")) {
                        ((ScheduleItemHolder) holder).liveIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((ScheduleItemHolder) holder).liveIcon.setVisibility(View.GONE);
                    }
                }
                ((ScheduleItemHolder) holder).halfText.setText(Html.fromHtml(status));

                // The info line is the optional num, the competition ShortName and the Date value
                // formatted as MM-dd HH:mm, joined by two spaces. It is rendered as HTML, so the
                // Half suffix below can carry a font tag.
                if (map.has("num")) {
                    address += map.getString("num") + "  " + competitionMap.getJSONObject(ids.getString(1)).getString("ShortName") + "  " +
                            DateUtils.formatTimestamp("MM-dd HH:mm", map.getLong("Date"));
                } else {
                    address += competitionMap.getJSONObject(ids.getString(1)).getString("ShortName") + "  " +
                            DateUtils.formatTimestamp("MM-dd HH:mm", map.getLong("Date"));
                }

                // A non-empty Half appends its value in parentheses after the date, and an empty
                // one adds nothing; with no Half, the status text set above is cleared from
                // halfText.
                if (map.has("Half")) {
                    String half = map.getString("Half");
                    if (half.length() > 0) {
                        ((ScheduleItemHolder) holder).halfText.setVisibility(View.VISIBLE);
                    } else {
                        ((ScheduleItemHolder) holder).halfText.setVisibility(View.VISIBLE);
                    }
                    address += half.length() > 0 ? " <font >&nbsp;半场(" + half + ")</font>" : "";
                } else {
                    ((ScheduleItemHolder) holder).halfText.setText("");
                    ((ScheduleItemHolder) holder).halfText.setVisibility(View.VISIBLE);
                }

                // Listeners are reassigned on every bind that reaches here, so a recycled holder
                // routes taps to this row; each captures this position and row object.
                String matchId = ids.getString(0);

                ((ScheduleItemHolder) holder).intelligenceFrame.setOnClickListener(view -> dispatchItemClick(position, matchId, view));

                ((ScheduleItemHolder) holder).attentionLayout.setOnClickListener(view -> toggleAttention(map, matchId, view));
            }

            // Both logos use the team_default placeholder and the same ImageTransformation; when
            // teamMap is null the sources are the initial empty strings.
            Glide.with(context)
                    .load(logoName1)
                    .transform(new ImageTransformation())
                    .placeholder(R.mipmap.team_default)
                    .into(((ScheduleItemHolder) holder).leftLogo);
            Glide.with(context)
                    .load(logoName2)
                    .placeholder(R.mipmap.team_default)
                    .transform(new ImageTransformation())
                    .into(((ScheduleItemHolder) holder).rightLogo);


            ((ScheduleItemHolder) holder).team1Name.setText(teamName1);
            ((ScheduleItemHolder) holder).team2Name.setText(teamName2);
            ((ScheduleItemHolder) holder).intelligenceDataNo.setText(Html.fromHtml(address));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timer callback for a right-side highlight: it writes ScoreState 0 into the row at the
     * captured position so a rebind won't highlight again, then clears the background on the
     * holder the timer was started with.
     */
    private void clearRightScoreBackground(int position, ScheduleItemHolder holder, long aLong) {
        try {
            items.get(position).put("ScoreState", 0);
            holder.rightScoreLayout.setBackground(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left-side counterpart of clearRightScoreBackground, with the same reset of ScoreState.
     */
    private void clearLeftScoreBackground(int position, ScheduleItemHolder holder, long aLong) {
        try {
            items.get(position).put("ScoreState", 0);
            holder.leftScoreLayout.setBackground(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the listener the position and the Id[0] value as a string.
     */
    private void dispatchItemClick(int position, String matchId, View view) {
        listener.onItemClick(position, matchId + "");
    }

    /**
     * When not logged in, this opens the login screen and changes nothing. When logged in, it
     * sends -1 to remove or 1 to add depending on the current IsFocus. It then flips IsFocus in
     * the row right after creating the request, without waiting for the result, and redraws every
     * row so the icon updates.
     */
    private void toggleAttention(JSONObject map, String matchId, View view) {
        if (!AppApplication.getInstance().isLogin()) {
            Intent i = new Intent(context, LoginVerification.class);
            context.startActivity(i);
        } else {
            try {
                new RequestTask(MutationQueries.buildAddAttention("比赛", map.getBoolean("IsFocus") ? -1 : 1, matchId + "", "", "足球")
                        , result -> {
                    handleAttentionResult(result);
                }, context);

                map.put("IsFocus", !map.getBoolean("IsFocus"));

                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads info_add_attention under the data key, maps it to ResultStateBean and shows its error
     * as a toast unless the error is null or the text "null"; a null result or a parse failure
     * shows nothing.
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
        return items.size();
    }

    /**
     * Holds the row's view references, looked up once when the holder is created so each bind
     * avoids findViewById.
     */
    class ScheduleItemHolder extends RecyclerView.ViewHolder {
        TextView intelligenceDataNo;
        TextView team1Name;
        ImageView leftLogo;
        TextView stateText;
        ImageView rightLogo;
        TextView team2Name;
        LinearLayout intelligenceFrame;
        TextView halfText;
        TextView leftRedCount;
        TextView leftYellowCount;
        TextView rightRedCount;
        TextView rightYellowCount;
        ImageView attentionIcon;
        TextView leftScore;
        TextView rightScore;
        TextView symbolText;
        LinearLayout attentionLayout;
        LinearLayout leftScoreLayout;
        LinearLayout rightScoreLayout;
        LinearLayout liveLayout;
        ImageView liveIcon;
        TextView jcDate;

        public ScheduleItemHolder(@NonNull View itemView) {
            super(itemView);
            intelligenceDataNo = itemView.findViewById(R.id.item_intelligence_data_no);
            team1Name = itemView.findViewById(R.id.item_team_text1);
            leftLogo = itemView.findViewById(R.id.item_team_logoLeft);
            stateText = itemView.findViewById(R.id.item_state_text);
            rightLogo = itemView.findViewById(R.id.item_team_logoRight);
            team2Name = itemView.findViewById(R.id.item_team_text2);
            intelligenceFrame = itemView.findViewById(R.id.item_frame_intelligence);
            halfText = itemView.findViewById(R.id.item_text_half);
            leftRedCount = itemView.findViewById(R.id.left_redCount);
            leftYellowCount = itemView.findViewById(R.id.left_yellowCount);
            rightRedCount = itemView.findViewById(R.id.item_right_redCount);
            rightYellowCount = itemView.findViewById(R.id.item_right_yellowCount);
            attentionIcon = itemView.findViewById(R.id.item_attention_img);
            leftScore = itemView.findViewById(R.id.left_score);
            rightScore = itemView.findViewById(R.id.right_score);
            symbolText = itemView.findViewById(R.id.text_symbol1);
            attentionLayout = itemView.findViewById(R.id.item_attention_layout);
            leftScoreLayout = itemView.findViewById(R.id.layout_left_score);
            rightScoreLayout = itemView.findViewById(R.id.layout_right_score);
            liveLayout = itemView.findViewById(R.id.item_live_layout);
            liveIcon = itemView.findViewById(R.id.item_live_img);
            jcDate = itemView.findViewById(R.id.jc_date);
        }
    }
}
