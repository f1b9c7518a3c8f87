package com.quabelix.bookos.bean;

import java.util.List;

/**
 * Reply of the votedetail endpoint: {code, message: [record, ...]}, one page of the user's
 * tickets or rewards.
 */
public class VoteDetailBean {

    private String code;
    private List<MessageBean> message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public static class MessageBean {

        private String articlename;
        /** tickets, or coins for a reward */
        private String stat;
        /** time as the server formats it */
        private String addtime;

        public String getArticlename() {
            return articlename;
        }

        public void setArticlename(String articlename) {
            this.articlename = articlename;
        }

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
