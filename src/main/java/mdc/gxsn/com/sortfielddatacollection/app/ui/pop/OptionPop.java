/*
 * Shows a list of string options in a popup, marks the row at the given index with a check image
 * and passes row taps to a listener the caller supplies. The constructor connects a ListView from
 * the inflated layout to an inner adapter. That adapter reads the options list and mIndex straight
 * from the outer class, so both are shared state. A caller creates the popup, registers a listener
 * and then shows it.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;

import razerdp.basepopup.BasePopupWindow;

public class OptionPop extends BasePopupWindow {
    private Activity context;
    private List<String> options;
    /**
     * Receives every row tap; it has to be set before the list can be tapped, because the click
     * handler calls it without checking it first.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Position of the row that shows the check; -1 leaves every row unchecked.
     */
    private int mIndex;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public OptionPop(Activity context, List<String> options, int index) {
        super(context);
        this.context = context;
        this.options = options;
        mIndex = index;
        // Relies on the layout from onCreatePopupView already being in place once super(context)
        // returns.
        ListView listView = (ListView) findViewById(R.id.lv_option);
        listView.setAdapter(new OptionAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mOnItemClickListener.onItemClick(view,i);
            }
        });

    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_option);
    }

    @Override
    public View initAnimaView() {
        return null;
    }


    @Override
    protected Animation initShowAnimation() {
        return null;
    }


    private class OptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int i) {
            return options.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call, and the recycled view passed in is not
            // reused.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_option, null);
            TextView tvOption = inflate.findViewById(R.id.tv_option);

            ImageView ivCheck = inflate.findViewById(R.id.option_iv_check);
            // With mIndex 2, only row 2 shows the check; INVISIBLE rather than GONE keeps the
            // icon's space in every row.
            if (mIndex != -1 && mIndex == i) {
                ivCheck.setVisibility(View.VISIBLE);
            }else {
                ivCheck.setVisibility(View.INVISIBLE);
            }
            tvOption.setText(options.get(i));
            return inflate;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
