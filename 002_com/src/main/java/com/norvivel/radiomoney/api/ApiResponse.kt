/*
 * Holds a result, an optional message and a creation time behind an error flag. The companion
 * factories set that flag and stamp System.currentTimeMillis().
 */
package com.norvivel.radiomoney.api

data class ApiResponse<T>(
    val error: Boolean,
    val results: T?,
    val msg: String? = null,
    val updateTime:Long
) {
    fun isSuccessful(): Boolean = !error

    companion object {
        fun <T> success(msg: String? = null, data: T?): ApiResponse<T> {
            return ApiResponse(false, data, msg,System.currentTimeMillis())
        }

        fun <T> error(msg: String?, data: T? = null): ApiResponse<T> {
            return ApiResponse(true, data, msg,System.currentTimeMillis())
        }
    }
}
