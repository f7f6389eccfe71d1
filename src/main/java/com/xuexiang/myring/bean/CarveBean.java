/*
 * Carve result: a coin count and a list of participating users, each with a uid and avatar.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 瓜分金币
 */
public class CarveBean {

    private int coin;
    private List<CarveUserBean> carveUserList;

    public int getCoin() {
        return coin;
    }

    /**
     * Stays null unless the list is filled in, so check it before iterating.
     */
    public List<CarveUserBean> getCarveUserList() {
        return carveUserList;
    }

    public static class CarveUserBean {

        private int uid;
        private String avatar;

        public int getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
