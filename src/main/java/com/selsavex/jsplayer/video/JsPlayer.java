/*
 * Stacks a SurfaceView and a JsVideoControllerView over a VideoPlayer and wires them together.
 * Surface callbacks hand the display to the player; the controller's start and retry actions call
 * play() and openVideo(). Prepared and error callbacks drive the controller. setPath must come
 * before play, or the player has nothing to open.
 */
package com.selsavex.jsplayer.video;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.selsavex.jsplayer.bean.VideoInfo;
import com.selsavex.jsplayer.listener.SimpleOnVideoControlListener;
import com.selsavex.jsplayer.view.JsVideoControllerView;

/**
 * Plays a VideoInfo's file from the app's assets under a JsVideoControllerView. A tap shows or
 * hides the controls. play() plays, release() releases the player.
 */
public class JsPlayer extends FrameLayout {
    private final VideoPlayer player;
    private final JsVideoControllerView controller;

    public JsPlayer(Context context) {
        super(context);
        player = new VideoPlayer(context);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // VideoPlayer keeps this holder, so a MediaPlayer opened later still gets the
                // surface.
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Clears the display when the surface goes away, so the player is not left holding
                // a dead surface.
                player.setDisplay(null);
            }
        });
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new JsVideoControllerView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setMediaPlayer(player);
        controller.setOnVideoControlListener(new SimpleOnVideoControlListener() {
            @Override
            public void onStartPlay() {
                play();
            }

            @Override
            public void onRetry(int code) {
                // Any status reopens the file from the start, which also releases the current
                // MediaPlayer.
                player.openVideo();
            }
        });
        player.setOnPreparedListener(mp -> {
            controller.clearError();
            controller.show();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error as handled, so MediaPlayer does not go on to call its
            // completion listener.
            controller.checkNetwork(false);
            return true;
        });
        setOnClickListener(v -> controller.toggleVisibility());
    }

    public void setPath(VideoInfo videoInfo) {
        // VideoPlayer.setPath releases any current MediaPlayer, so the new file is opened on the
        // next play().
        player.setPath(videoInfo.getVideoPath());
        controller.setVideoInfo(videoInfo);
    }

    /** Plays from where it stopped, opening the file first if needed. */
    public void play() {
        player.start();
        controller.show();
    }

    /** Releases the MediaPlayer; a later play() opens the file again. */
    public void release() {
        // The controller's updates stop before the release. After it, the player's getters return
        // 0 because prepared is false.
        controller.stopUpdates();
        player.release();
    }
}
