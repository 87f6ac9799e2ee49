/*
 * Keeps one replaceable current state and forwards lifecycle events to it.
 */
package com.norvivel.radiomoney.splash;

import androidx.annotation.Nullable;

public class StateContainer {

    private static final String TAG = "StateContainer";

    @Nullable
    protected BaseState mCurrentState;

    @Nullable
    public BaseState getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(@Nullable BaseState state) {
        this.mCurrentState = state;
    }

    /**
     * Events that arrive while no state is set, or after the state was cleared with null, are
     * dropped silently.
     */
    public void handleEvent(@LifeEvent int event) {
        if (mCurrentState != null) {
            mCurrentState.handleEvent(event);
        }
    }
}
