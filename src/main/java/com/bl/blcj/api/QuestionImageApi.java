/*
 * Assembles a multipart form request for a question image from the session token, the question id,
 * and the file body that ApiClient creates from imageFile.
 */
package com.bl.blcj.api;

import com.bl.blcj.config.UserSession;
import com.bl.blcj.httpbean.BLAddNodeImageBean;
import com.bl.blcj.net.ApiClient;
import com.bl.blcj.net.ResultCallback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

/** 问题图片上传API */
public class QuestionImageApi {

    /** 只构建表单请求体，不发送请求，也不回调 callback */
    public void uploadImage(String questionId, File imageFile, ResultCallback<BLAddNodeImageBean> callback) {
        RequestBody body = ApiClient.getInstance().createFileBody(imageFile);
        MultipartBody.Builder build = new MultipartBody.Builder().setType(MultipartBody.FORM);
        build.addFormDataPart("token", UserSession.getToken());
        build.addFormDataPart("question_id", questionId);
        // The file part takes its file name from imageFile.getName(), so the name on disk becomes
        // the part's file name.
        build.addFormDataPart("img_content", imageFile.getName(), body);
        build.build().parts();
    }
}
