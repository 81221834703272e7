/*
 * Supplies rows for a RecyclerView of point tasks. setTasks copies the given list into the
 * adapter's own list and refreshes all rows. Each row shows the task's icon, its text, "积分+" with
 * its points, and a state button whose label and enabled state come from the task state. A tap on
 * the state button passes its position and the task at that position to the listener given at
 * construction.
 */
package com.welroto.yiqiu.integral.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.IntegralTaskBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnItemClickListener;

public class IntegralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter: setTasks copies the elements in, so later changes to the caller's list
     * don't reach the rows until setTasks is called again.
     */
    private List<IntegralTaskBean> tasks = new ArrayList<>();
    private OnItemClickListener listener;

    public IntegralAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setTasks(List<IntegralTaskBean> tasks) {
        // Clearing first makes each call a full replace; passing an empty list empties the view.
        this.tasks.clear();
        this.tasks.addAll(tasks);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView attaches the row itself.
        return new TaskViewHolder(View.inflate(context, R.layout.item_intagral_task, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position indexes the adapter's own list, whose size getItemCount reports.
        IntegralTaskBean task = this.tasks.get(position);

        ((TaskViewHolder) holder).icon.setBackgroundResource(task.getResId());
        ((TaskViewHolder) holder).contentText.setText(task.getContent());
        // State 0 and 1 keep the button enabled and unselected with different labels. Any other
        // value disables it and shows the done label.
        if(task.getTaskState() == 0){
            ((TaskViewHolder) holder).stateText.setSelected(false);
            ((TaskViewHolder) holder).stateText.setEnabled(true);
            ((TaskViewHolder) holder).stateText.setText("去完成");
        }else if(task.getTaskState() == 1){
            ((TaskViewHolder) holder).stateText.setSelected(false);
            ((TaskViewHolder) holder).stateText.setEnabled(true);
            ((TaskViewHolder) holder).stateText.setText("领取");
        }else {
            ((TaskViewHolder) holder).stateText.setEnabled(false);
            ((TaskViewHolder) holder).stateText.setText("已完成");
        }
        ((TaskViewHolder) holder).integralText.setText("积分+"+task.getIntegral());
        ((TaskViewHolder) holder).stateText.setOnClickListener(v -> onTaskClicked(position, v));
    }

    /**
     * position is the value captured when the row was bound, and it is looked up again in the
     * current list at click time.
     */
    private void onTaskClicked(int position, View v) {
        listener.onItemClick(position, tasks.get(position));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Finds the row's child views once, so binding only has to set their values.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder{

        ImageView icon;
        TextView contentText, integralText, stateText;
        LinearLayout layout;

        public TaskViewHolder(@NonNull View v) {
            super(v);
            contentText = v.findViewById(R.id.item_text_integral_content);
            icon = v.findViewById(R.id.item_img);
            integralText = v.findViewById(R.id.item_text_integral);
            layout = v.findViewById(R.id.item_layout_integral_view);
            stateText = v.findViewById(R.id.item_text_state);
        }
    }

}
