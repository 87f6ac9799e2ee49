/*
 * OkHttp interceptor that signs each request only after both locale and accessKey have been set;
 * until then the request passes through unchanged. A signed request gains sign, locale, notice and
 * time headers and a copied JSON body.
 */
package com.mellelor.configuration.interceptor;

import com.mellelor.config_base.ShaUtils;
import com.mellelor.config_base.Util;
import com.mellelor.configuration.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 增加header中的参数
 */
public class RequestHeaderInterceptor implements Interceptor {
    private String locale;
    private String accessKey;

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (locale != null && accessKey != null) {
            String notice = Util.getNotice();
            String time = String.valueOf(System.currentTimeMillis());
            // The signed string joins notice, the millisecond timestamp and the access key in this
            // fixed order and spelling. The same notice and time values are sent in the headers
            // below.
            String sign = ShaUtils.SHA512("notice=" + notice + "&time=" + time + "&accesskey=" + accessKey);
            LogUtil.log("sign = " + sign);
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            builder.addHeader("Content-Type", "application/json;");
            builder.addHeader("sign", sign);
            builder.addHeader("locale", locale);
            builder.addHeader("notice", notice);
            builder.addHeader("time", time);
            RequestBody requestBody = request.body();
            Buffer requestBuffer = new Buffer();
            // Copies the original body into a buffer and rebuilds it as UTF-8 JSON. The rebuilt
            // request is always sent with POST, whatever its original method.
            requestBody.writeTo(requestBuffer);
            String json = requestBuffer.readString(Charset.forName("UTF-8"));
            requestBuffer.close();
            builder.post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json));
            return chain.proceed(builder.build());
        } else {
            return chain.proceed(chain.request());
        }
    }


    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * 设置 accessKey
     *
     * @param accessKey
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

}
