/*
 * Shows wallpaper search results as a vertical list of tag rows, and each row holds its own
 * horizontal image list filled from that tag's wallpapers. loadData swaps in the result list and
 * redraws, and each bind gives the row a fresh inner adapter, layout manager and listeners.
 * Tapping an image opens the details screen with a page number and an index within that page.
 * Tapping the row's action text opens the tab screen for the tag.
 */
package com.xuexiang.myring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xuexiang.myring.R;
import com.xuexiang.myring.bean.WallpaperBean;
import com.xuexiang.myring.bean.WallpaperSearchsBean;
import com.xuexiang.myring.fragment.wallpaper.TabActivity;
import com.xuexiang.myring.fragment.wallpaper.WallpaperDetailsActivity;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallpaperSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so counting and binding work before loadData; it can later become null through
     * loadData, which getItemCount counts as zero rows.
     */
    private List<WallpaperSearchsBean.WallpaperListBean> listBeans = new ArrayList<>();
    private Context mContext;
    public WallpaperSearchAdapter(Context context){
        mContext=context;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public void loadData( List<WallpaperSearchsBean.WallpaperListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_title_item2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WallpaperSearchsBean.WallpaperListBean bean = listBeans.get(position);
        MyViewHolder myHolder = (MyViewHolder) holder;
        // A null entry skips binding, so a recycled holder keeps whatever it showed before.
        if (bean!=null){
            myHolder.tv_title.setText(bean.getTags());
            // A new inner adapter and manager are made on every bind, so a recycled row never
            // keeps another tag's images.
            WallpaperSAdapter adapter =new WallpaperSAdapter(mContext);
            XLinearLayoutManager manager=new XLinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);

            myHolder.recyclerView.setAdapter(adapter);
            myHolder.recyclerView.setLayoutManager(manager);
            adapter.loadData(bean.getWallpaperList());

            adapter.setOnImageItemClickListener(new WallpaperSAdapter.OnImageItemClickListener() {
                @Override
                public void onImageItemClick(int imagePosition) {
                    Map<String, Object> map = new HashMap<>();
                    // Below 10 the index is passed unchanged, and in both branches pageNo is read
                    // from the tapped wallpaper itself.
                    if(imagePosition>=10){
                        // From index 10 on the index is made page-relative at 10 items per page:
                        // index 23 with pageNo 3 gives 23 - 20 = 3.
                        map.put("position", imagePosition-(bean.getWallpaperList().get(imagePosition).getPageNo()-1)*10 );
                        map.put("pageNo", bean.getWallpaperList().get(imagePosition).getPageNo());
                    }else {
                        map.put("position", imagePosition);
                        map.put("pageNo", bean.getWallpaperList().get(imagePosition).getPageNo());
                    }

                    map.put("Tags", bean.getTags());
                    map.put("WallpaperId",bean.getWallpaperList().get(imagePosition).getWallpaperId());
                    ActivityUtils.startActivity(WallpaperDetailsActivity.class, map);

                }
            });
            // The action text reads "View more>>" and opens the tab screen titled with this row's
            // tag, with the refresh and title flags set.
            myHolder.tv_action.setText("查看更多>>");
            myHolder.tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Map<String, Object> map = new HashMap<>();
                    map.put("title", bean.getTags());
                    map.put("isRefresh", " yes");
                    map.put("isShowTitle", "yes");
                    ActivityUtils.startActivity(TabActivity.class, map);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans != null ? listBeans.size() : 0;
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, which looks up each view by
     * the id in its annotation.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_recyclerview)
        RecyclerView recyclerView;
        @BindView(R.id.tv_action)
        TextView tv_action;
        @BindView(R.id.tv_title)
        TextView tv_title;
        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
