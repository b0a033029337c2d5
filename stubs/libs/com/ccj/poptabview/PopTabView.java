// Stand-in for PopTabView (not served): a row of filter tabs; each opens its entries in a PopupWindow below the bar, and a choice updates the tab and calls the listener.
package com.ccj.poptabview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ccj.poptabview.base.BaseFilterTabBean;
import com.ccj.poptabview.listener.OnPopTabSetListener;
import com.ccj.poptabview.loader.PopEntityLoader;
import com.ccj.poptabview.loader.PopEntityLoaderImp;
import com.ccj.poptabview.loader.ResultLoader;
import com.ccj.poptabview.loader.ResultLoaderImp;

import java.util.ArrayList;
import java.util.List;

public class PopTabView extends LinearLayout {

    private static class Tab {
        String groupName;
        List<BaseFilterTabBean> entries;
        int groupType;
        int checked = -1;
        TextView view;
    }

    private final List<Tab> mTabs = new ArrayList<>();
    private PopEntityLoader mPopEntityLoader = new PopEntityLoaderImp();
    private ResultLoader mResultLoader = new ResultLoaderImp();
    private OnPopTabSetListener mListener;
    private PopupWindow mPopupWindow;

    public PopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public PopTabView setPopEntityLoader(PopEntityLoader loader) {
        mPopEntityLoader = loader;
        return this;
    }

    public PopTabView setResultLoader(ResultLoader loader) {
        mResultLoader = loader;
        return this;
    }

    public PopTabView setOnPopTabSetListener(OnPopTabSetListener listener) {
        mListener = listener;
        return this;
    }

    /** 加一个标签，未选择时显示 groupName。该应用只用单选（singleOrMultiply 为 1）。 */
    public PopTabView addFilterItem(String groupName, List<BaseFilterTabBean> entries, int groupType, int singleOrMultiply) {
        final Tab tab = new Tab();
        tab.groupName = groupName;
        tab.entries = entries != null ? entries : new ArrayList<>();
        tab.groupType = groupType;
        TextView textView = new TextView(getContext());
        textView.setText(groupName);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setOnClickListener(v -> showPopup(tab));
        tab.view = textView;
        mTabs.add(tab);
        addView(textView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return this;
    }

    /** 标出第 tabIndex 个标签的第 entryIndex 项为已选（只改显示，不回调监听）。 */
    public void setDefaultCheckedItem(int tabIndex, int entryIndex) {
        if (tabIndex < 0 || tabIndex >= mTabs.size()) {
            return;
        }
        Tab tab = mTabs.get(tabIndex);
        if (entryIndex < 0 || entryIndex >= tab.entries.size()) {
            return;
        }
        tab.checked = entryIndex;
        tab.view.setText(mResultLoader.getResultLabel(tab.entries.get(entryIndex)));
    }

    private void showPopup(final Tab tab) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        final int tabIndex = mTabs.indexOf(tab);
        View content = mPopEntityLoader.getPopEntity(getContext(), tab.entries, tab.groupType, tab.checked, position -> {
            mPopupWindow.dismiss();
            onEntryChosen(tabIndex, position);
        });
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(this);
    }

    private void onEntryChosen(int tabIndex, int position) {
        Tab tab = mTabs.get(tabIndex);
        BaseFilterTabBean chosen = tab.entries.get(position);
        tab.checked = position;
        String label = mResultLoader.getResultLabel(chosen);
        tab.view.setText(label);
        if (mListener != null) {
            mListener.onPopTabSet(tabIndex, label, mResultLoader.getResultValue(chosen), String.valueOf(tab.groupType));
        }
    }
}
