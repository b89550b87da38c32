/*
 * Callback that receives each value change event fired by a wrapper.
 */
package com.epam.sono.desktop2.api.combined.wraped;

public interface ZValueChangeListener<V> {
    void eventChange(ZValueChangeEvent<V> e);
}
