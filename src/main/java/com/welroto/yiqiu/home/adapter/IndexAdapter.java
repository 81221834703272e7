/*
 * Shows a list of expert entries, each held as a JSON string. setItems replaces the whole list and
 * redraws it. onBindViewHolder parses the string at a row's position on every bind to fill the
 * name, the record summary and the avatar. A tap on the row's layout passes the position and the
 * raw JSON string to the listener given in the constructor.
 */
package com.welroto.yiqiu.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroto.yiqiu.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageTransformation;
import com.bumptech.glide.Glide;
import unnamed.OnItemClickListener;

/**
 * 推荐专家适配器
 */

public class IndexAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnItemClickListener listener;
    /**
     * Owned by the adapter: setItems copies the caller's elements into it, so later changes to the
     * caller's list don't show until setItems is called again.
     */
    private List<String> items = new ArrayList<>();

    public IndexAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clearing before adding replaces the contents instead of appending, and notifyDataSetChanged
     * then rebinds every visible row.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_experts, null);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        try {
            // A malformed string or a missing key throws JSONException, which is caught below and
            // leaves the rest of this row unbound from that point on.
            JSONObject object = new JSONObject(items.get(position));
            viewHolder.name.setText(object.getString("author_name"));
            String rateStr = object.getString("author_record");
            int rateNum = 0;
            // Counts the "1" characters in the record string, and the text shows the string length
            // next to that count; for example, "10110" has length 5 and contains three 1s, giving
            // 近5中3.
            for (int j = 0; j < rateStr.length(); j++) {
                if (rateStr.substring(j, j + 1).equals("1")) {
                    rateNum++;
                }
            }
            viewHolder.rate.setText("近" + rateStr.length() + "中" + rateNum);
            //请求头像
            Glide.with(context)
                    .load(object.getString("author_headimgurl"))
                    .transform(new ImageTransformation())
                    .into(viewHolder.headImage);
            // The click is attached to the inner layout view, not to the whole item view.
            viewHolder.layout.setOnClickListener(view -> {
                notifyItemClick(position, view);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void notifyItemClick(int position, View view) {
        // The listener gets the unparsed JSON string, so it must parse the fields it needs itself.
        listener.onItemClick(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding doesn't search the layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView name;
        TextView rate;
        LinearLayout layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_image);
            name = itemView.findViewById(R.id.name);
            rate = itemView.findViewById(R.id.rate);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
