/*
 * Chains startup steps. Each initializer runs its own onAppCreate first, then passes the same
 * Application to the optional next delegate.
 */
package com.norvivel.radiomoney.application

import android.app.Application

abstract class DelegateInitializer @JvmOverloads constructor(
    private val mNext: InitialDelegate? = null
) : InitialDelegate {

    override fun appCreate(appContext: Application) {
        onAppCreate(appContext)
        mNext?.appCreate(appContext)
    }

    protected abstract fun onAppCreate(appContext: Application)
}
