/*
 * Shows each recommended match as a card with team icons and names, start time, race number,
 * league and a nested grid of betting options. Binding parses the match JSON and formats the time
 * and race number. It then uses only the first entry of "playTypes". That entry's "items" fill a
 * new PlayAdapter laid out as a single grid row, and a "handicap" key switches the label to the
 * handicap play and passes the value on.
 */
package com.welroto.yiqiu.index.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welroto.yiqiu.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.OnItemClickListener;

public class RecommendationContentAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> items;
    private OnItemClickListener listener;
    private PlayAdapter playAdapter;

    public RecommendationContentAdapter(Context context, OnItemClickListener listener) {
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

        TextView hostView;
        TextView dateView;
        TextView divisionView;
        TextView guestView;
        TextView playView;
        TextView timeView;
        RecyclerView recyclerView;
        ImageView hostImage;
        ImageView guestImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            hostView = itemView.findViewById(R.id.host);
            dateView = itemView.findViewById(R.id.date);
            divisionView = itemView.findViewById(R.id.division);
            guestView = itemView.findViewById(R.id.guest);
            playView = itemView.findViewById(R.id.play);
            timeView = itemView.findViewById(R.id.time);
            hostImage = itemView.findViewById(R.id.host_image);
            guestImage = itemView.findViewById(R.id.guest_image);
            recyclerView = itemView.findViewById(R.id.recycler_view_1);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false keeps item_recommendation_content's layout params
        // without attaching the view; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommendation_content, parent, false);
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
            JSONObject object = new JSONObject(items.get(position));
            Glide.with(context).load(object.getString("guestTeamIcon")).apply(new RequestOptions()).into(holder.guestImage);
            Glide.with(context).load(object.getString("homeTeamIcon")).apply(new RequestOptions()).into(holder.hostImage);
            holder.hostView.setText(object.getString("homeTeam"));
            holder.guestView.setText(object.getString("guestTeam"));
            // matchTime is cut at fixed positions, which fits text shaped like "yyyy-MM-dd
            // HH:mm:ss". Characters 5–6 give the month, 8–9 the day, 11–12 the hour and 14–15 the
            // minute, producing "MM-dd HH:mm". Shorter text throws
            // StringIndexOutOfBoundsException, which is not caught here.
            String date = object.getString("matchTime");
            holder.timeView.setText(date.substring(5, 7) + "-" + date.substring(8, 10) + " " + date.substring(11, 13) + ":" + date.substring(14, 16));
            String num = object.getString("raceNo");
            // Shows the first two characters, a space, then characters 2 to 4. raceNo must have at
            // least five characters.
            holder.dateView.setText(num.substring(0, 2)+" " + num.substring(2, 5));
            holder.divisionView.setText(object.getString("leagueName") + " ");

            playAdapter = new PlayAdapter(context, (v, o) -> {

            });
            // An empty playTypes array makes getString(0) throw JSONException. That ends the bind
            // and leaves the grid and play label from before.
            JSONArray array = object.getJSONArray("playTypes");
            JSONObject playType = new JSONObject(array.getString(0));
            JSONArray options = playType.getJSONArray("items");
            List<String> playList = new ArrayList<>();
            for(int i=0; i<options.length(); i++) {
                playList.add(options.getString(i));
            }

            // One column per option, so all options sit in one row. Zero options would give a span
            // count of 0, which GridLayoutManager rejects with IllegalArgumentException.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, options.length()));
            holder.recyclerView.setAdapter(playAdapter);
            playAdapter.setItems(playList);

            // Parses the same first play type again. Only that entry decides the label and the
            // handicap.
            JSONObject jsonObject = new JSONObject(object.getJSONArray("playTypes").getString(0));
            if(jsonObject.has("handicap")) {
                holder.playView.setText("让球玩法");
                // Comes after setItems. setHandicap redraws the rows, so the "3" option picks up
                // the value.
                playAdapter.setHandicap(jsonObject.getString("handicap"));
            } else {
                holder.playView.setText("胜平负");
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
