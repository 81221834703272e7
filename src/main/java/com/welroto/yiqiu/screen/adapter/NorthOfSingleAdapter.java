/*
 * Lists MatchDivision rows as tappable toggles, the state of each held on the MatchDivision itself
 * rather than in the adapter. setDivisions loads the rows, bindItem shows name, count and a color
 * for the current state, and a tap flips that state while keeping AppApplication's id collection
 * in step with it. The listener hears each tap only after both have changed.
 */
package com.welroto.yiqiu.screen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.MatchDivision;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnItemClickListener;

/**
 * Toggleable division list. Selected ids go to the shared AppApplication.raceColorCompetitionIds.
 */
public class NorthOfSingleAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts empty; holds references copied in by setDivisions, so the items are the same objects
     * the caller passed.
     */
    private List<MatchDivision> divisions;
    private OnItemClickListener listener;

    public NorthOfSingleAdapter(Context context, OnItemClickListener listener) {
        this.divisions = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null list throws from addAll; an empty one leaves the adapter with zero rows after the
     * refresh.
     */
    public void setDivisions(List<MatchDivision> divisions) {
        this.divisions.clear();
        this.divisions.addAll(divisions);
        notifyDataSetChanged();
    }

    @NonNull
    public MyViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_screen_north_single, null);
        return new MyViewHolder(view);
    }

    /**
     * Rebinding a recycled holder replaces its click listener, so each tap acts on the item now at
     * that row. Only state 0 counts as unselected on click: for example state 1 or 3 both go to 0
     * and remove the id, while bind colors only state 1 as selected.
     */
    public void bindItem(@NonNull MyViewHolder holder, final int position) {
        holder.divisionName.setText(divisions.get(position).getName());
        holder.numberText.setText(divisions.get(position).getNum());
        MatchDivision item = divisions.get(position);


        if (item.getState() ==1){
            holder.divisionName.setTextColor(Color.parseColor("#ff6744"));
        }
        else {
            holder.divisionName.setTextColor(Color.parseColor("#666666"));
        }
        holder.clickLayout.setOnClickListener(view -> {
            if (item.getState()==0){
                holder.divisionName.setTextColor(Color.parseColor("#ff6744"));
                item.setState(1);
                AppApplication.raceColorCompetitionIds.add(item.getId());
            }
            else {
                holder.divisionName.setTextColor(Color.parseColor("#666666"));
                item.setState(0);
                AppApplication.raceColorCompetitionIds.remove(item.getId());
            }

            listener.onItemClick(position, item);
        });



    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Safe cast: createItemHolder is the only source of holders here.
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return divisions.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView divisionName;
        TextView numberText;
        LinearLayout clickLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            divisionName = itemView.findViewById(R.id.division);
            numberText = itemView.findViewById(R.id.number);
            // The click target is the bd_layout container, not the name text, so a tap anywhere on
            // the row toggles it.
            clickLayout = itemView.findViewById(R.id.bd_layout);
        }
    }

}
