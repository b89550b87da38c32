/*
 * Marker interface with no methods, implemented by ApplicationEventType.
 */
package com.epam.sono.app.event;

public interface EventType {
}
