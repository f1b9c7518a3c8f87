/*
 * Holds a book catalog response: a code string plus a message carrying articleid, articlename,
 * sumchp, sumpage and a chapter list. Chapter entries can be passed between Android components as
 * Parcelable. There, the Parcel constructor and writeToParcel must keep the same field order.
 * Chapters sort by their numeric chapter order. Getters and setters fill and read every field, and
 * toString nests the message and each chapter.
 */
package com.quabelix.bookos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class BookCatalogBean {

    private String code;
    private MessageBean message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BookCatalogBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * Body of the response; chplist stays null until set, and its toString prints each chapter
     * through that entry's own toString.
     */
    public static class MessageBean {

        private String articleid;
        private String articlename;
        /**
         * sumchp is held as text while sumpage is an int, so an unset sumpage reads as 0 rather
         * than null.
         */
        private String sumchp;
        private int sumpage;
        private List<ChapterListBean> chplist;

        public String getArticleid() {
            return articleid;
        }

        public void setArticleid(String articleid) {
            this.articleid = articleid;
        }

        public String getArticlename() {
            return articlename;
        }

        public void setArticlename(String articlename) {
            this.articlename = articlename;
        }

        public String getSumchp() {
            return sumchp;
        }

        public void setSumchp(String sumchp) {
            this.sumchp = sumchp;
        }

        public int getSumpage() {
            return sumpage;
        }

        public void setSumpage(int sumpage) {
            this.sumpage = sumpage;
        }

        public List<ChapterListBean> getChplist() {
            return chplist;
        }

        public void setChplist(List<ChapterListBean> chplist) {
            this.chplist = chplist;
        }

        @Override
        public String toString() {
            return "MessageBean{" +
                    "articleid='" + articleid + '\'' +
                    ", articlename='" + articlename + '\'' +
                    ", sumchp='" + sumchp + '\'' +
                    ", sumpage=" + sumpage +
                    ", chplist=" + chplist +
                    '}';
        }

        /**
         * One chapter entry whose values are all kept as strings; chapterorder must hold a whole
         * number for sorting to work.
         */
        public static class ChapterListBean implements Parcelable, Comparable<ChapterListBean>{

            private String chapterid;
            private String chapterorder;
            private String chaptername;
            private String paytype;
            private String size_c;
            private String saleprice;
            private String chaptertype;
            private String isvip;
            private String display;

            /**
             * Two flags besides the string fields; they start false and travel through a parcel as
             * one byte each.
             */
            private boolean isPlay;
            private boolean isCheck;

            /**
             * Leaves every string null and both flags false for the setters to fill.
             */
            public ChapterListBean() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them, nine strings then
             * two bytes; reordering either side shifts every later value. Any nonzero byte reads
             * as true.
             */
            protected ChapterListBean(Parcel in) {
                chapterid = in.readString();
                chapterorder = in.readString();
                chaptername = in.readString();
                paytype = in.readString();
                size_c = in.readString();
                saleprice = in.readString();
                chaptertype = in.readString();
                isvip = in.readString();
                display = in.readString();
                isPlay = in.readByte() != 0;
                isCheck = in.readByte() != 0;
            }

            public boolean isPlay() {
                return isPlay;
            }

            public void setPlay(boolean play) {
                isPlay = play;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public String getChapterid() {
                return chapterid;
            }

            public void setChapterid(String chapterid) {
                this.chapterid = chapterid;
            }

            public String getChapterorder() {
                return chapterorder;
            }

            public void setChapterorder(String chapterorder) {
                this.chapterorder = chapterorder;
            }

            public String getChaptername() {
                return chaptername;
            }

            public void setChaptername(String chaptername) {
                this.chaptername = chaptername;
            }

            public String getPaytype() {
                return paytype;
            }

            public void setPaytype(String paytype) {
                this.paytype = paytype;
            }

            public String getSize_c() {
                return size_c;
            }

            public void setSize_c(String size_c) {
                this.size_c = size_c;
            }

            public String getSaleprice() {
                return saleprice;
            }

            public void setSaleprice(String saleprice) {
                this.saleprice = saleprice;
            }

            public String getChaptertype() {
                return chaptertype;
            }

            public void setChaptertype(String chaptertype) {
                this.chaptertype = chaptertype;
            }

            public String getIsvip() {
                return isvip;
            }

            public void setIsvip(String isvip) {
                this.isvip = isvip;
            }

            public String getDisplay() {
                return display;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            @Override
            public String toString() {
                return "ChapterListBean{" +
                        "chapterid='" + chapterid + '\'' +
                        ", chapterorder='" + chapterorder + '\'' +
                        ", chaptername='" + chaptername + '\'' +
                        ", paytype='" + paytype + '\'' +
                        ", size_c='" + size_c + '\'' +
                        ", saleprice='" + saleprice + '\'' +
                        ", chaptertype='" + chaptertype + '\'' +
                        ", isvip='" + isvip + '\'' +
                        ", display='" + display + '\'' +
                        ", isPlay=" + isPlay +
                        ", isCheck=" + isCheck +
                        '}';
            }

            /**
             * Writes each flag as 1 or 0; a new field must be added here and in the Parcel
             * constructor at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(chapterid);
                dest.writeString(chapterorder);
                dest.writeString(chaptername);
                dest.writeString(paytype);
                dest.writeString(size_c);
                dest.writeString(saleprice);
                dest.writeString(chaptertype);
                dest.writeString(isvip);
                dest.writeString(display);
                dest.writeByte((byte) (isPlay ? 1 : 0));
                dest.writeByte((byte) (isCheck ? 1 : 0));
            }

            /**
             * Zero means the parcel carries no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up this public static field named CREATOR to rebuild entries from a
             * Parcel; newArray sizes typed arrays of entries.
             */
            public static final Creator<ChapterListBean> CREATOR = new Creator<ChapterListBean>() {
                @Override
                public ChapterListBean createFromParcel(Parcel in) {
                    return new ChapterListBean(in);
                }

                @Override
                public ChapterListBean[] newArray(int size) {
                    return new ChapterListBean[size];
                }
            };

            @Override
            public int compareTo(@NonNull ChapterListBean o) {
                // Orders by chapterorder parsed as an int, not as text. Comparing "3" with "10"
                // gives 3 - 10 = -7, so chapter 3 sorts first, where string order would put "10"
                // first. parseInt throws NumberFormatException if either value is null or not a
                // whole number.
                return Integer.parseInt(this.chapterorder) - Integer.parseInt(o.getChapterorder());
            }
        }
    }
}
