package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * Stand-in for the Baidu OCR SDK's ID card request (see com.baidu.ocr.sdk.OCR): the image and the
 * side, "front" or "back".
 */
public class IDCardParams {
    private File imageFile;
    private String idCardSide;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    /** The text file has no orientation to detect. */
    public void setDetectDirection(boolean detectDirection) {
    }
}
