/*
 * Binds SoccerGameBean matches into intelligence rows: team names and logos, the competition with
 * the match time, the intelligence count and the points needed to view it. setGames replaces the
 * list and redraws it. onBindViewHolder fills one holder from the bean at its position. A tap on
 * the row frame passes the position and that bean to the listener given in the constructor.
 */
package com.welroto.yiqiu.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.SoccerGameBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageTransformation;
import com.bumptech.glide.Glide;
import unnamed.DateUtils;
import unnamed.OnItemClickListener;

/**
 * 首页推荐------情报适配器
 */

public class IntelligenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnItemClickListener listener;
    /**
     * Owned by the adapter; setGames copies elements into it rather than keeping the caller's
     * list.
     */
    private List<SoccerGameBean> games = new ArrayList<>();

    public IntelligenceAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clearing first makes this a full replacement; notifyDataSetChanged rebinds every visible
     * row.
     */
    public void setGames(List<SoccerGameBean> list) {
        this.games.clear();
        this.games.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_intelligence, null);
        return new IntelligenceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SoccerGameBean gameBean = games.get(position);
        IntelligenceViewHolder viewHolder = (IntelligenceViewHolder) holder;
        // The total count is joined with a suffix; for example, 12 becomes 12条情报.
        String dataNo = gameBean.getTotal_info() + "条情报";
        String homeName = gameBean.getHost_name();
        String awayName = gameBean.getAway_name();
        // Starting the two logo loads is wrapped, so an exception there is printed and the names,
        // date and points below are still bound.
        try {
            String homeLogo = gameBean.getHost_photo();
            String awayLogo = gameBean.getAway_photo();
            Glide.with(context)
                    .load(homeLogo)
                    .transform(new ImageTransformation())
                    .into(viewHolder.homeLogo);
            Glide.with(context)
                    .load(awayLogo)
                    .transform(new ImageTransformation())
                    .into(viewHolder.awayLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loads the font resource on every bind and applies it to the state text only.
        Typeface typeface = ResourcesCompat.getFont(context, R.font.bebasneue1);
        viewHolder.stateText.setTypeface(typeface);
        viewHolder.homeTeam.setText(homeName);
        viewHolder.awayTeam.setText(awayName);
        // Competition short name, a space, then the match time as formatted by
        // DateUtils.formatRelativeDateTime.
        String date = gameBean.getCompetition_short_name() + " " +
                DateUtils.formatRelativeDateTime(gameBean.getMatch_time());
        // Html.fromHtml colours the count; the &nbsp; keeps a space that HTML would otherwise
        // collapse.
        String sourceString = date + " " + "<font color='#1b4291'>&nbsp;" + dataNo + "<font>";
        viewHolder.dataNo.setText(Html.fromHtml(sourceString));
        String integralStr = gameBean.getInfo_point() + "积分查看";
        // The point string must parse as an integer. "0" replaces the label with 免费查看, while for
        // example "20" keeps 20积分查看.
        if (Integer.parseInt(gameBean.getInfo_point()) == 0) {
            integralStr = "免费查看";
        }
        viewHolder.integral.setText(integralStr);
        // Clicks are taken on the frame view, and the bean at this position is passed to the
        // listener.
        viewHolder.frame.setOnClickListener(view -> {
            notifyItemClick(position, view);
        });
    }

    private void notifyItemClick(int position, View view) {
        listener.onItemClick(position, games.get(position));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Holds the row's views, found once per inflated layout by their ids.
     */
    class IntelligenceViewHolder extends RecyclerView.ViewHolder {
        TextView dataNo;
        ImageView homeLogo;
        TextView homeTeam;
        TextView awayTeam;
        ImageView awayLogo;
        TextView stateText;
        TextView integral;
        FrameLayout frame;

        public IntelligenceViewHolder(@NonNull View itemView) {
            super(itemView);
            dataNo = itemView.findViewById(R.id.item_intelligence_data_no);
            homeTeam = itemView.findViewById(R.id.item_team_text1);
            homeLogo = itemView.findViewById(R.id.item_team_logoLeft);
            stateText = itemView.findViewById(R.id.item_state_text);
            awayLogo = itemView.findViewById(R.id.item_team_logoRight);
            awayTeam = itemView.findViewById(R.id.item_team_text2);
            integral = itemView.findViewById(R.id.item_intelligence_integral);
            frame = itemView.findViewById(R.id.item_frame_intelligence);
        }
    }
}
