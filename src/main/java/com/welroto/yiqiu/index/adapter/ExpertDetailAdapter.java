/*
 * Shows one result badge per string item in item_image views: the item "1" gets a red badge
 * reading 红, and any other value gets a gray one reading 黑. setItems replaces the list and redraws
 * everything. Binding reads only the item string, so a badge's look follows its value alone.
 */
package com.welroto.yiqiu.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welroto.yiqiu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnItemClickListener;

public class ExpertDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public ExpertDetailAdapter(Context context, OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }


    /**
     * Clears the list, copies the given entries and redraws all badges; an empty list shows none.
     */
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder)holder, position);
    }

    public void bindViewHolder(final @NonNull MyViewHolder holder, final int position) {

        // Comparing with the literal first means a null entry falls to the gray branch rather than
        // throwing.
        if("1".equals(items.get(position))){
            // A new drawable is built on each bind. GradientDrawable takes the radius of 60 in
            // pixels, so how round the badge looks depends on the view's pixel size.
            GradientDrawable drawable = new GradientDrawable();
            //设置背景颜色
            drawable.setColor(Color.parseColor("#CC6C68"));
            //设置四个角的半径
            drawable.setCornerRadius(60);
            holder.imageText.setBackground(drawable);
            holder.imageText.setText("红");
        }else {
            GradientDrawable drawable = new GradientDrawable();
            //设置背景颜色
            drawable.setColor(Color.parseColor("#B5B5B5"));
            //设置四个角的半径
            drawable.setCornerRadius(60);
            holder.imageText.setBackground(drawable);
            holder.imageText.setText("黑");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * R.id.image in item_image is a TextView; it serves as the badge, with its text and
         * background set on each bind.
         */
        TextView imageText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageText = itemView.findViewById(R.id.image);
        }
    }
}
