/*
 * Binds a list of expert plan rows, each held as a JSON string, into item_hit rows of a
 * RecyclerView. setItems replaces the rows and setOrderJson supplies a purchase-order response,
 * and both redraw every row. On each bind the price label is chosen from that order data or, when
 * it is empty, from AppApplication.orderCount. Each bound row also builds a MatchAdapter for its
 * nested list from the plan_forecastitems array. Taps on the row go to the OnItemClickListener
 * with the row's position and JSON string.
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

public class EvenRedAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Raw JSON strings, one per row; each is parsed again on every bind rather than cached.
     */
    private List<String> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * An empty string means no order data has been set. Any other value must parse as an object
     * holding dataKey and then GetUnscrambleOrder, or every row's bind stops at the JSONException.
     */
    private String orderJson = "";

    public EvenRedAdapter(Context context, OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Clears the adapter's own list and copies the caller's entries into it, then redraws every
     * row; an empty list leaves no rows.
     */
    public void setItems(List<String> items){
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Redraws every row because each price label depends on this string; setting it back to empty
     * returns rows to the orderCount rule.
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_hit, null);
        return new MyViewHolder(view);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder)holder, position);
    }

    /**
     * Reassigned on each bind to the newest row's MatchAdapter; each row's RecyclerView keeps its
     * own instance through setAdapter.
     */
    private MatchAdapter matchAdapter;
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public void bindViewHolder(final @NonNull MyViewHolder holder, final int position) {
        try {
            JSONObject obj = new JSONObject(items.get(position));
            // Shown again on a reused row; the bought and first-order-free labels hide it.
            holder.coinImage.setVisibility(View.VISIBLE);
            if(!orderJson.equals("")){
                JSONObject json = new JSONObject(orderJson);
                // Entries of this array are matched to the row's plan by their dbno value.
                JSONArray array = json.getJSONObject(AppConstants.dataKey).getJSONArray("GetUnscrambleOrder");
                // The price shows unless the first dbno match replaces it with the bought label
                // and stops the loop, so an empty array shows the price too.
                holder.priceText.setText(Html.fromHtml("<strong>" + obj.getString("plan_saleprice") + "金币</strong>"));
                for (int i = 0; i < array.length(); i++) {
                    // Reading the entry with getString and parsing it again accepts both a nested
                    // object and a JSON-encoded string as an entry.
                    JSONObject orderObj = new JSONObject(array.getString(i));
                    if(orderObj.getString("dbno").equals(obj.getString("dbno"))){
                        holder.priceText.setText(Html.fromHtml("<strong>已购买</strong>"));
                        holder.coinImage.setVisibility(View.GONE);
                        break;
                    }else {
                        String planSalePrice = "<strong>" + obj.getString("plan_saleprice") + "金币</strong>";
                        holder.priceText.setText(Html.fromHtml(planSalePrice));
                    }
                }
            }else {
                // With no order data, an AppApplication.orderCount of 0 shows the first-order-free
                // label instead of the price.
                if(AppApplication.orderCount == 0){
                    holder.priceText.setText("首单免费");
                    holder.coinImage.setVisibility(View.GONE);
                }else {
                    holder.priceText.setText(obj.getString("plan_saleprice") + "金币");
                }
            }

            // Loads the author's avatar URL into headImage with default request options.
            Glide.with(context)
                    .load(obj.getString("author_headimgurl"))
                    .apply(new RequestOptions())
                    .into(holder.headImage);

            holder.nameText.setText(obj.getString("author_name"));
            holder.typeText.setText(obj.getString("author_tag"));
            String time = DateUtils.formatRelativeDateTime(obj.getString("plan_begintime"));
            holder.timeText.setText("开赛时间: " + time);
            // Codes other than "1" to "6" set no text, so a reused row keeps the tag it last
            // showed.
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
            // Counts the "1" characters of author_record as hits; for record "10110" the label
            // reads 近5中3, five results with three hits.
            int count = 0;
            String record = obj.getString("author_record");
            for (int i = 0; i < record.length(); i++) {
                if(record.substring(i, i+1).equals("1")){
                    count++;
                }
            }
            holder.rateText.setText("近" + record.length() + "中" + count);
            // Touches on the nested list are handed to the item layout
            holder.recyclerView.setOnTouchListener((v, event) -> {
                return holder.hitLayout.onTouchEvent(event);
            });

            // The nested list's item callback is empty; taps on the row are handled by the
            // hitLayout listener below.
            matchAdapter = new MatchAdapter(context, (position1, o) -> {

            });
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.recyclerView.setAdapter(matchAdapter);

            List<String> list = new ArrayList<>();
            // plan_forecastitems holds a JSON array encoded as a string; each element goes to
            // MatchAdapter as a string.
            JSONArray array = new JSONArray(obj.getString("plan_forecastitems"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            matchAdapter.setItems(list);

            // Reports the position captured when this row was bound; setItems and setOrderJson
            // rebind every row, so it is refreshed after each list change.
            holder.hitLayout.setOnClickListener(v -> {
                notifyItemClick(position, v);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void notifyItemClick(int position, View v) {
        // Passes the row's raw JSON string along with its position.
        itemClickListener.onItemClick(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the item_hit views, looked up once when each row is inflated so binds can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, typeText, priceText, rateText, jcText, timeText;
        RecyclerView recyclerView;
        ImageView headImage, coinImage;
        LinearLayout hitLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            typeText = itemView.findViewById(R.id.type);
            priceText = itemView.findViewById(R.id.price);
            rateText = itemView.findViewById(R.id.rate);
            jcText = itemView.findViewById(R.id.jc);
            timeText = itemView.findViewById(R.id.time);
            headImage = itemView.findViewById(R.id.head_image);
            hitLayout = itemView.findViewById(R.id.hit_layout);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            coinImage = itemView.findViewById(R.id.coin_image);
        }
    }
}
