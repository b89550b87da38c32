/*
 * Base for a group of search inputs made of labeled combos and text fields that a subclass
 * supplies through getComponents. Group operations such as clearing, enabling, placing in a box
 * and setting a default combo value loop over that array and act by component type. Helpers read a
 * text field or turn a combo's selection into a SearchNameConstraint, and both give null when the
 * control is disabled.
 */
package com.epam.sono.desktop2.modules.ts.ui;

import com.epam.sono.business.entity.registration.vat.dto.SearchNameConstraint;
import com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

public abstract class ZAbstractComboConstrainedTextField {

    /**
     * The base class itself reads the components only through getComponents.
     */
    protected ZwAbstractComponent[] components;

    protected abstract ZwAbstractComponent[] getComponents();

    /**
     * Combos return to their default value and text fields are emptied; components of any other
     * type are left as they are.
     */
    public void clear() {
        for (ZwAbstractComponent component : getComponents()) {
            if (component instanceof ZLabeledCombo) {
                ((ZLabeledCombo) component).switchToDefaultValue();
            } else if (component instanceof ZwTextField) {
                ((ZwTextField) component).setText("");
            }
        }
    }

    public void setEnabled(boolean enabled) {
        for (ZwAbstractComponent component : getComponents()) {
            component.setEnabled(enabled);
        }
    }

    /**
     * A disabled combo gives null. An enabled combo maps the CONTAIN and EQUALS labels to their
     * constraints, and any other selection gives START, including a null selection, which
     * String.valueOf turns into "null".
     */
    protected SearchNameConstraint getConstraint(ZLabeledCombo combo) {
        String strConstraint = combo.isEnabled() ? String.valueOf(combo.getSelectedItem()) : null;

        if (strConstraint == null) {
            return null;
        }

        if (FnoSearchDialogConst.CONTAIN.equals(strConstraint)) {
            return SearchNameConstraint.CONTAIN;
        } else if (FnoSearchDialogConst.EQUALS.equals(strConstraint)) {
            return SearchNameConstraint.EQUAL;
        } else {
            return SearchNameConstraint.START;
        }
    }

    /**
     * A strut follows each component, including the last one.
     */
    public ZwBox toBox(boolean horizontal, boolean indented, String title) {
        final ZwBox box = ContainerFactory.box(horizontal, indented);
        box.setTitle(title);

        for (final ZwAbstractComponent component : getComponents()) {
            box.add(component);
            box.strut();
        }

        return box;
    }

    /**
     * Null for a disabled field lets callers tell a criterion that is switched off from one left
     * empty.
     */
    protected String getFieldText(final ZwTextField field) {
        return field.isEnabled() ? field.getText() : null;
    }

    /**
     * The same default value is set on every combo in the group.
     */
    public void setDefaultConstraint(Object defaultConstraint) {
        for (ZwAbstractComponent component : getComponents()) {
            if (component instanceof ZLabeledCombo) {
                ((ZLabeledCombo) component).setDefaultValue(defaultConstraint);
            }
        }
    }
}
