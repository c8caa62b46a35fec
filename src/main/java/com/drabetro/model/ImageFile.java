/*
 * Immutable holder of one file path string.
 */
package com.drabetro.model;

public class ImageFile {
    private final String path;

    public ImageFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
