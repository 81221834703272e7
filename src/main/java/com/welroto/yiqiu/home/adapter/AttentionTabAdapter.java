/*
 * Draws each followed match from the JSON carried in its AttentionsBean and lets the user unfollow
 * it. bindItem turns the bean's data into a JSONObject and fills in the team names, the score or
 * VS, the competition line, the state label and the card counts, then attaches two click handlers.
 * The unfollow click sends an add-attention mutation when the user is logged in, or opens
 * LoginVerification otherwise. The answer comes back to handleAttentionResult, which removes the
 * row and tells the listener with an empty code, while team clicks report the row's target code to
 * the same listener.
 */
package com.welroto.yiqiu.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.MutationQueries;
import unnamed.OnItemClickListener;
import unnamed.RequestTask;

/**
 * List of followed matches. Each row is drawn from the match JSON held in AttentionsBean. The
 * adapter is raw, so onBindViewHolder casts the holder.
 */
public class AttentionTabAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter: setData copies into it, so the caller's list can change afterwards
     * without affecting the rows shown.
     */
    private List<AttentionsBean> beans = new ArrayList<>();
    private Context context;
    /**
     * Receives both team clicks (with the target code) and successful unfollows (with an empty
     * string), so implementations tell the two apart by the second argument.
     */
    private OnItemClickListener listener;

    public AttentionTabAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the whole list. datas must be non-null.
     */
    public void setData(List<AttentionsBean> datas) {
        // Clearing before adding makes this a full replacement. notifyDataSetChanged then rebinds
        // every row, which also refreshes the positions captured in the click lambdas.
        beans.clear();
        beans.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    public MyViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout params from the XML, so the row
        // uses the layout manager's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_immediate_score, null);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    public void bindItem(@NonNull MyViewHolder holder, final int position) {
        // A bean with null target base data skips the whole block, so that row keeps whatever a
        // recycled holder last showed and its click handlers are not refreshed.
        AttentionsBean attentionsBean = beans.get(position);
        JSONObject jsonObject = null;
        String subtitle;
        String competitionName;
        String targetCode = "";
        try {
            if (attentionsBean.getTarget_base_data() != null) {
                // Gson serializes the object back to JSON text so that org.json can read it by
                // key. Any missing key used below throws JSONException and stops binding at that
                // point.
                jsonObject = new JSONObject(new Gson().toJson(attentionsBean.getTarget_base_data()));
                if (attentionsBean.getTarget_base_dataStr()!=null){
                    // The stored string form, when present, replaces the Gson-serialized object.
                    jsonObject = new JSONObject(attentionsBean.getTarget_base_dataStr());
                }
                // Names are read from the nested HomeTeam and AwayTeam objects.
                // getTarget_type_name must be non-null, because a NullPointerException from equals
                // is not caught by the JSONException handler.
                String team1 = "";
                String team2 = "";
                // For 篮球 the left name is AwayTeam; for every other type it is HomeTeam.
                if (attentionsBean.getTarget_type_name().equals("篮球")) {
                    //    篮球
                    team1 = jsonObject.getJSONObject("AwayTeam").getString("Name");
                    team2 = jsonObject.getJSONObject("HomeTeam").getString("Name");

                } else {
                    //    足球
                    team1 = jsonObject.getJSONObject("HomeTeam").getString("Name");
                    team2 = jsonObject.getJSONObject("AwayTeam").getString("Name");
                }
                holder.team1NameText.setText(team1);
                holder.team2NameText.setText(team2);

                // A missing Status, or Status 0 or 17, shows VS instead of a score.
                if ((!jsonObject.has("Status")) || (jsonObject.getInt("Status") == 0 || jsonObject.getInt("Status") == 17)) {
                    holder.stateText.setText(context.getString(R.string.VS));
                } else {
                    // Reaching here means Status is present and is neither 0 nor 17.
                    if (attentionsBean.getTarget_type_name().equals("篮球")) {
                        // 篮球 prefers the QcBf text. Otherwise it uses BScore[0]-AScore[0], e.g.
                        // [98] and [102] give "98-102". Other types use ScoreAll[0]-ScoreAll[1],
                        // e.g. [2,1] gives "2-1".
                        if (jsonObject.has("QcBf")) {
                            String result = jsonObject.getString("QcBf");
                            holder.stateText.setText(result);
                        } else {
                            // Only index 0 of each array is read; an empty array throws
                            // JSONException and leaves stateText unchanged.
                            String result = jsonObject.getJSONArray("BScore").getInt(0) + "-" + jsonObject.getJSONArray("AScore").getInt(0);
                            holder.stateText.setText(result);
                        }
                    } else {
                        // ScoreAll needs at least two entries. With fewer, getInt(1) throws and
                        // the rest of the row is not bound.
                        String result = jsonObject.getJSONArray("ScoreAll").getInt(0) + "-" + jsonObject.getJSONArray("ScoreAll").getInt(1);
                        holder.stateText.setText(result);
                    }
                }


                // Competition short name plus the formatted Date, e.g. "<name>  yyyy-MM-dd HH:mm".
                // Non-basketball rows append "  半场(x)" only when Half is present and non-empty.
                competitionName = jsonObject.getJSONObject("Competition").getString("ShortName");
                if (attentionsBean.getTarget_type_name().equals("篮球")) {
                    // Date is read as a long and handed to DateUtils unchanged; both branches use
                    // the same format.
                    subtitle = competitionName + "  " + DateUtils.formatTimestamp("yyyy-MM-dd HH:mm", jsonObject.getLong("Date"));
                } else {
                    subtitle = competitionName + "  " + DateUtils.formatTimestamp("yyyy-MM-dd HH:mm", jsonObject.getLong("Date"));
                    /* 显示半场比分 */
                    if (jsonObject.has("Half")) {
                        if (!"".equals(jsonObject.getString("Half"))) {
                            subtitle += "  半场(" + jsonObject.getString("Half") + ")";
                        }
                    }

                }
                holder.dataNoText.setText(subtitle);

                // Starts empty, so a row with neither MatchState nor a finishing Status clears any
                // label left by a recycled holder.
                String half = "";

                // MatchState text takes priority over Status: "完" shows in red, anything else in
                // blue. Without MatchState, Status 4, 9, 10 or 12 shows a red "完", and other
                // values show nothing.
                if (jsonObject.has("MatchState")) {
                    if ("完".equals(jsonObject.getString("MatchState"))) {
                        // The label is HTML so that Html.fromHtml can colour it. The &nbsp; keeps
                        // a visible gap that plain leading spaces would lose when whitespace is
                        // collapsed.
                        half = "  <font color='#e0323f'>&nbsp;" + jsonObject.getString("MatchState");
                    } else {
                        half = "  <font color='#525ef9'>&nbsp;" + jsonObject.getString("MatchState");
                    }

                } else if (jsonObject.has("Status")) {
                    //    赛事状态
                    if (4 == jsonObject.getInt("Status") || 10 == jsonObject.getInt("Status") || 12 == jsonObject.getInt("Status") || 9 == jsonObject.getInt("Status")) {
                        half = "<font color='#e0323f'>&nbsp;" + "完";
                    }

                }
                // Html.fromHtml of an empty string gives empty text, so the label is cleared
                // rather than left stale.
                holder.halfText.setText(Html.fromHtml(half));

                // Index 0 is the left side and index 1 the right. A count is shown only when > 0.
                // If the key is absent, no count is shown.
                if (jsonObject.has("YellowCard")) {
                    // Expects at least two entries. A shorter array throws at getInt(1) after the
                    // left count has already been set.
                    JSONArray yellowJson = jsonObject.getJSONArray("YellowCard");
                    if (yellowJson.getInt(0) > 0) {
                        holder.leftYellowCount.setText(String.valueOf(yellowJson.getInt(0)));
                        holder.leftYellowCount.setVisibility(View.VISIBLE);
                    } else {
                        holder.leftYellowCount.setVisibility(View.GONE);
                    }
                    if (yellowJson.getInt(1) > 0) {
                        holder.rightYellowCount.setText(String.valueOf(yellowJson.getInt(1)));
                        holder.rightYellowCount.setVisibility(View.VISIBLE);
                    } else {
                        holder.rightYellowCount.setVisibility(View.GONE);
                    }
                } else {
                    holder.leftYellowCount.setVisibility(View.GONE);
                    holder.rightYellowCount.setVisibility(View.GONE);
                }

                // Same rule as the yellow cards, applied to RedCard.
                if (jsonObject.has("RedCard")) {
                    JSONArray redJson = jsonObject.getJSONArray("RedCard");
                    if (redJson.getInt(0) > 0) {
                        holder.leftRedCount.setText(String.valueOf(redJson.getInt(0)));
                        holder.leftRedCount.setVisibility(View.VISIBLE);
                    } else {
                        holder.leftRedCount.setVisibility(View.GONE);
                    }
                    if (redJson.getInt(1) > 0) {
                        holder.rightRedCount.setText(String.valueOf(redJson.getInt(1)));
                        holder.rightRedCount.setVisibility(View.VISIBLE);
                    } else {
                        holder.rightRedCount.setVisibility(View.GONE);
                    }
                } else {
                    holder.leftRedCount.setVisibility(View.GONE);
                    holder.rightRedCount.setVisibility(View.GONE);
                }
                // attentionImg is only set to selected here, never cleared.
                if (attentionsBean.getType_id()==1){
                    holder.attentionImg.setSelected(attentionsBean.getType_id() == 1);

                }
                // Made visible on every bound row, whether or not half holds text.
                holder.halfText.setVisibility(View.VISIBLE);
                // targetCode is reassigned here, so it is copied into the finals below because
                // lambdas can only capture effectively final values.
                targetCode = attentionsBean.getTarget_code();

                // Only 足球 rows open their match from frameIntelligence; on other rows it does nothing.
                if (attentionsBean.getTarget_type_name().equals("足球")){
                    String finalTargetCode = targetCode;
                    holder.frameIntelligence.setOnClickListener(view -> onTeamClick(position, finalTargetCode,view));
                } else {
                    // Clearing the listener stops a recycled 足球 holder from keeping its old
                    // handler.
                    holder.frameIntelligence.setOnClickListener(null);
                }

                String finalTargetCode = targetCode;
                // The lambdas capture the position and code from bind time.
                holder.attentionLayout.setOnClickListener(v -> onAttentionClick(finalTargetCode, attentionsBean, position,v));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards the position and target code to the host listener. The clicked view is not used.
     */
    private void onTeamClick(int itemPosition, String targetCode, View view) {
            // String concatenation turns a null code into the text "null" instead of passing null.
            listener.onItemClick(itemPosition, "" + targetCode);

    }

    // 加关注事件
    private void onAttentionClick(String targetCode, AttentionsBean attentionsBean, int itemPosition, View v) {
        // Only a logged-in user can send the mutation; otherwise the login screen opens and
        // nothing is sent.
        if (AppApplication.getInstance().isLogin() ) {
            try {
                // The callback receives the bind-time position, so the row removed later is the
                // one at that index when the answer arrives.
                new RequestTask(MutationQueries.buildAddAttention("比赛", -1, "" + targetCode, "",attentionsBean.getTarget_type_name()), result -> handleAttentionResult(itemPosition, result), context);
                // This redraw happens as soon as the request is built, before any answer has been
                // handled; the row itself is removed only in handleAttentionResult.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(context, LoginVerification.class);
            context.startActivity(intent);
        }

    }

    /**
     * Success means error is null or the text "null". On success the row at the bind-time position
     * is removed and the listener gets an empty code. On error a toast shows the message. Parse
     * failures are only printed.
     */
    private void handleAttentionResult(int position, String result) {
        // A null result does nothing: no toast and no removal.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The expected shape is { <dataKey>: { info_add_attention: { error, success } } };
                // if any level is missing, the exception is only printed.
                JSONObject dataJson = jsonObject.getJSONObject(AppConstants.dataKey);
                JSONObject attentionJson = dataJson.getJSONObject("info_add_attention");
                ResultStateBean rsBean = new Gson().fromJson(attentionJson.toString(), ResultStateBean.class);
                if (rsBean.getError() != null && !"null".equals(rsBean.getError())) {
                    Toast.makeText(context, rsBean.getError(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, rsBean.getSuccess(), Toast.LENGTH_SHORT).show();

                    // Removing shifts every later row down one index. The full
                    // notifyDataSetChanged below rebinds them so their captured positions match
                    // the list again.
                    beans.remove(position);
                    // The empty code lets the listener tell an unfollow from a team click, which
                    // passes the row's code.
                    listener.onItemClick(position, "");
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Looks up every row view once per inflated item_immediate_score so that bindItem can set them
     * directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView dataNoText, team1NameText, stateText, team2NameText, halfText, leftRedCount, leftYellowCount, rightRedCount, rightYellowCount;
        ImageView logoLeft, logoRight, attentionImg;
        LinearLayout frameIntelligence, attentionLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            dataNoText = itemView.findViewById(R.id.item_intelligence_data_no);
            team1NameText = itemView.findViewById(R.id.item_team_text1);
            logoLeft = itemView.findViewById(R.id.item_team_logoLeft);
            stateText = itemView.findViewById(R.id.item_state_text);
            logoRight = itemView.findViewById(R.id.item_team_logoRight);
            team2NameText = itemView.findViewById(R.id.item_team_text2);
            frameIntelligence = itemView.findViewById(R.id.item_frame_intelligence);
            halfText = itemView.findViewById(R.id.item_text_half);
            leftRedCount = itemView.findViewById(R.id.left_redCount);
            leftYellowCount = itemView.findViewById(R.id.left_yellowCount);
            rightRedCount = itemView.findViewById(R.id.item_right_redCount);
            rightYellowCount = itemView.findViewById(R.id.item_right_yellowCount);
            attentionImg = itemView.findViewById(R.id.item_attention_img);
            attentionLayout = itemView.findViewById(R.id.item_attention_layout);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only returns MyViewHolder instances.
        bindItem((AttentionTabAdapter.MyViewHolder) holder, i);
    }


}
