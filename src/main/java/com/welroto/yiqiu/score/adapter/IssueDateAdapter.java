/*
 * Shows a row of selectable dates. setData replaces the adapter's copy of the list. Each bind
 * shows part of the date name, a weekday that DateUtils derives from the full name, and a selected
 * state that is on only when the type is 1. A tap reports the position and the full name to the
 * listener.
 */
package com.welroto.yiqiu.score.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.IssueDate;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils;
import unnamed.OnItemClickListener;

public class IssueDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<IssueDate> dates = new ArrayList<>();
    private OnItemClickListener listener;

    public IssueDateAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener=listener;
    }
    public void setData(List<IssueDate> data){
        dates.clear();
        dates.addAll(data);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_issue_date,null);
        return new IssueDateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        final IssueDate issueDate = dates.get(i);
        // Only names longer than eight characters fill the date text, which shows everything after
        // the eighth character. A 10-character name shows its last two characters, and a shorter
        // name leaves the previous text in place.
        if (issueDate.getName().length()>8){
            ((IssueDateViewHolder) holder).date.setText(issueDate.getName().substring(8));
        }
        ((IssueDateViewHolder) holder).week.setText(DateUtils.getWeekdayName(issueDate.getName()));
        ((IssueDateViewHolder) holder).layout.setSelected(issueDate.getType() == 1);
        ((IssueDateViewHolder) holder).layout.setOnClickListener(view -> onDateClick(i, issueDate, view));
    }

    /**
     * Receives the position as it was at bind time and passes on the full name, not the shortened
     * text the row displays.
     */
    private void onDateClick(int i, IssueDate issueDate, View view) {
        listener.onItemClick(i, issueDate.getName());
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    class IssueDateViewHolder extends RecyclerView.ViewHolder{

        TextView date;
        TextView week;
        LinearLayout layout;

        public IssueDateViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.issue_date);
            week = itemView.findViewById(R.id.issue_week);
            layout = itemView.findViewById(R.id.layout_item_issue);
        }
    }
}
