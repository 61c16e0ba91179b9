/*
 * JsPlayer.setPath reads the path for VideoPlayer and passes the whole object to the controller.
 */
package com.selsavex.jsplayer.bean;

/**
 * What the player shows: the file to play (a name in the app's assets) and its title.
 */
public interface VideoInfo {
    String getVideoPath();

    String getVideoTitle();
}
