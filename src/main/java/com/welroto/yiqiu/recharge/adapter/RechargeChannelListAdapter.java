/*
 * Lists payment channels, each held as a raw JSON string. Each row parses its string when bound,
 * filling in the channel name and description and an image that Glide loads from image_url. A
 * click hands the listener the row's position and the unparsed JSON string, so the caller does its
 * own parsing of the choice.
 */
package com.welroto.yiqiu.recharge.adapter;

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

import com.bumptech.glide.Glide;
import unnamed.OnItemClickListener;

public class RechargeChannelListAdapter extends RecyclerView.Adapter<RechargeChannelListAdapter.MyViewHolder> {

    /**
     * Each entry is JSON object text with channel_name, channel_desc and image_url keys; getString
     * throws when any of them is absent.
     */
    private List<String> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public RechargeChannelListAdapter(Context context, OnItemClickListener listener) {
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
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge_channel, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // A parse failure is only logged. The setters after the failing call never run, so the
        // holder keeps what it showed before, including any earlier click listener.
        try {
            JSONObject json = new JSONObject(items.get(i));

            myViewHolder.channelNameText.setText(json.getString("channel_name"));
            myViewHolder.channelDescText.setText(json.getString("channel_desc"));
            Glide.with(context).load(json.getString("image_url")).into(myViewHolder.bankImage);

            // The listener is set again on each bind, replacing the one from the holder's previous
            // row; the position it captures is the one bound now.
            myViewHolder.itemLayout.setOnClickListener(v -> {
                dispatchItemClick(i, v);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the stored string rather than the parsed object, so the receiver gets the same JSON
     * text this row was drawn from.
     */
    private void dispatchItemClick(int position, View v) {
        listener.onItemClick(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView bankImage;
        TextView channelNameText;
        TextView channelDescText;
        LinearLayout itemLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            bankImage = itemView.findViewById(R.id.bank_image);
            channelNameText = itemView.findViewById(R.id.channel_name);
            channelDescText = itemView.findViewById(R.id.channel_desc);
            itemLayout = itemView.findViewById(R.id.layout);
        }
    }
}
