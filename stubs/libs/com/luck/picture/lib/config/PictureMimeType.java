// Stand-in for the PictureSelector image picker's mime constants (not served): the image type and the PNG format name.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static final int TYPE_IMAGE = 1;

    public static final String PNG = ".png";

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    private PictureMimeType() {
    }
}
