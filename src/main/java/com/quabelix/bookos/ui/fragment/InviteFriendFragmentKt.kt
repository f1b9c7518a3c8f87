@file:JvmName("InviteFriendFragmentKt")

package com.quabelix.bookos.ui.fragment

private const val URL_PARAM = "url"
