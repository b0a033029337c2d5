/*
 * Holds the three views of one photo cell, found once from the inflated layout. The adapter loads
 * the photo into mIvSelectPhoto, tags mRlPhotoItemLayout and mIvRemovePhoto with the list
 * position, and shows mIvRemovePhoto only in edit mode.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter.selectphotoadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mdc.gxsn.com.sortfielddatacollection.R;

/**
 * class: 选择照片和删除的对应ItemHolder
 */
public class SelectPhotoItemHolder extends RecyclerView.ViewHolder {

  // item点击布局
  public RelativeLayout mRlPhotoItemLayout;
  // 需要填充的选择照片
  public ImageView mIvSelectPhoto;
  // 删除照片的按钮
  public ImageView mIvRemovePhoto;

  /**
   * Function:     构造方法
   * @param itemView  Item项上的View
   */
  public SelectPhotoItemHolder(@NonNull View itemView) {
    super(itemView);
    mRlPhotoItemLayout = itemView.findViewById(R.id.rl_item_photo_detail_layout);
    mIvSelectPhoto = itemView.findViewById(R.id.iv_item_photo_detail);
    mIvRemovePhoto = itemView.findViewById(R.id.iv_remove_photo);
  }
}
