package com.lordator.crb_new.mvp.mode;

import static org.junit.Assert.assertEquals;

import com.lordator.crb_new.App;
import com.lordator.crb_new.Backend;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.PatientManagerXc;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The modes' own requests through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModeRequestsTest {

    @Test
    public void loginAcceptsTheRightPasswordAndPassesOnTheRejection() {
        Backend.fresh();
        final List<Object> got = new ArrayList<>();
        LoginMode.LoginListener listener = new LoginMode.LoginListener() {
            public void onLoginSuccess(Doctor doctor) { got.add(doctor); }
            public void onLoginFail(String mgs) { got.add("fail " + mgs); }
            public void onLoginFinality() { }
            public void onLoginError(String mgs) { got.add("error " + mgs); }
        };
        new LoginModeImpl().Login("13800000001", "123456", "", listener);
        Backend.idleUntil(() -> !got.isEmpty());
        Doctor doctor = (Doctor) got.remove(0);
        assertEquals("d-1001", doctor.getUserId());
        assertEquals("p-lc", doctor.getProject().get(1).getId());
        assertEquals("r-doctor", doctor.getProject().get(0).getRoleList().get(0).getId());

        new LoginModeImpl().Login("13800000001", "654321", "", listener);
        Backend.idleUntil(() -> !got.isEmpty());
        assertEquals("fail 账号或密码错误", got.get(0));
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
        new PatientMode().getPatientData("", "0", "0", "0", 1, callBack);
        Backend.idleUntil(() -> ends[0] == 1);
        new PatientMode().getPatientData("", "0", "0", "0", 2, callBack);
        Backend.idleUntil(() -> ends[0] == 2);

        assertEquals(10, first.size());
        assertEquals(2, next.size());
        Set<String> ids = new HashSet<>();
        for (PatientManagerXc patient : first) ids.add(patient.getPatientId());
        for (PatientManagerXc patient : next) ids.add(patient.getPatientId());
        assertEquals("the 12 patients of the doctor's first project, none twice", 12, ids.size());
    }
}
