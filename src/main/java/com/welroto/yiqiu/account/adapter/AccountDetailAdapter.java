/*
 * Shows account-detail rows in a RecyclerView, where each item is a raw JSON string that is parsed
 * into type, amount and date text only when its row is bound. onCreateViewHolder and
 * onBindViewHolder hand off to inflateViewHolder and bindHolder, and setItems replaces the whole
 * list and then redraws it.
 */
package com.welroto.yiqiu.account.adapter;

import android.annotation.SuppressLint;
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

import unnamed.OnItemClickListener;

public class AccountDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnItemClickListener listener;
    /**
     * Each entry is one JSON object string. setItems copies the entries in here, so later changes
     * to the caller's list do not reach the adapter.
     */
    private List<String> items = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter gets is built by inflateViewHolder.
        bindHolder((MyViewHolder)holder, position);
    }

    public AccountDetailAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        // The list is cleared before the copy, so a null argument throws from addAll and leaves
        // the adapter empty.
        this.items.clear();
        this.items.addAll(list);
        // A full refresh that redraws every visible row instead of animating single changes.
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView typeView;//类型
        TextView dateView;//日期
        TextView moneyView;//金额

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.type);
            dateView = itemView.findViewById(R.id.date);
            moneyView = itemView.findViewById(R.id.money);
        }
    }

    @NonNull
    public MyViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_account_detail, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // The string is parsed again on each bind. A bad string or a missing key throws
            // JSONException, and any views not yet set keep the text of the row this recycled
            // holder showed before.
            JSONObject jsonObject = new JSONObject(items.get(position));
            holder.typeView.setText(jsonObject.getString("type_name"));
            // The amount always gets a plus sign, so "12.5" is shown as "+12.5".
            holder.moneyView.setText("+"+jsonObject.getString("money"));
            holder.dateView.setText(jsonObject.getString("created_at"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
