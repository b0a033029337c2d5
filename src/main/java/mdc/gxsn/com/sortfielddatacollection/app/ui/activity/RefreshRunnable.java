/*
 * Reloads the company list with getDcdwList(true) and then ends the swipe list's refresh
 * indicator.
 */
package mdc.gxsn.com.sortfielddatacollection.app.ui.activity;

class RefreshRunnable implements Runnable {
  final CompanyListActivity activity;

  RefreshRunnable(CompanyListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.getDcdwList(true);
    activity.mActCompanySwipeRecyclerView.onRefreshComplete();
  }
}
