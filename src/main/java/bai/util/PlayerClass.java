/*
 * Connects MediaPlayer to the JiaoZi player. Jzvd calls the control methods, and MediaPlayer's
 * prepared, completion, error and size callbacks go back to the Jzvd. Playback is set up along the
 * path texture available, then prepare, then onPrepared to Jzvd. The static SAVED_SURFACE from
 * JZMediaInterface keeps the first SurfaceTexture across view re-creation, and release clears it
 * so the next texture prepares again. Each control method checks for a null player, so calls
 * before prepare or after release do nothing or return 0.
 */
package bai.util;

import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * JiaoZi media engine that plays a clip from the app's assets, named by the url given to setUp.
 * As with the library's engine, it prepares once the player's texture is available.
 */
public class PlayerClass extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Replaced on each prepare and set to null by release.
     */
    private MediaPlayer mediaPlayer;

    public PlayerClass(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Releases any earlier player so a second prepare does not leave two native players alive.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        // The url is used as an asset path: for example "video/intro.mp4" opens
        // assets/video/intro.mp4.
        String name = jzvd.jzDataSource.getCurrentUrl().toString();
        // The descriptor is closed when the block ends; MediaPlayer allows this once setDataSource
        // has returned.
        try (AssetFileDescriptor afd = jzvd.getContext().getAssets().openFd(name)) {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The surface is set only if a texture is already saved; when prepare runs from
            // onSurfaceTextureAvailable, one always is.
            if (SAVED_SURFACE != null) {
                mediaPlayer.setSurface(new Surface(SAVED_SURFACE));
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            // Cast to int because MediaPlayer.seekTo takes int milliseconds.
            mediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clearing the static surface makes the next onSurfaceTextureAvailable save that texture
        // and prepare a new player.
        SAVED_SURFACE = null;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public void setVolume(float left, float right) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            // Keeps the other playback params and changes only the speed;
            // MediaPlayer.setPlaybackParams needs API 23.
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            mediaPlayer.setPlaybackParams(params.setSpeed(speed));
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // First texture: save it and build the player now. A later texture, as when the view is
        // re-attached, is swapped for the saved one, so the video keeps drawing to the same
        // surface without preparing again.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps the SurfaceTexture alive when the view detaches, which is what
        // lets onSurfaceTextureAvailable put SAVED_SURFACE back.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        jzvd.onPrepared();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        jzvd.onCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        jzvd.onError(what, extra);
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        jzvd.onVideoSizeChanged(width, height);
    }
}
