/*
 * Annotation type whose int constants number six lifecycle events, CREATE through DESTROY.
 */
package com.norvivel.radiomoney.splash;

public @interface LifeEvent {

    int CREATE = 0;
    int START = 1;
    int RESUME = 2;
    int PAUSE = 3;
    int STOP = 4;
    int DESTROY = 5;
}
