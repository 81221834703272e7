/*
 * Shows a list of RecommendationBean entries in a RecyclerView, one row per bean with host, guest
 * and content text. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to
 * createItemHolder and bindReason. The list given to the constructor is stored as the same
 * reference, so the caller keeps owning it and must notify the adapter after changing it.
 */
package com.welroto.yiqiu.index.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.RecommendationBean;

import java.util.List;

public class RecommendationReasonAdapter extends RecyclerView.Adapter {
    private List<RecommendationBean> reasons;
    private Context context;

    public RecommendationReasonAdapter(Context context, List<RecommendationBean> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @NonNull
    public MyViewHolder createItemHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView, while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_remmendation_reason, viewGroup, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView hostText;
        TextView guestText;
        TextView reasonText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            hostText = itemView.findViewById(R.id.host);
            guestText = itemView.findViewById(R.id.guest);
            reasonText = itemView.findViewById(R.id.reason);
        }
    }

    public void bindReason(@NonNull final MyViewHolder myViewHolder, final int position) {
        // RecyclerView only passes positions below getItemCount, which is reasons.size(), so get
        // does not go out of range while the list is left unchanged.
        final RecommendationBean bean = reasons.get(position);
        myViewHolder.hostText.setText(bean.getHost());
        myViewHolder.guestText.setText(bean.getGuest());
        myViewHolder.reasonText.setText(bean.getContent());
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder instances.
        bindReason((MyViewHolder) viewHolder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }
}
