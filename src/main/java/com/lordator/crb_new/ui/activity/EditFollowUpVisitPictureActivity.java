package com.lordator.crb_new.ui.activity;

/**
 * The picture screen of a "photo" menu that already has pictures: its caller passes their
 * addresses (UPDATEDATA), and saving replaces them (see AddFollowUpVisitPictureActivity2).
 */
public class EditFollowUpVisitPictureActivity extends AddFollowUpVisitPictureActivity2 {
    public static final String Tishi = "Tishi_EditFollowUpVisitPictureActivity";
}
