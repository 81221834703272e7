/*
 * A RecyclerView adapter that shows one row per JSON string. Each bind parses the row's item, sets
 * the host and guest names, and starts a competition-list request. When the answer arrives, the
 * competition label is filled in, but only if the row still shows the same item. setItems replaces
 * the whole list and redraws every row.
 */
package com.welroto.yiqiu.history_compensate.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welroto.yiqiu.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.LiveQueries;
import unnamed.OnItemClickListener;
import unnamed.RequestTask;

public class CompensateAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned by the adapter: setItems clears and refills this list rather than keeping the caller's
     * list, so later changes to the caller's list are not shown.
     */
    private List<String> items = new ArrayList<>();
    private OnItemClickListener callback;

    public CompensateAdapter(Context context, OnItemClickListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Replaces all rows at once and redraws them; passing null throws at addAll after the old
     * items are already cleared.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_compensate_data, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        bindViewHolder((MyViewHolder) viewHolder, i);
    }

    /**
     * 绑定视图
     * @param holder holder
     * @param i index
     */
    public void bindViewHolder(@NonNull MyViewHolder holder, int i) {
        try {
            // If the item is not valid JSON, the catch below skips every setText, so a recycled
            // row keeps the texts of the item it showed before.
            JSONObject object = new JSONObject(items.get(i));

            // 绑定主队数据
            holder.hostText.setText(object.getString("HostName"));

            // 绑定客队数据
            holder.guestText.setText(object.getString("GuestName"));

            // 请求联赛数据后，绑定至联赛文本框; a row recycled before the answer comes shows
            // another item by then and keeps its own label.
            String item = items.get(i);
            // The tag is checked by identity in the callback, so only the exact String object
            // stored at this bind counts as the same item.
            holder.itemView.setTag(item);
            // Each bind sends a new request, so scrolling a row out of view and back in requests
            // the competition list again.
            new RequestTask(LiveQueries.buildCompetitionList(), responseBody -> {
                if (holder.itemView.getTag() == item) bindCompetition(object, holder, responseBody);
            }, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定场次编号与联赛简称
     * @param object 比赛数据
     * @param holder holder
     * @param responseBody 联赛数据
     */
    private static void bindCompetition(JSONObject object, @NonNull MyViewHolder holder, String responseBody) {
        // Runs when the competition-list request of the row's latest bind returns. The label is
        // MatchNumber followed by the ShortName found under Competition by SportsdtCompetitionId,
        // e.g. "7" and "X" give "7X". Any missing key throws and leaves the label unset.
        try {
            String matchNumber = object.getString("MatchNumber");
            JSONObject data = new JSONObject(responseBody)
                    .getJSONObject(AppConstants.dataKey)
                    .getJSONObject("getlivegame");
            JSONObject sportsdt = object.getJSONObject("Sportsdt");
            String key = sportsdt.getString("SportsdtCompetitionId");
            // The competition id from Sportsdt is used as the key of an object under Competition,
            // not as an index.
            String matchName = data.getJSONObject("Competition").getJSONObject(key).getString("ShortName");
            holder.competitionText.setText(matchNumber + matchName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 列表数据条数
     * @return 列表数据条数
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static inner class that finds its twelve text views once per inflated row, so binding
     * does not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        TextView competitionText;
        TextView dishText;
        TextView compensateText;
        TextView hostText;
        TextView guestText;
        TextView victoryText;
        TextView flatText;
        TextView defeatText;
        TextView victoryRateText;
        TextView flatRateText;
        TextView defeatRateText;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.date);
            competitionText = itemView.findViewById(R.id.competition);
            dishText = itemView.findViewById(R.id.dish);
            compensateText = itemView.findViewById(R.id.compensate);

            hostText = itemView.findViewById(R.id.host);
            guestText = itemView.findViewById(R.id.guest);

            victoryText = itemView.findViewById(R.id.victory);
            flatText = itemView.findViewById(R.id.flat);
            defeatText = itemView.findViewById(R.id.defeat);

            victoryRateText = itemView.findViewById(R.id.victory_rate);
            flatRateText = itemView.findViewById(R.id.flat_rate);
            defeatRateText = itemView.findViewById(R.id.defeat_rate);

        }
    }
}
