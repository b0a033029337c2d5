// Stand-in for PickerView (not served): shows an AlertDialog with one NumberPicker per enabled column (year..second) within the range, and reports the chosen Date on confirm.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Keeps a date-time choice inside the start/end range for each enabled column and reports the
 * chosen Date on confirm. PickerView draws its own wheel views, but this stub opens an AlertDialog
 * with one NumberPicker per column. It passes the dialog's content layout to onTimeSelect, whereas
 * the library passes the view given to show(View), an overload this stub lacks.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final int[] mStart = new int[6];
    private final int[] mEnd = new int[6];
    private final int[] mValues = new int[6];
    private final NumberPicker[] mPickers = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar startDate, Calendar endDate, Calendar date) {
        mContext = context;
        mListener = listener;
        mType = type;
        Calendar start = startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, 0, 1, 0, 0, 0);
        }
        Calendar end = endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, 11, 31, 23, 59, 59);
        }
        Calendar initial = date != null ? date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            mStart[i] = start.get(FIELDS[i]);
            mEnd[i] = end.get(FIELDS[i]);
            mValues[i] = initial.get(FIELDS[i]);
        }
        clampValues();
    }

    private boolean isShown(int i) {
        return mType != null && i < mType.length && mType[i];
    }

    /** 自上而下把每一列限制在范围内：上面各列都等于起点(终点)时，本列不能小于起点(大于终点)。 */
    private void clampValues() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int min;
            int max;
            if (i == 0) {
                min = mStart[0];
                max = mEnd[0];
            } else if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(mValues[0], mValues[1], 1);
                min = 1;
                max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                min = 0;
                max = FIELDS[i] == Calendar.MONTH ? 11 : FIELDS[i] == Calendar.HOUR_OF_DAY ? 23 : 59;
            }
            if (atStart && i > 0) {
                min = Math.max(min, mStart[i]);
            }
            if (atEnd && i > 0) {
                max = Math.min(max, mEnd[i]);
            }
            mValues[i] = Math.max(min, Math.min(max, mValues[i]));
            atStart = atStart && mValues[i] == mStart[i];
            atEnd = atEnd && mValues[i] == mEnd[i];
            NumberPicker picker = mPickers[i];
            if (picker != null) {
                int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                picker.setMinValue(min + offset);
                picker.setMaxValue(max + offset);
                picker.setValue(mValues[i] + offset);
            }
        }
    }

    public void show() {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            mPickers[i] = null;
            if (!isShown(i)) {
                continue;
            }
            final int column = i;
            final int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            NumberPicker picker = new NumberPicker(mContext);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                mValues[column] = newVal - offset;
                clampValues();
            });
            mPickers[i] = picker;
            content.addView(picker);
            TextView label = new TextView(mContext);
            label.setText(LABELS[i]);
            content.addView(label);
        }
        clampValues();
        new AlertDialog.Builder(mContext)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (mListener != null) {
                        Calendar selected = Calendar.getInstance();
                        selected.clear();
                        selected.set(mValues[0], mValues[1], mValues[2], mValues[3], mValues[4], mValues[5]);
                        mListener.onTimeSelect(selected.getTime(), content);
                    }
                })
                .show();
    }
}
