/*
 * Lists new-user tasks inside a TaskFragment. Each row shows an icon, the title joined with its
 * coin reward, and an action button whose text and background follow the task status. Tapping the
 * button branches first on task type and then on status. At status 0 it opens the page where the
 * task is done, or for type 23 posts a HomeViewEvent on the default EventBus. At status 1 it asks
 * the fragment to claim the reward through getTaskGather, passing the task id and a label. The
 * fragment supplies both the Glide context and the navigation calls.
 */
package com.xuexiang.myring.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.bean.TaskBean;
import com.xuexiang.myring.event.HomeViewEvent;
import com.xuexiang.myring.fragment.task.BindPhoneFragment;
import com.xuexiang.myring.fragment.task.TaskFragment;
import com.xuexiang.myring.fragment.task.WeChatAccountFragment;
import com.xuexiang.myring.fragment.task.WithDrawFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewPersonAdapter extends RecyclerView.Adapter<NewPersonAdapter.MyViewHolder> {

    /**
     * Provides the Glide context, page opening and reward claims, so the adapter depends on this
     * fragment being attached.
     */
    TaskFragment mFragment;
    List<TaskBean.NewTaskListBean> mTaskList;

    public NewPersonAdapter(TaskFragment fragment) {
        this.mFragment = fragment;
        mTaskList = new ArrayList<>();
    }

    /**
     * isAdd false adopts the caller's list as the backing list; true appends to the current one.
     * Both then redraw all rows.
     */
    public void notifyAdapter(List<TaskBean.NewTaskListBean> taskList, boolean isAdd) {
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
                .inflate(R.layout.item_new_person_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TaskBean.NewTaskListBean mBeans = mTaskList.get(position);
        if (mBeans != null) {
            // The icon path is joined to the base URL from the global user bean and
            // center-cropped, with a placeholder shown while it loads.
            Glide.with(mFragment.getActivity()).load(MyApp.userBean.getBaseurl() + mBeans.getIcon()).centerCrop().placeholder(R.mipmap.item_new_person_defult).into(holder.gold_1);
            // Title and reward share one text view, e.g. coin 100 appends "+100" right after the
            // title.
            holder.app_name.setText(mBeans.getTitle() + "+" + mBeans.getCoin());
            // Each of the statuses 0, 1 and -1 sets its own label and background. Any other code
            // keeps whatever the recycled row last displayed.
            if (mBeans.getStatus() == 0) {
                holder.item_gold.setText("去完成");
                holder.item_gold.setClickable(true);
                holder.item_gold.setBackgroundResource(R.drawable.shape_home_bule);
            } else if (mBeans.getStatus() == 1) {
                holder.item_gold.setText("立即领取");
                holder.item_gold.setClickable(true);
                holder.item_gold.setBackgroundResource(R.drawable.shape_yellow_btn);
            } else if (mBeans.getStatus() == -1) {
                holder.item_gold.setText("已领取");
                holder.item_gold.setClickable(false);
                holder.item_gold.setBackgroundResource(R.drawable.shape_home_no_bule);
            }

            // The listener is replaced on each bind. Type 6, 7, 11 or 23 picks the task, then
            // status picks the action, e.g. type 7 with status 1 calls getTaskGather(taskId,
            // "提现"). Any other type, or a status outside 0 and 1 such as -1, does nothing on tap.
            holder.item_gold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent();
                    if (mBeans.getType() == 6) {
                        if (mBeans.getStatus() == 0) {
                            mFragment.openNewPage(BindPhoneFragment.class);
                        } else if (mBeans.getStatus() == 1) {
                            mFragment.getTaskGather(mBeans.getTaskId(), "绑定手机号");
                        }
                    } else if (mBeans.getType() == 7) {
                        if (mBeans.getStatus() == 0) {
                            mFragment.openNewPage(WithDrawFragment.class);
                        } else if (mBeans.getStatus() == 1) {
                            mFragment.getTaskGather(mBeans.getTaskId(), "提现");
                        }
                    } else if (mBeans.getType() == 11) {
                        if (mBeans.getStatus() == 0) {
                            mFragment.openNewPage(WeChatAccountFragment.class);
                        } else if (mBeans.getStatus() == 1) {
                            mFragment.getTaskGather(mBeans.getTaskId(), "绑定微信");
                        }
                    } else if (mBeans.getType() == 23) {
                        if (mBeans.getStatus() == 0) {
                            // Type 23 at status 0 opens no page: it posts HomeViewEvent(0) for
                            // whatever subscribers are registered.
                            EventBus.getDefault().post(new HomeViewEvent(0));
                        } else if (mBeans.getStatus() == 1) {
                            mFragment.getTaskGather(mBeans.getTaskId(), "首次设置铃声");
                        }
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
     * The fields are filled by ButterKnife.bind through the generated binding class for this
     * holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gold_1)
        ImageView gold_1;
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
