package com.xuexiang.myring.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.bean.TaskBean;
import com.xuexiang.myring.fragment.task.TaskFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the daily tasks. A task that can be done now plays a reward video through the hosting
 * TaskFragment, which credits it when the video closes; a done task or one still waiting shows
 * its state.
 */
public class DayTaskAdapter extends RecyclerView.Adapter<DayTaskAdapter.MyViewHolder> {

    /**
     * Ad place of the reward video of a daily task.
     */
    private static final int AD_PLACE_ID = 30;

    TaskFragment mFragment;
    List<TaskBean.TaskListBean> mTaskList;

    public DayTaskAdapter(TaskFragment fragment) {
        this.mFragment = fragment;
        mTaskList = new ArrayList<>();
    }

    /**
     * With isAdd false, the given list replaces the current one. With isAdd true, its items are
     * appended.
     */
    public void notifyAdapter(List<TaskBean.TaskListBean> taskList, boolean isAdd) {
        if (!isAdd) {
            this.mTaskList = taskList;
        } else {
            this.mTaskList.addAll(taskList);
        }
        notifyDataSetChanged();
    }

    /**
     * Seconds as "HH:mm:ss", e.g. 3725 shows "01:02:05".
     */
    public static String convertSecToTimeString(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_day_task_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TaskBean.TaskListBean mBeans = mTaskList.get(position);
        Glide.with(mFragment.getActivity()).load(MyApp.userBean.getBaseurl() + mBeans.getIcon()).centerCrop().placeholder(R.mipmap.item_new_person_defult).into(holder.gold_1);
        holder.app_name.setText(mBeans.getTitle() + "+" + mBeans.getCoin());
        holder.task_num.setText(mBeans.getNum() + "/" + mBeans.getTotalNum());
        // Done for today, waiting for the next time, or ready to do.
        if (mBeans.getStatus() == -1) {
            holder.item_gold.setText("已完成");
            holder.item_gold.setBackgroundResource(R.drawable.shape_home_no_bule);
            holder.item_gold.setOnClickListener(null);
        } else if (mBeans.getTime() > 0) {
            holder.item_gold.setText(convertSecToTimeString(mBeans.getTime()));
            holder.item_gold.setBackgroundResource(R.drawable.shape_home_no_bule);
            holder.item_gold.setOnClickListener(null);
        } else {
            holder.item_gold.setText("去完成");
            holder.item_gold.setBackgroundResource(R.drawable.shape_home_bule);
            holder.item_gold.setOnClickListener(view -> mFragment.getAdvertising(AD_PLACE_ID, mBeans.getTaskId() + ""));
        }
    }

    @Override
    public int getItemCount() {
        return mTaskList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView gold_1;
        TextView app_name;
        TextView task_num;
        TextView item_gold;

        MyViewHolder(View itemView) {
            super(itemView);
            gold_1 = itemView.findViewById(R.id.gold_1);
            app_name = itemView.findViewById(R.id.app_name);
            task_num = itemView.findViewById(R.id.task_num);
            item_gold = itemView.findViewById(R.id.item_gold);
        }
    }
}
