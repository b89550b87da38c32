/*
 * Marker interface with no members, implemented by the static-only LayoutFactory.
 */
package com.epam.sono.desktop2.controls.factory;

public interface ILayoutFactory {
}
