/*
 * Renders match recommendations, each kept as a raw JSON string, one per row, with team names,
 * team icons, match time, race number and league name. setItems replaces the adapter's own copy of
 * the list and redraws every row. Each bind parses its string again, so nothing parsed is kept
 * between binds. Rows are created by createItemHolder and filled by bindItem, both reached through
 * the RecyclerView overrides at the end of the class.
 */
package com.welroto.yiqiu.index.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welroto.yiqiu.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.Glide;
import unnamed.ImageTransformation;
import unnamed.OnItemClickListener;

public class RecommendationsAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter: setItems copies into it, so later changes to the caller's list do not
     * reach the rows until setItems is called again.
     */
    private List<String> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public RecommendationsAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clears and then copies every entry, so passing an empty list empties the view.
     * notifyDataSetChanged redraws all visible rows rather than animating single changes.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    public MyViewHolder createItemHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommendation, viewGroup, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView hostName;
        TextView date;
        TextView division;
        TextView guestName;
        TextView time;
        ImageView guestImage;
        ImageView hostImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            hostName = itemView.findViewById(R.id.host);
            date = itemView.findViewById(R.id.date);
            division = itemView.findViewById(R.id.division);
            guestName = itemView.findViewById(R.id.guest);
            time = itemView.findViewById(R.id.time);
            guestImage = itemView.findViewById(R.id.guest_image);
            hostImage = itemView.findViewById(R.id.host_image);
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindItem(@NonNull final MyViewHolder myViewHolder, final int position) {
        try {
            // A string that is not valid JSON, or a missing key, throws JSONException, which is
            // caught below. Fields after the failing step then keep whatever the recycled holder
            // showed last.
            JSONObject jsonObject = new JSONObject(items.get(position));
            // Glide loads each icon asynchronously into its ImageView and applies
            // ImageTransformation before display.
            Glide.with(context)
                    .load(jsonObject.getString("guestTeamIcon"))
                    .transform(new ImageTransformation())
                    .into(myViewHolder.guestImage);

            Glide.with(context)
                    .load(jsonObject.getString("homeTeamIcon"))
                    .transform(new ImageTransformation())
                    .into(myViewHolder.hostImage);

            myViewHolder.hostName.setText(jsonObject.getString("homeTeam"));
            myViewHolder.guestName.setText(jsonObject.getString("guestTeam"));
            String dateStr = jsonObject.getString("matchTime");// expects "yyyy-MM-dd HH:mm:ss"
            // For a value shaped yyyy-MM-dd HH:mm:ss, this takes characters 5-6, 8-9, 11-12 and
            // 14-15, giving MM-dd HH:mm. Year and seconds are dropped, and a shorter string makes
            // substring throw.
            String shownTime = dateStr.substring(5, 7) + "-" + dateStr.substring(8, 10) + " " + dateStr.substring(11, 13) + ":" + dateStr.substring(14, 16);
            myViewHolder.time.setText(shownTime);
            String raceNo = jsonObject.getString("raceNo");
            // Splits raceNo after its second character: for 12345 this shows "12 345". The value
            // needs at least five characters.
            myViewHolder.date.setText(raceNo.substring(0, 2) + " " + raceNo.substring(2, 5));
            myViewHolder.division.setText(jsonObject.getString("leagueName") + " ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only produces MyViewHolder instances.
        bindItem((MyViewHolder) viewHolder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }
}
