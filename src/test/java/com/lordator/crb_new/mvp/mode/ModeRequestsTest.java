/*
 * Calls the modes' request methods directly against the backend and checks what reaches their
 * callbacks. It covers login success and rejection with the finality callback last, a refusal and
 * network failures routed to each mode's error callback, and patient list paging. Each test starts
 * the backend through Backend, makes its calls, and then waits with Backend.idleUntil on the
 * collected results, since answers arrive asynchronously.
 */
package com.lordator.crb_new.mvp.mode;

import static org.junit.Assert.assertEquals;

import com.lordator.crb_new.App;
import com.lordator.crb_new.Backend;
import com.lordator.crb_new.base.BaseIMode;
import com.lordator.crb_new.entity.ConfigEntity;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.PatientManagerXc;
import com.lordator.crb_new.entity.Picture;
import com.lordator.crb_new.mvp.mode.Impl.DoubtModeImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import studybackend.StudyBackend;

/** The modes' own requests through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModeRequestsTest {

    @Test
    public void loginAcceptsTheRightPasswordAndPassesOnTheRejection() {
        // A fresh backend with no doctor signed in, as before a login.
        Backend.fresh();
        // Collects every callback in order, a doctor as an object and messages with a prefix, so
        // one list shows both which callbacks ran and in what order.
        final List<Object> got = new ArrayList<>();
        LoginMode.LoginListener listener = new LoginMode.LoginListener() {
            public void onLoginSuccess(Doctor doctor) { got.add(doctor); }
            public void onLoginFail(String mgs) { got.add("fail " + mgs); }
            public void onLoginFinality() { got.add("end"); }
            public void onLoginError(String mgs) { got.add("error " + mgs); }
        };
        // The right password for this phone number; the third argument is passed empty.
        new LoginModeImpl().Login("13800000001", "123456", "", listener);
        Backend.idleUntil(() -> !got.isEmpty());
        // The doctor comes first and is removed, so only what followed it is left.
        Doctor doctor = (Doctor) got.remove(0);
        assertEquals("d-1001", doctor.getUserId());
        // This doctor has at least two projects: p-lc is second, and the first project's first
        // role is r-doctor.
        assertEquals("p-lc", doctor.getProject().get(1).getId());
        assertEquals("r-doctor", doctor.getProject().get(0).getRoleList().get(0).getId());
        assertEquals("the finality comes after the answer", Arrays.asList("end"), got);

        got.clear();
        // A wrong password goes to onLoginFail with the backend's message, not to onLoginError,
        // and the finality callback still follows.
        new LoginModeImpl().Login("13800000001", "654321", "", listener);
        Backend.idleUntil(() -> !got.isEmpty());
        assertEquals(Arrays.asList("fail 账号或密码错误", "end"), got);
    }

    @Test
    public void refusalsAndNetworkFailuresReachTheErrorCallbacks() {
        // Keeps the backend handle so it can be stopped halfway through the test.
        StudyBackend backend = Backend.loggedIn();
        App.project_index = 0;
        final List<String> got = new ArrayList<>();
        // pic-none names no picture, so the backend refuses the replacement. The wait accepts
        // either callback, but the final list only matches if this one went to onError.
        new DoubtModeImpl().replaceDoubtImag("[\"img/new.png\"]", "pic-none", "d-1001", new BaseIMode.Iinterface<String>() {
            public void onSuccess(String msg) { got.add("success " + msg); }
            public void onError(String msg) { got.add("error"); }
        });
        Backend.idleUntil(() -> got.size() == 1);

        // With the backend stopped, each of the next four requests fails at the network level,
        // which makes five error callbacks with the refusal.
        backend.stop();
        new FollowDetailsMode().getData("pt-01", "vd-01-f1", new FollowDetailsMode.FollowDetailsCallback() {
            public void onSuccess(List<Picture> pictures) { got.add("pictures"); }
            public void onError(String msg) { got.add("error"); }
            public void onShowLoading() { }
            public void onEndLoading() { }
        });
        new PatientManagerMode().getColumnConfig("mod-vital", new PatientManagerMode.IListening<ConfigEntity>() {
            public void onSuccess(ConfigEntity configEntity) { got.add("config"); }
            public void onFail(String errorMsg) { got.add("error"); }
        });
        new PatientManagerMode().getVisitPictures("pt-01", "vd-01-f1", new PatientManagerMode.IListening<String>() {
            public void onSuccess(String data) { got.add("visit pictures"); }
            public void onFail(String errorMsg) { got.add("error"); }
        });
        // ColumnConfigMode must report onColumFail here, so it has to go to the network rather
        // than answer from a stored row.
        new ColumnConfigMode().getColumnConfig(1, "p-hbv", "mod-vital", "v-follow", "1.1", new ColumnConfigMode.ColumnConfigModeLinsenter() {
            public void onColumFail(String msg) { got.add("error"); }
            public void onColumConfig(ConfigEntity configEntity) { got.add("config"); }
        });
        // Waits for all five answers, then checks that none took a success path.
        Backend.idleUntil(() -> got.size() == 5);
        assertEquals(Arrays.asList("error", "error", "error", "error", "error"), got);
    }

    @Test
    public void patientListComesInPagesOfTen() {
        Backend.loggedIn();
        App.project_index = 0;
        final List<PatientManagerXc> first = new ArrayList<>();
        final List<PatientManagerXc> next = new ArrayList<>();
        final int[] ends = {0};
        PatientMode.PatientCallBack callBack = new PatientMode.PatientCallBack() {
            public void onSuccess(List<PatientManagerXc> patients) { first.addAll(patients); }
            public void onNexPage(List<PatientManagerXc> patients) { next.addAll(patients); }
            public void onShowLoading() { }
            public void onEndLoading() { ends[0]++; }
            public void onError(String msg) { throw new AssertionError(msg); }
        };
        // Page 1 with an empty keyword and three "0" filters is delivered to onSuccess, and page 2
        // to onNexPage.
        new PatientMode().getPatientData("", "0", "0", "0", 1, callBack);
        // onEndLoading marks each request as done, so waiting on its count keeps page 2 from being
        // requested before page 1 has arrived.
        Backend.idleUntil(() -> ends[0] == 1);
        new PatientMode().getPatientData("", "0", "0", "0", 2, callBack);
        Backend.idleUntil(() -> ends[0] == 2);

        // Pages hold ten rows, so the doctor's 12 patients split into 10 on page 1 and 2 on page
        // 2.
        assertEquals(10, first.size());
        assertEquals(2, next.size());
        // Counting distinct ids across both pages proves that page 2 repeats nothing from page 1.
        Set<String> ids = new HashSet<>();
        for (PatientManagerXc patient : first) ids.add(patient.getPatientId());
        for (PatientManagerXc patient : next) ids.add(patient.getPatientId());
        assertEquals("the 12 patients of the doctor's first project, none twice", 12, ids.size());
    }
}
