/* Stand-in for StarrySky 1.x (com.lzx.starrysky), not served by any registry: the player's event callback. */
package com.lzx.starrysky.manager;

import com.lzx.starrysky.model.SongInfo;

public interface OnPlayerEventListener {

    void onMusicSwitch(SongInfo songInfo);

    void onPlayerStart();

    void onPlayerPause();

    void onPlayerStop();

    void onPlayCompletion(SongInfo songInfo);

    void onBuffering();

    void onError(int errorCode, String errorMsg);
}
