/*
 * Receives the result of compressing one photo at position index in a batch of selected media and
 * adds the compressed path to the activity's list, skipping duplicates. When the callback for the
 * last position arrives, whether it succeeded or failed, it dismisses the progress bar, pushes the
 * list to the adapter, marks the photos as changed and clears the picture cache. The batch is
 * closed by the last index arriving, not by a count of finished callbacks.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.util.Log;

import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.List;

import top.zibin.luban.OnCompressListener;

class PhotoCompressListener implements OnCompressListener {

  private final CollectCourtInfoActivity activity;
  private final int index;
  private final List localMediaList;

  PhotoCompressListener(CollectCourtInfoActivity activity, int index, List localMediaList) {
    this.activity = activity;
    this.index = index;
    this.localMediaList = localMediaList;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onSuccess(File file) {
    String photoPath = file.getAbsolutePath();
    Log.e("mainmain", photoPath);
    // Checking contains keeps one entry per compressed file path, even if the same output path is
    // reported twice.
    if (!activity.mSelectPhotoPathList.contains(photoPath)) {
      activity.mSelectPhotoPathList.add(photoPath);  //压缩完的图片，放到list中
    }
    // With three selected photos, only the listener with index 2 finishes the batch.
    if (index == localMediaList.size() - 1) {
      //压缩完成
      activity.dismissProgressbar();
      activity.runOnUiThread(() -> {
        activity.mSelectPhotoAdapter.replaceSelectPhotoList(activity.mSelectPhotoPathList);
        activity.mIsPhotoChanged = true;
        // The cache is cleared only after the adapter has been given the list of compressed paths.
        PictureFileUtils.deleteCacheDirFile(activity);
      });
    }
  }

  @Override
  public void onError(Throwable e) {
    Log.e("mainmain", "compress failed at index " + index, e);
    // A failed photo adds no path, but if it is the last index it still finishes the batch, so the
    // progress bar does not stay on screen.
    if (index == localMediaList.size() - 1) {
      activity.dismissProgressbar();
      activity.runOnUiThread(() -> {
        activity.mSelectPhotoAdapter.replaceSelectPhotoList(activity.mSelectPhotoPathList);
        activity.mIsPhotoChanged = true;
        PictureFileUtils.deleteCacheDirFile(activity);
      });
    }
  }
}
