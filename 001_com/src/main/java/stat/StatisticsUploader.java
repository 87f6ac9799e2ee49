/*
 * Builds and sends statistic upload requests. buildPayload wraps stored JSON records with the
 * package name and a target table index. send encrypts that text with AESUtil, Base64-encodes it
 * and returns an OkHttp POST Call to the configured URL that has not yet been executed. The caller
 * executes the Call and closes the Response.
 */
package stat;

import android.content.Context;
import android.util.Base64;

import com.brinelin.util.AESUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsUploader {
    public OkHttpClient httpClient;
    public Context context;
    public final String uploadUrl;

    public StatisticsUploader(Context context, String url) {
        this.context = context;
        this.uploadUrl = url;

        // Request and response bodies are logged only when SdkLog.debugEnabled is true at
        // construction; changing the flag later does not change this client.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        if (SdkLog.debugEnabled) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        httpClient = new OkHttpClient.Builder()
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)//设置连接超时时间
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)//设置写入超时时间
                .addInterceptor(loggingInterceptor)
                .build();
    }

    /**
     * Produces {"i":{"a":packageName,"j":[records]},"h":targetTableIndex}. All records are parsed
     * before any key is set, so a single record that is not JSON object text leaves the result as
     * {}.
     */
    public final String buildPayload(int targetTableIndex, List<String> records) {
        JSONObject header = new JSONObject();
        JSONObject items = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            for (String str : records) {
                JSONObject tmp = new JSONObject(str);
                arr.put(tmp);
            }

            items.put("a", context.getPackageName());
            items.put("j", arr);

            header.put("i", items);
            header.put("h", targetTableIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header.toString();
    }

    public final Call send(String data) throws Exception {
        SdkLog.logVerbose(data);
        // The encrypted bytes are sent as Base64 text, with lines ended by CRLF.
        String encoded = Base64.encodeToString(AESUtil.encrypt(data), Base64.CRLF);

        Request request = new Request.Builder()
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), encoded))
                .url(uploadUrl)
                .build();

        return httpClient.newCall(request);
    }
}
