/*
 * Displays match entries stored as raw JSON strings, parsing each one when its row is bound to
 * show the race number, league name and both team names. setItems replaces the whole list and
 * redraws.
 */
package com.welroto.yiqiu.intelligence_.adapter;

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

public class MatchList extends RecyclerView.Adapter {
    private Context context;
    /**
     * setItems copies into this list, so the caller may reuse its own list afterwards.
     */
    private List<String> items = new ArrayList<>();
    private OnItemClickListener listener;
    public MatchList(Context context, OnItemClickListener listener) {
        this.context=context;
        this.listener = listener;
    }
    public void setItems(List<String> items){
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with a null parent, so the XML layout params on the row's root are
        // ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_match_list,null);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        try {
            // Each item must be a JSON object with raceNo, leagueName, homeTeam and guestTeam. A
            // missing key stops binding at that field and prints the exception; fields already set
            // keep their new text, and later ones keep whatever the recycled holder showed.
            JSONObject obj=new JSONObject(items.get(i));
            String raceNo = obj.getString("raceNo");
            // Splits the first five characters of raceNo after the second, so 12345 becomes "12
            // 345"; a raceNo shorter than five characters throws StringIndexOutOfBoundsException,
            // which is not caught.
            holder.matchTimeView.setText(raceNo.substring(0,2)+" "+raceNo.substring(2,5));
            holder.divisionView.setText(obj.getString("leagueName"));
            holder.homeTeamView.setText(obj.getString("homeTeam")+" ");
            holder.guestTeamView.setText(" "+obj.getString("guestTeam"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView matchTimeView;
        TextView divisionView;
        TextView homeTeamView;
        TextView guestTeamView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.matchTimeView = itemView.findViewById(com.welroto.yiqiu.R.id.match_time);
            this.divisionView = itemView.findViewById(com.welroto.yiqiu.R.id.division);
            this.homeTeamView = itemView.findViewById(com.welroto.yiqiu.R.id.home_team);
            this.guestTeamView = itemView.findViewById(com.welroto.yiqiu.R.id.guest_team);
        }
    }
}
