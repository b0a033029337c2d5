/*
 * Binds SplashActivity's version text, slogan text and root layout from the view tree and clears
 * them again. The single-argument constructor looks them up under the window's decor view, so it
 * must run after setContentView. The screen has no click targets, so unbind only nulls the three
 * fields and rejects a second call.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mdc.gxsn.com.sortfielddatacollection.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.mTvTypeVersionName = Utils.findRequiredViewAsType(source, R.id.tv_app_type_version_name, "field 'mTvTypeVersionName'", TextView.class);
        target.mTvAppPoweredBy = Utils.findRequiredViewAsType(source, R.id.tv_app_powered_by, "field 'mTvAppPoweredBy'", TextView.class);
        target.mRlParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_parent_layout, "field 'mRlParentLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A repeated unbind throws because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTypeVersionName = null;
        target.mTvAppPoweredBy = null;
        target.mRlParentLayout = null;
    }
}
