/*
 * Overlays playback controls on a VideoPlayer: a title bar, a bottom bar with seek bar,
 * play/pause, times and full-screen button, a landscape lock button, an error view and a
 * first-play prompt. showWithTimeout reveals the bars, posts a self-rescheduling progress task and
 * schedules hideRunnable, whose hideController call stops that task again. While the seek bar is
 * dragged the seeking flag pauses progress updates, and on release the player seeks and resumes.
 * checkNetwork and the error view's retry callback share error codes 1 to 4 to decide between
 * showing an error, pausing, and starting or reopening the video. setMediaPlayer has to come
 * before anything that reaches updatePlayButton or the player, since those use it without a null
 * check.
 */
package com.selsavex.jsplayer.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.jsplayer.R;
import com.selsavex.jsplayer.bean.VideoInfo;
import com.selsavex.jsplayer.listener.OnVideoControlListener;
import com.selsavex.jsplayer.listener.SimpleOnVideoControlListener;
import com.selsavex.jsplayer.utils.DisplayUtils;
import com.selsavex.jsplayer.utils.NetworkUtils;
import com.selsavex.jsplayer.utils.TimeUtils;
import com.selsavex.jsplayer.video.VideoPlayer;

/**
 * 播放控制
 *
 */
public class JsVideoControllerView extends FrameLayout {

    private View titleBar;
    private TextView titleText;
    private View bottomBar;
    private View backButton;
    private ImageView pauseButton;
    private ImageView fullScreenButton;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView durationText;
    private ImageView lockButton;
    private JsVideoErrorView errorView;
    private RelativeLayout prePlayLayout;//第一次引导播放
    private ImageView prePlayButton;//播放操作

    private VideoPlayer mediaPlayer;
    private OnVideoControlListener controlListener;
    private VideoInfo videoInfo;

    /**
     * True from showWithTimeout until hideController; it gates the progress rescheduling and
     * whether rotation to landscape shows the lock button.
     */
    private boolean controlsVisible;
    /**
     * When true, showWithTimeout hides the bars instead of showing them, so in landscape only the
     * lock button comes back on tap.
     */
    private boolean locked;
    /**
     * Set by retry code 3 and never cleared in this class; once set, checkNetwork no longer raises
     * error 3 on a mobile-only connection.
     */
    private boolean unWifiPlayAllowed;
    /**
     * True only during a seek-bar drag; it makes updateProgress return 0 without touching the
     * views, so ticks cannot move the thumb under the finger.
     */
    private boolean seeking;
    /**
     * Target position in milliseconds from the latest user drag, applied and reset to 0 on
     * release.
     */
    private long seekPosition;

    /**
     * Posted by showWithTimeout after its timeout; any earlier posting is removed first, so
     * repeated show calls extend the visible time.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideController();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
           // seeking：是否正在进行快进或快退操作
            int pos = updateProgress();
            // Stops rescheduling once paused, dragging or hidden; the next show posts the task
            // again.
            if (!seeking && controlsVisible && mediaPlayer.isPlaying()) {
               // 计算下一次更新所需的毫秒数，以确保下次更新与下一个整秒对齐。
                int delayMillis = 1000 - (pos % 1000);
                Log.e("TAG", "run: "+delayMillis );
                postDelayed(this, delayMillis);
            }
        }
    };

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }

            final long duration = mediaPlayer.getDuration();
            // The bar runs 0 to 1000 (set in bindViews), so progress is thousandths of the
            // duration; with duration 200000 ms and progress 250 the target is 200000 * 250 / 1000
            // = 50000 ms, computed in long to avoid overflow.
            final long newPosition = (duration * progress) / 1000L;
            seekPosition = newPosition;
            if (currentTimeText != null) {
                currentTimeText.setText(TimeUtils.formatTime((int) newPosition));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // A one-hour timeout keeps the bars up for the whole drag, and removing the progress
            // task stops ticks from moving the thumb.
            showWithTimeout(3600000);
            seeking = true;
            removeCallbacks(progressRunnable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // start() resumes playback even if the player was paused before the drag, and its
            // show() resets the hide timer to 3 seconds.
            mediaPlayer.seekTo((int) seekPosition);
            start();
            // seeking is cleared only after start(), so the updateProgress inside show() skips;
            // the explicit post afterwards refreshes the bar and times from the new position.
            seeking = false;
            seekPosition = 0;
            post(progressRunnable);
        }
    };

    /**
     * Called from every constructor.
     */
    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_media_controller, this);
        bindViews();
    }

    private void bindViews() {
        backButton = findViewById(R.id.video_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (controlListener != null) {
                    controlListener.onBack();
                }
            }
        });

        titleBar = findViewById(R.id.video_controller_title);
        titleText = titleBar.findViewById(R.id.video_title);

        bottomBar = findViewById(R.id.video_controller_bottom);
        seekBar = bottomBar.findViewById(R.id.player_seek_bar);
        pauseButton = bottomBar.findViewById(R.id.player_pause);
        currentTimeText = bottomBar.findViewById(R.id.player_progress);
        durationText = bottomBar.findViewById(R.id.player_duration);
        fullScreenButton = bottomBar.findViewById(R.id.video_full_screen);
        prePlayLayout = findViewById(R.id.rl_pre);
        prePlayButton = findViewById(R.id.iv_pre_play);
        prePlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt is hidden only when a listener is set to start playback.
                if(controlListener!=null){
                    controlListener.onStartPlay();
                    prePlayLayout.setVisibility(GONE);
                }
            }
        });
        pauseButton.setOnClickListener(playPauseListener);
        // The icon starts as pause; updatePlayButton corrects it once a player is attached.
        pauseButton.setImageResource(R.drawable.ic_video_pause);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (controlListener != null) {
                    controlListener.onFullScreen();
                }
            }
        });

        lockButton = findViewById(R.id.player_lock_screen);
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (locked) {
                    unlock();
                } else {
                    lock();
                }
                // show() applies the new lock state at once: locking hides the bars, unlocking
                // brings them back.
                show();
            }
        });

        errorView = findViewById(R.id.video_controller_error);
        // Retry taps on the error view come back through retry(code) with the shown error code.
        errorView.setOnVideoControlListener(new SimpleOnVideoControlListener() {
            @Override
            public void onRetry(int code) {
                retry(code);
            }
        });

        // 1000 steps give per-mille precision; updateProgress and the drag math both rely on this
        // maximum.
        seekBar.setMax(1000);
    }

    /**
     * Cancels both pending tasks without changing controlsVisible or any view.
     */
    public void stopUpdates() {
        removeCallbacks(progressRunnable);
        removeCallbacks(hideRunnable);
    }

    public void show() {
        showWithTimeout(3000);
    }

    /**
     * A timeout of 0 or less leaves the bars up until toggled or hidden by an error; every call
     * refreshes progress and the play icon first.
     */
    public void showWithTimeout(int timeout) {
        updateProgress();
        if (!locked) {
            backButton.setVisibility(VISIBLE);
            titleBar.setVisibility(VISIBLE);
            bottomBar.setVisibility(VISIBLE);
        } else {
            // In portrait the back button keeps its current visibility even when locked.
            if (!DisplayUtils.isPortrait(getContext())) {
                backButton.setVisibility(GONE);
            }
            titleBar.setVisibility(GONE);
            bottomBar.setVisibility(GONE);
        }

        // In portrait the lock button is left as it is; refreshVisibility hides it there.
        if (!DisplayUtils.isPortrait(getContext())) {
            lockButton.setVisibility(VISIBLE);
        }

        controlsVisible = true;
        updatePlayButton();
        post(progressRunnable);
        if (timeout > 0) {
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, timeout);
        }
    }


    public void setPrePlayVisible(boolean visibility){
        if(visibility)
            prePlayLayout.setVisibility(VISIBLE);
        else
            prePlayLayout.setVisibility(GONE);
    }

    /**
     * Returns early when already hidden, so stale hide tasks are harmless; the back button stays
     * visible in portrait.
     */
    private void hideController() {
        if (!controlsVisible) {
            return;
        }

        if (!DisplayUtils.isPortrait(getContext())) {
            backButton.setVisibility(GONE);
        }
        titleBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
        lockButton.setVisibility(GONE);
        removeCallbacks(progressRunnable);
        controlsVisible = false;
    }

    public void toggleVisibility() {
        if (controlsVisible) {
            hideController();
        } else {
            show();
        }
    }

    /**
     * Called on configuration change: portrait forces back and full-screen buttons visible and the
     * lock button gone, landscape hides full-screen and shows the lock button only while the bars
     * are visible.
     */
    void refreshVisibility() {
        if (DisplayUtils.isPortrait(getContext())) {
            backButton.setVisibility(VISIBLE);
            fullScreenButton.setVisibility(VISIBLE);
            lockButton.setVisibility(GONE);
        } else {
            fullScreenButton.setVisibility(GONE);
            if (controlsVisible) {
                lockButton.setVisibility(VISIBLE);
            }
        }
    }

    public void updatePlayButton() {
        if (mediaPlayer.isPlaying()) {
            pauseButton.setImageResource(R.drawable.ic_video_pause);
        } else {
            pauseButton.setImageResource(R.drawable.ic_video_play);
        }
    }

    /**
     * Returns the current position in milliseconds, or 0 when no player is set or a drag is in
     * progress.
     */
    private int updateProgress() {
        if (mediaPlayer == null || seeking) {
            return 0;
        }

        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        if (seekBar != null) {
            // A duration of 0 or less leaves the thumb where it is and avoids dividing by zero;
            // position 30000 of 120000 gives 1000 * 30000 / 120000 = 250.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // The buffer value is scaled by 10 into the 0 to 1000 range, so 45 becomes 450.
            seekBar.setSecondaryProgress(percent * 10);
        }

        currentTimeText.setText(TimeUtils.formatTime(position));
        durationText.setText(TimeUtils.formatTime(duration));
        return position;
    }

    /**
     * Also clears the lock so the next show() displays the bars again.
     */
    private void showError(int code) {
        errorView.showError(code);
        hideController();
        if (locked) {
            unlock();
        }
    }

    public void clearError() {
        errorView.hideError();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshVisibility();
    }

    private void allowUnWifiPlay() {
        Log.i("DDD", "allowUnWifiPlay");
        unWifiPlayAllowed = true;
        playAfterUnWifiCheck();
    }

    /**
     * Refreshes the play icon at once, so the player must not be null.
     */
    public void setMediaPlayer(VideoPlayer player) {
        this.mediaPlayer = player;
        updatePlayButton();
    }

    public void setOnVideoControlListener(OnVideoControlListener listener) {
        this.controlListener = listener;
    }

    /**
     * videoInfo must not be null; a null title keeps the previous text. A non-null videoInfo is
     * what lets checkNetwork get past error 1.
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        if (videoInfo.getVideoTitle() != null) {
            titleText.setText("" + videoInfo.getVideoTitle());
        }
    }

    /**
     * Branches are tried in order, so only the first match acts; with allowAutoPlay true and no
     * match, nothing changes.
     */
    public void checkNetwork(boolean allowAutoPlay) {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(getContext());
        boolean wifiAvailable = NetworkUtils.isWifiConnected(getContext());
        boolean mobileAvailable = NetworkUtils.isMobileConnected(getContext());
        if (networkAvailable) {
            // A no-network error (status 4) is cleared once wifi is back or no mobile link is
            // reported.
            if (errorView.getCurStatus() == 4 && (wifiAvailable || !mobileAvailable)) {
                errorView.setVisibility(GONE);
            } else if (videoInfo == null) {
                showError(1);
            } else if (!wifiAvailable && mobileAvailable && !unWifiPlayAllowed) {
                errorView.showError(3);
                mediaPlayer.pause();
            } else if (mobileAvailable && allowAutoPlay && errorView.getCurStatus() == 3) {
                playAfterUnWifiCheck();
            } else if (!allowAutoPlay) {
                showError(2);
            }
        } else {
            // No network at all pauses playback and shows error 4.
            mediaPlayer.pause();
            showError(4);
        }
    }

    /**
     * Starts a prepared player directly, otherwise opens the video from scratch.
     */
    private void playAfterUnWifiCheck() {
        Log.i("DDD", "playFromUnWifiError");
        if (mediaPlayer.isPrepared()) {
            mediaPlayer.start();
        } else {
            mediaPlayer.openVideo();
        }
    }

    /**
     * The icon is refreshed here because show() only refreshes it after reading the new state.
     */
    private void pause() {
        mediaPlayer.pause();
        updatePlayButton();
        show();
    }

    private void start() {
        mediaPlayer.start();
        show();
    }

    private void reload() {
        mediaPlayer.openVideo();
    }

    /**
     * Code 1 goes to the listener, 2 reopens the video, 3 grants mobile-data consent and plays, 4
     * checks the network again; other codes are ignored.
     */
    private void retry(int code) {
        Log.i("DDD", "retry " + code);
        switch (code) {
            case 1:
                if (controlListener != null) {
                    controlListener.onRetry(code);
                }
                break;
            case 2:
                reload();
                break;
            case 3:
                allowUnWifiPlay();
                break;
            case 4:
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    if (videoInfo == null) {
                        // Without video info, recovery is the same as code 1 and goes to the
                        // listener.
                        retry(1);
                    } else {
                        if (mediaPlayer.isPrepared()) {
                            mediaPlayer.start();
                        } else {
                            reload();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "网络未连接", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Only sets the flag and icon; visibility changes come from the following show().
     */
    private void lock() {
        Log.i("DDD", "lock");
        locked = true;
        lockButton.setImageResource(R.drawable.video_locked);
    }

    private void unlock() {
        Log.i("DDD", "unlock");
        locked = false;
        lockButton.setImageResource(R.drawable.video_unlock);
    }

    private void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            start();
        }
    }


    public boolean isLocked() {
        return locked;
    }

    /**
     * Instance field initializers run before the constructor body, so this listener exists before
     * inflateLayout attaches it in bindViews.
     */
    private OnClickListener playPauseListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            togglePlayPause();
        }
    };


    public JsVideoControllerView(Context context) {
        super(context);
        inflateLayout();
    }

    public JsVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public JsVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }
}
