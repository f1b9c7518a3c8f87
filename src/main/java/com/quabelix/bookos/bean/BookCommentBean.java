package com.quabelix.bookos.bean;

import java.util.List;

/**
 * Reply of the articlereview endpoint: {code, message: [comment, ...]}, one page of a book's
 * comments.
 */
public class BookCommentBean {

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

    /**
     * One comment. All values are text as sent.
     */
    public static class MessageBean {

        /** id of the comment thread, for its replies page and for likes */
        private String topicid;
        private String avatar;
        /** poster's name */
        private String poster;
        /** poster's VIP level, picks the badge listen_book_info_vip<vip>_ic */
        private String vip;
        /** poster's grade, picks the badge listen_book_info_grade<honor>_ic */
        private String honor;
        private String posttext;
        /** seconds since the epoch */
        private String posttime;
        /** number of replies */
        private String replies;
        /** number of likes, integer text */
        private String dianzan;

        public String getTopicid() {
            return topicid;
        }

        public void setTopicid(String topicid) {
            this.topicid = topicid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getHonor() {
            return honor;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public String getPosttext() {
            return posttext;
        }

        public void setPosttext(String posttext) {
            this.posttext = posttext;
        }

        public String getPosttime() {
            return posttime;
        }

        public void setPosttime(String posttime) {
            this.posttime = posttime;
        }

        public String getReplies() {
            return replies;
        }

        public void setReplies(String replies) {
            this.replies = replies;
        }

        public String getDianzan() {
            return dianzan;
        }

        public void setDianzan(String dianzan) {
            this.dianzan = dianzan;
        }
    }
}
