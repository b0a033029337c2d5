/*
 * Callback for a picker result: onSelected hands over one bean for each of the three levels, and
 * onCancel carries no data.
 */
package com.bratanix.threelevelpickertool.common;

import com.bratanix.threelevelpickertool.bean.Level1Bean;
import com.bratanix.threelevelpickertool.bean.Level2Bean;
import com.bratanix.threelevelpickertool.bean.Level3Bean;

public interface OnLevelItemSelectedListener {
    void onCancel();

    void onSelected(Level1Bean curLevel1Bean, Level2Bean curLevel2Bean, Level3Bean curLevel3Bean);
}
