/*
 * Binds each site record to a list row showing its name, a type label read from the database, a
 * type icon, a data-source label and a selection checkbox. The type label comes from loading the
 * code row keyed by the bean's cddm. The icon comes from matching cdtype against the
 * application-wide type list and icon map. Selection works like the company list: the listener
 * answers whether a bean is checked on each bind, and toggles are reported with the bean taken
 * from the checkbox tag.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.AllCourtCodeBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BasicCourtBean;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.CDDLBBean;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.ActionDaoManager;
import mdc.gxsn.com.sortfielddatacollection.app.daodata.AllCourtCodeBeanDao;

public class RecyclerCourtListAdapter extends BaseQuickAdapter<BasicCourtBean, BaseViewHolder>
        implements CompoundButton.OnCheckedChangeListener {


    /**
     * Keeps the selection state on the adapter's behalf. When it is null, every box binds
     * unchecked and toggles are dropped.
     */
    private OnCdBeanItemSelectedListener mOnCdBeanItemSelectedListener;

    public void setOnCdBeanItemSelectedListener(OnCdBeanItemSelectedListener onCdBeanItemSelectedListener) {
        mOnCdBeanItemSelectedListener = onCdBeanItemSelectedListener;
    }

    public RecyclerCourtListAdapter(int layoutResId, @Nullable List<BasicCourtBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasicCourtBean item) {
        String courtName = item.getCdmc();
        // Both branches set a colour so a recycled row does not carry red text over to a named
        // site.
        if (courtName != null && !courtName.equals(""))
            helper.setTextColor(R.id.tv_recycler_court_name,
                    mContext.getResources().getColor(R.color.color_black))
                    .setText(R.id.tv_recycler_court_name, courtName);
        else
            helper.setTextColor(R.id.tv_recycler_court_name,
                    mContext.getResources().getColor(R.color.color_main_red))
                    .setText(R.id.tv_recycler_court_name, "未输入场地名");

        TextView courtTypeTextView = helper.getView(R.id.tv_recycler_court_type);
        // The placeholder stays unless the database lookup below finds a code row.
        String courtTypeText = "场地类未知";
        String cddm = item.getCddm();
        AllCourtCodeBeanDao allCourtCodeBeanDao = ActionDaoManager.getInstance(mContext).getDaoSession().getAllCourtCodeBeanDao();
        // Clearing the DAO's identity scope makes load read the row from the database instead of
        // returning an entity cached earlier in the session.
        allCourtCodeBeanDao.detachAll();
        AllCourtCodeBean allCourtCodeBean = allCourtCodeBeanDao.load(cddm);
        if (allCourtCodeBean != null) {
            // The label joins the type name and the item name with a hyphen, for example "X" and
            // "Y" give "X-Y".
            courtTypeText = allCourtCodeBean.getCdlxmc() + "-" + allCourtCodeBean.getMc();
        }
        courtTypeTextView.setText(courtTypeText);

        String courtType = item.getCdtype();
        Map<String, Integer> map = FieldCollectionApplication.getmCdTypeAndIconResMap();
        // The default icon is used when cdtype is empty, matches no list entry, or has no entry in
        // the icon map.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_default_other_cd);
        if (courtType != null && !courtType.equals("")) {
            List<CDDLBBean> list = FieldCollectionApplication.getmCddlbList();
            // The search stops at the first list entry whose cdtype matches. Its name is stored in
            // courtTypeText, but the view is not updated from it at this point.
            for (CDDLBBean cddlbBean : list) {
                if (courtType.equals(cddlbBean.getCdtype())) {
                    courtTypeText = cddlbBean.getCdlxmc();
                    //获取对应类型的icon
                    Integer res = map.get(courtType);
                    // A map miss yields null, and unboxing null would throw, so the default
                    // resource is substituted.
                    drawable = mContext.getResources().getDrawable(res == null ? R.drawable.ic_default_other_cd : res);
                    break;
                }
            }
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        courtTypeTextView.setCompoundDrawables(drawable, null, null, null);
        // courtTypeText still equals the placeholder only when the database lookup failed and no
        // list entry matched. In that case the placeholder is written again; otherwise the view
        // keeps the database label.
        if (courtTypeText.equals("场地类未知")) {
            courtTypeTextView.setText(courtTypeText);
        }
        String dateFrom = item.getSjly();
        // An empty or null source and any code outside "1" to "7" fall back to the data_from_none
        // text.
        if (TextUtils.isEmpty(dateFrom))
            helper.setText(R.id.tv_recycler_court_data_from, mContext.getString(R.string.data_from_none));
        else {
            switch (dateFrom) {
                case "1":
                    helper.setText(R.id.tv_recycler_court_data_from, mContext.getString(R.string.data_from_import));
                    break;
                case "2":
                    helper.setText(R.id.tv_recycler_court_data_from, mContext.getString(R.string.data_from_app_add));
                    break;
                case "3":
                    helper.setText(R.id.tv_recycler_court_data_from, mContext.getString(R.string.data_from_pc_add));
                    break;
                case "4":
                    helper.setText(R.id.tv_recycler_court_data_from, mContext.getString(R.string.data_from_base_data));
                    break;
                case "5":
                    helper.setText(R.id.tv_recycler_court_data_from, mContext.getString(R.string.data_from_map_net_data));
                    break;
                case "6":
                    helper.setText(R.id.tv_recycler_court_data_from, mContext.getString(R.string.data_from_jiangsu_high_quality_edit_false));
                    break;
                case "7":
                    helper.setText(R.id.tv_recycler_court_data_from, mContext.getString(R.string.data_from_jiangsu_high_quality_edit_true));
                    break;
                default:
                    helper.setText(R.id.tv_recycler_court_data_from, mContext.getString(R.string.data_from_none));
                    break;
            }
        }

        // The listener is detached before the box takes the bean's selection state, so a recycled
        // row that was checked does not report the previously bound bean as unchecked.
        helper.setOnCheckedChangeListener(R.id.checkbox_select_recycler_court_data, null);
        // The checked state comes from the listener on every bind, so recycled rows show the
        // selection of the bean now bound.
        helper.setChecked(R.id.checkbox_select_recycler_court_data,
                mOnCdBeanItemSelectedListener != null && mOnCdBeanItemSelectedListener.isCdBeanSelected(item));
        // The tag tells the shared onCheckedChanged which bean the toggled box belongs to.
        helper.setTag(R.id.checkbox_select_recycler_court_data, item);
        helper.setOnCheckedChangeListener(R.id.checkbox_select_recycler_court_data, this);
        // Taps on the restore view are routed to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_restore_court_data);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton.getId() == R.id.checkbox_select_recycler_court_data) {
            BasicCourtBean bean = (BasicCourtBean) compoundButton.getTag();
            if (mOnCdBeanItemSelectedListener != null) {
                mOnCdBeanItemSelectedListener.onCdBeanItemSelected(bean, b);
            }
        }
    }


    /**
     * The implementer records changes from onCdBeanItemSelected and must report the same state
     * from isCdBeanSelected, because that is what rebinding displays.
     */
    public interface OnCdBeanItemSelectedListener {
        void onCdBeanItemSelected(BasicCourtBean bean, boolean isChecked);

        boolean isCdBeanSelected(BasicCourtBean bean);
    }
}
