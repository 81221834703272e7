/*
 * Shows a list of HomeContent items as icon-and-label rows and reports row taps to an
 * OnItemClickListener. setData replaces the list and redraws all rows. onCreateViewHolder inflates
 * one row layout, and onBindViewHolder fills it and attaches the click handler. That handler
 * passes the row position and its item to the listener.
 */
package com.welroto.yiqiu.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.HomeContent;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnItemClickListener;

public class HomeContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeContent> contents = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public HomeContentAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies the given items into the adapter's own list, so the caller's list is not held; datas
     * must be non-null for addAll.
     */
    public void setData(List<HomeContent> datas) {
        contents.clear();
        contents.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ContentViewHolder(View.inflate(context, R.layout.item_user_content, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final HomeContent homeContent = contents.get(i);
        // Only one row type exists, and onCreateViewHolder always builds a ContentViewHolder, so
        // this cast holds.
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        holder.img.setBackgroundResource(homeContent.getResId());
        holder.textContent.setText(homeContent.getTextName());
        // The lambda captures the bind-time position i; onItemClick looks up the item at that
        // index in the current list.
        holder.layoutView.setOnClickListener(v -> onItemClick(i, v));
    }

    private void onItemClick(int position, View v) {
        listener.onItemClick(position, contents.get(position));
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView textContent;
        ImageView img;
        LinearLayout layoutView;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            textContent = itemView.findViewById(R.id.item_text_content);
            img = itemView.findViewById(R.id.item_img);
            layoutView = itemView.findViewById(R.id.item_layout_view);
        }
    }
}
