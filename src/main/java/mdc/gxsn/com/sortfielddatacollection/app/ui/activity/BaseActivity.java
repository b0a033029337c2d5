package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 类的功能描述：
 * 所有页面的基类
 */
public class BaseActivity extends AppCompatActivity {
}
