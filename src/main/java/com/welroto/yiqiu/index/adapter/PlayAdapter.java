/*
 * Shows the options of one play type as rows holding the option name and odds, with recommended
 * options highlighted. The home-win option also shows a handicap. setItems gives the options as
 * JSON strings and setHandicap gives one handicap for the whole list; each call redraws all rows.
 * Binding maps the "item" code to a label, adds the handicap to the "3" row only, and picks
 * colours from "recommend".
 */
package com.welroto.yiqiu.index.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

public class PlayAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> items;
    private OnItemClickListener listener;
    /**
     * Empty means no handicap. Otherwise it must be numeric text, since Double.valueOf throws
     * NumberFormatException, which the JSONException catch does not handle.
     */
    private String handicap;

    public PlayAdapter(Context context, OnItemClickListener listener) {
        this.items = new ArrayList<>();
        this.handicap = "";
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Applies to every row, but only a row whose item is "3" shows it.
     */
    public void setHandicap(String handicap) {
        this.handicap = handicap;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView playView;
        TextView oddsView;
        TextView handicapView;
        LinearLayout layoutView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            playView = itemView.findViewById(R.id.play);
            oddsView = itemView.findViewById(R.id.odds);
            handicapView = itemView.findViewById(R.id.handicap);
            layoutView = itemView.findViewById(R.id.layout);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_play, null);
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
            // A missing "item", "sp" or "recommend" key throws JSONException, which is caught
            // below and ends the bind, leaving the remaining views with earlier text.
            JSONObject object = new JSONObject(items.get(position));

            // A reused row keeps no handicap from the "3" row it showed before.
            holder.handicapView.setText("");
            // Codes other than "3", "1" and "0" leave playView with its previous text.
            switch (object.getString("item")) {
                case "3":
                    holder.playView.setText("主胜");
                    if(!handicap.equals("")) {
                        // Negative values already carry their minus sign, and the rest get a plus.
                        // So "-1" shows " (-1)" and "0.5" shows " (+0.5)".
                        if(Double.valueOf(handicap)<0) {
                            holder.handicapView.setText(" ("+handicap+")");
                        } else {
                            holder.handicapView.setText(" (+"+handicap+")");
                        }
                    }
                    break;
                case "1":
                    holder.playView.setText("平");
                    break;
                case "0":
                    holder.playView.setText("客胜");
                    break;
            }

            holder.oddsView.setText(object.getString("sp"));

            // Android's getString turns a boolean into text, so both true and "true" match. A
            // recommended option gets a filled background and white text; any other gets the
            // layout's plain row back.
            if(object.getString("recommend").equals("true")) {
                holder.layoutView.setBackgroundColor(Color.parseColor("#b19c9b"));
                holder.oddsView.setTextColor(Color.parseColor("#ffffff"));
                holder.handicapView.setTextColor(Color.parseColor("#ffffff"));
                holder.playView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.layoutView.setBackground(null);
                holder.oddsView.setTextColor(Color.parseColor("#333333"));
                holder.handicapView.setTextColor(Color.parseColor("#333333"));
                holder.playView.setTextColor(Color.parseColor("#333333"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
