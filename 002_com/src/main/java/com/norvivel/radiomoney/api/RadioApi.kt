/*
 * Retrofit declaration of one POST call answering with a CommonResponse; callers supply the
 * locale, notice, sign and time headers and a ready-built request body.
 */
package com.norvivel.radiomoney.api

import com.norvivel.radiomoney.bean.CommonResponse
import com.norvivel.radiomoney.common.Constant
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 电台播放地址接口：签名参数放在请求头里，电台id列表放在请求体里。
 */
interface RadioApi {

    /**
     * Retrofit takes each header name from its annotation, so the parameter order does not matter.
     */
    @POST(Constant.URI.RADIO_URL)
    fun getRadioUrl(
        @Header("locale") locale: String,
        @Header("notice") notice: String,
        @Body body: RequestBody,
        @Header("sign") sign: String,
        @Header("time") time: String
    ): Call<CommonResponse>
}
