/*
 * Shows a list of expert plans, each a JSON string, with author, start time, tags, a
 * price-or-result slot and a nested list of forecast items. Binding parses the row's JSON and
 * decides the price slot by comparing plan_begintime with the device clock. Before the start, it
 * also matches the row's dbno against the order JSON set through setOrderJson. Forecast items go
 * to a fresh Forecastitems adapter per row, and touches on that nested list are routed to the row
 * layout, so a tap anywhere reports the row's position and JSON string to the listener.
 */
package com.welroto.yiqiu.index.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.OnItemClickListener;

/**
 * The price slot depends on the start time. Before it, the slot shows purchase state or price;
 * after it, the result from winstatus.
 */
public class ExpertPlanAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Copied from setItems. Each entry is a complete plan object as JSON text and is parsed again
     * on every bind.
     */
    private List<String> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Replaced on every bind, so it only refers to the nested adapter of the row bound last.
     */
    private Forecastitems forecastAdapter;
    /**
     * Empty means no order data is loaded. Must not be null, because bind calls equals on it.
     */
    private String orderJson = "";

    public ExpertPlanAdapter(Context context, OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Rebinding every row also refreshes the positions captured by the click lambdas.
     */
    public void setItems(List<String> items){
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Rebinds every row so that the bought labels reflect the new orders straight away.
     */
    public void setOrderJson(String orderJson) {
        this.orderJson = orderJson;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public MyViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent drops the XML root's layout params, so the layout manager supplies
        // defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.item_details, null);
        return new MyViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder)holder, position);
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public void bindViewHolder(final @NonNull MyViewHolder holder, final int position) {
        // A JSONException stops binding this row at the failing key. Later views keep a recycled
        // holder's earlier content.
        try {
            JSONObject obj = new JSONObject(items.get(position));
            holder.nameText.setText(obj.getString("author_name"));
            // plan_begintime is read twice: once formatted for display and once parsed below for
            // the start check.
            String time = DateUtils.formatRelativeDateTime(obj.getString("plan_begintime"));
            holder.timeText.setText("开赛时间: " + time);
            String plan_begintime = obj.getString("plan_begintime");
            // The time is parsed in the device's default time zone and compared to the device
            // clock. A begin time equal to now still counts as not started.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A ParseException only skips the price slot. The remaining fields are still bound,
            // because this catch sits inside the JSON try.
            try {
                Date parse = format.parse(plan_begintime);
                // For example, a begin time one minute ahead of the device clock takes the
                // not-started branch, and one a minute behind takes the winstatus branch.
                if(parse.getTime() >= new Date().getTime()){
                    //未开赛
                    // The coin and the price show unless a label below replaces them.
                    holder.coinImage.setVisibility(View.VISIBLE);
                    holder.priceText.setText(obj.getString("plan_saleprice") + "金币");
                    // Any non-empty orderJson is used, so it must parse as an object that holds
                    // the GetUnscrambleOrder array; otherwise the row stops binding here.
                    if(!orderJson.equals("")){
                        // The order JSON is parsed again for every row bound. Its array sits under
                        // the key named by AppConstants.dataKey, then under GetUnscrambleOrder.
                        JSONObject json = new JSONObject(orderJson);
                        JSONArray array = json.getJSONObject(AppConstants.dataKey).getJSONArray("GetUnscrambleOrder");
                        // Each non-matching order reshows the coin and the price. The first dbno
                        // match shows the bought label, hides the coin and stops the loop. An
                        // empty array leaves the price and coin set above.
                        for (int i = 0; i < array.length(); i++) {
                            // Entries are read as strings and parsed again, so each must be a JSON
                            // object or its text; matching compares the dbno strings.
                            JSONObject orderObj = new JSONObject(array.getString(i));
                            // Example: with orders for dbno A then B and a row with dbno B, the
                            // first pass shows the price again and the second shows 已购买 and
                            // breaks.
                            if(orderObj.getString("dbno").equals(obj.getString("dbno"))){
                                holder.priceText.setText("已购买");
                                holder.coinImage.setVisibility(View.GONE);
                                break;
                            }else {
                                holder.coinImage.setVisibility(View.VISIBLE);
                                holder.priceText.setText(obj.getString("plan_saleprice") + "金币");
                            }
                        }
                    }else {
                        // With no order data, an AppApplication.orderCount of 0 shows first-order-free
                        // and hides the coin. Otherwise the price is shown with the coin.
                        if(AppApplication.orderCount == 0){
                            holder.priceText.setText("首单免费");
                            holder.coinImage.setVisibility(View.GONE);
                        }else {
                            holder.priceText.setText(obj.getString("plan_saleprice") + "金币");
                        }
                    }

                }else {
                    //已开赛
                    switch (obj.getString("winstatus")){
                        // winstatus values other than -1, 1, 2 and 3 leave the price text
                        // unchanged. None of these cases touch coinImage.
                        case "-1":
                            // Html.fromHtml is used so that the font colour applies, and &nbsp;
                            // keeps a visible space.
                            String s = "";
                            s+="  <font color='#142f64'>&nbsp;比赛中";
                            holder.priceText.setText(Html.fromHtml(s));
                            break;
                        case "1":
                            holder.priceText.setText("未中");
                            break;
                        case "2":
                            String s1 = "";
                            // Only this case adds <strong>, so 命中 is bold as well as coloured.
                            s1+="  <strong><font color='#cd4842'>&nbsp;命中";
                            holder.priceText.setText(Html.fromHtml(s1));
                            break;
                        case "3":
                            holder.priceText.setText("取消");
                            break;
                    }

                }


            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.typeText.setText(obj.getString("author_tag"));
            // Types other than "1" to "6" leave jcText unchanged.
            switch (obj.getString("plan_lotterytype")) {
                case "1":
                    holder.jcText.setText("#竞彩足球");
                    break;
                case "2":
                    holder.jcText.setText("#竞彩篮球");
                    break;
                case "3":
                    holder.jcText.setText("#胜负彩");
                    break;
                case "4":
                    holder.jcText.setText("#任选九场");
                    break;
                case "5":
                    holder.jcText.setText("#北京单场");
                    break;
                case "6":
                    holder.jcText.setText("#胜负过关");
                    break;
            }

            Glide.with(context)
                    .load(obj.getString("author_headimgurl"))
                    .apply(new RequestOptions())
                    .into(holder.headImage);

            // Each bind builds a new nested adapter with an empty click callback, so forecast
            // items have no click action of their own.
            forecastAdapter = new Forecastitems(context, (position1, o) -> {

            });

            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.recyclerView.setAdapter(forecastAdapter);

            List<String> list = new ArrayList<>();
            String planForecastitems = obj.getString("plan_forecastitems");
            // plan_forecastitems is itself the JSON text of an array. Each element is passed on as
            // a string, with objects given as their JSON text.
            JSONArray array = new JSONArray(planForecastitems);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            forecastAdapter.setItems(list);

            // Touches on the nested list are handed to the item layout
            holder.recyclerView.setOnTouchListener((v, event) -> {
                // Returning the layout's result lets it consume the gesture, so a tap on the
                // nested list fires the row click instead of being handled by the list.
                return holder.layout.onTouchEvent(event);
            });
            // position is the one from this bind. setItems and setOrderJson rebind all rows, which
            // keeps it in step with items.
            holder.layout.setOnClickListener(v -> {
                notifyItemClick(position, v);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void notifyItemClick(int position, View v) {
        // Hands the listener the same JSON string the row was bound from, unparsed.
        itemClickListener.onItemClick(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the view references for one item_details row, looked up once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, typeText, priceText, jcText, timeText;
        RecyclerView recyclerView;
        ImageView headImage, coinImage;
        LinearLayout layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            typeText = itemView.findViewById(R.id.type);
            priceText = itemView.findViewById(R.id.price);
            jcText = itemView.findViewById(R.id.jc);
            timeText = itemView.findViewById(R.id.time);
            headImage = itemView.findViewById(R.id.head_image);
            coinImage = itemView.findViewById(R.id.coin);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
