/*
 * Binds each company record to a list row showing its name, a joined address, its credit code and
 * a data-source label, plus a selection checkbox. Selection state is kept outside the adapter. On
 * every bind the listener's isDcdwBeanSelected decides whether the box is checked. User toggles go
 * back through onCheckedChanged, which finds the bean from the view tag that convert set. If no
 * listener is set, every box binds unchecked and toggles are not reported.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;

public class RecyclerCompanyListAdapter extends BaseQuickAdapter<DCDWBean, BaseViewHolder>
        implements CompoundButton.OnCheckedChangeListener {


    /**
     * Holds the selection state on the adapter's behalf. When it is null, rows bind unchecked and
     * checkbox changes are ignored.
     */
    private OnDcdwBeanItemSelectedListener mOnDcdwBeanItemSelectedListener;

    public void setOnDcdwBeanItemSelectedListener(OnDcdwBeanItemSelectedListener onDcdwBeanItemSelectedListener) {
        mOnDcdwBeanItemSelectedListener = onDcdwBeanItemSelectedListener;
    }

    public RecyclerCompanyListAdapter(int layoutResId, @Nullable List<DCDWBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DCDWBean item) {
        String companyName = item.getDwxxmc_02();
        // The colour is set in both branches because views are recycled. If only the missing-name
        // branch set red, a row reused for a named company would keep the red text.
        if (companyName != null && !companyName.equals(""))
            helper.setTextColor(R.id.tv_recycler_company_name,
                    mContext.getResources().getColor(R.color.color_black))
                    .setText(R.id.tv_recycler_company_name, companyName);
        else
            helper.setTextColor(R.id.tv_recycler_company_name,
                    mContext.getResources().getColor(R.color.color_main_red))
                    .setText(R.id.tv_recycler_company_name, "未输入单位名");
        String address1 = item.getDwszdz_05_5();
        String address2 = item.getDwszdz_05_6();
        // Null address parts are treated as empty so the equals checks below cannot throw.
        if (address2 == null) {
            address2 = "";
        }
        if (address1 == null) {
            address1 = "";
        }
        // When part 6 is present it goes in front with a hyphen. For example, part 5 "A" and part
        // 6 "B" give "B-A", and part 6 "B" alone gives "B-". The placeholder appears only when
        // both parts are empty.
        if (!address2.equals("")) {
            address1 = address2 + "-" + address1;
        }
        if (!address1.equals("")) {
            helper.setText(R.id.tv_recycler_company_address, address1);
        } else {
            helper.setText(R.id.tv_recycler_company_address, "——未输入地址——");
        }
        String tianjiaTyshxydm = item.getTyshxydm_01();
        // A null or empty credit code shows a placeholder after the label instead of "null" or a
        // blank.
        if (tianjiaTyshxydm == null || tianjiaTyshxydm.equals("")) {
            tianjiaTyshxydm = "暂无";
        }
        helper.setText(R.id.tv_recycler_company_code, "信用代码 : " + tianjiaTyshxydm);

        String dateFrom = item.getSjly();
        // An empty or null source code and any code outside "1" to "7" both show the
        // data_from_none text, so every row gets a source label.
        if (TextUtils.isEmpty(dateFrom))
            helper.setText(R.id.item_recycler_company_data_from, mContext.getString(R.string.data_from_none));
        else {
            switch (dateFrom) {
                case "1":
                    helper.setText(R.id.item_recycler_company_data_from, mContext.getString(R.string.data_from_import));
                    break;
                case "2":
                    helper.setText(R.id.item_recycler_company_data_from, mContext.getString(R.string.data_from_app_add));
                    break;
                case "3":
                    helper.setText(R.id.item_recycler_company_data_from, mContext.getString(R.string.data_from_pc_add));
                    break;
                case "4":
                    helper.setText(R.id.item_recycler_company_data_from, mContext.getString(R.string.data_from_base_data));
                    break;
                case "5":
                    helper.setText(R.id.item_recycler_company_data_from, mContext.getString(R.string.data_from_map_net_data));
                    break;
                case "6":
                    helper.setText(R.id.item_recycler_company_data_from, mContext.getString(R.string.data_from_jiangsu_high_quality_edit_false));
                    break;
                case "7":
                    helper.setText(R.id.item_recycler_company_data_from, mContext.getString(R.string.data_from_jiangsu_high_quality_edit_true));
                    break;
                default:
                    helper.setText(R.id.item_recycler_company_data_from, mContext.getString(R.string.data_from_none));
                    break;
            }
        }

        // The listener is detached before the box takes the bean's selection state, so a recycled
        // row does not report the previously bound bean as deselected.
        helper.setOnCheckedChangeListener(R.id.checkbox_select_recycler_company_data, (CompoundButton.OnCheckedChangeListener) null);
        // The checked state is queried from the listener on each bind rather than stored in the
        // bean, so it follows whatever set the listener keeps.
        helper.setChecked(R.id.checkbox_select_recycler_company_data,
                mOnDcdwBeanItemSelectedListener != null && mOnDcdwBeanItemSelectedListener.isDcdwBeanSelected(item));
        // The bean travels on the checkbox's tag so the shared onCheckedChanged can tell which
        // item was toggled without looking up an adapter position.
        helper.setTag(R.id.checkbox_select_recycler_company_data, item);
        helper.setOnCheckedChangeListener(R.id.checkbox_select_recycler_company_data, this);
        // Clicks on the restore view go to the adapter's item-child click listener, which the host
        // handles by view id.
        helper.addOnClickListener(R.id.tv_restore_company_data);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The adapter is registered only on the selection checkbox, but the id check keeps other
        // buttons from being cast and reported.
        if (compoundButton.getId() == R.id.checkbox_select_recycler_company_data) {
            DCDWBean bean = (DCDWBean) compoundButton.getTag();
            if (mOnDcdwBeanItemSelectedListener != null) {
                mOnDcdwBeanItemSelectedListener.onDcdwBeanItemSelected(bean, b);
            }
        }
    }


    /**
     * The implementer owns selection. It records changes from onDcdwBeanItemSelected and must
     * answer isDcdwBeanSelected consistently, because that answer is what a row shows on rebind.
     */
    public interface OnDcdwBeanItemSelectedListener {
        void onDcdwBeanItemSelected(DCDWBean bean, boolean isChecked);

        boolean isDcdwBeanSelected(DCDWBean bean);
    }
}
