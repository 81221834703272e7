/*
 * Turns each forecast-match JSON string into a row showing the race number, league name, and home
 * and guest teams. setItems copies the given list and redraws all rows. Binding parses the row's
 * JSON afresh each time.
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

public class MatchAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Raw JSON text of each match, one per row.
     */
    private List<String> items;
    private OnItemClickListener listener;

    public MatchAdapter(Context context, OnItemClickListener listener) {
        this.items = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView numView;
        TextView divisionView;
        TextView hostView;
        TextView guestView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            numView = itemView.findViewById(R.id.num);
            divisionView = itemView.findViewById(R.id.division);
            hostView = itemView.findViewById(R.id.host);
            guestView = itemView.findViewById(R.id.guest);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_match_jc, null);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.onBindViewHolder((MyViewHolder)holder, position);
    }
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // A missing key throws JSONException, which is caught below and leaves the remaining
            // views with their earlier text.
            JSONObject object = new JSONObject(items.get(position));
            String num = object.getString("raceNo");
            // raceNo needs at least five characters. The first two and the next three are shown
            // with a space between them, so "AB123" becomes "AB 123". A shorter value throws
            // StringIndexOutOfBoundsException, which the JSONException catch does not handle.
            holder.numView.setText(num.substring(0, 2) + " "+num.substring(2,5));
            holder.divisionView.setText(object.getString("leagueName"));
            holder.hostView.setText(object.getString("homeTeam"));
            holder.guestView.setText(object.getString("guestTeam"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
