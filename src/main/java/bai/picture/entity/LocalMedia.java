/*
 * Immutable value for one image found by FolderLoader; Serializable, so it can be written with
 * Java serialization, for example as an Intent extra.
 */
package bai.picture.entity;

import java.io.Serializable;

/**
 * One image on the device: its file path and display name.
 */
public class LocalMedia implements Serializable {
    private final String path;
    private final String name;

    public LocalMedia(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
