/*
 * Shows the guide layout, and when its start button is tapped it records that the first launch is
 * over and opens the login screen.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import mdc.gxsn.com.sortfielddatacollection.R;
import mdc.gxsn.com.sortfielddatacollection.app.utils.SpUtil;

/**
 * 类的功能描述：
 * 初次启动的引导页，看完后进入登录页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.bt_guide_start).setOnClickListener(v -> {
            // 只在初次启动时显示引导页
            SpUtil.setBoolean(this, "SP_IS_FIRST_TIME_START", false);
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing removes the guide from the back stack, so pressing back on the login
            // screen does not return here.
            finish();
        });
    }
}
