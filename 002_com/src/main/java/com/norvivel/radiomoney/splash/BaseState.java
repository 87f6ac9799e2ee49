/*
 * Abstract lifecycle state; subclasses decide how each LifeEvent code is handled.
 */
package com.norvivel.radiomoney.splash;

public abstract class BaseState {

    public abstract void handleEvent(@LifeEvent int event);
}
