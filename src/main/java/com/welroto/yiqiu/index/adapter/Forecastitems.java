/*
 * Lists forecast matches, each held as a JSON string, in item_forecast rows showing race number,
 * league and the two team names. setItems replaces the strings and redraws all rows, and each bind
 * parses its string afresh. No click handling is attached to the rows.
 */
package com.welroto.yiqiu.index.adapter;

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

public class Forecastitems extends RecyclerView.Adapter {
    private Context context;
    private List<String> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;


    public Forecastitems(Context context, OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }


    public void setItems(List<String> items){
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public MyViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the root's layout params resolve
        // against the RecyclerView while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_forecast, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder)holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindViewHolder(final @NonNull MyViewHolder holder, final int position) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(items.get(position));
            // raceNo is shown as its first two characters, a space, then characters 2 to 4, so
            // "ab123" becomes "ab 123". A raceNo shorter than five characters throws
            // StringIndexOutOfBoundsException, which the JSONException catch does not handle.
            String raceNo = obj.getString("raceNo");
            holder.matchTimeText.setText(raceNo.substring(0,2) + " " +
                    raceNo.substring(2,5));
            holder.divisionText.setText(obj.getString("leagueName"));
            // The host_team view is filled from guestTeam, and home_team from homeTeam.
            holder.hostTeamText.setText(obj.getString("guestTeam"));
            holder.homeTeamText.setText(obj.getString("homeTeam"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView matchTimeText, divisionText, hostTeamText, homeTeamText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            matchTimeText = itemView.findViewById(R.id.match_time);
            divisionText = itemView.findViewById(R.id.division);
            hostTeamText = itemView.findViewById(R.id.host_team);
            homeTeamText = itemView.findViewById(R.id.home_team);
        }
    }
}
