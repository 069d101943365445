/*
 * Display contract for a dashboard screen: it receives dashboard data, views, a title, a count,
 * error text or an empty state, and a signal to hide loading.
 */
package app.dashboard2;

import com.melvinia.presentation.model.ViewsUi;

import net.melvinia.android.domain.dashboard.model.DashboardViewModel;

public interface DashboardView2 {
    void showDashboard(DashboardViewModel dashboardViewModel);
    void showError(String  error);
    void showViews(ViewsUi viewsList);
    void showEmpty();
    void showTitle(String title);
    void showCount(int count);
    void hideLoading();
}
