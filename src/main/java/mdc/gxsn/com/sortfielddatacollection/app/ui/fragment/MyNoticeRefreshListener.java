/*
 * Pull-to-refresh handler for the personal notice list of NoticeFragment. A pull starts a short
 * background wait. After it, getServerMyNoticeInfo(true) runs on the UI thread and the pull
 * indicator is closed.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lfq.pulltorefresh.library.PullToRefreshBase;

import java.util.Objects;

class MyNoticeRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final NoticeFragment fragment;

    MyNoticeRefreshListener(NoticeFragment noticeFragment) {
        fragment = noticeFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Waits 100 ms off the UI thread and then refetches on it. If the fragment was detached by
        // then, nothing is refetched.
        new Thread(() -> {
            try {
                Thread.sleep(100);
                Activity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                            fragment.getServerMyNoticeInfo(true);
                            // The indicator closes as soon as the fetch starts, not when the
                            // server answers. The progress dialog that the fetch opens with true
                            // covers the wait.
                            fragment.mPrrvMyNoticeView.onRefreshComplete();
                        });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
