/*
 * Builds a labelled form row: a horizontal box holding a one-line static description, then a
 * 5-pixel gap, installed as the control's component. Subclass constructors append their own input
 * to that box after the super constructor returns, and expose it through getFunctionalComponent.
 * Enabling and the enabled query act on that functional component. Passing resetValue clears the
 * value through updateValue(null) before the enabled state changes.
 */
package com.epam.sono.desktop.ui.common.control;

import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.factory.TextComponentFactory;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JTextField;

public abstract class FormControl<V> extends AbstractControl<V> {

    private String description;
    private JTextField descriptionComponent;
    /**
     * Field initializers run after super(value) but before the constructor body, so the factory is
     * ready when init uses it.
     */
    private TextComponentFactory componentFactory = ComponentFactory.getTextComponentFactory();

    protected FormControl(String description, V value) {
        this(description, value, false);
    }

    protected FormControl(String description, V value, boolean boldDescription) {
        super(value);
        this.description = description;

        // Runs inside the constructor, so the box exists before any subclass constructor adds its
        // input to getComponent().
        init(boldDescription);
    }

    private void init(boolean bold) {
        Box panel = Box.createHorizontalBox();
        if (bold) {
            descriptionComponent = componentFactory.createOneLineStaticBoldText(description);
        } else {
            descriptionComponent = componentFactory.createOneLineStaticText(description);
        }
        panel.add(descriptionComponent);
        // This gap separates the label from whatever input a subclass adds next.
        panel.add(Box.createHorizontalStrut(5));
        setComponent(panel);
    }

    protected TextComponentFactory getTextComponentFactory() {
        return componentFactory;
    }
    
    public void setEnabled(boolean enabled) {
        setEnabled(enabled, false);
    }

    public void setEnabled(boolean enabled, boolean resetValue) {
        if (resetValue) {
            updateValue(null);
        }
        getFunctionalComponent().setEnabled(enabled);
    }

    public boolean isEnabled() {
        return getFunctionalComponent().isEnabled();
    }

    public JComponent getDescriptionComponent() {
        return descriptionComponent;
    }

    public abstract JComponent getFunctionalComponent();
}
