/*
 * Declares how a patient's follow-up details are fetched for a project and page size, with results
 * returned through a listener for success or failure.
 */
package com.lordator.crb_new.mvp.mode;

import com.lordator.crb_new.entity.PatientFollowDetailJoin;

import java.util.List;

public interface PatientDetailMode {
    /**
     * 获取患者随访详情
     * @param patientId
     */
    void  getPatientFollowDetail(String patientId,String projectId,String pageSize, PatientDetailModeLinstener patientDetailModeLinstener);
    interface PatientDetailModeLinstener{
        void onPatientFollowDetailSucee(List<PatientFollowDetailJoin> fllowDetails);
        void onFail(String errorMsg);
    }
}
