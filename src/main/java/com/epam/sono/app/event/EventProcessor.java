/*
 * Handles an event of type T and reports its outcome as a ProsessingResult.
 */
package com.epam.sono.app.event;

public interface EventProcessor<T extends Event> {
    ProsessingResult process(T event);
}
