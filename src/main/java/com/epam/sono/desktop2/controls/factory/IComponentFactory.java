/*
 * Marker interface with no members, implemented by the static-only ComponentFactory.
 */
package com.epam.sono.desktop2.controls.factory;

public interface IComponentFactory {
}
