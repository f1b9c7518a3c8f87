/* Stand-in for StarrySky 1.x (com.lzx.starrysky), not served by any registry: the connection to the playback service. The player
 * runs in the app's own process here, so it is always connected. */
package com.lzx.starrysky.manager;

public class MediaSessionConnection {

    private static final MediaSessionConnection INSTANCE = new MediaSessionConnection();

    private MediaSessionConnection() {
    }

    public static MediaSessionConnection getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return true;
    }
}
