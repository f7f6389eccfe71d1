/*
 * Carries one page of a wallpaper list: a flag telling whether a next page exists, and the
 * wallpapers of this page. Each wallpaper keeps its id, title, tags, image address, like count and
 * like flag. Only the like count, the like flag and the page number have setters, so the client
 * can change a like in place and record which page an item came from.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 壁纸列表
 */
public class WallpaperBean {

    //是否有下一页 1:有 0:没有
    private int isNextPage;
    private List<WallpaperListBean> wallpaperList;

    public int getIsNextPage() {
        return isNextPage;
    }

    public List<WallpaperListBean> getWallpaperList() {
        return wallpaperList;
    }

    /**
     * One wallpaper; the no-argument constructor leaves every field at its default, zero or null,
     * until it is filled otherwise.
     */
    public static class WallpaperListBean {

        private int wallpaperId;
        private String title;
        private String tags;
        private String img;
        private int likeCnt;
        private int isLike;
        //所在页码，客户端设置
        private int pageNo;

        public WallpaperListBean() {
        }

        public WallpaperListBean(int wallpaperId, String title, String tags, String img, int likeCnt, int isLike) {
            this.wallpaperId = wallpaperId;
            this.title = title;
            this.tags = tags;
            this.img = img;
            this.likeCnt = likeCnt;
            this.isLike = isLike;
        }

        public int getWallpaperId() {
            return wallpaperId;
        }

        public String getTitle() {
            return title;
        }

        public String getTags() {
            return tags;
        }

        public String getImg() {
            return img;
        }

        public int getLikeCnt() {
            return likeCnt;
        }

        public void setLikeCnt(int likeCnt) {
            this.likeCnt = likeCnt;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getPageNo() {
            return pageNo;
        }

        /**
         * The six-argument constructor never sets pageNo, so it stays 0 until this is called.
         */
        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }
    }
}
