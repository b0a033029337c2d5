// Stand-in for the PictureSelector image picker's constants (not served): selection modes, request code and result key.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int CHOOSE_REQUEST = 188;

    /** 结果 Intent 里存放 ArrayList<LocalMedia> 的 key */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
