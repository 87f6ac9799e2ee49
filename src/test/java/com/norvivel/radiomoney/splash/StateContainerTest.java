/*
 * Checks that StateContainer hands each event only to the BaseState set most recently, and that an
 * event sent before any state is set reaches nothing and throws nothing.
 */
package com.norvivel.radiomoney.splash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StateContainerTest {

    @Test
    public void eventsReachOnlyTheCurrentState() {
        final List<String> seen = new ArrayList<>();
        StateContainer container = new StateContainer();
        container.handleEvent(LifeEvent.CREATE);
        container.setCurrentState(new BaseState() {
            @Override
            public void handleEvent(int event) {
                seen.add("first:" + event);
            }
        });
        container.handleEvent(LifeEvent.START);
        container.setCurrentState(new BaseState() {
            @Override
            public void handleEvent(int event) {
                seen.add("second:" + event);
            }
        });
        container.handleEvent(LifeEvent.RESUME);
        // Trace: CREATE had no state to reach, START went to the first state, RESUME to the
        // second, so exactly two entries.
        assertEquals(Arrays.asList("first:" + LifeEvent.START, "second:" + LifeEvent.RESUME), seen);
    }
}
