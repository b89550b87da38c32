/*
 * Catches throwables that escape AWT event dispatch and passes them to SonoHealthManager with a
 * popup requested. A static state makes sure that a failure raised while an earlier one is still
 * being handled is rethrown instead of being handled again.
 */
package com.epam.sono.desktop2.shell.health;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.lang.reflect.UndeclaredThrowableException;

/**
 * This is proxy for AWT {@link EventQueue} to global handling of errors.
 */
public class EventQueueProxy extends EventQueue {

    //STATE HOLDERS
    private static final int FULL_DISPOSED = 0;
    private static final int CAPTURED = 2;
    private static final int SEMI_DISPOSED = 1;
    /**
     * The state is shared by all instances and is read and written only through the synchronized
     * getter and setter.
     */
    private static int state = FULL_DISPOSED;

    @Override
    protected void dispatchEvent(AWTEvent newEvent) {
        try {
            super.dispatchEvent(newEvent);
        } catch (Throwable t) {
            // CAPTURED means the handler is still running. SEMI_DISPOSED means handleError threw,
            // because the finally block ran but the reset at the end was skipped, so the state is
            // cleared and this error propagates.
            if (getState() != FULL_DISPOSED) {
                if (getState() == SEMI_DISPOSED) {
                    setState(FULL_DISPOSED);
                }

                if (RuntimeException.class.isAssignableFrom(t.getClass())) {
                    throw (RuntimeException) t;
                } else {
                    throw new UndeclaredThrowableException(t);
                }
            }
            setState(CAPTURED);

            try {
                SonoHealthManager hm = SonoHealthManager.getInstance();
                hm.handleError(Thread.currentThread(), t, true);
            } finally {
                setState(SEMI_DISPOSED);
            }
            setState(FULL_DISPOSED);
        }
    }

    private static synchronized int getState() {
        return state;
    }

    private static synchronized void setState(int state) {
        EventQueueProxy.state = state;
    }
}
