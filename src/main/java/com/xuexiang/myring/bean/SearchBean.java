/*
 * Two plain string lists, one of history and one of hot terms.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 搜索历史和热搜
 */
public class SearchBean {

    private List<String> hisList;
    private List<String> hotList;

    public List<String> getHisList() {
        return hisList;
    }

    public List<String> getHotList() {
        return hotList;
    }
}
