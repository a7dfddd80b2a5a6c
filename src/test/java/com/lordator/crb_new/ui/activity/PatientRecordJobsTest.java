/*
 * Drives the patient page and the add and edit patient form through Robolectric, checking what
 * they show, what they start and what they save. Each test first prepares state through Backend,
 * then builds the screens it needs. The static helpers at the end do the shared work: details
 * opens the patient page and waits for its visit list, editBasicRecord taps its edit button, and
 * form builds the screen that tap started. field, text and edit locate widgets by walking the view
 * tree through find. Backend.settle runs after every test.
 */
package com.lordator.crb_new.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.interfaces.ValueUI;
import com.google.gson.reflect.TypeToken;
import com.lordator.crb_new.App;
import com.lordator.crb_new.Backend;
import com.lordator.crb_new.R;
import com.lordator.crb_new.common.BGSharedPreference;
import com.lordator.crb_new.entity.PatientFollowDetailJoin;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatientRecordJobsTest {

    @After
    public void settle() {
        Backend.settle();
    }
    @Test
    public void patientPageShowsHeaderVisitsAndOpensTheBasicRecord() {
        // Backend.withMenuConfig runs before any screen is built; the menu-group test below shows
        // that the home add button depends on the cached menu config.
        Backend.withMenuConfig();
        PatientDetailsActivity details = details("pt-01", "张伟");
        View root = details.getWindow().getDecorView();
        assertEquals("张伟", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // For pt-01 the visit list is expected to hold exactly one row.
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.mFollowUpVisit)).getAdapter().getItemCount());
        assertNotNull(text(root, "常规随访"));
        assertTrue(details.findViewById(R.id.rl_add).isShown());
        Intent form = editBasicRecord(details);
        // The edit intent carries the basic record's visit data id and module id under these two
        // extra keys, which the form screen reads.
        assertEquals("vd-01-base", form.getStringExtra("VISITDATAID_AddNewFollowUpVisitActivity"));
        assertEquals("mod-base", form.getStringExtra("DOUDLEID_AddNewFollowUpVisitActivity"));
    }

    @Test
    public void basicRecordIsTheMatchingEntryWhereverItStands() {
        Backend.withMenuConfig();
        PatientDetailsActivity details = details("pt-01", "张伟");
        // The basic record stands second here, after a follow-up entry with VisitType 2, so the
        // expected vd-01-base proves the entry is found by matching and not by its position in the
        // list.
        List<PatientFollowDetailJoin> visits = App.getmGson().fromJson("[{VisitId:'vd-01-f1',ConfigId:'v-follow',VistName:'常规随访',VisitType:2},"
                + "{VisitId:'vd-01-base',ConfigId:'v-base',VistName:'基本信息',VisitType:1}]", new TypeToken<List<PatientFollowDetailJoin>>() {
        }.getType());
        // Hands the reordered list straight to the page's success callback instead of going
        // through a load.
        details.onGetPatientFollowSucee(visits);
        assertEquals("vd-01-base", editBasicRecord(details).getStringExtra("VISITDATAID_AddNewFollowUpVisitActivity"));
    }

    @Test
    public void addPatientFromHome() {
        Backend.withMenuConfig();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_add_patient).performClick();
        // form builds the screen the home click started, so the next started activity must be
        // AddPatientActivity.
        AddPatientActivity add = form(shadowOf(home).getNextStartedActivity());
        View root = add.getWindow().getDecorView();
        assertEquals("添加患者", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
        edit(field(root, "name")).setText("赵新");
        // Looks inside the sex widget for the shown option reading 女 and taps it.
        text(field(root, "sex"), "女").performClick();
        add.findViewById(R.id.btn_save).performClick();
        // The saved data is read only after the form has finished, so the save has completed
        // first.
        Backend.idleUntil(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The patient list read back must now hold the new name together with patient number
        // HBV-0014.
        assertTrue(Backend.get("api/PatientList?userId=d-1001&projectId=p-hbv&pageIndex=1").contains("\"PatientName\":\"赵新\",\"PatientNumber\":\"HBV-0014\""));
    }

    @Test
    public void addPatientFromHomeNeedsAMenuGroup() {
        Backend.loggedIn();
        App.project_index = 0;
        // With project index 0 and a cached config whose MenuGroups is empty, the add tap ends in
        // the toast and no form is started.
        BGSharedPreference.put(RuntimeEnvironment.getApplication(), "GET_CONFIG_MENU_XC", "{\"MenuGroups\":[]}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_add_patient).performClick();
        assertEquals("菜单中配置为空，请重新拉取", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editBasicRecordRefusesAnEmptyRequiredField() {
        Backend.withMenuConfig();
        AddPatientActivity add = form(editBasicRecord(details("pt-01", "张伟")));
        for (String shown : new String[]{"birthday", "birth month", "hospital", "area"}) {
            // Passing the field name as the message means a failure names the field that was not
            // shown.
            assertTrue(shown, field(add.getWindow().getDecorView(), shown).isShown());
        }
        EditText name = edit(field(add.getWindow().getDecorView(), "name"));
        assertEquals("张伟", name.getText().toString());
        // An empty name must be refused: the toast appears and the form stays open.
        name.setText("");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        name.setText("张维");
        add.findViewById(R.id.btn_save).performClick();
        Backend.idleUntil(add::isFinishing);
        // Once the name is valid, the save finishes the form, and the patient record read back
        // carries the new name.
        assertTrue(Backend.get("api/PatientInfo?patientId=pt-01").contains("\"PatientName\":\"张维\""));
    }

    /** Taps the patient page's "编辑" once the basic record has arrived; the form screen it starts. */
    static Intent editBasicRecord(PatientDetailsActivity details) {
        // A one-element array lets the lambda hand out the intent, because a lambda can only
        // capture effectively final locals.
        Intent[] next = {null};
        Backend.idleUntil(() -> {
            // The tap is repeated on every check, since the edit button only starts the form once
            // the basic record has arrived.
            details.findViewById(R.id.tv_right).performClick();
            next[0] = shadowOf(details).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /** The form screen of this intent, with its fields built. */
    static AddPatientActivity form(Intent intent) {
        AddPatientActivity add = Robolectric.buildActivity(AddPatientActivity.class, intent).setup().get();
        Backend.idleUntil(() -> add.findViewById(R.id.sv_content).isShown());
        return add;
    }

    /** The patient page as the patient list starts it, with the visit list loaded. */
    static PatientDetailsActivity details(String patientId, String name) {
        Intent intent = new Intent().putExtra("HOSTID", "h-01").putExtra("name", name).putExtra("patientid", patientId);
        PatientDetailsActivity details = Robolectric.buildActivity(PatientDetailsActivity.class, intent).setup().get();
        RecyclerView list = details.findViewById(R.id.mFollowUpVisit);
        // The page counts as loaded once the visit list has laid out at least one row.
        Backend.idleUntil(() -> list.getChildCount() > 0);
        return details;
    }

    /** The form widget of the field with this map name, or null. */
    static View field(View view, String mapName) {
        // Returns the first ValueUI in depth-first order whose map name matches, so the widget
        // itself is returned, not its inner views.
        return find(view, v -> v instanceof ValueUI && mapName.equals(((ValueUI) v).getMapName()));
    }

    /** The shown view with this text, or null. */
    public static View text(View view, String text) {
        // Only shown TextViews count, so a hidden view with the same text is passed over.
        return find(view, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    /** Taps the list row (RecyclerView item) that shows this text. */
    static void tapRow(View root, String text) {
        // The text must be on screen, or text returns null and the climb fails. The climb stops at
        // the direct child of the RecyclerView, which is the row view.
        View view = text(root, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
    }

    static EditText edit(View view) {
        // Returns the first EditText at or below the view, the view itself included.
        return (EditText) find(view, v -> v instanceof EditText);
    }

    /**
     * A predicate over views, so the helpers can pass lambdas to find.
     */
    interface Match {
        boolean is(View view);
    }

    /**
     * Walks the tree depth-first in pre-order, so a parent is tested before its children and the
     * first match wins. The instanceof test in the loop condition ends the loop at once for a
     * leaf. If nothing matches, the result is null.
     */
    static View find(View view, Match match) {
        if (match.is(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }
}
