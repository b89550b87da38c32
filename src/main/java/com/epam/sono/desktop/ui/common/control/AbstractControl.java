package com.epam.sono.desktop.ui.common.control;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Control holding a value shown in a component. setValue takes a value the user entered and tells
 * the listeners; updateValue also shows the value in the component.
 */
public abstract class AbstractControl<V> {

    private V value;
    private JComponent component;
    private final List<ValueChangeListener<V>> listeners = new ArrayList<ValueChangeListener<V>>();

    protected AbstractControl(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        V oldValue = this.value;
        this.value = value;
        if (oldValue == null ? value != null : !oldValue.equals(value)) {
            ValueChangeEvent<V> event = new ValueChangeEvent<V>(this, oldValue, value);
            for (ValueChangeListener<V> listener : new ArrayList<ValueChangeListener<V>>(listeners)) {
                listener.valueChange(event);
            }
        }
    }

    public void updateValue(V value) {
        setValue(value);
        updateComponent();
    }

    /**
     * Shows the current value in the component.
     */
    protected abstract void updateComponent();

    public JComponent getComponent() {
        return component;
    }

    protected void setComponent(JComponent component) {
        this.component = component;
    }

    public void addValueChangeListener(ValueChangeListener<V> listener) {
        listeners.add(listener);
    }

    public void removeValueChangeListener(ValueChangeListener<V> listener) {
        listeners.remove(listener);
    }
}
