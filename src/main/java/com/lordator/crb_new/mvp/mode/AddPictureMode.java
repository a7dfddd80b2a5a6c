package com.lordator.crb_new.mvp.mode;

public interface AddPictureMode {

    void addImage(String patientId, String projectId, String App, String locImg, String User, String VisitId, String aliyun_pic, AddPictureLinsener addPictureLinsener);

    /**
     * Takes the same fields as addImage plus the id of the picture being replaced, and reports on
     * its own listener.
     */
    void EditImage(String pictureId, String patientId, String projectId, String App, String locImg, String User, String VisitId, String aliyun_pic, EditPictureLinsener editPictureLinsener);

    interface AddPictureLinsener {
        void onAddImageFail(String message);

        void onAddImaeSucees();
    }
    interface EditPictureLinsener {
        void onEditImageFail( String message);

        void onEditImaeSucees();
    }
}
