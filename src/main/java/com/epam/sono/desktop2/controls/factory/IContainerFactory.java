/*
 * Marker interface with no members, implemented by the static-only ContainerFactory.
 */
package com.epam.sono.desktop2.controls.factory;

public interface IContainerFactory {
}
