/* Stand-in for the dyhdyh loading widget (com.dyhdyh.widget.loading), not served by any registry: the loading bar. The app never shows one, so release() has
 * nothing to free. */
package com.dyhdyh.widget.loading.bar;

public class LoadingBar {

    private LoadingBar() {
    }

    public static void release() {
    }
}
