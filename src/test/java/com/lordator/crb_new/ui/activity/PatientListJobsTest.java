/*
 * Exercises patient-list screens reached from Home. It covers a queried image replaced with a new
 * photo, a queried list whose refresh fails, a refused replacement, patient search while text is
 * typed with refresh and paging, a search row's visit state, and follow-up reminders with paging
 * and search. It builds on HomeJobsTest's helpers. next opens whatever screen an activity started
 * last, and takePhoto answers DoubtActivity's camera request with a small file. awaitRequests
 * after each test lets outstanding requests end.
 */
package com.lordator.crb_new.ui.activity;

import static com.lordator.crb_new.ui.fragment.HomeJobsTest.idle;
import static com.lordator.crb_new.ui.fragment.HomeJobsTest.page;
import static com.lordator.crb_new.ui.fragment.HomeJobsTest.pull;
import static com.lordator.crb_new.ui.fragment.HomeJobsTest.row;
import static com.lordator.crb_new.ui.fragment.HomeJobsTest.settle;
import static com.lordator.crb_new.ui.fragment.HomeJobsTest.text;
import static com.lordator.crb_new.ui.fragment.HomeJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordator.crb_new.App;
import com.lordator.crb_new.Backend;
import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.PatientListAdapter;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.PatientManagerXc;
import com.lordator.crb_new.ocr.idcardocr.CameraActivity;
import com.lordator.crb_new.ui.fragment.HomeJobsTest;
import com.lordator.crb_new.ui.fragment.PatientXcFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import studybackend.StudyBackend;

/** Queried images, patient search and follow-up reminders. */
@RunWith(RobolectricTestRunner.class)
public class PatientListJobsTest {

    @After
    public void awaitRequests() {
        Backend.settle();
    }

    /** The screen that Home started last, opened with the intent Home gave it. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Reads the newest started intent and checks its target class. It then builds that screen
        // with the same intent and makes it visible so its views lay out.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** The camera screen answers DoubtActivity with a photo on disk. */
    static void takePhoto(DoubtActivity doubt) throws Exception {
        // Tapping the new-picture view must start CameraActivity for a result.
        doubt.findViewById(R.id.iv_new_picture).performClick();
        Intent camera = shadowOf(doubt).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Three bytes in the cache dir are enough, since the result carries only the file's path
        // under the extra "path".
        File photo = new File(doubt.getCacheDir(), "new.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(doubt).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
    }

    @Test
    public void aQueriedImageIsReplacedByANewPhotoAndLeavesTheQueriedList() throws Exception {
        ActivityController<HomeActivity> controller = HomeJobsTest.startHome();
        HomeActivity home = controller.get();
        // The queried-count tile opens the patients fragment on page 1, its queried list.
        home.findViewById(R.id.rl_doubt_count).performClick();
        idle();
        PatientXcFragment patients = (PatientXcFragment) home.getSupportFragmentManager().findFragmentByTag("工具");
        RecyclerView doubts = page(patients, 1);
        // One queried row is expected. settle lets its images load before the nested image list is
        // read.
        waitFor(() -> doubts.getAdapter().getItemCount() == 1);
        settle();
        RecyclerView images = doubts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycle_doubt_web);
        // Tapping the first image opens DoubtActivity with that image's patient, reason and
        // section.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();

        DoubtActivity doubt = next(home, DoubtActivity.class);
        assertEquals("HBV-0002 李娜", text(doubt.findViewById(R.id.tv_title)));
        assertEquals("图片模糊", text(doubt.findViewById(R.id.tv_cause)));
        assertEquals("肝功能", text(doubt.findViewById(R.id.tv_belong)));
        takePhoto(doubt);
        // Submitting with a photo taken finishes the screen with a success toast.
        doubt.findViewById(R.id.btn_doubt_commit).performClick();
        waitFor(doubt::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming Home reloads the list. The replaced image has left it, so the empty
        // view shows.
        controller.pause().resume();
        View empty = patients.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.view_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aQueriedListThatFailsEndsThePullAndFailsQuietlyAfterHomeCloses() {
        ActivityController<HomeActivity> controller = HomeJobsTest.startHome();
        HomeActivity home = controller.get();
        home.findViewById(R.id.rl_doubt_count).performClick();
        idle();
        RecyclerView doubts = page((PatientXcFragment) home.getSupportFragmentManager().findFragmentByTag("工具"), 1);
        waitFor(() -> doubts.getAdapter().getItemCount() == 1);
        settle();
        // Swapping p-hbv for p-none in the stored doctor makes the next request name a project the
        // backend does not have, so the refresh fails.
        App.setDoctor(App.getmGson().fromJson(App.getDoctor().toString().replace("p-hbv", "p-none"), Doctor.class));
        // A 400-pixel pull down refreshes. The failure toasts 有误, and a translation back at 0
        // shows the pull has ended.
        pull((View) doubts.getParent(), 400);
        waitFor(() -> "有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0f, doubts.getTranslationY(), 0);

        ShadowToast.reset();
        ((View) doubts.getParent().getParent()).findViewById(R.id.view_error).performClick();
        controller.destroy();
        waitFor(() -> "有误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aQueriedImageNeedsANewPhotoAndStaysWhenTheBackendRefuses() throws Exception {
        HomeActivity home = HomeJobsTest.home();
        // Cleared first, so a false flag afterwards shows the refused submit did not set it.
        App.doubtFlag = false;
        // pic-none names no picture, so the backend will refuse the replacement.
        DoubtActivity.startActivity(home, "肝功能", "图片模糊", "", "img/pic-02.png", "pt-02", "HBV-0002 李娜", "pic-none");
        DoubtActivity doubt = next(home, DoubtActivity.class);
        // Without a photo the commit is refused on the spot with a take-photo-first toast.
        doubt.findViewById(R.id.btn_doubt_commit).performClick();
        assertEquals("请先拍摄新的图片", ShadowToast.getTextOfLatestToast());

        takePhoto(doubt);
        doubt.findViewById(R.id.btn_doubt_commit).performClick();
        // After the backend's refusal the toast starts with the failure text, the screen stays
        // open and App.doubtFlag stays false.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("提交失败！"));
        assertFalse(doubt.isFinishing());
        assertFalse(App.doubtFlag);
    }

    @Test
    public void searchFindsPatientsAsTextIsTypedRefreshesAndPages() {
        HomeActivity home = HomeJobsTest.home();
        home.findViewById(R.id.mHeadView).findViewById(R.id.iv_right).performClick();
        PatientSearchActivity search = next(home, PatientSearchActivity.class);
        EditText field = search.findViewById(R.id.et_express);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // Typing alone starts the search. "HBV" matches every patient, and the first page shows
        // 10.
        field.setText("HBV");
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // A pull down refreshes; settle lets the answer arrive before checking that the list was
        // released.
        pull((View) list.getParent(), 400);
        settle();
        assertEquals(0f, list.getTranslationY(), 0);
        // Scrolling to the last row lets the upward pull load page 2, which makes 12 rows.
        list.scrollToPosition(9);
        idle();
        pull((View) list.getParent(), -400);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(0f, list.getTranslationY(), 0);

        field.setText("张");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        idle();
        // The row shows the patient's name. Tapping it passes the patientid pt-01 and the HOSTID
        // h-01 to the details screen.
        assertEquals("张伟", row(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals("pt-01", details.getStringExtra("patientid"));
        assertEquals("h-01", details.getStringExtra("HOSTID"));

        // A name that matches no one shows the empty view.
        field.setText("无此人");
        waitFor(() -> search.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSearchRowShowsOnlyItsOwnPatientsVisitState() {
        HomeActivity home = HomeJobsTest.home();
        // 王芳's 个人史 is saved, so both menus of her only visit are filled (完成率 100).
        Backend.get("api/SaveVisit?userId=d-1001&projectId=p-hbv&visitId=v-base&moduleId=mod-history&patientId=pt-03"
                + "&visitDataId=vd-03-base&dataJson=%5B%5D");
        home.findViewById(R.id.mHeadView).findViewById(R.id.iv_right).performClick();
        PatientSearchActivity search = next(home, PatientSearchActivity.class);
        EditText field = search.findViewById(R.id.et_express);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // Every patient of the stand-in has a visit; a backend may list one without (no LastVisitData).
        PatientManagerXc noVisit = App.getmGson().fromJson("{\"PatientName\":\"新患者\"}", PatientManagerXc.class);
        // Each row holds a name, the expected state text and the expected progress text with its
        // percentage stripped. An empty string means the view is hidden.
        String[][] rows = {{"王芳", "已完成", ""}, {"刘洋", "未提交", "完成率"}, {"新患者", "", ""}};
        for (String[] row : rows) {
            // The patient without a visit cannot be searched for, so it is fed straight into the
            // adapter.
            if (row[0].equals("新患者")) ((PatientListAdapter) list.getAdapter()).setAdapterData(Collections.singletonList(noVisit));
            else field.setText(row[0]);
            // Waits for this row's own name, so the checks cannot read the previous row's view.
            waitFor(() -> list.getAdapter().getItemCount() == 1 && row[0].equals(row(list, 0)));
            View item = list.findViewHolderForAdapterPosition(0).itemView;
            TextView state = item.findViewById(R.id.tv_patient_state), pro = item.findViewById(R.id.tv_patient_pro);
            assertEquals(row[0], row[1], state.isShown() ? text(state) : "");
            // Digits and % are removed, so 刘洋's progress is compared by its label alone, whatever
            // the rate.
            assertEquals(row[0], row[2], pro.isShown() ? text(pro).replaceAll("\\d+%", "") : "");
        }
    }

    @Test
    public void followUpRemindersListPageAndSearch() {
        HomeActivity home = HomeJobsTest.home();
        // The second count tile opens FollowActivity.
        home.findViewById(R.id.rl_doubt_count2).performClick();
        FollowActivity follow = next(home, FollowActivity.class);
        RecyclerView list = follow.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        idle();
        // A pull up from the last row loads page 2, making 12 rows. A second pull from row 11
        // finds nothing more and toasts that.
        pull((View) list.getParent(), -400);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        idle();
        pull((View) list.getParent(), -400);
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        follow.findViewById(R.id.mHeadView).findViewById(R.id.iv_right).performClick();
        PatientSearchActivity search = next(follow, PatientSearchActivity.class);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // Before anything is typed, a pull up loads 2 rows and the list is released.
        pull((View) found.getParent(), -400);
        waitFor(() -> found.getAdapter().getItemCount() == 2);
        assertEquals("pulling up before a search lets go", 0f, found.getTranslationY(), 0);
        ((EditText) search.findViewById(R.id.et_express)).setText("HBV-0004");
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        idle();
        assertEquals("HBV-0004", text(found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow_number)));

        // Stops the shared backend, so the next refresh fails with a toast and the list is still
        // released.
        StudyBackend.startShared().stop();
        ShadowToast.reset();
        pull((View) found.getParent(), 400);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("a failed refresh lets go", 0f, found.getTranslationY(), 0);
    }
}
