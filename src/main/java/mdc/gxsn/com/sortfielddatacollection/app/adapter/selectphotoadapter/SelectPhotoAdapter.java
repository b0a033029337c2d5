/*
 * Shows a list of photo paths in a RecyclerView, followed by one fixed footer cell, so the item
 * count is always the list size plus one. getItemViewType marks the last position as the footer,
 * and onCreateViewHolder and onBindViewHolder build and fill a holder of the matching kind. Images
 * load through Glide with memory and disk caching turned off. The adapter is the one
 * OnClickListener for every clickable view: onClick picks an action by view id and forwards it to
 * the registered listener. For photo cells, the list position travels in the view tag.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter.selectphotoadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.constant.GlideApp;

/**
 * class: 选择图片适配器类
 */
public class SelectPhotoAdapter extends RecyclerView.Adapter implements View.OnClickListener {

  // 脚View的Type
  private static final int TYPE_FOOTER = 0;
  // 项目类型的Type
  private static final int TYPE_ITEM = 1;
  // 上下文对象
  private Context mContext;
  // 需要填充的照片路径数据源
  private List<String> mSelectPhotoList;
  // 是否为编辑模式
  private boolean mIsEditMode;
  // 选择照片时的监听事件对象
  private OnSelectPhotoItemClickListener mOnSelectPhotoItemClickListener;

  /**
   * Function:     构造方法
   * @param context       Activity的上下文对象
   * @param recordPhotoList  需要填充的照片路径数据源
   * @param isEditMode    是否为编辑模式
   */
  public SelectPhotoAdapter(Context context, List<String> recordPhotoList, boolean isEditMode) {
    // The context is used both to inflate the cell layouts and as the Glide load scope.
    this.mContext = context;
    // The list reference is stored as given; null is allowed and getItemCount treats it as an
    // empty list.
    this.mSelectPhotoList = recordPhotoList;
    // Fixed at construction; onBindViewHolder reads it to show or hide the remove button on every
    // photo cell.
    this.mIsEditMode = isEditMode;
  }

  /**
   * Function:    设置选择照片时的监听方法的对象
   * @param clickListener
   */
  public void setOnSelectPhotoItemClickListener(OnSelectPhotoItemClickListener clickListener) {
    // May stay null; onClick then ignores all clicks instead of failing.
    this.mOnSelectPhotoItemClickListener = clickListener;
  }

  /**
   * Function:   重新替换照片路径列表，并刷新视图显示
   * @param newSelectPhotoList
   */
  public void replaceSelectPhotoList(List<String> newSelectPhotoList) {
    this.mSelectPhotoList = newSelectPhotoList;
    // Rebinds every position, the footer included, so each tag holds a position from the new list.
    notifyDataSetChanged();
  }

  /**
   * Function:   最后一项为脚View，其余为照片项
   * @param position
   * @return
   */
  @Override
  public int getItemViewType(int position) {
    // With 3 photos getItemCount is 4, so position 3 is the footer and positions 0 to 2 are
    // photos; with a null list the count is 1 and position 0 is the footer.
    if (position == getItemCount()-1) {
      return TYPE_FOOTER;
    } else {
      return TYPE_ITEM;
    }
  }

  @Override
  public int getItemCount() {
    if (mSelectPhotoList != null) {
      // The extra slot is the footer cell, which exists even when there are no photos.
      return mSelectPhotoList.size() + 1;
    } else {
      return 1;
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // getItemViewType only returns TYPE_FOOTER or TYPE_ITEM, so one of these two cases matches.
    switch (viewType) {
      case TYPE_FOOTER:
        return new SelectPhotoFooterHolder(View.inflate(mContext,
            R.layout.item_select_photo_footer, null));
      case TYPE_ITEM:
        return new SelectPhotoItemHolder(View.inflate(mContext,
            R.layout.item_select_photo_detail, null));
    }
    return null;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Because the footer is always last, any other position is also a valid index into
    // mSelectPhotoList.
    if (getItemViewType(position) == TYPE_FOOTER) {
      SelectPhotoFooterHolder footerHolder = (SelectPhotoFooterHolder) holder;
      // 不使用内存缓存
      GlideApp.with(mContext).load(R.drawable.image_placeholder)
          .skipMemoryCache(true)
          // 不使用磁盘缓存
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .into(footerHolder.mImageView);
      // 设置控件点击事件监听
      footerHolder.mRlPhotoFooter.setOnClickListener(this);
    } else if (mSelectPhotoList != null && mSelectPhotoList.size() > 0){
      SelectPhotoItemHolder photoItemHolder = (SelectPhotoItemHolder) holder;
      // The position is used directly as the list index; it stays in range because the footer
      // occupies the position equal to size().
      String photoPath = mSelectPhotoList.get(position);
      // 不使用内存缓存
      GlideApp.with(mContext).load(photoPath)
          .skipMemoryCache(true)
          // 不使用磁盘缓存
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .into(photoItemHolder.mIvSelectPhoto);
      // 为点击的布局附加位置
      photoItemHolder.mRlPhotoItemLayout.setTag(Integer.valueOf(position));
      // 设置控件点击事件监听
      photoItemHolder.mRlPhotoItemLayout.setOnClickListener(this);
      // 为点击的取消按钮附加位置
      photoItemHolder.mIvRemovePhoto.setTag(Integer.valueOf(position));
      // 设置控件点击事件监听
      photoItemHolder.mIvRemovePhoto.setOnClickListener(this);
      // Set on each bind because holders are recycled; otherwise a reused cell could keep the
      // visibility it had before.
      photoItemHolder.mIvRemovePhoto.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onClick(View view) {
    // All three clickable views share this listener, so the view id decides which callback runs.
    switch (view.getId()) {
      case R.id.rl_item_photo_footer_layout:
        // 选择照片
        if (mOnSelectPhotoItemClickListener != null) {
          mOnSelectPhotoItemClickListener.onFooterClick();
        }
        break;
      case R.id.rl_item_photo_detail_layout:
        // 预览照片
        if (mOnSelectPhotoItemClickListener != null) {
          // Unboxes the Integer stored by onBindViewHolder; the value is the position at the last
          // bind.
          int position = (int) view.getTag();
          mOnSelectPhotoItemClickListener.onItemClick(position);
        }
        break;
      case R.id.iv_remove_photo:
        // 删除照片
        if (mOnSelectPhotoItemClickListener != null) {
          int position = (int) view.getTag();
          // The adapter does not change its own list here; the listener decides what to remove and
          // can push the result back through replaceSelectPhotoList.
          mOnSelectPhotoItemClickListener.onRemovePhoto(position);
        }
        break;
    }
  }

  /**
   * interface: 照片选择点击事件监听接口
   */
  public interface OnSelectPhotoItemClickListener {

    void onFooterClick(); // 选择照片

    /**
     * position is the index into the photo path list, never the footer position.
     */
    void onItemClick(int position);  // 预览照片

    void onRemovePhoto(int position);// 删除照片
  }
}
