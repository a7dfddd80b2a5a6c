/*
 * Tests HomeActivity and its tabs: the dashboard's counts and its chart, drawn through javascript:
 * calls, the patient list with paging, refresh, errors and filters, and the header and card
 * shortcuts. ChartWebView, installed as a shadow by @Config, records every URL loaded, so tests
 * can read the chart calls in order. startHome logs in, resets the project index and the recorded
 * calls, and drains the intents Home starts on launch. The other helpers tap tabs, open filter
 * popups, simulate pulls and run the main looper until a condition holds.
 */
package com.lordator.crb_new.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordator.crb_new.App;
import com.lordator.crb_new.Backend;
import com.lordator.crb_new.R;
import com.lordator.crb_new.common.ConfigInfoManager;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.HomeData;
import com.lordator.crb_new.ui.activity.FollowActivity;
import com.lordator.crb_new.ui.activity.HomeActivity;
import com.lordator.crb_new.ui.activity.PatientDetailsActivity;
import com.lordator.crb_new.ui.activity.PatientSearchActivity;
import com.lordator.crb_new.ui.activity.SelectProjectActivity;

import java.time.Duration;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Home and its tabs, the dashboard, the patient list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeJobsTest.ChartWebView.class)
public class HomeJobsTest {

    @After
    public void awaitRequests() {
        Backend.settle();
    }

    /** Robolectric's WebView keeps only the last URL; this one keeps every javascript: call. */
    @Implements(WebView.class)
    public static class ChartWebView extends ShadowWebView {
        /**
         * The list is static so tests can read it after the shadowed WebView has gone. Only
         * startHome clears it.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            // The URL is recorded before the base shadow handles it, so the last-loaded URL is
            // still tracked as well.
            calls.add(url);
            super.loadUrl(url);
        }
    }

    /** The logged-in doctor, first project, opens Home (the help page of a first start is left aside). */
    public static ActivityController<HomeActivity> startHome() {
        Backend.loggedIn();
        App.project_index = 0;
        ChartWebView.calls.clear();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        while (shadowOf(home.get()).getNextStartedActivity() != null) ;
        return home;
    }

    public static HomeActivity home() {
        return startHome().get();
    }

    /** The chart page finishes loading, as the WebView host reports it. */
    static void chartPageLoaded(HomeActivity home) {
        WebView web = home.findViewById(R.id.mWebView);
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/echartbar.html");
    }

    /** A finger pulls the list down (dy > 0, refresh) or up (dy < 0, next page). */
    public static void pull(View springView, float dy) {
        // Four events over 150 ms: down at y=300, moves to 300+dy/2 and 300+dy, then up. For
        // dy=400 the moves reach 500 and 700; for dy=-400 they reach 100 and -100.
        long t = SystemClock.uptimeMillis();
        springView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        springView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
        springView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        springView.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    /** Lets the answers still on their way arrive (a list can ask twice as it opens). */
    public static void settle() {
        // Waits 500 ms of wall-clock time while the main looper keeps running in 10 ms steps.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper, its clock moving on (lists post their refresh a little later). */
    public static void idle() {
        // Advancing the clock 10 ms also runs any delayed posts that fall due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    public static void waitFor(Callable<Boolean> condition) {
        // Each poll runs the looper first, so posted work can change the condition between checks.
        Backend.idleUntil(() -> {
            idle();
            return condition.call();
        });
    }

    public static String text(TextView view) {
        return view.getText().toString();
    }

    public static PatientXcFragment patientsTab(HomeActivity home) {
        home.findViewById(R.id.rb_patient).performClick();
        idle();
        // The patients tab's fragment is registered under the tag 工具.
        return (PatientXcFragment) home.getSupportFragmentManager().findFragmentByTag("工具");
    }

    public static RecyclerView page(PatientXcFragment patients, int page) {
        // The page index selects a child fragment of the patients tab, in the order the child
        // fragment manager holds them.
        return patients.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.recycler_view);
    }

    /** Opens a filter of the patients tab and taps its row. */
    static void choose(PatientXcFragment patients, int filter, int row) {
        patients.getView().findViewById(filter).performClick();
        idle();
        // A filter's rows appear in the latest popup window, which belongs to the application and
        // not to the activity.
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_content);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    public static String row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // idle before reading a row.
        return text(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_patient_name));
    }

    @Test
    public void homeOpensWithFourTabsAndCachesTheMenuConfigBehindAProgressDialog() {
        HomeActivity home = home();
        // The progress dialog stays up while the menu config is fetched.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> ConfigInfoManager.readSp(home) != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The cached config holds three menu groups.
        assertEquals(3, ConfigInfoManager.readSp(home).getMenuGroups().size());

        FragmentTabHost tabs = home.findViewById(android.R.id.tabhost);
        int[] buttons = {R.id.rb_patient, R.id.rb_analyzedata, R.id.rb_seeting, R.id.rb_home};
        Class<?>[] pages = {PatientXcFragment.class, BasicDataragment.class, UserFragment.class, HomeFragment.class};
        for (int i = 0; i < 4; i++) {
            home.findViewById(buttons[i]).performClick();
            idle();
            // The current tab tag locates the fragment the button switched to.
            assertEquals(pages[i], home.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getClass());
        }
    }

    @Test
    public void theProgressDialogShowsOnTheFirstHomeStartOnly() {
        HomeActivity first = home();
        waitFor(() -> ConfigInfoManager.readSp(first) != null);
        ShadowDialog.reset();
        // Once the config is cached, a second Home start shows no dialog.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dashboardShowsCountsAndTheSixMonthChartAndPullReloadsThem() {
        HomeActivity home = home();
        chartPageLoaded(home);
        // create() is the last chart call, so waiting for it means the whole data set has been
        // sent.
        waitFor(() -> ChartWebView.calls.contains("javascript:create()"));
        assertEquals("12", text(home.findViewById(R.id.tv_success_amount)));
        assertEquals("1例", text(home.findViewById(R.id.tv_failure_count)));
        // The call three from the end sets the months: six quoted values ending with the current
        // YearMonth. Splitting on commas therefore gives 6 parts.
        String months = ChartWebView.calls.get(ChartWebView.calls.size() - 3);
        assertTrue(months, months.startsWith("javascript:setData(['") && months.endsWith("','" + YearMonth.now() + "'])"));
        assertEquals(6, months.split(",").length);
        assertTrue(ChartWebView.calls.get(ChartWebView.calls.size() - 2).startsWith("javascript:setValueData(['"));
        assertEquals(View.GONE, home.findViewById(R.id.ll_nodata).getVisibility());

        ViewGroup spring = home.findViewById(R.id.springview);
        pull(spring, 400);
        // A pull of 400 reloads the dashboard, which calls create() a second time.
        waitFor(() -> Collections.frequency(ChartWebView.calls, "javascript:create()") == 2);
        // The spring view's last child is back at translation 0, so the pull has ended.
        assertEquals(0f, spring.getChildAt(spring.getChildCount() - 1).getTranslationY(), 0);
    }

    @Test
    public void dashboardFailureShowsItsMessageAndTheNoDataView() {
        Backend.loggedIn();
        // Rewriting the doctor's JSON to project p-none makes the dashboard request fail with the
        // toast awaited below.
        App.setDoctor(App.getmGson().fromJson(App.getDoctor().toString().replace("p-hbv", "p-none"), Doctor.class));
        App.project_index = 0;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        chartPageLoaded(home);
        waitFor(() -> "用户或项目不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mWebView).getVisibility());
    }

    @Test
    public void dashboardWithAnEmptyChartShowsTheNoDataView() {
        HomeActivity home = home();
        HomeFragment dashboard = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("咨询");
        // The data callback is called directly with an empty ChartData, without any backend round
        // trip.
        dashboard.onHomeDataSuccees(App.getmGson().fromJson("{\"AllInAmount\":0,\"Chart\":[{\"ChartData\":[]}]}", HomeData.class));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mWebView).getVisibility());
    }

    @Test
    public void dashboardHeaderAndCardsOpenProjectsSearchFollowUpsAndQueriedImages() {
        HomeActivity home = home();
        View header = home.findViewById(R.id.mHeadView);
        header.findViewById(R.id.iv_left).performClick();
        // iv_left starts project selection for a result, so it is read from the for-result queue.
        Intent select = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SelectProjectActivity.class.getName(), select.getComponent().getClassName());
        header.findViewById(R.id.iv_right).performClick();
        assertEquals(PatientSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rl_doubt_count2).performClick();
        assertEquals(FollowActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // home.statusItems must be loaded before the doubt card is tapped, because the card's
        // effect is checked against a status name.
        waitFor(() -> home.statusItems != null);
        home.findViewById(R.id.rl_doubt_count).performClick();
        idle();
        PatientXcFragment patients = (PatientXcFragment) home.getSupportFragmentManager().findFragmentByTag("工具");
        // The doubt card switches the patients tab to pager page 1 with the status 有疑问图片.
        assertEquals(1, ((ViewPager) patients.getView().findViewById(R.id.pager)).getCurrentItem());
        assertEquals("有疑问图片", text(patients.getView().findViewById(R.id.tv_statuname)));
        RecyclerView doubts = page(patients, 1);
        waitFor(() -> doubts.getAdapter().getItemCount() == 1);
        idle();
        assertEquals("李娜", row(doubts, 0));
    }

    @Test
    public void patientListPagesRefreshesAndOpensAPatient() {
        HomeActivity home = home();
        PatientXcFragment patients = patientsTab(home);
        RecyclerView list = page(patients, 0);
        // The first page holds 10 patients.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        settle();
        list.scrollToPosition(9);
        idle();
        // Scrolled to the last row, a pull up loads the next page, giving 12 rows in all.
        pull((View) list.getParent(), -400);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(0);
        idle();
        pull((View) list.getParent(), 400);
        // Back at the top, a pull down reloads only the first page, 10 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The list's translation is back to 0, so the pull has ended.
        assertEquals(0f, list.getTranslationY(), 0);
        assertEquals("孙涛", row(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(PatientDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row passes the patient id and host id to the details screen.
        assertEquals("pt-12", details.getStringExtra("patientid"));
        assertEquals("h-01", details.getStringExtra("HOSTID"));

        list.scrollToPosition(9);
        idle();
        pull((View) list.getParent(), -400);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Broadcasting the action android.net.CYA.JSC makes the list reload from its first page,
        // back to 10 rows.
        home.sendBroadcast(new Intent("android.net.CYA.JSC"));
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void patientListFailureShowsTheErrorViewAndEndsThePull() {
        HomeActivity home = home();
        RecyclerView list = page(patientsTab(home), 0);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        settle();
        Doctor doctor = App.getDoctor();
        // Switching to project p-none makes the next refresh fail.
        App.setDoctor(App.getmGson().fromJson(doctor.toString().replace("p-hbv", "p-none"), Doctor.class));
        pull((View) list.getParent(), 400);
        waitFor(() -> "有误".equals(ShadowToast.getTextOfLatestToast()));
        // The list's grandparent is the page view that holds its error view.
        View page = (View) list.getParent().getParent();
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_error).getVisibility());
        assertEquals(0f, list.getTranslationY(), 0);

        App.setDoctor(doctor);
        // With the doctor restored, a tap on the error view reloads the list.
        page.findViewById(R.id.view_error).performClick();
        waitFor(() -> list.isShown() && list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aFilterOpenedBeforeItsListArrivedShowsTheListOnceLoaded() {
        Backend.loggedIn();
        Doctor doctor = App.getDoctor();
        // Both the project and the doctor id are replaced, so the filter lists cannot load on
        // first open.
        App.setDoctor(App.getmGson().fromJson(doctor.toString().replace("p-hbv", "p-none").replace("d-1001", "d-gone"), Doctor.class));
        App.project_index = 0;
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        PatientXcFragment patients = patientsTab(home.get());
        Backend.settle();
        patients.getView().findViewById(R.id.ll_status).performClick();
        idle();
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_content);
        // Before its list has arrived, the status filter shows a single row.
        assertEquals(1, rows.getAdapter().getItemCount());
        App.setDoctor(doctor);
        // Pausing and resuming Home loads the list with the restored doctor, and the popup that is
        // already open fills to 10 rows.
        home.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
    }

    @Test
    public void patientListFiltersByStatusAndSubmissionFromTheBackend() {
        HomeActivity home = home();
        PatientXcFragment patients = patientsTab(home);
        RecyclerView list = page(patients, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Status row 2 selects 正在转换中, which narrows the list to one patient.
        choose(patients, R.id.ll_status, 2);
        assertEquals("正在转换中", text(patients.getView().findViewById(R.id.tv_statuname)));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        idle();
        assertEquals("张伟", row(list, 0));

        // Group row 1, 未提交, leaves no patients, so the empty view shows.
        choose(patients, R.id.ll_group, 1);
        assertEquals("未提交", text(patients.getView().findViewById(R.id.tv_groupname)));
        View empty = patients.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.view_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        choose(patients, R.id.ll_group, 2);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // Status row 3 moves the pager to page 1, whose list is loaded separately.
        choose(patients, R.id.ll_status, 3);
        assertEquals(1, ((ViewPager) patients.getView().findViewById(R.id.pager)).getCurrentItem());
        RecyclerView doubts = page(patients, 1);
        waitFor(() -> doubts.getAdapter().getItemCount() == 1);
    }
}
