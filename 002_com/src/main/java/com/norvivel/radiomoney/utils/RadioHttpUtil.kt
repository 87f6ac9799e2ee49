/*
 * Requests a playable address for a list of radio station ids through Retrofit. Each call builds a
 * new client, signs a random three-digit nonce and the current time together with an access key
 * using SHA-512, and posts the ids as JSON. It reports back on the main thread: onResult receives
 * the first station's address. onError runs when the call fails, or when the body is null, has no
 * stations, or the first address is empty.
 */
package com.norvivel.radiomoney.utils

import android.util.Log

import com.norvivel.radiomoney.api.RadioApi
import com.norvivel.radiomoney.bean.CommonResponse
import com.norvivel.radiomoney.ui.bean.RequestItem
import com.google.gson.Gson
import com.mellelor.config_base.ShaUtils
import com.eltetix.common.utils.HandlerFactory

import java.security.SecureRandom

import kotlin.random.asKotlinRandom

import net.idik.lib.cipher.so.CipherClient

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RadioHttpUtil {

    const val TAG = "RadioHttp"

    /**
     * SecureRandom adapted to Kotlin's Random, so an IntRange can draw the nonce from it.
     */
    private val nonceRandom = SecureRandom().asKotlinRandom()

    fun getRadioUrl(radioIdList: List<Int>, onResult: (String) -> Unit, onError: () -> Unit) {
        val retrofit = Retrofit.Builder()
            .baseUrl("http://api.radio.example")
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val randomNumber = getRandomNumber()
        // the same timestamp goes into the signature and the request
        val currentTimeMillis = System.currentTimeMillis()
        // The nonce, the time and the access key are joined in this fixed order with these field
        // names; any change to either yields a different hash.
        val signText = "notice=$randomNumber&time=$currentTimeMillis&accesskey=${CipherClient.config_accessKey()}"
        val sha512 = ShaUtils.SHA512(signText)
        val requestItem = RequestItem(radioIdList)
        val json = Gson().toJson(requestItem)
        LogUtils.e(TAG,"getRadioUrl: "+ json)
        val requestBody :RequestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)
        LogUtils.e(TAG, "getRadioUrl: $sha512")
        val radioApi = retrofit.create(RadioApi::class.java)

        // Locale is fixed to zh_CN. The call is enqueued asynchronously, so the callbacks below
        // repost their work to the main handler.
        val call = radioApi.getRadioUrl("zh_CN", randomNumber.toString(),requestBody,sha512, currentTimeMillis.toString())
        Log.d(TAG, "getRadioUrl: locale-> zh_CN randomNumber ->"+randomNumber.toString()+",sha->"+sha512)
        call.enqueue(object : Callback<CommonResponse> {
            override fun onResponse(
                call: Call<CommonResponse>,
                response: Response<CommonResponse>?
            ) {
                LogUtils.e(TAG, "onResponse: ${response?.body().toString()}",)
                // Posting to the main thread lets onResult and onError touch UI directly.
                HandlerFactory.main().post {
                    val body = response?.body()
                    // Only radioData[0] is used. An empty list, or an empty first address, routes
                    // to onError instead.
                    if (body != null && body.radioData.isNotEmpty() && body.radioData[0].address.isNotEmpty()) {
                        onResult.invoke(body.radioData[0].address)
                    } else {
                        onError.invoke()
                    }
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                LogUtils.e(TAG, "onFailure: ${t.message}----$t",)
                HandlerFactory.main().post {
                    onError.invoke()
                }
            }
        })
    }

    /**
     * Three-digit nonce, from 100 to 999 inclusive.
     */
    private fun getRandomNumber() = (100..999).random(nonceRandom)


    /**
     * 将数组对象转换成Json字符串
     */
    private fun toJson(radioIdList: List<Int>): String {
        // If put throws, the stack trace is printed and the text of the still-empty object is
        // returned.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("radioStationIds", radioIdList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

}
