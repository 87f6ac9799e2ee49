/*
 * Asks the configuration SDK for the entry with the given id and reduces its reply to a single
 * Boolean, using fallback whenever no usable answer arrives in time.
 */
package com.ellatix.calculator.ad

import com.eltetix.configurationlib.ConfigurationSdk
import com.eltetix.configurationlib.ICfgListener
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class RemoteSwitchConfig(
    val fallback: Boolean,
    val id: Int,
    val timeOut: Long = 3 * 1000
) {

    companion object {
        private const val SWITCH = "switch"
    }

    /**
     * Emits exactly one value, then completes: true or false from the remote "switch" field, or
     * fallback on failure, a malformed response or the time-out.
     */
    fun startRequest(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter->
            ConfigurationSdk.getInstance().query(id, object: ICfgListener {
                override fun onFail(e: Exception?) {
                    e?.printStackTrace()
                    // Once the timeout has switched to fallback the source is disposed, so a late
                    // callback emits nothing.
                    if (!emitter.isDisposed) {
                        emitter.onNext(fallback)
                        emitter.onComplete()
                    }
                }

                override fun onResponse(result: String?) {
                    if (!emitter.isDisposed) {
                        try {
                            val configObj = JSONObject(result)
                            // Only the first object of array "i" is read: {"i":[{"switch":1}]}
                            // gives true, {"i":[{}]} gives false, and {"i":[]} throws and gives
                            // fallback.
                            val jsonArray = configObj.getJSONArray("i")
                            val switch = jsonArray.getJSONObject(0)
                            val switchOn = switch.optInt(SWITCH, 0) == 1
                            if (switchOn) {
                                emitter.onNext(true)
                                emitter.onComplete()
                            } else {
                                emitter.onNext(false)
                                emitter.onComplete()
                            }
                        } catch (e: Exception) {
                            emitter.onNext(fallback)
                            emitter.onComplete()
                        }
                    }
                }
            })
        }.timeout(timeOut, TimeUnit.MILLISECONDS, Observable.just(fallback))
    }
}
