/*
 * Wraps one MediaPlayer at a time around an asset path. openVideo builds and prepares it
 * asynchronously, and the prepared callback starts playback if still wanted. The prepared flag
 * guards every call into MediaPlayer, so queries before preparation return 0 or false. release()
 * throws away the MediaPlayer and both flags, and the next start() opens the file again.
 */
package com.selsavex.jsplayer.video;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * MediaPlayer over a file in the app's assets. openVideo prepares it and plays it once prepared;
 * start before that only asks for playback.
 */
public class VideoPlayer {
    private final Context context;
    private MediaPlayer player;
    private String path;
    /**
     * Set only by the prepared callback and cleared on error or release; while it is false,
     * nothing calls into MediaPlayer.
     */
    private boolean prepared;
    /**
     * Whether preparation should end in playback; pause() before preparation finishes clears it.
     */
    private boolean playWhenPrepared;
    /**
     * Kept so a MediaPlayer created later can be attached to the current surface.
     */
    private SurfaceHolder display;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;

    public VideoPlayer(Context context) {
        this.context = context;
    }

    public void setPath(String path) {
        release();
        this.path = path;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void openVideo() {
        // Any earlier MediaPlayer is released first, so only one exists at a time. A null path
        // leaves none.
        release();
        if (path == null) {
            return;
        }
        player = new MediaPlayer();
        // Opening always means playing once prepared, unless pause() is called before that.
        playWhenPrepared = true;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenPrepared) {
                mp.start();
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            // The result is the host listener's answer; with no listener it is false, which tells
            // MediaPlayer the error was not handled.
            return errorListener != null && errorListener.onError(mp, what, extra);
        });
        // The asset descriptor is closed when the block ends, after setDataSource has returned.
        try (AssetFileDescriptor afd = context.getAssets().openFd(path)) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            if (display != null) {
                player.setDisplay(display);
            }
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (errorListener != null) {
                // The host hears about the failure as MEDIA_ERROR_UNKNOWN with extra 0. The
                // unprepared MediaPlayer stays, so a later start() only sets playWhenPrepared,
                // while openVideo builds a new one.
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        // Three cases: prepared plays at once; no MediaPlayer opens the file and plays when ready;
        // preparing only marks that playback is wanted.
        if (prepared) {
            player.start();
        } else if (player == null) {
            openVideo();
        } else {
            playWhenPrepared = true;
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** The file is local, so once prepared all of it is there. */
    public int getBufferPercentage() {
        return prepared ? 100 : 0;
    }

    public void seekTo(int ms) {
        // Ignored before preparation, so a seek made then does not take effect.
        if (prepared) {
            player.seekTo(ms);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Both flags are reset even when there was no MediaPlayer, so a pending start is dropped
        // as well.
        prepared = false;
        playWhenPrepared = false;
    }
}
