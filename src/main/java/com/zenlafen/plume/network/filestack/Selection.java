/*
 * Value object whose four public string fields are set once by the constructor and never change;
 * none is checked, so any of them may be null.
 */
package com.zenlafen.plume.network.filestack;

/**
 * A picked file to upload: where it came from, its local path, MIME type and file name.
 */
public class Selection {
    public final String provider;
    public final String path;
    public final String mimeType;
    public final String name;

    public Selection(String provider, String path, String mimeType, String name) {
        this.provider = provider;
        this.path = path;
        this.mimeType = mimeType;
        this.name = name;
    }
}
