package com.quabelix.bookos.ui.fragment

/**
 * path com.quabelix.bookos.ui.fragment
 */
private const val ARTICLE_ID_PARAM = "articleId"
