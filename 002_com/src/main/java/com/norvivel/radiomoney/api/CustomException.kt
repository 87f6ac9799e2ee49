package com.norvivel.radiomoney.api

/**
 * An error answer of the Ximalaya SDK: its code and message, as passed to IDataCallBack.onError.
 */
class CustomException(val code: Int, val msg: String) : Throwable(msg)
