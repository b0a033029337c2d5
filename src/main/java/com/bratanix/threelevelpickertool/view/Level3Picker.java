/*
 * Shows a bottom popup that lets the user drill down through up to three nested levels of beans
 * and reports the chosen path to an OnLevelItemSelectedListener. The level-1 list must be filled
 * first through initCustomJsonData, initCustomListData or initDefaultChinaCityJsonData, because
 * showPicker refuses to open while it is empty. One RecyclerView is shared by the three adapters.
 * onSelectedItemClick uses mCurrentSelectIndex to pick the level, then either loads the children
 * and swaps the adapter, or passes the path to a callback overload that closes the popup. Title
 * tabs with an animated underline let the user jump back to an earlier level.
 */
package com.bratanix.threelevelpickertool.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratanix.threelevelpickertool.R;
import com.bratanix.threelevelpickertool.adapter.Level1Adapter;
import com.bratanix.threelevelpickertool.adapter.Level2Adapter;
import com.bratanix.threelevelpickertool.adapter.Level3Adapter;
import com.bratanix.threelevelpickertool.bean.Level1Bean;
import com.bratanix.threelevelpickertool.bean.Level2Bean;
import com.bratanix.threelevelpickertool.bean.Level3Bean;
import com.bratanix.threelevelpickertool.common.OnAdapterItemClickListener;
import com.bratanix.threelevelpickertool.common.OnLevelItemSelectedListener;
import com.bratanix.threelevelpickertool.utils.AssetUtils;
import com.bratanix.threelevelpickertool.utils.BgUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：三级选择器
 */

public class Level3Picker implements OnAdapterItemClickListener{

    // 选中的当前级别
    private int mCurrentSelectIndex = 1;

    // 当前全屏的activity
    private Activity mActivity;

    /**
     * These are the tabs for each level. Each shows either the chosen item's name or the prompt
     * text, and clicking one shows that level's list again.
     */
    private TextView mTvSelectLevel1;
    private TextView mTvSelectLevel2;
    private TextView mTvSelectLevel3;

    // 指示选中的级别
    private View mViewSelectedLine;

    // 选中框的取消和关闭
    private ImageView mIvCancelAndClose;

    // 小框的列表
    private RecyclerView mRvSeletedList;

    // 选中小框
    private View mViewPop;

    // 小框
    private PopupWindow mPopupWindow;

    // 当前显示list
    private List<Level1Bean> mCurrentShowListLevel1 = new ArrayList<>();
    /**
     * The level 2 and level 3 lists are the same instances handed to their adapters, so they are
     * cleared and refilled in place rather than replaced; an adapter shows the new content after
     * notifyDataSetChanged.
     */
    private List<Level2Bean> mCurrentShowListLevel2 = new ArrayList<>();
    private List<Level3Bean> mCurrentShowListLevel3 = new ArrayList<>();

    // 三个选择的adapter
    private Level1Adapter mAdapterLevel1;
    private Level2Adapter mAdapterLevel2;
    private Level3Adapter mAdapterLevel3;

    // Gson
    private Gson mGson = new Gson();

    // 颜色
    private String mColorNormal = "#ff181c20";
    /**
     * Both strings are parsed with Color.parseColor on each title update: earlier tabs get the
     * normal color and the deepest visible tab gets the selected color.
     */
    private String mColorSelected = "#ffff4444";

    // 监听回调
    private OnLevelItemSelectedListener mOnLevelItemSelectedListener;

    /**
     * 设置监听
     * */
    public void setOnLevelItemSelectedListener(OnLevelItemSelectedListener listener){
        mOnLevelItemSelectedListener = listener;
    }

    /**
     * Builds the whole popup at construction time, so the activity's window manager and display
     * must already be available here.
     */
    public Level3Picker(Activity activity){
        mActivity = activity;

        // getRealMetrics includes the system bars, so the popup takes half the full physical
        // height; for example, a 1920-pixel-tall screen gives a 960-pixel popup.
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // popupWindow 高度
        int popHeight = dm.heightPixels / 2;
        // 初始化视图
        initViewAndPop(popHeight);
        // 初始化adapter
        initAdapter();
    }

    /**
     * 初始化adapter
     * */
    private void initAdapter(){
        // 选择器
        mRvSeletedList.setLayoutManager(new LinearLayoutManager(mActivity));

        // The level-1 adapter receives the list instance that exists now. initCustomJsonData later
        // replaces that field, which is why initFirstShowData hands the current list to the
        // adapter again.
        mAdapterLevel1 = new Level1Adapter(mActivity, mCurrentShowListLevel1);
        mAdapterLevel2 = new Level2Adapter(mActivity, mCurrentShowListLevel2);
        mAdapterLevel3 = new Level3Adapter(mActivity, mCurrentShowListLevel3);

        // 监听选中
        mAdapterLevel1.setOnAdapterItemClickListener(this);
        // This object is the one click listener for all three adapters. onSelectedItemClick tells
        // the levels apart only by mCurrentSelectIndex, not by which adapter fired.
        mAdapterLevel2.setOnAdapterItemClickListener(this);
        mAdapterLevel3.setOnAdapterItemClickListener(this);
    }

    /**
     * 初始化View 和 Pop
     * */
    private void initViewAndPop(int popHeight){
        // The view is inflated without a parent; the PopupWindow becomes its container.
        mViewPop = View.inflate(mActivity, R.layout.pop_seleted_picker, null);
        // list
        mRvSeletedList = mViewPop.findViewById(R.id.rv_selected_list);

        mIvCancelAndClose = mViewPop.findViewById(R.id.iv_cancel_and_close);

        mTvSelectLevel1 = mViewPop.findViewById(R.id.tv_selected_level1);
        mTvSelectLevel2 = mViewPop.findViewById(R.id.tv_selected_level2);
        mTvSelectLevel3 = mViewPop.findViewById(R.id.tv_selected_level3);

        // line
        mViewSelectedLine = mViewPop.findViewById(R.id.view_selected_line);

        mPopupWindow = new PopupWindow(mViewPop, ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
        // An empty ColorDrawable gives the window a transparent background.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.pop_bottom_push_anim);
        mPopupWindow.setOutsideTouchable(false); // 设置非PopupWindow区域不可触碰
        mPopupWindow.setFocusable(true);//设置好这个popwindow才能点击事件
        // 设置popupWindow关闭监听，当PopupWindow关闭时，改变屏幕透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming from showPicker, whatever closed the popup: a final choice,
                // the close button, or the window itself.
                BgUtils.setBackgroundAlpha(mActivity, 1f);
            }
        });

        // 取消并关闭选择框
        mIvCancelAndClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button reports onCancel only after the popup is dismissed, and only
                // when a listener is set.
                dismissPicker();
                if (mOnLevelItemSelectedListener != null){
                    mOnLevelItemSelectedListener.onCancel();
                }
            }
        });

        // 注册点击事件，点击，和更新UI
        mTvSelectLevel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking a tab changes the active level, so later item clicks are read against
                // that level's list. Deeper lists keep their content until a new parent item is
                // chosen.
                mCurrentSelectIndex = 1;
                updateIndicator(mCurrentSelectIndex);
                // Tabs are shown according to whether each list has content, so going back leaves
                // the tabs of deeper levels visible.
                updateLevelTitleWhenClickTitle();

                // 显示级别1的列表
                if (mAdapterLevel1 != null){
                    mRvSeletedList.setAdapter(mAdapterLevel1);
                    // A value of -1 means nothing has been chosen at this level yet. Otherwise the
                    // list scrolls so the earlier choice is on screen.
                    int currentSelectPosition = mAdapterLevel1.getCurrentSelectPosition();
                    if (currentSelectPosition != -1){
                        mRvSeletedList.scrollToPosition(currentSelectPosition);
                    }
                }
            }
        });

        mTvSelectLevel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentSelectIndex = 2;
                updateIndicator(mCurrentSelectIndex);
                updateLevelTitleWhenClickTitle();

                // 显示级别2的列表
                if (mAdapterLevel2 != null){
                    mRvSeletedList.setAdapter(mAdapterLevel2);
                    int currentSelectPosition = mAdapterLevel2.getCurrentSelectPosition();
                    if (currentSelectPosition != -1){
                        mRvSeletedList.scrollToPosition(currentSelectPosition);
                    }
                }
            }
        });

        mTvSelectLevel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentSelectIndex = 3;
                updateIndicator(mCurrentSelectIndex);
                updateLevelTitleWhenClickTitle();

                // 显示级别3的列表
                if (mAdapterLevel3 != null){
                    mRvSeletedList.setAdapter(mAdapterLevel3);
                    int currentSelectPosition = mAdapterLevel3.getCurrentSelectPosition();
                    if (currentSelectPosition != -1){
                        mRvSeletedList.scrollToPosition(currentSelectPosition);
                    }
                }
            }
        });
    }

    /**
     * Popup显示
     * */
    public void showPicker(){
        // Data must be loaded first. With an empty level-1 list, a toast is shown and nothing
        // opens.
        if (mCurrentShowListLevel1.size() == 0){
            Toast.makeText(mActivity, "数据未初始化，无法弹出选框", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every showing starts again from level 1, with all previous choices cleared.
        initFirstShowData();
        // Dims the activity to half opacity; the dismiss listener sets it back to 1.
        BgUtils.setBackgroundAlpha(mActivity, 0.5f);
        updateIndicator(mCurrentSelectIndex);
        mPopupWindow.showAtLocation(mViewPop, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 取消并隐藏选择框
     * */
    private void dismissPicker(){
        // The guard makes repeated calls harmless, for example when a callback runs after the
        // popup has already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    /**
     * 更新级别列表的标题，表示选中项的标题
     * */
    private void updateLevelTitleWhenSelectItem(int index){
        // Index n shows tabs 1 through n and hides the rest. Tab n gets the selected color and the
        // earlier tabs the normal color; any other index changes nothing.
        switch (index) {
            case 1:
                mTvSelectLevel1.setTextColor(Color.parseColor(mColorSelected));

                mTvSelectLevel1.setVisibility(View.VISIBLE);
                mTvSelectLevel2.setVisibility(View.GONE);
                mTvSelectLevel3.setVisibility(View.GONE);
                break;
            case 2:
                mTvSelectLevel1.setTextColor(Color.parseColor(mColorNormal));
                mTvSelectLevel2.setTextColor(Color.parseColor(mColorSelected));

                mTvSelectLevel1.setVisibility(View.VISIBLE);
                mTvSelectLevel2.setVisibility(View.VISIBLE);
                mTvSelectLevel3.setVisibility(View.GONE);
                break;
            case 3:
                mTvSelectLevel1.setTextColor(Color.parseColor(mColorNormal));
                mTvSelectLevel2.setTextColor(Color.parseColor(mColorNormal));
                mTvSelectLevel3.setTextColor(Color.parseColor(mColorSelected));

                mTvSelectLevel1.setVisibility(View.VISIBLE);
                mTvSelectLevel2.setVisibility(View.VISIBLE);
                mTvSelectLevel3.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 选择列表的标题
     * */
    private void updateLevelTitleWhenClickTitle(){
        // Unlike updateLevelTitleWhenSelectItem, visibility here follows list content, and the
        // colors are left unchanged.
        mTvSelectLevel1.setVisibility(mCurrentShowListLevel1.size() == 0 ? View.GONE : View.VISIBLE);
        mTvSelectLevel2.setVisibility(mCurrentShowListLevel2.size() == 0 ? View.GONE : View.VISIBLE);
        mTvSelectLevel3.setVisibility(mCurrentShowListLevel3.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 更新指示
     * @param currentSelectIndex 当前选中级别
     * */
    private void updateIndicator(int currentSelectIndex){
        // Maps level 1, 2 or 3 to its tab. Any other value leaves the underline where it is.
        TextView selectedLevelName = null;
        switch (currentSelectIndex){
            case 1:
                selectedLevelName = mTvSelectLevel1;
                break;
            case 2:
                selectedLevelName = mTvSelectLevel2;
                break;
            case 3:
                selectedLevelName = mTvSelectLevel3;
                break;
            default:
                break;
        }
        if (selectedLevelName == null) return;
        final TextView finalTvSelectedLevelName = selectedLevelName;
        // Posting defers the animation to a later turn of the UI thread's queue. It then reads the
        // tab's X and measured width after the click handling that changed the tab's text and
        // visibility has finished.
        selectedLevelName.post(new Runnable() {
            @Override
            public void run() {
                // 第一个属性动画
                ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mViewSelectedLine, "X",
                        mViewSelectedLine.getX(), finalTvSelectedLevelName.getX());

                // 第二个属性动画 = 改变宽度
                // 通过getLayoutParams()获得布局参数
                final ViewGroup.LayoutParams params = mViewSelectedLine.getLayoutParams();
                // The width animates from the underline's current layout width to the tab's
                // measured width, for example from 120 to 200 pixels. Each frame writes the value
                // back and calls setLayoutParams so the view lays out again.
                ValueAnimator widthAnimator = ValueAnimator.ofInt(params.width,
                        finalTvSelectedLevelName.getMeasuredWidth());
                widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        params.width = (int) animation.getAnimatedValue();
                        // 更新view
                        mViewSelectedLine.setLayoutParams(params);
                    }
                });
                // Position and width play together under one interpolator, so the underline slides
                // and resizes in step.
                final AnimatorSet set = new AnimatorSet();
                set.setInterpolator(new FastOutSlowInInterpolator());
                set.playTogether(transAnimator, widthAnimator);
                set.start();
            }
        });
    }

    /**
     * 初始自定义json数据
     * 进行json转换级别bean
     * @param json json
     * */
    public void initCustomJsonData(String json){
        // A null string only shows a toast and leaves the previous level-1 data as it was.
        if (json == null){
            Toast.makeText(mActivity, "解析json失败，请检查json", Toast.LENGTH_SHORT).show();
            return;
        }
        // 进行json到bean
        Type type = new TypeToken<List<Level1Bean>>(){}.getType();
        // The field is replaced with a new list, and the level-1 adapter sees it only once
        // initFirstShowData passes it in.
        mCurrentShowListLevel1 = mGson.fromJson(json, type);
        // Gson returns null for empty input, so an empty list is substituted to give showPicker's
        // size check a list to test.
        if (mCurrentShowListLevel1 == null){
            mCurrentShowListLevel1 = new ArrayList<>();
        }
        if (mCurrentShowListLevel1.size() == 0){
            Toast.makeText(mActivity, "初始化数据完毕，暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 首次显示三级选择器，显示一级数据
     * */
    private void initFirstShowData(){
        // 首次显示第一级
        // 更新第一级列表信息
        mAdapterLevel1.setCurrentSelectPosition(-1);
        // This is needed because initCustomJsonData may have swapped the level-1 list instance
        // since the adapter was built.
        mAdapterLevel1.setLevel1BeanList(mCurrentShowListLevel1);
        mAdapterLevel1.notifyDataSetChanged();

        // 显示一级
        mRvSeletedList.setAdapter(mAdapterLevel1);

        // 第二级
        mAdapterLevel2.setCurrentSelectPosition(-1);
        // Clearing the shared list in place also empties the level-2 adapter.
        mCurrentShowListLevel2.clear();
        mAdapterLevel2.setLevel2BeanList(mCurrentShowListLevel2);

        // 第三级
        mAdapterLevel3.setCurrentSelectPosition(-1);
        mCurrentShowListLevel3.clear();
        mAdapterLevel3.setLevel3BeanList(mCurrentShowListLevel3);

        // The underline and tabs are reset to level 1: only tab 1 is visible, and it has the
        // selected color.
        mCurrentSelectIndex = 1;
        updateIndicator(mCurrentSelectIndex);
        updateLevelTitleWhenSelectItem(mCurrentSelectIndex);

        // The prompt text is replaced by the chosen name once a level-1 item with children is
        // picked.
        mTvSelectLevel1.setText("请选择");
    }

    /**
     * 初始化一级bean list
     * */
    public void initCustomListData(List<Level1Bean> level1BeanList){
        // The elements are copied into the existing list, so the adapter's reference stays valid
        // and later changes to the caller's list don't reach the picker.
        mCurrentShowListLevel1.clear();
        mCurrentShowListLevel1.addAll(level1BeanList);
        if (mCurrentShowListLevel1.size() == 0){
            Toast.makeText(mActivity, "初始化数据完毕，暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始默认的全国城市数据
     * */
    public void initDefaultChinaCityJsonData(){
        // 获取默认的全国城市数据
        initCustomJsonData(AssetUtils.readJsonAsset(mActivity, "default_china_city.json"));
    }

    @Override
    public void onSelectedItemClick(int position) {
        Level1Bean bean1;
        Level2Bean bean2;
        Level3Bean bean3;
        // The active level decides which adapter's list the position indexes into.
        switch (mCurrentSelectIndex){
            case 1:
                bean1 = mAdapterLevel1.getLevel1BeanList().get(position);
                if (bean1 == null) break;
                mAdapterLevel1.setCurrentSelectPosition(position);
                // 点击了第一级
                List<Level2Bean> childList = bean1.getChildList();
                // A level-1 item with children moves on to level 2. Without children it is a final
                // choice, and the picker closes reporting only bean1.
                if (childList != null && childList.size() > 0){
                    // 显示二级
                    mCurrentShowListLevel2.clear();
                    mCurrentShowListLevel2.addAll(childList);

                    // 显示二级
                    mAdapterLevel2.setCurrentSelectPosition(-1);
                    mAdapterLevel2.setLevel2BeanList(mCurrentShowListLevel2);

                    mRvSeletedList.setAdapter(mAdapterLevel2);
                    mAdapterLevel2.notifyDataSetChanged();

                    mTvSelectLevel1.setText(bean1.getName());
                    mTvSelectLevel2.setText("请选择");

                    // 切换指示到级别2
                    updateIndicator(2);
                    // The underline moves to level 2 before the index is stored. The title update
                    // at the end of this method then shows tabs 1 and 2, with tab 2 selected.
                    mCurrentSelectIndex = 2;

                    // Old level-3 items belong to the previous level-1 choice, so they are
                    // dropped. Because the adapter shares this list, tab 3 disappears on the next
                    // tab click.
                    mCurrentShowListLevel3.clear();
                } else {
                    callback(bean1);
                }
                break;
            case 2:
                // 点击了第二级
                bean2 = mAdapterLevel2.getLevel2BeanList().get(position);
                if (bean2 == null) break;
                mAdapterLevel2.setCurrentSelectPosition(position);
                List<Level3Bean> childList1 = bean2.getChildList();
                // Children move the picker on to level 3. A level-2 item without children ends the
                // choice, reporting level 1 and level 2.
                if (childList1 != null && childList1.size() > 0){
                    // 显示三级
                    mCurrentShowListLevel3.clear();
                    mCurrentShowListLevel3.addAll(childList1);

                    // 显示三级
                    mAdapterLevel3.setCurrentSelectPosition(-1);
                    mAdapterLevel3.setLevel3BeanList(mCurrentShowListLevel3);

                    mRvSeletedList.setAdapter(mAdapterLevel3);
                    mAdapterLevel3.notifyDataSetChanged();

                    mTvSelectLevel2.setText(bean2.getName());
                    mTvSelectLevel3.setText("请选择");

                    // 切换指示
                    updateIndicator(3);
                    mCurrentSelectIndex = 3;
                } else {
                    // 回调一级二级结果
                    callback(bean2);
                }
                break;
            case 3:
                // 级别三显示完毕，直接选择完毕，
                // 回调结果
                bean3 = mAdapterLevel3.getLevel3BeanList().get(position);
                if (bean3 == null) break;
                // Level 3 has no deeper step, so any non-null item ends the selection.
                callback(bean3);
                break;
            default: break;
        }
        // This runs after every branch, including final choices. For example, choosing at level 3
        // keeps all three tabs visible, with tab 3 selected, as the popup closes.
        updateLevelTitleWhenSelectItem(mCurrentSelectIndex);
    }

    /**
     * For a level-1 leaf, the listener receives bean1 alone, and the popup closes whether or not a
     * listener is set.
     */
    private void callback(Level1Bean bean1){
        if (mOnLevelItemSelectedListener != null){
            mOnLevelItemSelectedListener.onSelected(bean1, null, null);
        }
        dismissPicker();
    }

    private void callback(Level2Bean bean2){
        // 回调一级二级结果
        int level1Position = mAdapterLevel1.getCurrentSelectPosition();
        List<Level1Bean> level1BeanList = mAdapterLevel1.getLevel1BeanList();
        Level1Bean bean1;
        if (level1Position != -1){
            bean1 = level1BeanList.get(level1Position);
            if (bean1 != null && mOnLevelItemSelectedListener != null){
                mOnLevelItemSelectedListener.onSelected(bean1, bean2, null);
            }
        }
        dismissPicker();
    }

    private void callback(Level3Bean bean3){
        // 回调三个级别bean
        int positionLevel1 = mAdapterLevel1.getCurrentSelectPosition();
        int positionLevel2 = mAdapterLevel2.getCurrentSelectPosition();
        List<Level1Bean> level1BeanList = mAdapterLevel1.getLevel1BeanList();
        List<Level2Bean> level2BeanList = mAdapterLevel2.getLevel2BeanList();
        Level1Bean level1Bean;
        Level2Bean level2Bean;
        if (positionLevel1 != -1 && positionLevel2 != -1){
            level1Bean = level1BeanList.get(positionLevel1);
            level2Bean = level2BeanList.get(positionLevel2);
            if (level1Bean != null && level2Bean != null && mOnLevelItemSelectedListener != null){
                mOnLevelItemSelectedListener.onSelected(level1Bean, level2Bean, bean3);
            }
        }
        dismissPicker();
    }

}
