/*
 * Shows purchased recommendation plans, each given as a JSON string with buy time, price, a result
 * state and a nested list of forecast items. onBindViewHolder parses the string and picks the
 * state label from the plan start time and the unscramble.winstatus code. It then builds a
 * MatchList adapter for the inner RecyclerView from the plan_forecastitems array. Touches on the
 * inner list are handed to the item layout, so tapping anywhere in the row can reach the outer
 * click listener, which receives the position and the raw JSON string.
 */
package com.welroto.yiqiu.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.intelligence_.adapter.MatchList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateUtils;
import unnamed.OnItemClickListener;

/**
 * 推荐适配器
 */
public class RecommendedAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnItemClickListener listener;
    /**
     * Owned by the adapter; setItems clears it and copies in the new elements before redrawing.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Reassigned on every bind, so it only refers to the adapter of the most recently bound row.
     */
    private MatchList matchAdapter;

    public RecommendedAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommended, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        try {
            JSONObject object = new JSONObject(items.get(position));
            // Takes characters 5 to 9 and 11 to 15 of buytime, joined by a space. For a timestamp
            // written as year-month-day hour:minute:second, these are the month-day part and the
            // hour:minute part.
            String buyTime = object.getString("buytime").substring(5, 10) + " " +
                    object.getString("buytime").substring(11, 16);
            viewHolder.buyTime.setText(buyTime);
            String ptime = object.getString("plan_begintime");
            // Only the exact string "0" counts as free; any other value is shown with a minus sign
            // and 金币, so "38" gives -38金币.
            if (object.getString("buymoney").equals("0")) {
                viewHolder.money.setText("免费");
            } else {
                viewHolder.money.setText("-" + object.getString("buymoney") + "金币");
            }
            String result = object.getJSONObject("unscramble").getString("winstatus");
            // Up to and including the plan start time, the row says not started whatever winstatus
            // holds. Only after the start does winstatus choose the label.
            long now = new Date().getTime();
            long time = DateUtils.parseDateTimeToMillis(ptime);
            String state = "";
            if (now <= time) {
                state += "<font color='#666666'>未开赛";
                viewHolder.result.setText(Html.fromHtml(state));
            } else {
                // Codes "-1", "1", "2" and "3" each set a label; any other code sets no result
                // text on this bind.
                switch (result) {
                    case "-1":
                        state += "<font color='#999999'>比赛中";
                        viewHolder.result.setText(Html.fromHtml(state));
                        break;
                    case "1":
                        state += "<font color='#5876F2'>&nbsp;未中";
                        viewHolder.result.setText(Html.fromHtml(state));
                        break;
                    case "2":
                        state += "  <strong><font color='#cd4842'>&nbsp;命中";
                        viewHolder.result.setText(Html.fromHtml(state));
                        break;
                    case "3":
                        viewHolder.result.setText("取消");
                        break;
                }
            }
            String matchContentStr = object.getJSONObject("unscramble").getString("plan_forecastitems");
            // 内部列表的触摸事件交给条目布局处理
            viewHolder.matchList.setOnTouchListener((view, motionEvent) ->
                    onRecyclerTouch(viewHolder, view, motionEvent));
            // A fresh inner adapter is created and attached on every bind, so a recycled holder
            // never shows the previous plan's forecasts.
            matchAdapter = new MatchList(context, (position1, o) ->
                    onMatchClick(position1, o)
            );
            viewHolder.matchList.setLayoutManager(new LinearLayoutManager(context));
            viewHolder.matchList.setAdapter(matchAdapter);
            // Each element of the forecast array is passed on in its string form for MatchList to
            // render.
            List<String> list = new ArrayList<>();
            JSONArray array = new JSONArray(matchContentStr);
            for (int k = 0; k < array.length(); k++) {
                list.add(array.getString(k));
            }
            matchAdapter.setItems(list);
            viewHolder.layout.setOnClickListener(view -> {
                notifyItemClick(position, view);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns what the layout's onTouchEvent returns, so the inner list reports the event as
     * consumed whenever the layout handles it.
     */
    private static boolean onRecyclerTouch(@NonNull MyViewHolder viewHolder, View view, MotionEvent motionEvent) {
        return viewHolder.layout.onTouchEvent(motionEvent);
    }

    private static void onMatchClick(int position, Object o) {

    }

    private void notifyItemClick(int position, View view) {
        // As in the other list adapters, the listener receives the unparsed JSON string for this
        // position.
        listener.onItemClick(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's text views, the inner forecast list and the clickable layout, looked up
     * once per inflated view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView money;
        TextView buyTime;
        TextView result;
        RecyclerView matchList;
        LinearLayout layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            money = itemView.findViewById(R.id.money);
            buyTime = itemView.findViewById(R.id.buy_time);
            result = itemView.findViewById(R.id.result);
            layout = itemView.findViewById(R.id.layout);
            matchList = itemView.findViewById(R.id.recycle_match);
        }
    }
}
