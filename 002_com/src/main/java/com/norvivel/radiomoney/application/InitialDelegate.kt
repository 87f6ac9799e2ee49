/*
 * Defines the single startup hook that receives the Application instance.
 */
package com.norvivel.radiomoney.application

import android.app.Application

interface InitialDelegate {

    fun appCreate(appContext: Application)
}
