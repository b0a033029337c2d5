/*
 * Binds BaseDcdwBean company rows grouped by the pinyin initial of getDwxxmc_02(), showing a
 * letter header only where the initial differs from the previous row's. It also builds an address
 * line from six optional parts, from the sixth part down to the first, and fills the legal
 * representative and credit code with fixed placeholders when they are missing. One StringBuilder
 * is shared by every bind; it is cleared at the start of each address and read once at the end.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.BaseDcdwBean;
import mdc.gxsn.com.sortfielddatacollection.app.utils.PinyinUtil;

public class BaseSjpGetCompanyDataAdapter extends BaseQuickAdapter<BaseDcdwBean, BaseViewHolder> {

    /**
     * Reused across binds instead of being allocated per row; convert clears it before it appends
     * anything.
     */
    private StringBuilder mStringBuilder = new StringBuilder();

    public BaseSjpGetCompanyDataAdapter(int layoutResId, @Nullable List<BaseDcdwBean> data) {
        super(layoutResId, data);
    }

    /**
     * Only delegates to the superclass and adds no behaviour.
     */
    @Override
    public int addFooterView(View footer) {
        return super.addFooterView(footer);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseDcdwBean item) {
        List<BaseDcdwBean> mWwrButieEntityList = getData();
        String dwxxmc = item.getDwxxmc_02();
        dwxxmc.length();
        // Uppercased first character of the name's pinyin initials; it is compared with the
        // previous row's value below.
        String firSpell = String.valueOf(PinyinUtil.getFirstSpell(dwxxmc).charAt(0)).toUpperCase();
        // indexOf returns the first element equal to the item, and the previous row is read at
        // that index minus one.
        int currPosition = mWwrButieEntityList.indexOf(item);
        if (currPosition != 0) {
            //排除第一个Item，获取上一个item
            String lastDisplayName = mWwrButieEntityList.get(currPosition - 1).getDwxxmc_02();
            //上一个名称的首字母转成拼音并且保存第一个字母
            String str = PinyinUtil.getFirstSpell(lastDisplayName);
            String lastFirstSpell = String.valueOf(str.charAt(0)).toUpperCase();
            //如果当前第一个首字母跟上一个的首字母相等
            if (lastFirstSpell.equals(firSpell)) {
                helper.setGone(R.id.tv_unit_name_first_spell, false);
                helper.setGone(R.id.view_line, true);
            } else {
                //如果不相等
                helper.setGone(R.id.tv_unit_name_first_spell, true);
                helper.setText(R.id.tv_unit_name_first_spell, firSpell);
                helper.setGone(R.id.view_line, false);
            }
        } else {
            //如果是第一个就直接显示
            helper.setGone(R.id.tv_unit_name_first_spell, true);
            helper.setText(R.id.tv_unit_name_first_spell, firSpell);
            helper.setGone(R.id.view_line, false);
        }

        // Clearing first stops the previous row's address from carrying over into this one.
        mStringBuilder.delete(0, mStringBuilder.length());
        // Null parts become "" so that the emptiness checks below skip them.
        String dwszdz_05_1 = item.getDwszdz_05_1() != null ? item.getDwszdz_05_1() : "";
        String dwszdz_05_2 = item.getDwszdz_05_2() != null ? item.getDwszdz_05_2() : "";
        String dwszdz_05_3 = item.getDwszdz_05_3() != null ? item.getDwszdz_05_3() : "";
        String dwszdz_05_4 = item.getDwszdz_05_4() != null ? item.getDwszdz_05_4() : "";
        String dwszdz_05_5 = item.getDwszdz_05_5() != null ? item.getDwszdz_05_5() : "";
        String dwszdz_05_6 = item.getDwszdz_05_6() != null ? item.getDwszdz_05_6() : "";

        // Parts are appended from _6 down to _1, and each part except _1 is followed by a comma.
        // For example, _6 "X", _3 "Y" and _1 "Z" give "X,Y,Z"; with _1 empty the result is "X,Y,".
        if (!dwszdz_05_6.equals("")) {
            mStringBuilder.append(dwszdz_05_6).append(",");
        }
        if (!dwszdz_05_5.equals("")) {
            mStringBuilder.append(dwszdz_05_5).append(",");
        }
        if (!dwszdz_05_4.equals("")) {
            mStringBuilder.append(dwszdz_05_4).append(",");
        }
        if (!dwszdz_05_3.equals("")) {
            mStringBuilder.append(dwszdz_05_3).append(",");
        }
        if (!dwszdz_05_2.equals("")) {
            mStringBuilder.append(dwszdz_05_2).append(",");
        }
        if (!dwszdz_05_1.equals("")) {
            mStringBuilder.append(dwszdz_05_1);
        }

        //获取法定代表人
        String fddbr_03 = item.getFddbr_03();
        // A null or empty representative shows "法人 : 无"; otherwise the name follows the same
        // prefix.
        helper.setText(R.id.tv_base_company_manager, (fddbr_03 != null && !fddbr_03.equals("")) ? ("法人 : " + fddbr_03) : "法人 : 无");
        helper.setText(R.id.tv_unit_name, dwxxmc);
        helper.setText(R.id.tv_base_company_address, mStringBuilder.toString());
        String tyshxydm_01 = item.getTyshxydm_01();
        // The prefix is always shown; a null or empty code is replaced by "暂无".
        helper.setText(R.id.tv_base_company_code, "信用代码 : " + (tyshxydm_01 != null && !tyshxydm_01.equals("") ? tyshxydm_01 : "暂无"));
        helper.addOnClickListener(R.id.ll_base_company_data_layout);
    }
}
