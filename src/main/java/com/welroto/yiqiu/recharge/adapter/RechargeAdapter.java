/*
 * Shows recharge options in a list and keeps at most one of them selected. selectedPosition holds
 * the chosen row index, or -1 for none. A click toggles it inside the view holder, reports the
 * outcome to the listener and rebinds every row. bind then colours the chosen row white and the
 * rest with color_99. setItems copies the given beans into the adapter's own list and redraws.
 */
package com.welroto.yiqiu.recharge.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.RechargeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnItemClickListener;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.MyViewHolder> {

    private List<RechargeBean> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    /**
     * -1 means no row is selected; any other value is an adapter position that bind compares each
     * row against.
     */
    private int selectedPosition = -1;

    public RechargeAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The caller's list is copied, so later changes to it do not show until setItems runs again;
     * selectedPosition is left as it was.
     */
    public void setItems(List<RechargeBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated without a parent, so the root layout params of item_recharge are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        myViewHolder.bind(items.get(i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView coinText;
        TextView moneyText;
        TextView numberText;

        LinearLayout itemLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            coinText = itemView.findViewById(R.id.coin);
            moneyText = itemView.findViewById(R.id.money);
            numberText = itemView.findViewById(R.id.number);
            itemLayout = itemView.findViewById(R.id.layout);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        /**
         * Clicking the selected row clears the selection and sends the string "0" in place of a
         * bean; clicking any other row selects it and sends its RechargeBean. For example, with
         * row 2 selected, a click on row 2 sets -1 and sends "0", while a click on row 4 sets 4
         * and sends the bean at index 4.
         */
        private void onItemClicked(View v) {
            int position = getAdapterPosition();
            if (selectedPosition == position) {
                selectedPosition = -1;
                listener.onItemClick(getAdapterPosition(), "0");
            } else {
                selectedPosition = position;
                listener.onItemClick(getAdapterPosition(),  items.get(position));
            }

            // Every row is rebound, so the formerly selected row loses its highlight while the new
            // one gains it.
            notifyDataSetChanged();
        }

        /**
         * A null item leaves the holder's views as they were last bound.
         */
        void bind(Object object) {
            if (object != null) {
                RechargeBean rechargeBean = (RechargeBean) object;
                coinText.setText(rechargeBean.getCoin());
                moneyText.setText(rechargeBean.getMoney());
                numberText.setText(rechargeBean.getNumber());

                // Selection is checked against the holder's current adapter position, so the
                // highlight follows the row index, not the bean.
                if (getAdapterPosition() == selectedPosition) {
                    itemLayout.setSelected(true);
                    coinText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                    moneyText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                    numberText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                } else {
                    itemLayout.setSelected(false);
                    coinText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_99));
                    moneyText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_99));
                    numberText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_99));
                }
            }
        }
    }
}
