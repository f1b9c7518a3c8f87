/*
 * Marks whether a page-turn animation is still moving or has stopped.
 */
package com.quabelix.bookos.view.readview.status;

/**
 * 翻页时翻页的动画状态
 */
public enum ScrollStatus {
    STATE_MOVE, STATE_STOP
}
