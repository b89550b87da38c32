/*
 * Base wrapper pairing a control with a typed value: subclasses map values to the UI and back, and
 * call fireValueChangeListener on input.
 */
package com.epam.sono.desktop2.api.combined.wraped;

import com.epam.sono.desktop2.controls.ZwAbstractComponent;

public abstract class ZWrapedComponent<T, V extends ZwAbstractComponent> {
    /**
     * Holds the last value passed to setValue, not later edits, so it is the old value carried by
     * every event.
     */
    T value;
    ZValueChangeListener<T> valueChangeListener;

    protected void fireValueChangeListener(T value) {
        // With no listener set, changes are dropped.
        if(valueChangeListener!=null) {
            valueChangeListener.eventChange(new ZValueChangeEvent<T>(getZComponent(),this.value,value));
        }
    }

    public void setValue(T value){
        this.value = value;
        updateUIByValue(value);
    }

    protected abstract void updateUIByValue(T value);

    protected abstract T getValue();

    public abstract V getZComponent();

    public ZValueChangeListener<T> getValueChangeListener() {
        return valueChangeListener;
    }

    public void setValueChangeListener(ZValueChangeListener<T> valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }
}
