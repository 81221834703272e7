/*
 * Lists plans, each given as JSON text, as rows with the author's avatar, name and tag, a recent
 * hit record, start time, lottery type and price. Each row also holds a nested list of the plan's
 * forecast matches. Rows come from setItems, and purchased orders from setOrderJson. Both redraw
 * everything and binding reads orderJson each time, so their order does not matter. Binding parses
 * the row's JSON and chooses the price label from orderJson or AppApplication.orderCount. It then
 * fills the nested RecyclerView with a new MatchAdapter built from "plan_forecastitems". Tapping
 * hitLayout sends the position and raw JSON to the listener.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.OnItemClickListener;

public class ProfitAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Raw JSON text of each plan, one per row. setItems copies into this list, so the caller's
     * list can change later without affecting the rows.
     */
    private List<String> items;
    private OnItemClickListener listener;
    /**
     * Refers only to the adapter created by the most recent bind. Each nested list keeps its own
     * adapter through setAdapter.
     */
    private MatchAdapter matchAdapter;
    /**
     * The empty string stands for no order data. It must not be null, because binding calls equals
     * on it.
     */
    private String orderJson;

    public ProfitAdapter(Context context, OnItemClickListener listener) {
        this.items = new ArrayList<>();
        this.orderJson = "";
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces every row and redraws them. An empty list shows no rows.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * An empty string means there is no order data, and prices then depend on
     * AppApplication.orderCount. Non-empty text needs a dataKey object holding "GetUnscrambleOrder".
     */
    public void setOrderJson(String orderJson) {
        this.orderJson = orderJson;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView typeView;
        TextView priceView;
        TextView rateView;
        TextView jcView;
        TextView timeView;
        RecyclerView recyclerView;
        LinearLayout hitLayout;
        ImageView headImage;
        ImageView coinImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            typeView = itemView.findViewById(R.id.type);
            priceView = itemView.findViewById(R.id.price);
            rateView = itemView.findViewById(R.id.rate);
            jcView = itemView.findViewById(R.id.jc);
            timeView = itemView.findViewById(R.id.time);
            headImage = itemView.findViewById(R.id.head_image);
            hitLayout = itemView.findViewById(R.id.hit_layout);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            coinImage = itemView.findViewById(R.id.coin_image);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hit, null);
        return new MyViewHolder(view);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.onBindViewHolder((MyViewHolder)holder, position);
    }
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // Any JSONException from here on is caught below and stops the bind. Views set later
            // then keep what the reused row last showed.
            JSONObject object = new JSONObject(items.get(position));

            // Shown again on a reused row; the bought and first-order-free labels hide it.
            holder.coinImage.setVisibility(View.VISIBLE);
            // A plan whose "dbno" appears in any order entry shows as bought and its coin icon is
            // hidden. The search stops at the first match; other plans show their price.
            if(!orderJson.equals("")) {
                JSONObject o = new JSONObject(orderJson);
                JSONArray arr = o.getJSONObject(AppConstants.dataKey).getJSONArray("GetUnscrambleOrder");
                // Written before the loop so an empty order array still leaves the price showing.
                holder.priceView.setText(Html.fromHtml("<strong>" + object.getString("plan_saleprice") + "金币</strong>"));
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject temp = new JSONObject(arr.getString(i));
                    if(temp.getString("dbno").equals(object.getString("dbno"))) {
                        holder.priceView.setText(Html.fromHtml("<strong>已购买</strong>"));
                        holder.coinImage.setVisibility(View.GONE);
                        break;
                    } else {
                        String priceText = "<strong>" + object.getString("plan_saleprice") + "金币</strong>";
                        holder.priceView.setText(Html.fromHtml(priceText));
                    }
                }
            } else {
                // When AppApplication.orderCount is 0, the first-order-free label is shown instead of
                // a price and the coin icon is hidden.
                if(AppApplication.orderCount==0) {
                    holder.priceView.setText("首单免费");
                    holder.coinImage.setVisibility(View.GONE);
                } else {
                    holder.priceView.setText(object.getString("plan_saleprice") + "金币");
                }
            }

            Glide.with(context).load(object.getString("author_headimgurl")).apply(new RequestOptions()).into(holder.headImage);
            holder.nameView.setText(object.getString("author_name"));
            holder.typeView.setText(object.getString("author_tag"));
            String date = DateUtils.formatRelativeDateTime(object.getString("plan_begintime"));
            holder.timeView.setText("开赛时间: " + date);
            // A value outside "1" to "6" leaves jcView with its earlier text.
            switch (object.getString("plan_lotterytype")) {
                case "1": holder.jcView.setText("#竞彩足球"); break;
                case "2": holder.jcView.setText("#竞彩篮球"); break;
                case "3": holder.jcView.setText("#胜负彩"); break;
                case "4": holder.jcView.setText("#任选九场"); break;
                case "5": holder.jcView.setText("#北京单场"); break;
                case "6": holder.jcView.setText("#胜负过关"); break;
            }

            // Each "1" character is a hit, and every character counts toward the total. For
            // example, "0110" shows 近4中2.
            String record = object.getString("author_record");
            int hitNumber = 0;
            for(int i=0; i<record.length(); i++) {
                if(record.substring(i, i+1).equals("1")) {
                    hitNumber ++;
                }
            }
            holder.rateView.setText("近" + record.length() + "中" + hitNumber);

            // Sends touches on the nested list to hitLayout. If hitLayout consumes a touch, the
            // nested list does not handle it, so tapping a match row behaves like tapping the plan
            // row.
            holder.recyclerView.setOnTouchListener((view, event) -> {
                return holder.hitLayout.onTouchEvent(event);
            });
            // A new adapter on each bind, with a listener that does nothing. Match rows respond
            // only through the touch forwarding above.
            matchAdapter = new MatchAdapter(context, (v, o) -> {

            });
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.recyclerView.setAdapter(matchAdapter);
            List<String> forecastList = new ArrayList<>();
            // "plan_forecastitems" is a string holding a JSON array. Each element is stored as
            // text for MatchAdapter to parse.
            JSONArray arr = new JSONArray(object.getString("plan_forecastitems"));
            for(int i=0; i<arr.length(); i++) {
                forecastList.add(arr.getString(i));
            }
            matchAdapter.setItems(forecastList);

            // Passes the position and JSON as they were at bind time.
            holder.hitLayout.setOnClickListener(view -> listener.onItemClick(position, items.get(position)));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
