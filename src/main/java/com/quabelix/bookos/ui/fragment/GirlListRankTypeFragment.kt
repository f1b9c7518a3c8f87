package com.quabelix.bookos.ui.fragment

/**
 * Bundle key for the hot-key argument of this fragment.
 */
private const val HOT_KEY_PARAM = "hotkey"
