/*
 * Binds each company search result to a row showing its name, a comma-joined six-part address, the
 * legal representative, the credit code and a fixed import icon. The row layout is registered for
 * child clicks. A single StringBuilder owned by the adapter is cleared and refilled on each bind.
 */
package mdc.gxsn.com.sortfielddatacollection.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.bean.dbbean.DCDWBean;

public class RegisterSearchDcdwDataAdapter extends BaseQuickAdapter<DCDWBean, BaseViewHolder> {

    /**
     * Reused for every row. Its contents are only valid until the next convert call clears it.
     */
    private StringBuilder mStringBuilder;

    public RegisterSearchDcdwDataAdapter(int layoutResId, @Nullable List<DCDWBean> data) {
        super(layoutResId, data);
        mStringBuilder = new StringBuilder();
    }

    @Override
    protected void convert(BaseViewHolder helper, DCDWBean item) {
        // The first-letter header view is hidden on every row.
        helper.setGone(R.id.tv_unit_name_first_spell, false);
        // Clearing first stops the previous row's address from leaking into this one.
        mStringBuilder.delete(0, mStringBuilder.length());
        String address1 = item.getDwszdz_05_1() != null ? item.getDwszdz_05_1() : "";
        String address2 = item.getDwszdz_05_2() != null ? item.getDwszdz_05_2() : "";
        String address3 = item.getDwszdz_05_3() != null ? item.getDwszdz_05_3() : "";
        String address4 = item.getDwszdz_05_4() != null ? item.getDwszdz_05_4() : "";
        String address5 = item.getDwszdz_05_5() != null ? item.getDwszdz_05_5() : "";
        String address6 = item.getDwszdz_05_6() != null ? item.getDwszdz_05_6() : "";
        // Parts are joined from 6 down to 1, skipping empty ones, with a comma after each part
        // except part 1. For example, part 6 "F", part 2 "B" and part 1 "A" give "F,B,A", while
        // part 6 "F" alone gives "F,".
        mStringBuilder
                .append(address6.equals("") ? "" : (address6 + ","))
                .append(address5.equals("") ? "" : (address5 + ","))
                .append(address4.equals("") ? "" : (address4 + ","))
                .append(address3.equals("") ? "" : (address3 + ","))
                .append(address2.equals("") ? "" : (address2 + ","))
                .append(address1.equals("") ? "" : (address1 + ""));
        String managerName = item.getFddbr_03();
        // A null or empty representative name shows a placeholder after the label.
        if (managerName != null && !managerName.equals(""))
            helper.setText(R.id.tv_base_company_manager, "法人 : " + managerName);
        else
            helper.setText(R.id.tv_base_company_manager, "法人 : 无");
        helper.setText(R.id.tv_unit_name, item.getDwxxmc_02())
                .setText(R.id.tv_base_company_address,mStringBuilder.toString())
                .setText(R.id.tv_base_company_code,
                        "信用代码 : " + ((item.getTyshxydm_01() == null || item.getTyshxydm_01().equals("")) ? "暂无" : item.getTyshxydm_01()))
        ;
        item.getArea_code();
        item.getSfzrwh();
        helper.setImageResource(R.id.iv_icon,R.drawable.ic_can_import);
        // Taps on the row layout go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.ll_base_company_data_layout);
    }
}
