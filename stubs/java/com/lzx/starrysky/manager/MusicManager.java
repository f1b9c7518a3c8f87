/* Stand-in for StarrySky 1.x (com.lzx.starrysky), not served by any registry: the player. It
 * plays each SongInfo's songUrl through android.media.MediaPlayer in the app's process and tells
 * the OnPlayerEventListeners, on the main thread: onMusicSwitch and onBuffering when a song is
 * loaded, onPlayerStart once it plays, onPlayerPause, onPlayCompletion at its end and onError when
 * it cannot be played. getState answers with the PlaybackStateCompat numbers (0 none, 1 stopped,
 * 2 paused, 3 playing, 6 buffering, 7 error). A song paused while still buffering stays paused. */
package com.lzx.starrysky.manager;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.lzx.starrysky.model.SongInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MusicManager {

    private static final int STATE_NONE = 0;
    private static final int STATE_STOPPED = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_BUFFERING = 6;
    private static final int STATE_ERROR = 7;

    private static MusicManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnPlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<SongInfo> playList = new ArrayList<>();
    private MediaPlayer player;
    private boolean prepared;
    private volatile SongInfo nowPlaying;
    private volatile int state = STATE_NONE;
    private int repeatMode;
    private int shuffleMode;

    private MusicManager() {
    }

    public static synchronized MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getState() {
        return state;
    }

    public SongInfo getNowPlayingSongInfo() {
        return nowPlaying;
    }

    public void updatePlayList(final List<SongInfo> songs) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                playList.clear();
                if (songs != null) {
                    playList.addAll(songs);
                }
            }
        });
    }

    public void playMusicByInfo(final SongInfo info) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (info == null) {
                    return;
                }
                if (info == nowPlaying && state == STATE_PAUSED && player != null) {
                    resume();
                    return;
                }
                if (!playList.contains(info)) {
                    playList.add(info);
                }
                load(info);
            }
        });
    }

    public void playMusic() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_PAUSED && player != null) {
                    resume();
                } else if (state != STATE_PLAYING && state != STATE_BUFFERING) {
                    SongInfo song = nowPlaying != null ? nowPlaying : playList.isEmpty() ? null : playList.get(0);
                    if (song != null) {
                        load(song);
                    }
                }
            }
        });
    }

    public void pauseMusic() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_PLAYING) {
                    player.pause();
                } else if (state != STATE_BUFFERING) {
                    return;
                }
                state = STATE_PAUSED;
                for (OnPlayerEventListener listener : listeners) {
                    listener.onPlayerPause();
                }
            }
        });
    }

    public void seekTo(final long position) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (player != null && prepared) {
                    player.seekTo((int) position);
                }
            }
        });
    }

    public long getDuration() {
        MediaPlayer current = player;
        return current != null && prepared ? Math.max(0, current.getDuration()) : 0;
    }

    public long getPlayingPosition() {
        MediaPlayer current = player;
        return current != null && prepared ? Math.max(0, current.getCurrentPosition()) : 0;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setShuffleMode(int shuffleMode) {
        this.shuffleMode = shuffleMode;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    private void load(final SongInfo info) {
        releasePlayer();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        nowPlaying = info;
        state = STATE_BUFFERING;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                prepared = true;
                if (state == STATE_BUFFERING) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                state = STATE_STOPPED;
                for (OnPlayerEventListener listener : listeners) {
                    listener.onPlayCompletion(info);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == player) {
                    fail(what, "MediaPlayer error " + what + " (" + extra + ")");
                }
                return true;
            }
        });
        for (OnPlayerEventListener listener : listeners) {
            listener.onMusicSwitch(info);
        }
        for (OnPlayerEventListener listener : listeners) {
            listener.onBuffering();
        }
        if (mediaPlayer != player) {
            return;
        }
        try {
            mediaPlayer.setDataSource(info.getSongUrl());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(-1, String.valueOf(e));
        }
    }

    private void resume() {
        if (prepared) {
            start();
        } else {
            state = STATE_BUFFERING;
        }
    }

    private void start() {
        player.start();
        state = STATE_PLAYING;
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayerStart();
        }
    }

    private void fail(int code, String message) {
        releasePlayer();
        state = STATE_ERROR;
        for (OnPlayerEventListener listener : listeners) {
            listener.onError(code, message);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
