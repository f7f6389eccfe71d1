/*
 * Describes the whole task page in one response: account totals, a sign-in block with per-day
 * entries, and three task lists whose element types are nested here. Only MoreTaskListBean has
 * setters and a public no-arg constructor; the other nested classes and the outer fields are read
 * through getters alone. MoreTaskListBean is also the element type of MoreTaskBean's list and the
 * single result of getMoreTaskDetails, so one class serves the task page, the more-task list and
 * the detail call.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 任务页数据：签到、新人任务、每日任务、更多任务
 */
public class TaskBean {

    private SignClockDataBean signClockData;
    //0:红包雨可以开始，否则为距下一轮的秒数
    private int lastRedPacketTime;
    private List<MoreTaskListBean> moreTaskList;
    private List<NewTaskListBean> newTaskList;
    private List<TaskListBean> taskList;
    /**
     * An int coin total next to coinToBalance as a String, the same pairing GoldBean uses.
     */
    private int coin;
    private String coinToBalance;
    private String appID;
    private String appSecret;
    /**
     * taskNum and taskTotalNum are passed through unchanged as a pair of ints.
     */
    private int taskNum;
    private int taskTotalNum;
    //随机红包是否可领 1:可领
    private int isRandom;
    //抽奖是否可用 1:可用
    private int isLottery;
    //签到额外奖励是否可领 1:可领
    private int isExtraAward;

    public SignClockDataBean getSignClockData() {
        return signClockData;
    }

    /**
     * One int serves as both flag and countdown: test for zero before treating it as seconds, so
     * 90 means a minute and a half remains.
     */
    public int getLastRedPacketTime() {
        return lastRedPacketTime;
    }

    public List<MoreTaskListBean> getMoreTaskList() {
        return moreTaskList;
    }

    public List<NewTaskListBean> getNewTaskList() {
        return newTaskList;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public int getCoin() {
        return coin;
    }

    public String getCoinToBalance() {
        return coinToBalance;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public int getTaskTotalNum() {
        return taskTotalNum;
    }

    /**
     * isRandom, isLottery and isExtraAward are ints rather than booleans, so callers compare them
     * against 1.
     */
    public int getIsRandom() {
        return isRandom;
    }

    public int getIsLottery() {
        return isLottery;
    }

    public int getIsExtraAward() {
        return isExtraAward;
    }

    /**
     * 签到
     */
    public static class SignClockDataBean {

        //已连续签到天数
        private Integer days;
        //明天签到可得金币
        private int tomoCoin;
        private List<DayListBean> dayList;

        /**
         * Boxed Integer, unlike the int fields around it, so it can be null and needs a check
         * before unboxing.
         */
        public Integer getDays() {
            return days;
        }

        public int getTomoCoin() {
            return tomoCoin;
        }

        public List<DayListBean> getDayList() {
            return dayList;
        }

        /**
         * One sign-in day with its number, coins and two int flags for today and done.
         */
        public static class DayListBean {

            //第几天
            private int day;
            private int coin;
            //1:今天
            private int isToday;
            //1:已签到
            private int isClock;

            public int getDay() {
                return day;
            }

            public int getCoin() {
                return coin;
            }

            public int getIsToday() {
                return isToday;
            }

            public int getIsClock() {
                return isClock;
            }
        }
    }

    /**
     * 更多任务（fastjson在页面间传递）
     */
    public static class MoreTaskListBean {

        /**
         * taskMoreId is this kind of task's own key, separate from the taskId used by the other
         * two lists.
         */
        private int taskMoreId;
        private String icon;
        private String title;
        //0:报名 1:待上传 2:待审核 3:审核失败 4:待领奖 5:已完成
        private int status;
        private int coin;
        //审核结果
        private String reason;
        //操作流程
        private String flow;
        //示例图，逗号分隔
        private String exampleImgs;
        //下载地址，报名任务为空
        private String url;
        //剩余秒数
        private long time;

        /**
         * The no-arg constructor and the setters let fastjson rebuild the object from JSON text.
         */
        public MoreTaskListBean() {
        }

        public int getTaskMoreId() {
            return taskMoreId;
        }

        public void setTaskMoreId(int taskMoreId) {
            this.taskMoreId = taskMoreId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Setting status changes only this copy; the server state is not touched by this class.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getFlow() {
            return flow;
        }

        public void setFlow(String flow) {
            this.flow = flow;
        }

        public String getExampleImgs() {
            return exampleImgs;
        }

        public void setExampleImgs(String exampleImgs) {
            this.exampleImgs = exampleImgs;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * A long count of seconds; 3661 splits into 1 hour, 1 minute and 1 second by dividing by
         * 3600 and 60.
         */
        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * 新人任务
     */
    public static class NewTaskListBean {

        /**
         * taskId identifies the task, while type picks the action it needs; they are separate
         * numbers.
         */
        private int taskId;
        private String icon;
        private String title;
        private int coin;
        //6:绑定手机 7:提现 11:绑定微信 23:首次设置铃声
        private int type;
        //0:去完成 1:可领取 -1:已领取
        private int status;

        public int getTaskId() {
            return taskId;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public int getCoin() {
            return coin;
        }

        public int getType() {
            return type;
        }

        /**
         * Uses -1 as well as 0 and 1, so it can't be read as a boolean.
         */
        public int getStatus() {
            return status;
        }
    }

    /**
     * 每日任务（看视频领金币）
     */
    public static class TaskListBean {

        private int taskId;
        private String icon;
        private String title;
        private int coin;
        //0:去完成 -1:今日已完成
        private int status;
        //今日已完成次数
        private int num;
        //每日可完成次数
        private int totalNum;
        //距下次可做的秒数，0表示现在可做
        private long time;

        public int getTaskId() {
            return taskId;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public int getCoin() {
            return coin;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Runs left today are totalNum minus num: num 2 of totalNum 5 leaves 3.
         */
        public int getNum() {
            return num;
        }

        public int getTotalNum() {
            return totalNum;
        }

        /**
         * A long count of seconds; a countdown is shown only while it is above 0, and 125 reads as
         * 2 minutes 5 seconds.
         */
        public long getTime() {
            return time;
        }
    }
}
