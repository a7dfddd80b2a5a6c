/*
 * Runs the Baidu OCR SDK's basic general text recognition on an image file and hands the outcome
 * to a one-method listener. The SDK instance is obtained through the given context.
 */
package com.lordator.crb_new.ocr.baidu;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.File;

/**
 * 百度文字识别：通用文字识别，结果为接口原始JSON（words_result[].words）
 */
public class RecognizeService {

    public interface ServiceListener {
        /**
         * Receives either the recognition JSON or, on failure, the error message through this
         * single method, so callers cannot tell the two apart by which callback fires.
         */
        void onResult(String result);
    }

    public static void recGeneralBasic(String filePath, final ServiceListener listener, Context ctx) {
        // Only the image file is set on the parameters; other recognition options are left as the
        // parameter object has them.
        GeneralBasicParams param = new GeneralBasicParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // 识别失败时交出错误信息，调用方按原始结果处理
                listener.onResult(error.getMessage());
            }
        });
    }
}
