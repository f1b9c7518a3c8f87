package com.quabelix.bookos.ui.fragment

/**
 * Key for the hotkey value. Writer and reader must use this same string.
 */
private const val HOT_KEY_PARAM = "hotkey"
