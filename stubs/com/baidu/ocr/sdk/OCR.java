package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Baidu OCR SDK, a cloud recognition service that is not rebuilt here. The
 * access-token call succeeds locally with a fresh token. Recognition reads the words of an image
 * from a UTF-8 text file beside it, named as the image path plus ".txt" (photo.jpg ->
 * photo.jpg.txt), and reports an OCRError when there is none. Results come on the calling thread.
 * <ul>
 * <li>recognizeGeneralBasic: each non-empty line is one recognised line of words.</li>
 * <li>recognizeIDCard: lines "key=value" with the keys name and idNumber (front side),
 * issueAuthority and signDate (back side); other lines are ignored.</li>
 * </ul>
 */
public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance() {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public static OCR getInstance(Context context) {
        return getInstance();
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        listener.onResult(new AccessToken(UUID.randomUUID().toString()));
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        Map<String, String> fields = new HashMap<>();
        try {
            for (String line : readLines(params.getImageFile())) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    fields.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (OCRError e) {
            listener.onError(e);
            return;
        }
        listener.onResult(new IDCardResult(fields));
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        JSONObject json = new JSONObject();
        try {
            JSONArray words = new JSONArray();
            for (String line : readLines(params.getImageFile())) {
                words.put(new JSONObject().put("words", line));
            }
            json.put("words_result_num", words.length());
            json.put("words_result", words);
        } catch (OCRError e) {
            listener.onError(e);
            return;
        } catch (JSONException e) {
            listener.onError(new OCRError(e.getMessage(), e));
            return;
        }
        listener.onResult(new GeneralResult(json.toString()));
    }

    /** Nothing is held between calls. */
    public void release() {
    }

    /** The non-empty, trimmed lines of the text file beside the image. */
    private static List<String> readLines(File image) throws OCRError {
        File text = new File(image + ".txt");
        List<String> lines = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(text.toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new OCRError("no text recognised in " + image, e);
        }
        return lines;
    }
}
