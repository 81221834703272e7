/*
 * Lists search results, each kept as a JSON string, and shows the author_name of each entry in a
 * single TextView per row. setItems copies into a list the adapter owns and redraws all rows. The
 * RecyclerView overrides pass through to createItemHolder and bindItem.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OnItemClickListener;

public class SearchAdapter extends RecyclerView.Adapter {
    private List<String> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public SearchAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies the entries, so a caller that reuses its list afterwards does not change the rows
     * shown. An empty list clears the view.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    public MyViewHolder createItemHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // With no parent passed, layout params from the row XML's root are not applied. The layout
        // manager gives the row its default params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search, null);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView authorName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            authorName = itemView.findViewById(R.id.author_name);
        }
    }

    public void bindItem(@NonNull final MyViewHolder myViewHolder, final int position) {
       try {
          // Invalid JSON or a missing author_name throws JSONException. It is printed, and the row
          // keeps the text from the holder's last bind.
          JSONObject jsonObject = new JSONObject(items.get(position));
            myViewHolder.authorName.setText(jsonObject.getString("author_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder instances.
        bindItem((MyViewHolder) viewHolder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }
}
