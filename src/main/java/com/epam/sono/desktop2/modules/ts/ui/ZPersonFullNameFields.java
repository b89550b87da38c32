/*
 * Groups last, first and second name inputs for a person-name search, each paired with a combo of
 * search conditions. Each name and its condition are read through getFieldText and getConstraint,
 * which this class inherits from ZAbstractComboConstrainedTextField. The default condition EQUALS
 * is set once all six controls exist.
 */
package com.epam.sono.desktop2.modules.ts.ui;

import com.epam.sono.business.entity.registration.vat.dto.SearchNameConstraint;
import com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

public class ZPersonFullNameFields
        extends ZAbstractComboConstrainedTextField {

    /**
     * Created at declaration, unlike the first-name combo, which is created in the constructor;
     * all three combos use the same condition list.
     */
    private ZLabeledCombo lastNameCombo = ZFactory.labeledCombo(
            FnoSearchDialogConst.LABEL_LNAME,
            FnoSearchDialogConst.NP_NAME_SEARCH_CONDITIONS);
    private ZLabeledCombo firstNameCombo;
    private ZLabeledCombo secondNameCombo = ZFactory.labeledCombo(
            FnoSearchDialogConst.LABEL_SNAME,
            FnoSearchDialogConst.NP_NAME_SEARCH_CONDITIONS);
    private ZwTextField lastNameField;
    private ZwTextField firstNameField;
    private ZwTextField secondNameField;

    public ZPersonFullNameFields() {
        this.firstNameCombo = ZFactory.labeledCombo(
                FnoSearchDialogConst.LABEL_FNAME,
                FnoSearchDialogConst.NP_NAME_SEARCH_CONDITIONS);
        this.lastNameField = ComponentFactory.textField();
        this.secondNameField = ComponentFactory.textField();
        this.firstNameField = ComponentFactory.textField();

        // Called last, after every combo and field has been assigned.
        setDefaultConstraint(FnoSearchDialogConst.EQUALS);
    }

    public String getFirstName() {
        return getFieldText(this.firstNameField);
    }

    /**
     * Builds a new array on each call. The order is last, first, then second name, with each combo
     * placed before its field.
     */
    public ZwAbstractComponent[] getComponents() {
        return new ZwAbstractComponent[]{this.lastNameCombo, this.lastNameField, this.firstNameCombo, this.firstNameField, this.secondNameCombo, this.secondNameField};
    }

    public String getSecondName() {
        return getFieldText(this.secondNameField);
    }

    /**
     * Returns the last-name text through the same inherited helper as the other name getters.
     */
    public String getLasName() {
        return getFieldText(this.lastNameField);
    }

    public SearchNameConstraint getFirstNameConstraint() {
        return getConstraint(this.firstNameCombo);
    }

    public SearchNameConstraint getSecondNameConstraint() {
        return getConstraint(this.secondNameCombo);
    }

    public SearchNameConstraint getLastNameConstraint() {
        return getConstraint(this.lastNameCombo);
    }
}
