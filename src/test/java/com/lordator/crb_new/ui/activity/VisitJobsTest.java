/*
 * Tests the follow-up visit screens, reached from a patient's details page. The tests cover
 * opening a visit, routing each menu row to its form or picture screen, saving a form and handing
 * its result back, submitting, sub-menus, replacing pictures, the follow details page and adapter
 * rebinding. The helpers at the end are used together: row picks a visit in the details list, open
 * taps a view and waits for the visit's menu grid, save taps a form's save button and passes its
 * result intent to the screen that started it, and pick answers the picture chooser with a gallery
 * URI. Every test that uses these helpers calls Backend.withMenuConfig first.
 */
package com.lordator.crb_new.ui.activity;

import static com.lordator.crb_new.ui.activity.PatientRecordJobsTest.details;
import static com.lordator.crb_new.ui.activity.PatientRecordJobsTest.edit;
import static com.lordator.crb_new.ui.activity.PatientRecordJobsTest.field;
import static com.lordator.crb_new.ui.activity.PatientRecordJobsTest.tapRow;
import static com.lordator.crb_new.ui.activity.PatientRecordJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lordator.crb_new.App;
import com.lordator.crb_new.Backend;
import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.AddNewFollowUpVisitRecyclerAdapter91;
import com.lordator.crb_new.entity.FollowMenuAndDataXc;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VisitJobsTest {

    @After
    public void settle() {
        Backend.settle();
    }
    @Test
    public void openVisitRoutesEachMenuSavesAndSubmits() {
        Backend.withMenuConfig();
        PatientDetailsActivity details = details("pt-04", "刘洋");
        // Row 0 is an existing visit of patient pt-04, and tapping its ll_root opens that visit.
        AddNewFollowUpVisit91Activity visit = open(details, row(details, 0).findViewById(R.id.ll_root));
        View root = visit.getWindow().getDecorView();
        assertNotNull(text(root, "常规随访"));
        // tv_right is the submit button; it is visible here because this visit has not been
        // submitted yet.
        assertTrue(visit.findViewById(R.id.tv_right).isShown());
        // Each pair is a menu name and its expected route. The route is the started screen's short
        // class name with its 13-character ".ui.activity." prefix cut off, followed by the
        // ACTIVITYNAME extra. For example, 血常规 must start AddPatientActivity with the extra ocr.
        // The picture screen gets no such extra, so string concatenation yields "null".
        String[] routes = {"生命体征", "AddPatientActivity edit", "血常规", "AddPatientActivity ocr", "肝功能", "AddPatientActivity allocr",
                "用药情况", "AddPatientActivity all", "检查报告", "AddFollowUpVisitPictureActivity2 null"};
        for (int i = 0; i < routes.length; i += 2) {
            tapRow(root, routes[i]);
            Intent next = shadowOf(visit).getNextStartedActivity();
            assertEquals(routes[i + 1], next.getComponent().getShortClassName().substring(13) + " "
                    + next.getStringExtra("ACTIVITYNAME_AddNewFollowUpVisitActivity"));
        }
        // The routing loop only inspected the intents, so the blood row is tapped again here to
        // build a real form from its intent.
        tapRow(root, "血常规");
        Intent toForm = shadowOf(visit).getNextStartedActivity();
        AddPatientActivity form = PatientRecordJobsTest.form(toForm);
        edit(field(form.getWindow().getDecorView(), "WBC")).setText("5.2");
        save(visit, toForm, form);
        // After the result comes back the grid reloads from the backend, and the saved 5.2 appears
        // in it.
        Backend.idleUntil(() -> text(root, "5.2") != null);
        visit.findViewById(R.id.tv_right).performClick();
        Backend.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit hides the submit button.
        assertFalse(visit.findViewById(R.id.tv_right).isShown());
    }

    @Test
    public void addVisitOfAddableTypeCreatesItsRecordOnFirstSave() {
        Backend.withMenuConfig();
        PatientDetailsActivity details = details("pt-04", "刘洋");
        // rl_add opens a dialog listing the visit types that can be added.
        details.findViewById(R.id.rl_add).performClick();
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Backend.idleUntil(() -> text(chooser, "终点事件") != null);
        AddNewFollowUpVisit91Activity visit = open(details, text(chooser, "终点事件"));
        View root = visit.getWindow().getDecorView();
        assertEquals("终点事件", ((TextView) visit.findViewById(R.id.tv_title)).getText().toString());
        visit.findViewById(R.id.tv_right).performClick();
        // Submitting a new visit that has no data must fail; startsWith accepts whatever reason
        // follows the prefix. String.valueOf turns a missing toast into "null", so the wait keeps
        // polling instead of throwing.
        Backend.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提交失败"));
        tapRow(root, "不良事件");
        Intent toForm = shadowOf(visit).getNextStartedActivity();
        AddPatientActivity form = PatientRecordJobsTest.form(toForm);
        text(field(form.getWindow().getDecorView(), "endpoint"), "是").performClick();
        save(visit, toForm, form);
        // The first save creates the visit's record, and the grid reloads showing the chosen 是.
        Backend.idleUntil(() -> text(root, "是") != null);
    }

    @Test
    public void gridMergesSavedDataByModuleAndPicturesByMenu() {
        Backend.withMenuConfig();
        PatientDetailsActivity details = details("pt-01", "张伟");
        AddNewFollowUpVisit91Activity visit = open(details, row(details, 0).findViewById(R.id.ll_root));
        View root = visit.getWindow().getDecorView();
        // Visit pt-01's saved data includes the value 172, which the grid shows once loaded.
        assertNotNull(text(root, "172"));
        // This visit is already submitted, so the submit button stays hidden.
        assertFalse("a submitted visit offers no 提交", visit.findViewById(R.id.tv_right).isShown());
        tapRow(root, "生命体征");
        View vital = PatientRecordJobsTest.form(shadowOf(visit).getNextStartedActivity()).getWindow().getDecorView();
        assertTrue(field(vital, "visit date").isShown() && field(vital, "symptom").isShown());
        tapRow(root, "血常规");
        Intent blood = shadowOf(visit).getNextStartedActivity();
        // Pictures are merged by menu: the blood row's intent carries pic-01 but no data JSON.
        assertTrue(blood.getStringExtra("IMGS_AddNewFollowUpVisitActivity").contains("pic-01"));
        assertNull(blood.getStringExtra("DATAJSON_AddNewFollowUpVisitActivity"));
        tapRow(root, "肝功能");
        Intent liver = shadowOf(visit).getNextStartedActivity();
        // The liver row gets an empty picture list, and its saved module has no data groups, so it
        // passes no data JSON.
        assertEquals("[]", liver.getStringExtra("IMGS_AddNewFollowUpVisitActivity"));
        assertNull("a saved module without data groups opens as a new entry", liver.getStringExtra("DATAJSON_AddNewFollowUpVisitActivity"));
    }

    @Test
    public void childMenusOpenThroughTheSubMenuScreen() {
        Backend.withMenuConfig();
        PatientDetailsActivity details = details("pt-04", "刘洋");
        AddNewFollowUpVisit91Activity visit = open(details, row(details, 0).findViewById(R.id.ll_root));
        tapRow(visit.getWindow().getDecorView(), "生活习惯");
        // The 生活习惯 row starts AddNewGRS91Activity, which lists that menu's child menus.
        AddNewGRS91Activity grs = Robolectric.buildActivity(AddNewGRS91Activity.class, shadowOf(visit).getNextStartedActivity()).setup().get();
        View root = grs.getWindow().getDecorView();
        Backend.idleUntil(() -> text(root, "饮酒史") != null);
        tapRow(root, "吸烟史");
        Intent toForm = shadowOf(grs).getNextStartedActivity();
        // A form started from the sub-menu screen is marked with a true GRSFLAG extra.
        assertTrue(toForm.getBooleanExtra("GRSFLAG_AddNewFollowUpVisitActivity", false));
        AddPatientActivity form = PatientRecordJobsTest.form(toForm);
        text(field(form.getWindow().getDecorView(), "smoke"), "否").performClick();
        save(grs, toForm, form);
        Backend.idleUntil(() -> text(root, "否") != null);
        // The backend's data for visit vd-04-f1 now holds mod-smoke, so the save reached the
        // server and not just the screen.
        assertTrue(Backend.get("api/VisitData?dataId=vd-04-f1").contains("mod-smoke"));
    }

    @Test
    public void visitPicturesAreAddedThenReplacedThroughThePictureScreens() {
        Backend.withMenuConfig();
        PatientDetailsActivity details = details("pt-04", "刘洋");
        AddNewFollowUpVisit91Activity visit = open(details, row(details, 0).findViewById(R.id.ll_root));
        View root = visit.getWindow().getDecorView();
        tapRow(root, "检查报告");
        Intent toAdd = shadowOf(visit).getNextStartedActivity();
        AddFollowUpVisitPictureActivity2 add = Robolectric.buildActivity(AddFollowUpVisitPictureActivity2.class, toAdd).setup().get();
        pick(add, "content://media/external/images/media/7");
        save(visit, toAdd, add);
        // Once the grid has reloaded with the picture, the menu opens the edit screen.
        Intent[] toEdit = {null};
        // Each poll taps the row again. Until the grid reloads with the new picture, the tap still
        // starts the add screen and the loop continues.
        Backend.idleUntil(() -> {
            tapRow(root, "检查报告");
            toEdit[0] = shadowOf(visit).getNextStartedActivity();
            return toEdit[0].getComponent().getClassName().endsWith("EditFollowUpVisitPictureActivity");
        });
        EditFollowUpVisitPictureActivity edit = Robolectric.buildActivity(EditFollowUpVisitPictureActivity.class, toEdit[0]).setup().get();
        RecyclerView grid = edit.findViewById(R.id.mRecyclerView);
        // Two cells are expected: the saved picture and the trailing add tile that pick taps.
        Backend.idleUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.iv_chacha).performClick();
        pick(edit, "content://media/external/images/media/8");
        edit.findViewById(R.id.btn_save).performClick();
        Backend.idleUntil(edit::isFinishing);
        String stored = Backend.get("api/VisitPicture?patientId=pt-04&visitId=vd-04-f1");
        // The stored list is passed as the failure message. The new media/8 must replace media/7,
        // not sit beside it.
        assertTrue(stored, stored.contains("media/8") && !stored.contains("media/7"));
    }

    @Test
    public void followDetailsShowTheVisitAndDeleteItsPicture() {
        Backend.withMenuConfig();
        FollowDetailsActivity follow = follow();
        View root = follow.getWindow().getDecorView();
        assertEquals("常规随访", ((TextView) follow.findViewById(R.id.tv_title)).getText().toString());
        Backend.idleUntil(() -> text(root, "172") != null);
        deletePicture(follow);
        Backend.idleUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete, the backend's picture list for pt-01/vd-01-f1 is empty.
        assertEquals("{\"Result\":1,\"ErrorMsg\":\"\",\"Data\":[]}", Backend.get("api/VisitPicture?patientId=pt-01&visitId=vd-01-f1"));

        follow.findViewById(R.id.iv_camera).performClick();
        AddNewFollowUpVisit91Activity visit = Robolectric.buildActivity(AddNewFollowUpVisit91Activity.class,
                shadowOf(follow).getNextStartedActivity()).setup().get();
        View grid = visit.getWindow().getDecorView();
        // The camera icon opens the same visit in the visit screen, with its title and saved 172
        // shown.
        Backend.idleUntil(() -> text(grid, "常规随访") != null && text(grid, "172") != null);
    }

    @Test
    public void refusedDeleteKeepsThePicture() {
        Backend.withMenuConfig();
        FollowDetailsActivity follow = follow();
        // Removing pic-01 on the backend first means the screen's own delete request finds the
        // picture gone, and the backend refuses it.
        Backend.get("api/DeletePicture?id=pic-01");
        deletePicture(follow);
        Backend.idleUntil(() -> "删除失败！图片不存在".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        // After the refusal the page still shows its 血常规 content.
        assertNotNull(text(follow.getWindow().getDecorView(), "血常规"));
    }

    @Test
    public void aVisitRowBoundAgainShowsOnlyItsOwnContentAndMark() {
        // The bare activity only supplies a context for inflating views and loading the drawable
        // below.
        Activity host = Robolectric.setupActivity(Activity.class);
        AddNewFollowUpVisitRecyclerAdapter91 adapter = new AddNewFollowUpVisitRecyclerAdapter91();
        // Two items: a 肝功能 menu with one picture of ApproveStatus 2 and an ALT value of 40, and a
        // 检查报告 menu with no data at all.
        adapter.setData(App.getmGson().fromJson("[{configMenuXC:{MenuName:'肝功能',ActiveName:'edit'}, imagesBeans:[{imgs:[{ApproveStatus:2}]}],"
                + " moduleCollectionBean:[{FieldCollection:[{FieldDisplayName:'ALT',InputValue:'40'}]}]},"
                + " {configMenuXC:{MenuName:'检查报告',ActiveName:'photo'}}]", new TypeToken<List<FollowMenuAndDataXc>>() {}.getType()));
        AddNewFollowUpVisitRecyclerAdapter91.ViewholderEdc holder = adapter.createViewHolder(new FrameLayout(host), 0);
        // Binding item 0 and then item 1 into the same holder mimics recycling; item 1 must not
        // inherit item 0's views.
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // Drawables are compared by constant state, because each getDrawable call returns a new
        // object that shares that state.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_show_image).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ll_edit_content).getVisibility());
        assertEquals(host.getDrawable(R.mipmap.patient_ywc).getConstantState(),
                ((ImageView) holder.itemView.findViewById(R.id.iv_visit_gou)).getDrawable().getConstantState());
    }

    /** The visit's details as the camera button of its row on the patient page starts them (张伟's follow-up). */
    static FollowDetailsActivity follow() {
        PatientDetailsActivity details = details("pt-01", "张伟");
        // btn_patient_carame of row 0 starts the follow details screen.
        row(details, 0).findViewById(R.id.btn_patient_carame).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        return Robolectric.buildActivity(FollowDetailsActivity.class, next).setup().get();
    }

    /** Long-presses the picture tab's first picture, taps its delete icon and confirms. */
    static void deletePicture(FollowDetailsActivity follow) {
        View root = follow.getWindow().getDecorView();
        Backend.idleUntil(() -> text(root, "血常规") != null);
        GridView grid = (GridView) PatientRecordJobsTest.find(root, v -> v instanceof GridView);
        // The long-click listener is called directly, on child 0 at position 0 with id 0.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        // The delete icon only appears after the long press is handled, so the wait polls for a
        // shown iv_deatils_chacha.
        Backend.idleUntil(() -> PatientRecordJobsTest.find(root, v -> v.getId() == R.id.iv_deatils_chacha && v.isShown()) != null);
        PatientRecordJobsTest.find(root, v -> v.getId() == R.id.iv_deatils_chacha && v.isShown()).performClick();
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    /** Saves the form screen and hands its result to the screen that started it. */
    static void save(Activity host, Intent toForm, Activity form) {
        form.findViewById(R.id.btn_save).performClick();
        // The wait ensures the result intent read next is the one the save set before the form
        // finished.
        Backend.idleUntil(form::isFinishing);
        // Robolectric does not carry results between separately built activities, so the form's
        // result is passed to host against the intent that started the form.
        shadowOf(host).receiveResult(toForm, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    /** Taps the picture grid's add tile, picks "从相册选择" and answers the gallery with this picture. */
    static void pick(Activity screen, String uri) {
        RecyclerView grid = screen.findViewById(R.id.mRecyclerView);
        Backend.idleUntil(() -> grid.getChildCount() > 0);
        // The last cell of the grid is the add tile.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_pushimage).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Backend.idleUntil(() -> text(sheet, "从相册选择") != null);
        ListView list = (ListView) PatientRecordJobsTest.find(sheet, v -> v instanceof ListView);
        // The sheet's row at position 1 is clicked with id 1; this is the gallery choice.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // The gallery's reply carries only the picture URI as its data.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    /** The visit screen that a tap on view starts from host, with the grid of its menus loaded. */
    static AddNewFollowUpVisit91Activity open(Activity host, View view) {
        view.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        AddNewFollowUpVisit91Activity visit = Robolectric.buildActivity(AddNewFollowUpVisit91Activity.class, next).setup().get();
        RecyclerView grid = visit.findViewById(R.id.recyler_view);
        // Returning only once the grid has children lets callers tap menu rows right away.
        Backend.idleUntil(() -> grid.getChildCount() > 0);
        return visit;
    }

    /** The row of the patient's visit list at this position. */
    static View row(PatientDetailsActivity details, int position) {
        // getChildAt returns the laid-out child, which matches the adapter position only while the
        // list is unscrolled.
        return ((RecyclerView) details.findViewById(R.id.mFollowUpVisit)).getChildAt(position);
    }
}
