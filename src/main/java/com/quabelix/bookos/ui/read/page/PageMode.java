/*
 * Enumerates five page-turning modes: simulation, cover, slide, none and scroll.
 */
package com.quabelix.bookos.ui.read.page;

public enum PageMode {
    SIMULATION, COVER, SLIDE, NONE, SCROLL
}
