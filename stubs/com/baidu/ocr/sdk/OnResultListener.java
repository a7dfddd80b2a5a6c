package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Stand-in for the Baidu OCR SDK's callback (see OCR).
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
