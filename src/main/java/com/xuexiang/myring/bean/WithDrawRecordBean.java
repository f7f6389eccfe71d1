/*
 * Carries one page of withdrawal records with a next-page flag; each record has its time, a status
 * code and an amount, the time and amount both kept as strings.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 提现记录
 */
public class WithDrawRecordBean {

    //是否有下一页 1:有 0:没有
    private int isNextPage;
    private List<WithdRawRecordListBean> withdrawRecordList;

    public int getIsNextPage() {
        return isNextPage;
    }

    public List<WithdRawRecordListBean> getWithdrawRecordList() {
        return withdrawRecordList;
    }

    /**
     * One withdrawal record, read-only: it has getters and no setters.
     */
    public static class WithdRawRecordListBean {

        private String time;
        //0:审核中 1:成功 2:失败
        private int status;
        private String money;

        public String getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }
    }
}
