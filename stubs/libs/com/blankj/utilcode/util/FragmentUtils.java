// Stand-in for AndroidUtilCode 1.x (not served for android.support): adds, shows and hides support fragments with FragmentManager transactions.
package com.blankj.utilcode.util;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * 把 adds 全部加入 containerId，只显示 showIndex 那个
     */
    public static void add(FragmentManager fm, List<Fragment> adds, @IdRes int containerId, int showIndex) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < adds.size(); i++) {
            Fragment fragment = adds.get(i);
            String tag = fragment.getClass().getName();
            if (!fragment.isAdded()) {
                // 重建后留下的同名旧实例换成新的
                Fragment old = fm.findFragmentByTag(tag);
                if (old != null) {
                    ft.remove(old);
                }
                ft.add(containerId, fragment, tag);
            }
            if (i == showIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public static void show(Fragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm == null) return;
        fm.beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public static void hide(Fragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm == null) return;
        fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
