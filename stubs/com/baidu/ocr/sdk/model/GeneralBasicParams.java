package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * Stand-in for the Baidu OCR SDK's general text request (see com.baidu.ocr.sdk.OCR): the image.
 */
public class GeneralBasicParams {
    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    /** The text file has no orientation to detect. */
    public void setDetectDirection(boolean detectDirection) {
    }
}
