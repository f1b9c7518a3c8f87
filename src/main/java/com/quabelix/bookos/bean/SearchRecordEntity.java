/*
 * Holds one search-history entry: the user it belongs to, the keyword searched and the time as
 * text. The full constructor rebuilds a stored row in column order; the empty constructor and the
 * setters build a new entry.
 */
package com.quabelix.bookos.bean;

/**
 * 搜索历史. Stored in SEARCH_RECORD_ENTITY through SearchRecordEntityDao.
 */
public class SearchRecordEntity {

    /**
     * 数据库ID
     */
    private Long id;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 搜索关键词
     */
    private String keyword;

    /**
     * 搜索时间 (TimeFormatUtil.getCurrentDateTime())
     */
    private String time;

    /**
     * Used by SearchRecordEntityDao.readEntity, in column order.
     */
    public SearchRecordEntity(Long id, String userName, String keyword, String time) {
        this.id = id;
        this.userName = userName;
        this.keyword = keyword;
        this.time = time;
    }

    /**
     * All four fields start null, including id.
     */
    public SearchRecordEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
