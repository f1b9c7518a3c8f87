/*
 * Declares a single no-argument callback for signalling a data change without passing any data.
 */
package com.quabelix.bookos.ui.listener

interface NotifyDataChanged {
    fun notifyDataChanged()
}
