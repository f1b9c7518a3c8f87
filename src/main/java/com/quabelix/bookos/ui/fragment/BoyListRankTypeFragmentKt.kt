package com.quabelix.bookos.ui.fragment

/**
 * path com.quabelix.bookos.ui.fragment
 */
private const val HOT_KEY_PARAM = "hotkey"
