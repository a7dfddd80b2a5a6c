package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the Baidu OCR SDK's general text result (see com.baidu.ocr.sdk.OCR):
 * getJsonRes() is the service's JSON, {"words_result_num":n,"words_result":[{"words":line},...]}.
 */
public class GeneralResult {
    private final String jsonRes;

    public GeneralResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
