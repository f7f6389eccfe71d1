/*
 * Wraps the user's feedback entries, each with its content, reply and time as strings.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 我的反馈及回复
 */
public class FeedBackMsgBean {

    private List<FeedbackListBean> feedbackList;

    public List<FeedbackListBean> getFeedbackList() {
        return feedbackList;
    }

    public static class FeedbackListBean {

        private String content;
        //客服回复，未回复时为空
        private String reply;
        private String time;

        public String getContent() {
            return content;
        }

        /**
         * May be empty when no reply exists, so test it before showing a reply block.
         */
        public String getReply() {
            return reply;
        }

        public String getTime() {
            return time;
        }
    }
}
