/*
 * Tests project selection after a login that yields projects in two domains. setUp clears the
 * logged-in doctor, resets App.project_index to 0 and calls agree, so the test starts logged out.
 * The test drives SelectProjectActivity through its outer list of domains and the nested project
 * list inside each domain. It then checks that App.project_index, the stored preference and the
 * started HomeActivity all point to the project that was tapped.
 */
package com.lordator.crb_new.ui.activity;

import static com.lordator.crb_new.ui.activity.LoginJobsTest.agree;
import static com.lordator.crb_new.ui.activity.LoginJobsTest.click;
import static com.lordator.crb_new.ui.activity.LoginJobsTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lordator.crb_new.App;
import com.lordator.crb_new.Backend;
import com.lordator.crb_new.R;
import com.lordator.crb_new.common.BGSharedPreference;

import java.time.Duration;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing the working project after logging in with several. */
@RunWith(RobolectricTestRunner.class)
public class SelectProjectJobsTest {

    @After
    public void settle() {
        Backend.settle();
    }

    @Before
    public void setUp() {
        Backend.fresh();
        App.setDoctor(null);
        // The index starts at 0, so any later value can only come from the tap.
        App.project_index = 0;
        agree();
    }

    @Test
    public void projectPickedInSecondDomainIsSelectedAndKept() {
        SelectProjectActivity select = Robolectric.buildActivity(SelectProjectActivity.class,
                logIn("13800000001", "123456")).setup().get();
        RecyclerView domains = select.findViewById(R.id.mRecyclerView);
        // Both domain rows must be bound before the nested lists below can be looked up.
        Backend.idleUntil(() -> domains.getChildCount() == 2);
        // The domains are bound again (as when the list scrolls): each nested list keeps one spacing.
        domains.getAdapter().notifyDataSetChanged();
        // Moving the clock 100 ms lets the rebind posted by notifyDataSetChanged be laid out
        // before the decorations are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < 2; i++) {
            // Exactly one decoration per nested list after the rebind; a rebind that added another
            // each time would give 2 here.
            assertEquals(1, ((RecyclerView) domains.getChildAt(i).findViewById(R.id.mRecyclerView)).getItemDecorationCount());
        }
        RecyclerView second = domains.getChildAt(1).findViewById(R.id.mRecyclerView);
        assertEquals("消化", ((TextView) domains.getChildAt(1).findViewById(R.id.tv_group)).getText().toString());
        assertEquals("肝硬化登记研究", ((TextView) second.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        click(second.getChildAt(0));

        // The chosen index must select the project with id p-lc, which ties the stored index to
        // the tapped row and not just to any nonzero value.
        assertEquals("p-lc", App.getDoctor().getProject().get(App.project_index).getId());
        // The default -1 can never equal a valid index, so a missing preference fails this check.
        assertEquals(App.project_index, BGSharedPreference.get(RuntimeEnvironment.getApplication(), "GET_PROJECT_INDEX", -1));
        assertEquals(HomeActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        // Besides starting HomeActivity, the screen sets RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());
    }
}
