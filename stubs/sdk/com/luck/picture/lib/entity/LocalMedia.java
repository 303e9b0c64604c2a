// Stand-in for PictureSelector 2.x, not served by any registry: one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Nothing is compressed here, so this is the picked file itself. */
    public String getCompressPath() {
        return path;
    }

    @Override
    public String toString() {
        return "LocalMedia{path='" + path + "'}";
    }
}
