/*
 * setItems replaces the list and rebinds all rows, which also refreshes the position each click
 * handler captured. Each bind parses the entry again and attaches a handler that reports, through
 * dispatchItemClick, the captured position and the entry found at that index when clicked.
 */
package com.welroto.yiqiu.recharge.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroto.yiqiu.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OnItemClickListener;

/**
 * Lists bank names. Each item is a JSON string whose "bankname" field is shown, and the whole
 * string goes to the listener on click.
 */
public class BindBankCardAdapter extends RecyclerView.Adapter<BindBankCardAdapter.MyViewHolder> {

    private List<String> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public BindBankCardAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until the next call. Every row is then redrawn.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent the root's XML layout params are ignored, so the row takes the layout
        // manager's default size.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank_name, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // An entry that is not valid JSON or has no "bankname" is only logged. That row keeps the
        // text and click handler its recycled holder already had.
        try {
            JSONObject json = new JSONObject(items.get(i));

            myViewHolder.bankName.setText(json.getString("bankname"));
            // The lambda captures i from this bind, and a new handler replaces the old one every
            // time a recycled holder is bound.
            myViewHolder.itemLayout.setOnClickListener(v -> {
                dispatchItemClick(i, v);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * position is the index captured when the row was bound.
     */
    private void dispatchItemClick(int position, View v) {
        // The entry is looked up again at click time, so it is whatever sits at that index in the
        // current list.
        listener.onItemClick(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Keeps the bank name text and the clickable row layout, found once per inflated
     * item_bank_name.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView bankName;
        LinearLayout itemLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            bankName = itemView.findViewById(R.id.bank_name);
            itemLayout = itemView.findViewById(R.id.layout);
        }
    }
}
