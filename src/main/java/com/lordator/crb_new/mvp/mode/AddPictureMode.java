/*
 * Declares adding and editing a picture record with the same fields, where editing also takes
 * pictureIds. Each has a listener whose success callback carries no data and whose failure
 * callback carries a message.
 */
package com.lordator.crb_new.mvp.mode;

public interface AddPictureMode {

    void addImage(String imgUrl, String visitId, String patientId, String doctorId, String menuId, String menuName, String remark, AddPictureLinsener addPictureLinsener);

    void EditImage(String imgUrl, String visitId, String patientId, String doctorId, String menuId, String menuName, String remark, String pictureIds, EditPictureLinsener editPictureLinsener);

    interface AddPictureLinsener {
        void onAddImageFail(String message);

        void onAddImaeSucees();
    }
    interface EditPictureLinsener {
        void onEditImageFail( String message);

        void onEditImaeSucees();
    }
}
