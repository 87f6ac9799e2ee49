/*
 * OkHttp interceptor that signs each outgoing request. It builds "notice=…&time=…&accesskey=…"
 * from a random three-digit number, the current time in milliseconds and the key given at
 * construction, then hashes it with SHA-512. The hex digest is added as a header together with
 * notice, time, content type and locale, and the key itself is not sent.
 */
package com.eltetix.blacklist.inerceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.ByteString;

public class SignHeaderInterceptor implements Interceptor {

    public final static String SIGN_FORMAT = "notice=%1$s&time=%2$s&accesskey=%3$s";

    private final String mAccessKey;

    public SignHeaderInterceptor(@NonNull String accessKey) {
        mAccessKey = accessKey;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        long timeMillis = System.currentTimeMillis();
        // Math.random() is in [0, 1), so notice falls in 100 to 999 and always has three digits.
        int notice = (int) (Math.random() * 900 + 100);
        ByteString sign;
        try {
            sign = ByteString.of(String.format(SIGN_FORMAT, notice, timeMillis, mAccessKey).getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Uses the platform default charset instead; Java requires UTF-8 support, so this
            // branch is not expected to run.
            sign = ByteString.of(String.format(SIGN_FORMAT, notice, timeMillis, mAccessKey).getBytes());
        }

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // addHeader appends, so any headers of the same name already on the request are kept
        // alongside these.
        builder.addHeader("Content-Type", "application/json;");
        builder.addHeader("sign", sign.sha512().hex());
        builder.addHeader("locale", "zh_CN");
        builder.addHeader("notice", String.valueOf(notice));
        builder.addHeader("time", String.valueOf(timeMillis));

        return chain.proceed(builder.build());
    }
}
