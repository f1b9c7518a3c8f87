package com.quabelix.bookos.ui.fragment

/**
 * path com.quabelix.bookos.ui.fragment
 */
private const val URL_PARAM = "url"
private const val TITLE_PARAM = "title"
