/*
 * Holds one bookmark: the book and chapter it belongs to, the page where it starts, the text at
 * that spot, when it was added and whose it is. The full constructor rebuilds a stored row and the
 * one-argument constructor starts a new mark. The Parcel constructor and writeToParcel mirror each
 * other field by field, so a mark passed between screens arrives with the same values. isCheck is
 * left out of both, so a parcelled copy always arrives with it false.
 */
package com.quabelix.bookos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书签. Stored in BOOK_MARK_ENTITY through BookMarkEntityDao, and passed between screens as the
 * Parcelable extra "mark".
 */
public class BookMarkEntity implements Parcelable {

    /**
     * Android looks up this field by the name CREATOR to rebuild marks from a Parcel, so it must
     * stay public, static and named so.
     */
    public static final Creator<BookMarkEntity> CREATOR = new Creator<BookMarkEntity>() {
        @Override
        public BookMarkEntity createFromParcel(Parcel in) {
            return new BookMarkEntity(in);
        }

        @Override
        public BookMarkEntity[] newArray(int size) {
            // The array holds only nulls; the caller fills it.
            return new BookMarkEntity[size];
        }
    };

    /**
     * 数据库ID
     */
    private Long id;

    /**
     * 小说ID
     */
    private int articleId;

    /**
     * 章节ID
     */
    private int chapterId;

    /**
     * 起始位置(页)
     */
    private int begin;

    /**
     * 书签处的文字
     */
    private String word;

    /**
     * 添加时间(毫秒)
     */
    private long time;

    /**
     * 章节序号
     */
    private int chapterOrder;

    /**
     * 是否免费
     */
    private int isFree;

    /**
     * 用户名
     */
    private String owner;

    /**
     * 章节名
     */
    private String chapterName;

    /**
     * Selection state of the bookmark list. Not stored and not parcelled.
     */
    public boolean isCheck;

    /**
     * Used by BookMarkEntityDao.readEntity, in column order.
     */
    public BookMarkEntity(Long id, int articleId, int chapterId, int begin, String word, long time,
                          int chapterOrder, int isFree, String owner, String chapterName) {
        // Each argument is stored as given, with no checks, so null strings stay null here, unlike
        // in the one-argument constructor.
        this.id = id;
        this.articleId = articleId;
        this.chapterId = chapterId;
        this.begin = begin;
        this.word = word;
        this.time = time;
        this.chapterOrder = chapterOrder;
        this.isFree = isFree;
        this.owner = owner;
        this.chapterName = chapterName;
    }

    /**
     * An unsaved bookmark of the given book: id null, numbers 0 and strings "".
     */
    public BookMarkEntity(int articleId) {
        // chapterId, begin, time, chapterOrder and isFree keep Java's default 0; the empty strings
        // keep word, owner and chapterName non-null before anything is filled in.
        this.articleId = articleId;
        this.word = "";
        this.owner = "";
        this.chapterName = "";
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected BookMarkEntity(Parcel in) {
        // Parcel has no null long, so a flag byte comes first: 0 means no id, any other value
        // means a long follows. An id of 42 travels as byte 1 then 42, and a null id as a single
        // byte 0.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        // A Parcel carries no field names, only values in sequence, so these reads must keep the
        // exact order of writeToParcel; swapping two int reads would silently put, say, the
        // chapter id into articleId.
        articleId = in.readInt();
        chapterId = in.readInt();
        begin = in.readInt();
        word = in.readString();
        time = in.readLong();
        chapterOrder = in.readInt();
        isFree = in.readInt();
        owner = in.readString();
        chapterName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag written here is the one the Parcel constructor tests.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(articleId);
        dest.writeInt(chapterId);
        dest.writeInt(begin);
        // writeString accepts null and readString returns it as null, so the string fields need no
        // flag.
        dest.writeString(word);
        dest.writeLong(time);
        dest.writeInt(chapterOrder);
        dest.writeInt(isFree);
        dest.writeString(owner);
        dest.writeString(chapterName);
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getArticleId() {
        return this.articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getBegin() {
        return this.begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public String getWord() {
        return this.word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getChapterOrder() {
        return this.chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getIsFree() {
        return this.isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public String getOwner() {
        return this.owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    @Override
    public String toString() {
        // word, time and owner are left out, so a logged mark does not show the bookmarked text or
        // its user.
        return "BookMarkEntity{id=" + id + ", articleId=" + articleId + ", chapterId=" + chapterId
                + ", begin=" + begin + ", chapterOrder=" + chapterOrder + ", isFree=" + isFree
                + ", chapterName=" + chapterName + "}";
    }
}
