/*
 * Callback that receives one event of type T and returns nothing.
 */
package com.epam.sono.app.event;

public interface EventListener<T extends Event> {
    void listen(T event);
}
