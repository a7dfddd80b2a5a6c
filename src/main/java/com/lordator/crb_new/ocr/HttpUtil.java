/*
 * Builds an XML request that describes a recognition job, then posts it together with raw image
 * bytes as a multipart form to the scan address over the shared OkHttp client, and returns the
 * reply body as text. Inputstream2byte turns an image stream into the bytes that send needs, and
 * getSendXML produces send's xml argument. send blocks until the whole reply has arrived.
 */
package com.lordator.crb_new.ocr;

import com.lordator.crb_new.common.ApiUrl;
import com.chen.concise.http.HttpManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * XML识别接口：拼请求xml，连同图片数据同步发送，返回服务器响应（在子线程调用）
 */
public class HttpUtil {
    /**
     * 识别服务地址
     */
    public static final String SCAN_URL = ApiUrl.BASE_URL + "ocr/scan";

    /**
     * 读出流中全部字节；读取出错时返回已读到的部分
     */
    public static byte[] Inputstream2byte(InputStream inputStream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // The stream is not closed here; the caller that opened it keeps ownership of it.
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * @param action    识别类型，如 doc.scan、idcard.scan
     * @param type      图片类型
     * @param json      返回格式，0为xml
     * @param extension 图片后缀名
     */
    public static String getSendXML(String action, String type, String json, String extension) {
        // Arguments are placed between the tags exactly as given. For example, action doc.scan
        // becomes <action>doc.scan</action>.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><action>" + action + "</action><type>" + type
                + "</type><json>" + json + "</json><ext>" + extension + "</ext></request>";
    }

    /**
     * 发送请求xml与图片，返回服务器响应；网络出错返回""
     */
    public static String send(String xml, byte[] data) {
        // The xml goes in a plain form field, and the image goes in a file part named image with a
        // generic binary media type.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("xml", xml)
                .addFormDataPart("file", "image", RequestBody.create(MediaType.parse("application/octet-stream"), data))
                .build();
        try {
            // execute blocks the calling thread until the whole body has been read into a string.
            return HttpManager.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(SCAN_URL).post(body).build())
                    .execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
