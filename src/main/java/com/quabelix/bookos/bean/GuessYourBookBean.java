/*
 * Holds a list of recommended books from one reply. GuessYourBookBean pairs a reply code with a
 * list of MessageBean entries, and each entry describes one book: title, author, intro, cover,
 * counts and latest chapter. It is a plain data holder; values go in through setters and come out
 * through getters with no parsing or checks. Only articleid is numeric. Counts such as chapters,
 * vote and visit, and lastchapterid, are Strings and need conversion before any arithmetic or
 * comparison with articleid-style ints.
 */
package com.quabelix.bookos.bean;

import java.util.List;

/**
 * code and message are null until set, so callers must check before iterating the list.
 */
public class GuessYourBookBean {

    private String code;
    /**
     * A list of book entries, unlike the single object in LoadConfigBean and CouponBean.
     */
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

    @Override
    public String toString() {
        // Prints the code followed by each entry's own toString.
        return "GuessYourBookBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * One recommended book. This static nested class shares its simple name with
     * com.quabelix.bookos.bean.MessageBean and LoadConfigBean.MessageBean, so an unqualified
     * import can pick the wrong one.
     */
    public static class MessageBean {
        /**
         * The only int field. It defaults to 0 when never set, which cannot be told apart from an
         * explicit 0.
         */
        private int articleid;
        private String articlename;
        private String author;
        private String intro;
        private String sort;
        private String cover;
        private String fullflag;
        private String lastupdate;
        /**
         * size_c and size_w are kept as raw text, with no unit or number format enforced.
         */
        private String size_c;
        private String size_w;
        private String vote;
        private String visit;
        private String goodnum;
        /**
         * A String, unlike ChapterEntity.chapters, which is an int, so converting between the two
         * needs parsing.
         */
        private String chapters;
        /**
         * A String here, while ChapterEntity.chapterId is an int.
         */
        private String lastchapterid;
        private String lastchapter;

        public int getArticleid() {
            return articleid;
        }

        public void setArticleid(int articleid) {
            this.articleid = articleid;
        }

        public String getArticlename() {
            return articlename;
        }

        public void setArticlename(String articlename) {
            this.articlename = articlename;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getFullflag() {
            return fullflag;
        }

        public void setFullflag(String fullflag) {
            this.fullflag = fullflag;
        }

        public String getLastupdate() {
            return lastupdate;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate;
        }

        public String getSize_c() {
            return size_c;
        }

        public void setSize_c(String size_c) {
            this.size_c = size_c;
        }

        public String getSize_w() {
            return size_w;
        }

        public void setSize_w(String size_w) {
            this.size_w = size_w;
        }

        public String getVote() {
            return vote;
        }

        public void setVote(String vote) {
            this.vote = vote;
        }

        public String getVisit() {
            return visit;
        }

        public void setVisit(String visit) {
            this.visit = visit;
        }

        public String getGoodnum() {
            return goodnum;
        }

        public void setGoodnum(String goodnum) {
            this.goodnum = goodnum;
        }

        public String getChapters() {
            return chapters;
        }

        public void setChapters(String chapters) {
            this.chapters = chapters;
        }

        public String getLastchapterid() {
            return lastchapterid;
        }

        public void setLastchapterid(String lastchapterid) {
            this.lastchapterid = lastchapterid;
        }

        public String getLastchapter() {
            return lastchapter;
        }

        public void setLastchapter(String lastchapter) {
            this.lastchapter = lastchapter;
        }

        /**
         * Reads booktype, which is declared below the accessors. It still starts as null like the
         * other fields.
         */
        public String getBooktype() {
            return booktype;
        }

        public void setBooktype(String booktype) {
            this.booktype = booktype;
        }

        /**
         * Declared after the methods, but it is a normal field: toString includes it, and it
         * starts as null.
         */
        private String booktype;

        @Override
        public String toString() {
            // Lists every field, booktype included.
            return "MessageBean{" +
                    "articleid=" + articleid +
                    ", articlename='" + articlename + '\'' +
                    ", author='" + author + '\'' +
                    ", intro='" + intro + '\'' +
                    ", sort='" + sort + '\'' +
                    ", cover='" + cover + '\'' +
                    ", fullflag='" + fullflag + '\'' +
                    ", lastupdate='" + lastupdate + '\'' +
                    ", size_c='" + size_c + '\'' +
                    ", size_w='" + size_w + '\'' +
                    ", vote='" + vote + '\'' +
                    ", visit='" + visit + '\'' +
                    ", goodnum='" + goodnum + '\'' +
                    ", chapters='" + chapters + '\'' +
                    ", lastchapterid='" + lastchapterid + '\'' +
                    ", lastchapter='" + lastchapter + '\'' +
                    ", booktype='" + booktype + '\'' +
                    '}';
        }
    }
}
