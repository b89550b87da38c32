package com.epam.sono.desktop2.modules.fnocompletion.ni.registration;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.desktop.ui.common.fno.page.FNOFieldRendereringContext;

import java.util.List;

/**
 * An implementation sets up listeners and visibility for the registration fields of one
 * declaration form. The factory picks it by form code.
 */
public interface FnoRegistrationMediator {

    /**
     * Initializes every registration fno specific field and llistener
     * This type of fields are located at the 0.* section of the specific fno.xml file.
     *
     * @param fnoPropertyFields fnoPropertyFields
     * @param renderingContext renderingContext
     */
    void initMediation(List<Field> fnoPropertyFields, FNOFieldRendereringContext renderingContext);
}
