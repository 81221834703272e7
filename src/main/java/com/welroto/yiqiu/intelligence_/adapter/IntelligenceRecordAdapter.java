/*
 * Displays OperationList records as rows with a type name, a coin amount with a 积分 suffix, and a
 * shortened creation time. setRecords replaces the whole list and redraws. Each row's click
 * reports its position and the record's memo to the listener given at construction.
 */
package com.welroto.yiqiu.intelligence_.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.OperationList;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnItemClickListener;

public class IntelligenceRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the adapter's own list. setRecords copies into it, so later changes to the caller's
     * list show only after another setRecords call.
     */
    private List<OperationList> records = new ArrayList<>();
    private OnItemClickListener listener;
    private Context context;

    public IntelligenceRecordAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setRecords(List<OperationList> items) {
        this.records.clear();
        this.records.addAll(items);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with no parent, so layout params on the item layout's root in XML
        // are not applied.
        final View view = View.inflate(context, R.layout.item_operation_content, null);

        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        OperationList item = this.records.get(position);
        RecordViewHolder holder = (RecordViewHolder) viewHolder;
        holder.typeNameView.setText(item.getType_name());
        String coin = item.getCoin() + "积分";
        holder.coinView.setText(coin);
        // Expects created_at shaped like YYYY-MM-DD HH:MM:SS and shows MM-DD HH:MM; a string
        // shorter than 16 characters throws StringIndexOutOfBoundsException here.
        String created_at = item.getCreated_at().substring(5, 10) +
                " " + item.getCreated_at().substring(11, 16);
        holder.timeView.setText(created_at);
        // The lambda captures the position at bind time, and the record at that position is looked
        // up again when the row is clicked.
        holder.itemLayout.setOnClickListener(
                (view) -> {
                    handleItemClick(position, view);
                }
        );
    }

    private void handleItemClick(int position, View view) {
        OperationList item = this.records.get(position);
        // The memo, not the record itself, is passed as the item, and the activity uses it as a
        // game id.
        this.listener.onItemClick(position, item.getMemo());
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView typeNameView;
        TextView coinView;
        TextView timeView;
        LinearLayout itemLayout;

        public RecordViewHolder(@NonNull View view) {
            super(view);
            this.typeNameView = view.findViewById(com.welroto.yiqiu.R.id.item_text_typeName);
            this.coinView = view.findViewById(com.welroto.yiqiu.R.id.item_text_coin);
            this.itemLayout = view.findViewById(com.welroto.yiqiu.R.id.item_layout_view);
            this.timeView = view.findViewById(com.welroto.yiqiu.R.id.item_text_time);
        }
    }
}
