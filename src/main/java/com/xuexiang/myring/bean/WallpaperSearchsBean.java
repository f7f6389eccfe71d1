/*
 * Holds the wallpaper search answer as groups, each group a tag string with its wallpapers, which
 * reuse WallpaperBean's item type.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 壁纸搜索页：按标签分组的壁纸
 */
public class WallpaperSearchsBean {

    private List<WallpaperListBean> wallpaperList;

    public List<WallpaperListBean> getWallpaperList() {
        return wallpaperList;
    }

    /**
     * One tag group; unlike WallpaperBean's inner type of the same name, it nests a list of
     * wallpapers rather than being one.
     */
    public static class WallpaperListBean {

        private String tags;
        private List<WallpaperBean.WallpaperListBean> wallpaperList;

        public String getTags() {
            return tags;
        }

        public List<WallpaperBean.WallpaperListBean> getWallpaperList() {
            return wallpaperList;
        }
    }
}
