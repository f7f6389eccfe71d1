/*
 * Shows more-task entries in a RecyclerView, each row with a round icon, a title and a label
 * chosen from the task's status code. notifyAdapter replaces or extends the list and then redraws
 * every row. onBindViewHolder fills a row and attaches a tap handler that serialises the entry to
 * JSON and opens MoreTaskDetailActivity with it. setJoinMoreTask sets a shared flag that, while it
 * is 0, stops status-0 tasks from opening and shows a toast instead.
 */
package com.xuexiang.myring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.activity.MoreTaskDetailActivity;
import com.xuexiang.myring.bean.TaskBean;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreTaskAdapter extends RecyclerView.Adapter<MoreTaskAdapter.MyViewHolder> {

    Context mContext;
    List<TaskBean.MoreTaskListBean> mTaskList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts at 1, so status-0 rows open until setJoinMoreTask(0) is called; only the value 0
     * blocks them.
     */
    private int isJoinMoreTask = 1;

    public MoreTaskAdapter(Context mContext) {
        this.mContext = mContext;
        mTaskList = new ArrayList<>();
    }

    /**
     * With isAdd false, the caller's list itself becomes the backing list, so later appends also
     * change that list. With isAdd true, the entries are appended to the current list. Either way
     * every row is redrawn.
     */
    public void notifyAdapter(List<TaskBean.MoreTaskListBean> taskList, boolean isAdd) {
        if (!isAdd) {
            this.mTaskList = taskList;
        } else {
            this.mTaskList.addAll(taskList);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_more_task_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null entry leaves the row's views and listener as they were.
        TaskBean.MoreTaskListBean mBeans = mTaskList.get(position);
        if (mBeans != null) {
            // The icon path is relative: it is prefixed with the base URL from the app-wide user
            // bean and given a circular crop. The default image shows while it loads and if it
            // fails.
            Glide.with(mContext).load(MyApp.userBean.getBaseurl() + mBeans.getIcon()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(holder.gold_1);
            holder.app_name.setText(mBeans.getTitle());
            // Status 0 shows the coin reward, e.g. coin 50 gives "+50". Statuses 1 to 5 replace it
            // with a fixed state label, and only status 1 shows the in-progress layout. Any other
            // code leaves both views as they were last set.
            if (mBeans.getStatus() == 0) {
                holder.item_gold.setText("+" + mBeans.getCoin());
                holder.is_underway_layout.setVisibility(View.GONE);
            } else if (mBeans.getStatus() == 1) {
                holder.is_underway_layout.setVisibility(View.VISIBLE);
                holder.item_gold.setText("待上传");
            } else if (mBeans.getStatus() == 2) {
                holder.is_underway_layout.setVisibility(View.GONE);
                holder.item_gold.setText("待审核");
            } else if (mBeans.getStatus() == 3) {
                holder.is_underway_layout.setVisibility(View.GONE);
                holder.item_gold.setText("审核失败");
            } else if (mBeans.getStatus() == 4) {
                holder.is_underway_layout.setVisibility(View.GONE);
                holder.item_gold.setText("待领奖");
            } else if (mBeans.getStatus() == 5) {
                holder.is_underway_layout.setVisibility(View.GONE);
                holder.item_gold.setText("已完成");
            }

            // A new listener replaces the old one on each bind, so a recycled row acts on the
            // entry it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only status-0 tasks check the flag. When the flag is 0, a toast reports a
                    // task in progress. Every other status opens the detail screen regardless of
                    // the flag.
                    if(mBeans.getStatus()==0){
                        if (isJoinMoreTask==0){
                            XToastUtils.toast("有任务正在进行中");
                        }else {
                            // The whole entry travels as one JSON string under the "more" key of
                            // the extras map.
                            String more = JSON.toJSONString(mBeans);
                            Map<String, Object> map = new HashMap();
                            map.put("more", more);
                            ActivityUtils.startActivity(MoreTaskDetailActivity.class, map);
                        }
                    }else {
                        String more = JSON.toJSONString(mBeans);
                        Map<String, Object> map = new HashMap();
                        map.put("more", more);
                        ActivityUtils.startActivity(MoreTaskDetailActivity.class, map);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mTaskList.size();
    }


    /**
     * Passing 0 blocks opening another status-0 task; any other value allows it.
     */
    public void setJoinMoreTask(int isJoinMoreTask) {
        this.isJoinMoreTask = isJoinMoreTask;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated binding class for this
     * holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gold_1)
        ImageView gold_1;
        @BindView(R.id.is_underway_layout)
        LinearLayout is_underway_layout;
        @BindView(R.id.app_name)
        TextView app_name;
        @BindView(R.id.item_gold)
        TextView item_gold;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
