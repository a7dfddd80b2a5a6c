package com.lordator.crb_new.ui.activity;

import android.os.Bundle;

import com.lordator.crb_new.mvp.mode.PatientManagerMode;

/**
 * Uploads pictures to a whole visit record, not to one of its menus: the pictures taken or chosen
 * here are added through PatientManagerMode.SaveVisitPicture.
 */
public class UploadActivity extends AddFollowUpVisitPictureActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadView.setTitle(getIntent().getStringExtra("VISITNAME_AddFollowUpVisitPictureActivity2"));
    }

    /**
     * Only new pictures are shown: the record's pictures are kept as they are.
     */
    @Override
    protected void loadPictures() {
    }

    @Override
    protected void savePictures(String imgUrls) {
        new PatientManagerMode().SaveVisitPicture(patientId, visitDataId, visitId, imgUrls, new PatientManagerMode.IListening<String>() {
            @Override
            public void onSuccess(String data) {
                saved();
            }

            @Override
            public void onFail(String errorMsg) {
                failed(errorMsg);
            }
        });
    }
}
