/*
 * Provides a single taxpayer-name search input: a labelled condition combo plus a text field, with
 * CONTAIN as the default condition. The chosen condition can be read as an int code or as a
 * StringSearchConstraint. Both readers throw IllegalStateException when the condition is none of
 * the three known ones.
 */
package com.epam.sono.desktop2.modules.ts.ui;

import com.epam.sono.business.entity.registration.vat.dto.SearchNameConstraint;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.soto.persistence.entity.search.StringSearchConstraint;

public class ZTaxPayerName extends ZAbstractComboConstrainedTextField {
    
    private ZLabeledCombo nameCombo;
    private ZwTextField nameField;
    
    public ZTaxPayerName() {
        // Delegates to another constructor with the default name label constant.
        this(FnoSearchDialogConst.LABEL_NAME);
    }

    public ZTaxPayerName(ResourceKeyHolder keyHolder) {
        // Looks up the label text in the bundle for the given key before the controls are built.
        this(GuiBundleHolder.getMessage(keyHolder));
    }
    
    public ZTaxPayerName(String labelText) {
        this.nameCombo = ZFactory.labeledCombo(
                    labelText, 
                    FnoSearchDialogConst.NP_NAME_SEARCH_CONDITIONS
                    );
        this.nameField = ComponentFactory.textField();
        setDefaultConstraint(FnoSearchDialogConst.CONTAIN);
    }
    
    public ZwLabel label() {
        return nameCombo.label();
    }
    
    public ZwAbstractComponent[] getComponents() {
        // Built once and cached in the inherited components field, so later calls return the same
        // array.
        if(components == null) {
            components = new ZwAbstractComponent[]{nameCombo, nameField};
        }
        return components;
    }
    
    public ZLabeledCombo combo() {
        return this.nameCombo;
    }
    
    public String getName(){
        return getFieldText(nameField);
    }
    
    /**
     * Maps CONTAIN to 2, EQUAL to 0 and START to 1. Any other result, including null, raises
     * IllegalStateException.
     */
    public int getNameConstraint() {
        SearchNameConstraint constraint = getConstraint(nameCombo);
        if (SearchNameConstraint.CONTAIN.equals(constraint)){
            return 2;
        }else if (SearchNameConstraint.EQUAL.equals(constraint)){
            return 0;
        }else if (SearchNameConstraint.START.equals(constraint)){
            return 1;
        }else{
            throw new IllegalStateException("Name constraint must be set.");
        }
    }

    /**
     * Uses the same rule as getNameConstraint but maps to the StringSearchConstraint values
     * CONTAINS, EQUALS and STARTS.
     */
    public StringSearchConstraint getStringSearchConstraint() {
        SearchNameConstraint constraint = getConstraint(nameCombo);
        if (SearchNameConstraint.CONTAIN.equals(constraint)){
            return StringSearchConstraint.CONTAINS;
        }else if (SearchNameConstraint.EQUAL.equals(constraint)){
            return StringSearchConstraint.EQUALS;
        }else if (SearchNameConstraint.START.equals(constraint)){
            return StringSearchConstraint.STARTS;
        }else{
            throw new IllegalStateException("Name constraint must be set.");
        }
    }
}
