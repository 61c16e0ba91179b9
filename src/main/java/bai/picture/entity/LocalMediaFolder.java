/*
 * Built by FolderLoader, which fills getImages directly. The list getImages returns is the live,
 * mutable field, so changes to it change the folder.
 */
package bai.picture.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder (MediaStore bucket) and the images in it.
 */
public class LocalMediaFolder {
    private final String name;
    private final List<LocalMedia> images = new ArrayList<>();

    public LocalMediaFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<LocalMedia> getImages() {
        return images;
    }
}
