/*
 * Binds AllCourtCodeBean rows into a list grouped by the pinyin initial of getMc(). Each row
 * compares its own initial with the previous row's, so a letter header appears only where a new
 * group starts and the divider line appears everywhere else. The setters store state that every
 * bind reads: whether headers are allowed, a reference bean that holds the required-code strings,
 * and a type string that picks which of those strings applies. None of the setters calls notify,
 * so rows already on screen keep their old look until they are rebound.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.FieldCollectionApplication;
import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.AllCourtCodeBean;
import mdc.gxsn.com.sortfielddatacollection.app.utils.PinyinUtil;

public class AllCourtCodeAdapter extends BaseQuickAdapter<AllCourtCodeBean, BaseViewHolder> {

    //单位名类型索引判断 : 用于确定是否显示拼音首字母
    private boolean mIsShowFirstWordViewLine = true;

    /**
     * Supplies getFscd_bt or getFxcd_bt for the required-code tag; while it is null the tag view
     * is not touched, so it keeps whatever state the recycled view had.
     */
    private AllCourtCodeBean mCourtCodeBean;
    /**
     * "2" selects getFscd_bt and "1" selects getFxcd_bt; null or any other value leaves the tag
     * view unchanged.
     */
    private String mSearchFxtycdOrFscdType;

    public AllCourtCodeAdapter(int layoutResId, @Nullable List<AllCourtCodeBean> data) {
        super(layoutResId, data);
    }

    public void setShowFirstWordViewLine(boolean showFirstWordViewLine) {
        mIsShowFirstWordViewLine = showFirstWordViewLine;
    }

    public void setCourtCodeBean(AllCourtCodeBean courtCodeBean) {
        mCourtCodeBean = courtCodeBean;
    }

    public void setSearchFxtycdOrFscdType(String searchFxtycdOrFscdType) {
        mSearchFxtycdOrFscdType = searchFxtycdOrFscdType;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllCourtCodeBean item) {
        List<AllCourtCodeBean> mDatas = getData();
        //第一个字母转大写
        String firstSpell = PinyinUtil.getFirstSpell(item.getMc());
        // The header letter is the first character of the pinyin initials, uppercased, so a name
        // whose initials begin with "z" gets the header "Z".
        String currentItemFirstWord = String.valueOf(firstSpell.charAt(0)).toUpperCase();
        // The position comes from indexOf on getData(), which matches by equals, not from the
        // holder's adapter position.
        int currentItemIndex = mDatas.indexOf(item);
        if (currentItemIndex != 0) {
            //当前单位名称首字母与前一项不重复，设置该单位首字母显示
            String lastItemFirstSpell = PinyinUtil.getFirstSpell(mDatas.get(currentItemIndex - 1).getMc());
            String lastItemFirstWord = String.valueOf(lastItemFirstSpell.charAt(0)).toUpperCase();

            // If the previous initial is "B" and this one is "B", the header is hidden and the
            // line is shown; if the previous one is "A", the header shows "B" and the line is
            // hidden.
            if (lastItemFirstWord.equals(currentItemFirstWord)) {
                helper.setGone(R.id.tv_unit_name_first_spell, false);
                helper.setGone(R.id.view_line, true);
            } else {
                helper.setGone(R.id.tv_unit_name_first_spell, true);
                helper.setText(R.id.tv_unit_name_first_spell, currentItemFirstWord);
                helper.setGone(R.id.view_line, false);
            }
        } else {
            // The first row always starts a group, so it always gets a header.
            helper.setGone(R.id.tv_unit_name_first_spell, true);
            helper.setText(R.id.tv_unit_name_first_spell, currentItemFirstWord);
            helper.setGone(R.id.view_line, false);
        }

        //首字母显示隐藏判断
        if (!mIsShowFirstWordViewLine) {
            helper.setGone(R.id.tv_unit_name_first_spell, false);
        }

        if (mCourtCodeBean != null && mSearchFxtycdOrFscdType != null) {
            if ((mSearchFxtycdOrFscdType.equals("2"))) {
                String must_fscd_list = mCourtCodeBean.getFscd_bt();
                // A row is tagged when its getDm() appears anywhere inside the string; this is a
                // substring test, not a lookup of separate list entries.
                if (must_fscd_list != null && must_fscd_list.contains(item.getDm())) {
                    helper.setGone(R.id.iv_cddm_must_has_tag, true);
                } else {
                    helper.setGone(R.id.iv_cddm_must_has_tag, false);
                }
            }
            if ((mSearchFxtycdOrFscdType.equals("1"))) {
                String fxcd_bt_list = mCourtCodeBean.getFxcd_bt();
                if (fxcd_bt_list != null && fxcd_bt_list.contains(item.getDm())) {
                    helper.setGone(R.id.iv_cddm_must_has_tag, true);
                } else {
                    helper.setGone(R.id.iv_cddm_must_has_tag, false);
                }
            }
        }

        helper.setText(R.id.tv_unit_name, item.getMc());
        helper.setText(R.id.tv_court_type, item.getCdlxmc());
        helper.setText(R.id.tv_court_code, item.getDm());
        // Icons are looked up by cdtype converted to a String; a type with no entry in the map
        // falls back to ic_default_other_cd.
        Integer iconRes = FieldCollectionApplication.getmCdTypeAndIconResMap().get(String.valueOf(item.getCdtype()));
        if (iconRes != null) {
            helper.setImageResource(R.id.iv_icon, iconRes);
        } else {
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_default_other_cd);
        }
        // Clicks on these two child views reach the caller through the adapter's child-click
        // listener, not through the item-click listener.
        helper.addOnClickListener(R.id.rl_unit_detail_info_layout);
        helper.addOnClickListener(R.id.rl_must_select_code_layout);
    }
}
