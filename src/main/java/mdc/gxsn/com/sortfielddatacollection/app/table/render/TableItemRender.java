/*
 * Base class for one form-field row built from a TableItem: a label cell, a one-pixel vertical
 * divider and an empty horizontal container that subclasses fill with their own views. The
 * constructor calls initView, and subclasses override it and call super first, so the label,
 * divider and container already exist when they add content. User actions go to an
 * iTableItemRenderDataSource set later through setDataSource. The static sizes and colours are
 * computed once, from the application context and screen width, when the class loads, and all rows
 * share them. Subclasses supply getValue and setValue.
 */
package mdc.gxsn.com.sortfielddatacollection.app.table.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.TableItem;

public abstract class TableItemRender extends LinearLayout {

    /**
     * Host-side actions a row hands off. In the code shown, a label tap calls
     * applyShowFieldIntroductionPop, and the two subclasses call applyChangeCdType and
     * applyJumpToSubsidiaryCourtActivity, each only when a data source is set.
     */
    public interface iTableItemRenderDataSource {
        /**
         * 显示字段说明
         *
         * @param label TextView-Label
         * @param hint  说明内容
         */
        void applyShowFieldIntroductionPop(TextView label, String hint);

        void applyMapGetPointOrArea(TableItem item, String tag);

        void applyGetUserCurrentLatlng(TableItem item);

        //choose list
        void applyOptionValue(TableItem item, String[] optionList, int position, String selectStr);

        void applyDateValue(TableItem item);

        void applyJumpToSubsidiaryCourtActivity(TableItem item);

        void applyChangeCdType(TableItem item);

        void applyInputTextChange(TableItem item, String value);

    }

    /**
     * Second listener slot, stored in mObserver through setObserver for subclasses to use;
     * onTableItemValueUpdated carries the item together with its new string value.
     */
    public interface iTableItemRenderObserver {
        void showTableItemHint(String hint);

        void showTableItemMessage(String msg);

        void onTableItemValueUpdated(TableItem item, String value);
    }

    /**
     * Application context taken from Utils once, at class load; every static constant and builder
     * below depends on it, so Utils must already hold the application before this class is first
     * touched.
     */
    public static final Context CONTEXT = Utils.getApp();
    public static final short MODE_EDIT = 0;
    public static final short MODE_VIEW = 1;
    public static final int ITEM_HEIGHT = SizeUtils.dp2px(48);
    public static final int LABEL_WIDTH = SizeUtils.dp2px(90);
    public static final int DP_32 = SizeUtils.dp2px(32);
    public static final int DP_4 = SizeUtils.dp2px(4);
    public static final int DP_8 = SizeUtils.dp2px(8);
    public static final int DP_1 = SizeUtils.dp2px(1);
    /**
     * Both constants read table_hor_margin, but getDimensionPixelSize rounds (to at least 1 px)
     * while getDimensionPixelOffset truncates, so the two can differ by a pixel.
     */
    public static final int HOR_MARGIN = CONTEXT.getResources().getDimensionPixelSize(R.dimen.table_hor_margin);
    public static final int ITEM_MARGING_HOR = CONTEXT.getResources().getDimensionPixelOffset(R.dimen.table_hor_margin);
    /**
     * Width left for the value after the label and a margin on each side; e.g. a 1080 px screen,
     * 270 px label and 30 px margin give 1080 - 270 - 60 = 750 px.
     */
    public static final int TEXT_WIDTH = ScreenUtils.getScreenWidth() - LABEL_WIDTH - (ITEM_MARGING_HOR * 2);
    public static final int SCREEN_WIDTH = ScreenUtils.getScreenWidth();
    public static final int PER_WIDTH = SizeUtils.dp2px(50);
    public static final int TEXT_PADDING = SizeUtils.dp2px(8);
    public static final int EDIT_TEXT_PADDING = SizeUtils.dp2px(8);
    /**
     * Same as TEXT_WIDTH minus PER_WIDTH, so a 50 dp cell fits beside the value in the same row.
     */
    public static final int BH_WIDTH = ScreenUtils.getScreenWidth() - PER_WIDTH - LABEL_WIDTH - (ITEM_MARGING_HOR * 2);
    public static final int LABEL_BG_COLOR = ContextCompat.getColor(CONTEXT, R.color.color_white);
    public static final int LABEL_TEXT_COLOR = ContextCompat.getColor(CONTEXT, R.color.color_black);
    public static final int EDIT_TEXT_COLOR= ContextCompat.getColor(CONTEXT, R.color.allBlack);
    public static final int EDIT_HINT_TEXT_COLOR = ContextCompat.getColor(CONTEXT,R.color.text_hint_color_shallow);
    public Context mContext;
    /**
     * Sizes in sp, applied with COMPLEX_UNIT_SP; the label is built inside initView, so changing
     * LABEL_TEXT_SIZE later only affects views built afterwards.
     */
    public int EDIT_TEXT_SIZE = 12;
    public int LABEL_TEXT_SIZE = 12;
    protected TableItem mTableItem;
    protected iTableItemRenderDataSource mDataSource;
    protected iTableItemRenderObserver mObserver;
    protected LinearLayout mLlParentLayout;
    protected TextView mLabel;
    protected View  mLineView;
    /**
     * Written by both setItemEnable and setMode, so whichever runs last decides its value.
     */
    protected Boolean isEditable = true; //默认可修改
    protected Boolean isShowHint = true; //默认显示代码hint
    protected short mMode = MODE_EDIT;


    /**
     * Context and item are stored before initView because it reads mTableItem.label, require and
     * zbjs, so a null item fails here. initView runs inside this constructor, before any subclass
     * field initialisers, so overrides cannot rely on values those initialisers set.
     */
    public TableItemRender(Context context, TableItem tableItem) {
        super(context);
        mContext = context;
        mTableItem = tableItem;
        initView();
    }

    public TableItem getTableItem(){
        return  mTableItem;
    }

    /**
     * 设置是否可以修改下面的输入框内容
     * @param bool
     */
    public void setItemEnable(boolean bool){
        // Needs initView to have run, since it resizes mLineView and recolours mLlParentLayout.
        // Disabled rows get a DP_1-wide color_main_green divider and the bg_color_can_not_edit
        // background; enabled rows return to the 1 px divider_color line that
        // buildVerticalLineView makes, on white. It does not call setEnabled.
        isEditable = bool;
        if (!bool){ //禁止修改的颜色
            mLineView.setBackgroundColor(getResources().getColor(R.color.color_main_green));
            ViewGroup.LayoutParams layoutParams = mLineView.getLayoutParams();
            layoutParams.width = DP_1;
            mLineView.setLayoutParams(layoutParams);
            mLlParentLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_can_not_edit));
        }else{ // 提示用户判定的line栏可以修改
            mLineView.setBackgroundColor(getResources().getColor(R.color.divider_color));
            ViewGroup.LayoutParams layoutParams = mLineView.getLayoutParams();
            layoutParams.width = 1;
            mLineView.setLayoutParams(layoutParams);
            mLlParentLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    public TextView getLabel() {
        return mLabel;
    }

    protected void initView() {
        // Orientation is set before the label is built because buildLabelTextView only picks
        // LABEL_WIDTH for a horizontal row; with -1, -1 the label is LABEL_WIDTH by ITEM_HEIGHT.
        setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(LABEL_BG_COLOR);
        setBackground(getResources().getDrawable(R.drawable.tv_underline_grey));
        //label
        mLabel = buildLabelTextView(-1, -1, mTableItem.label, mTableItem.require);
        mLabel.setGravity(Gravity.CENTER_VERTICAL);
        mLabel.setPadding(DP_8, 0, DP_4, 0);
        // A non-empty zbjs is passed to the data source when the label is tapped. The listener
        // checks mDataSource at click time, so setDataSource may be called after construction.
        final String code = mTableItem.zbjs;
        if (code != null && !code.equals("")) {
            // 有字段说明时给 label 加下划线，点击显示说明
            mLabel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mLabel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDataSource != null) {
                        mDataSource.applyShowFieldIntroductionPop(mLabel, code);
                    }
                }
            });
        }
        // Children go in the order label, divider, container; subclasses add their views to
        // mLlParentLayout, which takes the remaining width.
        addView(mLabel);
        mLineView = buildVerticalLineView();
        addView(mLineView);
        mLlParentLayout = buildLayoutParentView();
        addView(mLlParentLayout);
    }

    /**
     *
     * @param width  label-bg-width
     * @param height label-bg-height
     * @param label
     * @param require 为 "1" 时在 label 后追加红色 *
     * @return
     */
    public TextView buildLabelTextView(int width, int height, String label, String require) {
        // A negative width means default: the full screen width in a vertical row and LABEL_WIDTH
        // in a horizontal one; a negative height becomes ITEM_HEIGHT.
        if (getOrientation() == LinearLayout.VERTICAL) {
            if (width < 0) width = SCREEN_WIDTH;
        } else {
            if (width < 0) width = LABEL_WIDTH;
        }
        if (height < 0) height = ITEM_HEIGHT;
        TextView tv = new TextView(mContext);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        tv.setLayoutParams(lp);
        SpannableString ss = null;
        // Only the exact string "1" marks a field as required; e.g. "Name" becomes "Name*", and
        // the span covers indices 4 to 5, just the star, in red.
        if (require != null && require.equals("1")) {
            label = label + "*";
            ss = new SpannableString(label);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (ss != null) {
            tv.setText(ss);
        } else {
            tv.setText(label);
        }
        tv.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        tv.setTextColor(LABEL_TEXT_COLOR);
        tv.setBackgroundColor(LABEL_BG_COLOR);
        tv.setBackground(null);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SIZE);
        return tv;
    }

    /**
     * Static builders use the application CONTEXT rather than the row's context, so they work
     * without an instance.
     */
    public static View buildVerticalLineView() {
        View line = new View(CONTEXT);
        // One pixel wide and as tall as the row.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        line.setLayoutParams(lp);
        line.setBackgroundColor(ContextCompat.getColor(CONTEXT, R.color.divider_color));
        return line;
    }

    public static View buildHorizontalLineView() {
        View line = new View(CONTEXT);
        // Short black dash, DP_8 wide and DP_1 tall.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(DP_8, DP_1);
        line.setLayoutParams(lp);
        line.setBackgroundColor(ContextCompat.getColor(CONTEXT, R.color.black));
        return line;
    }


    /**
     * 返回 Layout 页面
     *
     * @return
     */
    public static LinearLayout buildLayoutParentView() {
        LinearLayout layout = new LinearLayout(CONTEXT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // One-dp top and bottom margins inset the container inside the row's height.
        layoutParams.topMargin = DP_1;
        layoutParams.bottomMargin = DP_1;
        layout.setLayoutParams(layoutParams);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }


    public static View buildSeparator() {
        View separator = new View(CONTEXT);
        // Full-width, one-pixel divider_color line.
        separator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        separator.setBackgroundColor(ContextCompat.getColor(CONTEXT, R.color.divider_color));
        return separator;
    }

    /**
     * @param hasSuffix  是否显示 后缀
     * @param width
     * @param height
     * @param hint
     * @param value
     * @return
     */
    public EditText buildEditText(boolean hasSuffix, int width, int height, String hint, String value) {
        if (width < 0) {
            // With a suffix the field gives up DP_32 of TEXT_WIDTH to leave room beside it; e.g.
            // 750 px becomes 750 px minus 32 dp.
            width = hasSuffix ? TEXT_WIDTH - DP_32 : TEXT_WIDTH;
        }
        if (height < 0) height = ITEM_HEIGHT;
        EditText editText = new EditText(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        editText.setLayoutParams(lp);
        editText.setHint(hint);
        if (value != null) editText.setText(value);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setTextColor(EDIT_TEXT_COLOR);
        editText.setHintTextColor(EDIT_HINT_TEXT_COLOR);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, EDIT_TEXT_SIZE);
        editText.setBackground(null);
        editText.setPadding(TEXT_PADDING, 0, 0, 0);
        // The multi-line input flags plus setSingleLine(false) let a long value wrap, up to 100
        // lines, instead of scrolling sideways; a null value leaves the field empty so the hint
        // shows.
        editText.setMaxLines(100);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setSingleLine(false);
        editText.setHorizontalScrollBarEnabled(false);
        return editText;
    }

    public TextView buildTextView(int width, int height, String hint, String value) {
        // Read-only counterpart of buildEditText that takes the same width and height defaults,
        // without a suffix option, and uses LABEL_TEXT_SIZE.
        if (width < 0) width = TEXT_WIDTH;
        if (height < 0) height = ITEM_HEIGHT;
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        textView.setLayoutParams(lp);
        textView.setPadding(TEXT_PADDING, 0, 0, 0);
        textView.setHint(hint);
        textView.setHintTextColor(EDIT_HINT_TEXT_COLOR);
        if (value != null) textView.setText(value);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SIZE);
        textView.setTextColor(EDIT_TEXT_COLOR);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    public abstract String getValue();

    public abstract void setValue(String value);

    /**
     * @param mode MODE_EDIT 可编辑，其他值为只读
     */
    public void setMode(short mode) {
        // Any value other than MODE_EDIT is treated as read-only. setEnabled applies to this
        // layout itself, and the children keep their own enabled state.
        mMode = mode;
        if (mode == MODE_EDIT) {
            isEditable = true;
            setEnabled(true);
        } else {
            isEditable = false;
            setEnabled(false);
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Only delegates to the default drawing.
        super.dispatchDraw(canvas);
    }

    public void setDataSource(iTableItemRenderDataSource mDataSource) {
        this.mDataSource = mDataSource;
    }

    public void setObserver(iTableItemRenderObserver observer) {
        mObserver = observer;
    }

    /**
     * 文本插入指定位置
     *
     * @param originValue 原始值
     * @param index       插入位置
     * @param insertValue 插入值
     * @return 合并后的值
     */
    public static String insertString(String originValue, int index, String insertValue) {
        // Splits at index and joins the parts; e.g. ("abcd", 2, "X") gives "abXcd". index must lie
        // between 0 and the length, or substring throws, and a null originValue throws as well.
        return originValue.substring(0, index) + insertValue + originValue.substring(index);
    }


}
