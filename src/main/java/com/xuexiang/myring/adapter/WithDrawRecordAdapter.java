/*
 * Lists withdrawal records with one row each, showing the record's time, a status label and the
 * amount with a yuan sign. loadData replaces the list and redraws all rows. Each holder's views
 * are looked up once when it is created and refilled on every bind.
 */
package com.xuexiang.myring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xuexiang.myring.R;
import com.xuexiang.myring.bean.WithDrawRecordBean;

import java.util.ArrayList;
import java.util.List;

public class WithDrawRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WithDrawRecordBean.WithdRawRecordListBean> listBeans = new ArrayList<>();
    private Context mContext;

    public WithDrawRecordAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the given list itself; passing null shows an empty list because getItemCount then
     * returns zero.
     */
    public void loadData(List<WithDrawRecordBean.WithdRawRecordListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_with_draw_record_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WithDrawRecordBean.WithdRawRecordListBean bean = listBeans.get(position);
        MyViewHolder myHolder = (MyViewHolder) holder;
        // A null record leaves the recycled row showing its previous content.
        if (bean != null) {
            myHolder.mTime.setText(bean.getTime());
            // Status 0 reads as in progress and 1 as succeeded; any other value, negatives
            // included, reads as failed.
            if(bean.getStatus()==0){
                myHolder.time_state.setText("提现中");
            }else if (bean.getStatus()==1){
                myHolder.time_state.setText("提现成功");
            }else {
                myHolder.time_state.setText("提现失败");
            }
            // The amount is joined with the yuan sign as text, so a money value of 5 shows as
            // "5元".
            myHolder.item_type.setText(bean.getMoney() + "元");
        }
    }

    @Override
    public int getItemCount() {
        return listBeans != null ? listBeans.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_time)
        TextView mTime;
        @BindView(R.id.time_state)
        TextView time_state;
        @BindView(R.id.item_type)
        TextView item_type;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
