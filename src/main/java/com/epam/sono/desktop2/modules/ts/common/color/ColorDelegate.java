/*
 * Maps an entity of type E to a color of type C.
 */
package com.epam.sono.desktop2.modules.ts.common.color;

public interface ColorDelegate<C, E> {
    C getColor(E entity);
}
