/*
 * Wallpaper tags as a plain list of strings.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 壁纸标签
 */
public class TagsBean {

    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }
}
