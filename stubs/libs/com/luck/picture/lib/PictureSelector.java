// Stand-in for the PictureSelector image picker (not served): the gallery is a device, so the picked files come from the JVM property "pictureselector.files" (comma-separated absolute paths).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored here; in the library it chooses which kinds of media, such as images or
     * video, the gallery lists.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity);
    }

    /**
     * 预览界面的主题，只影响界面，这里不用
     */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /**
     * 全屏预览是界面，没有替身界面：只记日志
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Log.i("PictureSelector", "preview " + position + " of " + (medias == null ? 0 : medias.size()));
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null) {
            Serializable extra = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (extra instanceof List) {
                for (Object item : (List<?>) extra) {
                    result.add((LocalMedia) item);
                }
            }
        }
        return result;
    }
}
