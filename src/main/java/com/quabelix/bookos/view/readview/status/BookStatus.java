package com.quabelix.bookos.view.readview.status;

/**
 * Page and chapter load states reported while reading, followed by general loading states.
 */
public enum BookStatus {
    NO_PRE_PAGE, // 无上一页
    NO_CUR_PAGE, // 无当前页
    NO_NEXT_PAGE, // 无下一页

    PRE_CHAPTER_LOAD_SUCCESS, // 上一章加载成功
    PRE_CHAPTER_LOAD_FAILURE, // 上一章加载失败
    CUR_CHAPTER_LOAD_FAILURE, // 当前章加载失败
    /**
     * Current chapter loaded successfully.
     */
    CUR_CHAPTER_LOAD_SUCCESS,
    NEXT_CHAPTER_LOAD_FAILURE, // 下一章加载失败
    NEXT_CHAPTER_LOAD_SUCCESS, //下一章加载成功

    LOAD_START, // 加载中
    LOAD_COMPLETE, // 加载结束
    LOAD_SUCCESS, // 加载成功
    LOAD_ERROR, // 加载失败
    LOAD_NET_WORT_ERROR, // 网络错误

    NEED_BUY_CHAPTER, // 需要购买章节, 加载超出免费范围的章节
}
