package com.quabelix.bookos.view.readview.status;

/**
 * 翻页状态
 */
public enum FlipStatus {
    ON_FLIP_PRE, // 翻到上一页
    ON_FLIP_CUR, // 翻到当前页
    ON_FLIP_NEXT, // 翻到下一页

    /**
     * Flips that cross a chapter boundary, kept separate from flips within one chapter.
     */
    ON_NEXT_CHAPTER_FIRST_PAGE, // 翻到下一章的第一页
    ON_PRE_CHAPTER_LAST_PAGE, // 翻到上一章的最后一页
}
