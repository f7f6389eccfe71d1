/*
 * Shows withdraw options as a list whose selection lives in a flag on each bean, not in the
 * adapter. loadData swaps in a list and redraws. A tap on a row flags that bean, clears the flag
 * on every other bean, redraws all rows so backgrounds match the flags, and then tells the
 * listener. getSelectBean reads the selection back by scanning those flags.
 */
package com.xuexiang.myring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.myring.R;
import com.xuexiang.myring.bean.WithdrawBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The withdraw amounts; one of them is selected at a time.
 */
public class WithDrawRecyclerAdapter extends RecyclerView.Adapter<WithDrawRecyclerAdapter.MyViewHolder> {

    private Context mContext;
    private List<WithdrawBean.WithdrawListBean> mList = new ArrayList<>();
    private OnItemSelectListener mOnItemSelectListener;

    public WithDrawRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mOnItemSelectListener = listener;
    }

    public void loadData(List<WithdrawBean.WithdrawListBean> list) {
        // Keeps the given list by reference, so taps change flags on the caller's own bean
        // objects.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * The selected amount, or null when none is.
     */
    public WithdrawBean.WithdrawListBean getSelectBean() {
        // Returns the first flagged bean in list order; after any tap that is the only flagged
        // one.
        for (WithdrawBean.WithdrawListBean bean : mList) {
            if (bean.isSelected()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_with_draw_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WithdrawBean.WithdrawListBean bean = mList.get(position);
        // Money and coin values are concatenated as returned, each with a fixed text suffix.
        holder.item_money.setText(bean.getMoney() + "元");
        holder.item_coin.setText(bean.getCoin() + "金币");
        // The background is the only visual sign of selection.
        holder.itemView.setBackgroundResource(bean.isSelected() ? R.mipmap.charge_select : R.drawable.shape_home_no_bule);
        holder.itemView.setOnClickListener(v -> {
            for (WithdrawBean.WithdrawListBean other : mList) {
                // Compares by reference, so two beans with equal amounts are still told apart.
                other.setSelected(other == bean);
            }
            // A full refresh is needed because the previously selected row, wherever it sits, must
            // lose its background too.
            notifyDataSetChanged();
            if (mOnItemSelectListener != null) {
                mOnItemSelectListener.onItemSelect(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemSelectListener {
        void onItemSelect(WithdrawBean.WithdrawListBean bean);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_money;
        TextView item_coin;

        MyViewHolder(View itemView) {
            super(itemView);
            item_money = itemView.findViewById(R.id.item_money);
            item_coin = itemView.findViewById(R.id.item_coin);
        }
    }
}
