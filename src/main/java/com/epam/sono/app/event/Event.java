/*
 * Marker interface with no methods, bounding listener and processor type parameters.
 */
package com.epam.sono.app.event;

public interface Event {
}
