/*
 * Empty subclass; every push callback comes unchanged from MeizuPushReceiver.
 */
package com.quabelix.bookos.ui.push;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {

}
