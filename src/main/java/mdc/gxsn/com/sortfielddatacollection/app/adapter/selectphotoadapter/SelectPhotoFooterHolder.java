/*
 * Holds the footer cell's views, found once when the holder is built from the inflated layout. The
 * adapter loads the placeholder image into mImageView and attaches its click handler to
 * mRlPhotoFooter.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter.selectphotoadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mdc.gxsn.com.sortfielddatacollection.R;

/**
 * class: 点击添加时的底部View的ViewHolder
 */
public class SelectPhotoFooterHolder extends RecyclerView.ViewHolder {

  // 添加照片按钮
  public RelativeLayout mRlPhotoFooter;
  // 添加照片按钮上的图片
  public ImageView mImageView;

  /**
   * Function:     构造方法
   * @param itemView  Item项上的View
   */
  public SelectPhotoFooterHolder(@NonNull View itemView) {
    super(itemView);
    mRlPhotoFooter = itemView.findViewById(R.id.rl_item_photo_footer_layout);
    mImageView = itemView.findViewById(R.id.iv_image);
  }
}
