/*
 * Title and path pair, set only in the constructor, that the jsplayer library reads through its
 * VideoInfo interface as the video's title and path.
 */
package bai.bean;

public class VideoItem implements com.selsavex.jsplayer.bean.VideoInfo {
    private String title;
    private String path;
    public VideoItem(String title, String path) {
        this.title = title;
        this.path = path;
    }

    @Override
    public String getVideoPath() {
        return path;
    }

    @Override
    public String getVideoTitle() {
        return title;
    }
}
