/*
 * Lists followed matches in a RecyclerView and lets the user drop one. setData replaces the
 * adapter's own copy of the list. Each bind parses the item's base data as JSON to fill in team
 * names, logos, score or VS, card badges, and a line with competition, date and status. A tap on
 * the row frame reports the item to the listener. A tap on the follow area either opens login or
 * sends a mutation through RequestTask, whose response handler removes the item and reports its
 * position with an empty string.
 */
package com.welroto.yiqiu.score.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.welroto.yiqiu.bean.AttentionsBean;
import com.welroto.yiqiu.bean.ResultStateBean;
import com.welroto.yiqiu.login.LoginVerification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DateUtils;
import com.bumptech.glide.Glide;
import unnamed.LogoTransform;
import unnamed.MutationQueries;
import unnamed.OnItemClickListener;
import unnamed.RequestTask;

public class AttentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter: setData clears and refills it and handleAttentionResponse removes from
     * it, so these changes do not touch the caller's list.
     */
    private List<AttentionsBean> attentions = new ArrayList<>();
    private OnItemClickListener listener;

    public AttentionAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Every call rebinds all rows; an empty list empties the view, and a null list throws from
     * addAll.
     */
    public void setData(List<AttentionsBean> attentionDataList) {
        attentions.clear();
        attentions.addAll(attentionDataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_immediate_score, null);
        return new AttentionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        final AttentionsBean attentionsBean = attentions.get(i);
        try {
            String team1 = "";
            String team2 = "";
            String halfStr = "";
            ((AttentionViewHolder) holder).stateText.setTypeface(ResourcesCompat.getFont(context, R.font.bebasneue1));
            // The click handlers are set before any lookup, so a recycled holder never keeps the
            // previous row's. Both capture the position as it was at bind time.
            final String scheduleId = attentionsBean.getTarget_code();
            ((AttentionViewHolder) holder).intelligenceFrame.setOnClickListener(view -> notifyItemClick(i, scheduleId, view));
            ((AttentionViewHolder) holder).attentionLayout.setOnClickListener(view -> onAttentionClick(scheduleId, attentionsBean, view));
            // Without base data, only the click handlers and the empty team and competition texts
            // are applied.
            if (attentionsBean.getTarget_base_data() != null) {
                // The object form is serialized by Gson and then replaced by the string form
                // whenever that is present, so the string wins when both exist.
                JSONObject jsonDate = new JSONObject(new Gson().toJson(attentionsBean.getTarget_base_data()));
                if (attentionsBean.getTarget_base_dataStr() != null) {
                    jsonDate = new JSONObject(attentionsBean.getTarget_base_dataStr());
                }
                // Both AwayTeam and HomeTeam are required; if either is missing, the bind throws
                // into the catch and the row is left unfilled.
                JSONObject awayTeam = jsonDate.getJSONObject("AwayTeam");
                JSONObject homeTeam = jsonDate.getJSONObject("HomeTeam");
                // For 篮球 the away team goes on the left and the home team on the right; every
                // other type name puts the home team on the left.
                if (attentionsBean.getTarget_type_name().equals("篮球")) {
                    team1 = awayTeam.getString("Name");
                    team2 = homeTeam.getString("Name");
                } else {
                    team1 = homeTeam.getString("Name");
                    team2 = awayTeam.getString("Name");
                }
                // Logos load only when both teams carry Photo, each beside its team's name.
                if (awayTeam.has("Photo") && homeTeam.has("Photo")) {
                    JSONObject leftTeam = attentionsBean.getTarget_type_name().equals("篮球") ? awayTeam : homeTeam;
                    JSONObject rightTeam = leftTeam == awayTeam ? homeTeam : awayTeam;
                    Glide.with(context).load(leftTeam.getString("Photo")).transform(new LogoTransform()).placeholder(R.mipmap.team_default).into(((AttentionViewHolder) holder).leftLogo);
                    Glide.with(context).load(rightTeam.getString("Photo")).placeholder(R.mipmap.team_default).transform(new LogoTransform()).into(((AttentionViewHolder) holder).rightLogo);
                }

                // Score choice, in order: no Status, or Status 0 or 17, shows the VS text.
                // Otherwise ScoreAll [2,1] shows 2-1. Otherwise, for 篮球 with AScore [88] and
                // BScore [95], the text is 95-88 unless QcBf is present, in which case its string
                // is shown as is. Any other case leaves the previous text.
                if (!jsonDate.has("Status") || jsonDate.getInt("Status") == 0 || jsonDate.getInt("Status") == 17) {
                    ((AttentionViewHolder) holder).stateText.setText(context.getString(R.string.VS));
                } else {
                    if (jsonDate.has("ScoreAll")) {
                        JSONArray scoreAll = jsonDate.getJSONArray("ScoreAll");
                        // Only the first two ScoreAll entries are read; an array with fewer than
                        // two throws.
                        String resultStr = scoreAll.getInt(0) + "-" + scoreAll.getInt(1);
                        ((AttentionViewHolder) holder).stateText.setText(resultStr);
                    } else {
                        if (jsonDate.has("AScore")) {
                            if (attentionsBean.getTarget_type_name().equals("篮球")) {
                                JSONArray AScore = jsonDate.getJSONArray("AScore");
                                JSONArray BScore = jsonDate.getJSONArray("BScore");
                                String resultStr = BScore.getInt(0) + "-" + AScore.getInt(0);
                                if (jsonDate.has("QcBf")) {
                                    ((AttentionViewHolder) holder).stateText.setText(jsonDate.getString("QcBf"));
                                } else {
                                    ((AttentionViewHolder) holder).stateText.setText(resultStr);
                                }
                            }
                        }
                    }

                }

                // Card arrays are [left, right], and a zero count or an absent key hides the badge.
                if (jsonDate.has("YellowCard")) {
                    // For example, YellowCard [0,3] hides the left badge and shows 3 on the right.
                    JSONArray yellowCardArray = jsonDate.getJSONArray("YellowCard");
                    if (yellowCardArray.getInt(0) > 0) {
                        ((AttentionViewHolder) holder).leftYellowCount.setText(String.valueOf(yellowCardArray.getInt(0)));
                        ((AttentionViewHolder) holder).leftYellowCount.setVisibility(View.VISIBLE);
                    } else ((AttentionViewHolder) holder).leftYellowCount.setVisibility(View.GONE);
                    if (yellowCardArray.getInt(1) > 0) {
                        ((AttentionViewHolder) holder).rightYellowCount.setText(String.valueOf(yellowCardArray.getInt(1)));
                        ((AttentionViewHolder) holder).rightYellowCount.setVisibility(View.VISIBLE);
                    } else ((AttentionViewHolder) holder).rightYellowCount.setVisibility(View.GONE);
                } else {
                    ((AttentionViewHolder) holder).leftYellowCount.setVisibility(View.GONE);
                    ((AttentionViewHolder) holder).rightYellowCount.setVisibility(View.GONE);
                }

                if (jsonDate.has("RedCard")) {
                    JSONArray redCardArray = jsonDate.getJSONArray("RedCard");
                    if (redCardArray.getInt(0) > 0) {
                        ((AttentionViewHolder) holder).leftRedCount.setText(String.valueOf(redCardArray.getInt(0)));
                        ((AttentionViewHolder) holder).leftRedCount.setVisibility(View.VISIBLE);
                    } else ((AttentionViewHolder) holder).leftRedCount.setVisibility(View.GONE);
                    if (redCardArray.getInt(1) > 0) {
                        ((AttentionViewHolder) holder).rightRedCount.setText(String.valueOf(redCardArray.getInt(1)));
                        ((AttentionViewHolder) holder).rightRedCount.setVisibility(View.VISIBLE);
                    } else ((AttentionViewHolder) holder).rightRedCount.setVisibility(View.GONE);
                } else {
                    ((AttentionViewHolder) holder).leftRedCount.setVisibility(View.GONE);
                    ((AttentionViewHolder) holder).rightRedCount.setVisibility(View.GONE);
                }
                // Only type_id 1 marks the follow image as selected; other values leave its state
                // as it was.
                if (attentionsBean.getType_id() == 1) {
                    ((AttentionViewHolder) holder).attentionImg.setSelected(true);
                }
                ((AttentionViewHolder) holder).halfText.setVisibility(View.VISIBLE);

                // statusStr stays empty unless a branch below fills it, and setting it then clears
                // any earlier status text.
                String statusStr = "";
                // The second line starts with the competition ShortName, two spaces, and Date
                // formatted by DateUtils; a missing Competition, ShortName or Date throws and ends
                // the bind at the catch.
                halfStr = jsonDate.getJSONObject("Competition").getString("ShortName") + "  "
                        + DateUtils.formatTimestamp("yyyy-MM-dd HH:mm", jsonDate.getLong("Date"));

                if (jsonDate.has("Half")) {
                    // Half is appended as an HTML fragment only when it is non-empty, so an empty
                    // Half adds nothing.
                    halfStr += jsonDate.getString("Half").length() > 0 ? " <font >&nbsp;半场(" + jsonDate.getString("Half") + ")</font>" : "";
                }

                if (jsonDate.has("MatchState")) {
                    // MatchState takes precedence over Status: its text is shown in one colour
                    // when it equals 完 and in another colour otherwise. Without MatchState, Status
                    // 4, 10 or 12 shows 完, and any other case leaves statusStr empty.
                    statusStr = "完".equals(jsonDate.getString("MatchState")) ? "  <font color='#e0323f'>"
                            + "&nbsp;" + jsonDate.getString("MatchState") : "  <font color='#525ef9'>"
                            + "&nbsp;" + jsonDate.getString("MatchState");
                } else if (jsonDate.has("Status") && (4 == jsonDate.getInt("Status")
                        || 10 == jsonDate.getInt("Status") || 12 == jsonDate.getInt("Status"))) {
                    statusStr = "<font color='#e0323f'>&nbsp;完";
                }

                ((AttentionViewHolder) holder).halfText.setText(Html.fromHtml(statusStr));
            }
            ((AttentionViewHolder) holder).team1Text.setText(team1);
            ((AttentionViewHolder) holder).team2Text.setText(team2);
            ((AttentionViewHolder) holder).noText.setText(Html.fromHtml(halfStr));
        } catch (Exception e) {
            // Any parse or lookup failure lands here and skips the remaining setters, so the team
            // names and the competition line keep whatever the holder showed before.
            e.printStackTrace();
        }
    }


    /**
     * Concatenating with an empty string turns a null scheduleId into the text null before it
     * reaches the listener.
     */
    private void notifyItemClick(int i, String scheduleId, View view) {
        listener.onItemClick(i, "" + scheduleId);
    }


    private void onAttentionClick(String scheduleId, AttentionsBean attentionsBean, View view) {
        // A logged-out user is sent to LoginVerification and no request is made.
        if (!AppApplication.getInstance().isLogin()) {
            Intent intent = new Intent(context, LoginVerification.class);
            context.startActivity(intent);
        } else {
            try {
                // The mutation is built from fixed values plus the item's code and type name; the
                // response is passed to handleAttentionResponse along with this same item object.
                String mutation = MutationQueries.buildAddAttention("比赛", -1, scheduleId + "", "", attentionsBean.getTarget_type_name());
                new RequestTask(mutation,
                        s -> handleAttentionResponse(attentionsBean, s), context);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleAttentionResponse(AttentionsBean attentionsBean, String s) {
        // A null response is ignored and no toast is shown.
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // The result is read from the info_add_attention object under the data key and
                // mapped by Gson into a ResultStateBean.
                JSONObject infoAddAttention = jsonObject.getJSONObject(AppConstants.dataKey).getJSONObject("info_add_attention");
                ResultStateBean resultStateBean = new Gson().fromJson(infoAddAttention.toString(), ResultStateBean.class);
                // An error that is null or the literal text null counts as success; any other
                // error text is shown as a toast and the list is kept.
                if (resultStateBean.getError() == null || "null".equals(resultStateBean.getError())) {
                    Toast.makeText(context, resultStateBean.getSuccess(), Toast.LENGTH_SHORT).show();
                    // The item is looked up now, as other removals or a new list may have moved
                    // it since the tap. The listener then receives its position with an empty
                    // string; an item no longer listed is left alone.
                    int i = attentions.indexOf(attentionsBean);
                    if (i >= 0) {
                        attentions.remove(i);
                        listener.onItemClick(i, "");
                    }
                    // The whole list is rebound even when the item was already gone.
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, resultStateBean.getError(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Malformed JSON or a missing key only prints the stack trace; no toast is shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return attentions.size();
    }

    /**
     * Holds one row's views, looked up by id once when the row is created so later binds can reuse
     * them.
     */
    class AttentionViewHolder extends RecyclerView.ViewHolder {
        TextView noText;
        TextView team1Text;
        ImageView leftLogo;
        TextView stateText;
        ImageView rightLogo;
        TextView team2Text;
        LinearLayout intelligenceFrame;
        TextView halfText;
        TextView leftRedCount;
        TextView leftYellowCount;
        TextView rightRedCount;
        TextView rightYellowCount;
        public ImageView attentionImg;
        public LinearLayout attentionLayout;

        public AttentionViewHolder(@NonNull View itemView) {
            super(itemView);
            noText = itemView.findViewById(R.id.item_intelligence_data_no);
            team1Text = itemView.findViewById(R.id.item_team_text1);
            leftLogo = itemView.findViewById(R.id.item_team_logoLeft);
            stateText = itemView.findViewById(R.id.item_state_text);
            rightLogo = itemView.findViewById(R.id.item_team_logoRight);
            team2Text = itemView.findViewById(R.id.item_team_text2);
            intelligenceFrame = itemView.findViewById(R.id.item_frame_intelligence);
            halfText = itemView.findViewById(R.id.item_text_half);
            leftRedCount = itemView.findViewById(R.id.left_redCount);
            leftYellowCount = itemView.findViewById(R.id.left_yellowCount);
            rightRedCount = itemView.findViewById(R.id.item_right_redCount);
            rightYellowCount = itemView.findViewById(R.id.item_right_yellowCount);
            attentionImg = itemView.findViewById(R.id.item_attention_img);
            attentionLayout = itemView.findViewById(R.id.item_attention_layout);
        }
    }
}
