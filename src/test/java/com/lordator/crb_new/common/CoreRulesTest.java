/*
 * Checks small app rules, one per test, under Robolectric. The rules are: a visit's config menu
 * read back from a cached JSON string, the colours a HeadView takes from layout attributes,
 * TimeUtil's day arithmetic, ColumnConfigMode answering from its stored row or from the backend,
 * and the order of HomeDataPresenterImpl's view callbacks on failure. Tests that reach the backend
 * start it through Backend.loggedIn or Backend.fresh. They then wait with Backend.idleUntil, since
 * answers arrive asynchronously. The column test sets the App statics before its first call.
 */
package com.lordator.crb_new.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.lordator.crb_new.App;
import com.lordator.crb_new.Backend;
import com.lordator.crb_new.R;
import com.lordator.crb_new.entity.ConfigEntity;
import com.lordator.crb_new.entity.HomeData;
import com.lordator.crb_new.mvp.mode.ColumnConfigMode;
import com.lordator.crb_new.mvp.presenter.Impl.HomeDataPresenterImpl;
import com.lordator.crb_new.mvp.view.HomeDataView;
import com.lordator.crb_new.ui.widget.HeadView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Core rules: visit menus, the title bar's colours, day arithmetic, the column cache, a presenter's failure path. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void configMenuIsTheNewestGroupOfTheVisit() {
        Context context = RuntimeEnvironment.getApplication();
        // Before the preference key is written, the lookup gives null rather than an empty list.
        assertNull("nothing cached", Constant.getConfigMenu(context, "v-follow"));
        // Two groups share the visit v-follow with versions 1.10 and 2.0. The 2.0 group is both
        // later in the array and higher in version, and the v-base group belongs to another visit.
        BGSharedPreference.put(context, "GET_CONFIG_MENU_XC", "{\"ProjectVersion\":3,\"MenuGroups\":["
                + "{\"VisitId\":\"v-follow\",\"Version\":\"1.10\",\"MenuList\":[{\"MenuName\":\"old\"}]},"
                + "{\"VisitId\":\"v-follow\",\"Version\":\"2.0\",\"MenuList\":[{\"MenuName\":\"new\"}]},"
                + "{\"VisitId\":\"v-base\",\"Version\":\"3.0\",\"MenuList\":[{\"MenuName\":\"base\"}]}]}");
        // Only the first menu of the chosen group is checked. "new" shows that the 2.0 group won
        // over 1.10 and that the v-base group was skipped because its VisitId differs.
        assertEquals("new", Constant.getConfigMenu(context, "v-follow").get(0).getMenuName());
        // A visit with no group gives null, not an empty list.
        assertNull(Constant.getConfigMenu(context, "v-other"));
    }

    @Test
    public void headViewTakesTheColoursItsLayoutSets() {
        // Robolectric builds the attribute set as an inflater would pass it, so the constructor
        // gets the three colours as if set in a layout.
        HeadView head = new HeadView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.head_backgroundColor, "#FF0000").addAttribute(R.attr.head_titleColor, "#00FF00")
                .addAttribute(R.attr.head_rightTextColor, "#0000FF").build());
        // The background must be a plain ColorDrawable. #FF0000, #00FF00 and #0000FF carry no
        // alpha, so they equal the opaque Color.RED, GREEN and BLUE.
        assertEquals(Color.RED, ((ColorDrawable) head.getM_RootView().getBackground()).getColor());
        assertEquals(Color.GREEN, head.getmTile().getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) head.findViewById(R.id.tv_right)).getCurrentTextColor());
    }

    @Test
    public void timeUtilCountsWholeDaysAndCalendarDays() {
        // 2024 is a leap year, so Feb 27 10:00 to Mar 1 09:59:59 spans 2 days 23:59:59. Only whole
        // days count, so the result is 2, not 3.
        assertEquals(2, TimeUtil.differentDaysByMillisecond(TimeUtil.getDate("2024-02-27 10:00:00"), TimeUtil.getDate("2024-03-01 09:59:59")));
        // Reversed arguments give a negative count. Mar 1 10:00 back to Feb 27 10:00 is exactly 3
        // days, so -3.
        assertEquals(-3, TimeUtil.differentDaysByMillisecond(TimeUtil.getDate("2024-03-01 10:00:00"), TimeUtil.getDate("2024-02-27 10:00:00")));
        // isSameDayOfMillis compares calendar dates, not a 24-hour window. Midnight and 23:59:59
        // match, but midnight and the next midnight do not.
        long morning = TimeUtil.getDate("2024-03-01 00:00:00").getTime();
        assertTrue(TimeUtil.isSameDayOfMillis(morning, TimeUtil.getDate("2024-03-01 23:59:59").getTime()));
        assertFalse(TimeUtil.isSameDayOfMillis(morning, TimeUtil.getDate("2024-03-02 00:00:00").getTime()));
        // The same month, day and hour a year apart are still different days, so the year takes
        // part in the comparison.
        assertFalse(TimeUtil.isSameDayOfMillis(TimeUtil.getDate("2023-01-01 08:00:00").getTime(), TimeUtil.getDate("2024-01-01 08:00:00").getTime()));
        // The string getDateStr gives for now parses back within two seconds of the clock, so both
        // methods use one pattern with second precision.
        assertTrue("getDate reads what getDateStr writes", Math.abs(TimeUtil.getDate(TimeUtil.getDateStr()).getTime() - System.currentTimeMillis()) < 2000);
        // A date with no time part does not fit the pattern and gives null, not an exception.
        assertNull(TimeUtil.getDate("2024-03-01"));
    }

    @Test
    public void columnConfigIsStoredThroughDaoMasterAndKeptUntilANewerVersion() {
        // Starts the backend with a doctor signed in. The statics then select the first project
        // and turn test display off before the mode is used.
        Backend.loggedIn();
        App.project_index = 0;
        App.isTestShow = false;
        final List<ConfigEntity> got = new ArrayList<>();
        // Any failure fails the test at once. Every config delivered is collected, so the list's
        // size shows whether an answer came synchronously from the stored row or later from the
        // network.
        ColumnConfigMode.ColumnConfigModeLinsenter listener = new ColumnConfigMode.ColumnConfigModeLinsenter() {
            public void onColumFail(String msg) { throw new AssertionError(msg); }
            public void onColumConfig(ConfigEntity configEntity) { got.add(configEntity); }
        };
        ColumnConfigMode mode = new ColumnConfigMode();
        mode.getColumnConfig(1, "p-hbv", "mod-vital", "v-follow", "1.1", listener);
        // Nothing arrives before the call returns, because the first call has no stored row and
        // must wait for the backend.
        assertTrue("nothing stored yet: asks the backend", got.isEmpty());
        Backend.idleUntil(() -> got.size() == 1);

        // The same visit and version again: the listener runs before the method returns, fed by
        // the row the first answer stored.
        mode.getColumnConfig(1, "p-hbv", "mod-vital", "v-follow", "1.1", listener);
        assertEquals("the stored row answers at once", 2, got.size());
        assertEquals(got.get(0).getDataContent(), got.get(1).getDataContent());
        assertEquals("1.1", got.get(1).getVersion());
        // getColun reads the stored row by module, visit and project, so the title comes from the
        // config saved for mod-vital.
        assertEquals("生命体征", mode.getColun("mod-vital", "v-follow", "p-hbv").getContentTitle());

        // Version 2 compares as newer than the stored 1.1, so nothing comes synchronously and the
        // third config arrives from the backend.
        mode.getColumnConfig(1, "p-hbv", "mod-vital", "v-follow", "2", listener);
        assertEquals("a newer version (2 after 1.1) asks the backend again", 2, got.size());
        Backend.idleUntil(() -> got.size() == 3);
    }

    @Test
    public void homePresenterPassesTheModeFailureToTheView() {
        // A fresh backend has no project p-none, so the home data request fails with its message
        // that the user or project does not exist.
        Backend.fresh();
        final List<String> calls = new ArrayList<>();
        new HomeDataPresenterImpl(new HomeDataView() {
            public void onHomeDataBefor() { calls.add("before"); }
            public void onHomeDataSuccees(HomeData homeData) { calls.add("data"); }
            public void onHomeDataFail(String msg) { calls.add(msg); }
            public void onHomeDataBelow() { calls.add("below"); }
        }).getHomeData("d-1001", "p-none");
        // The wait is on "below" because it is the last callback. The list then shows the whole
        // order: before first, the failure message, below last, and no data call.
        Backend.idleUntil(() -> calls.contains("below"));
        assertEquals(Arrays.asList("before", "用户或项目不存在", "below"), calls);
    }
}
