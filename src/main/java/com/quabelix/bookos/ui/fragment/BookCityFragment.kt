package com.quabelix.bookos.ui.fragment

/**
 * Key for the url value. Writer and reader must use this same string.
 */
private const val URL_PARAM = "url"
private const val TITLE_PARAM = "title"
