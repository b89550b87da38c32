package com.epam.sono.desktop.ui.common.fno.information;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.desktop.ui.common.IComponentController;

/**
 * General page with information, that knows the focused field of the fno.
 */
public interface FocusPage extends IComponentController {

    /**
     * Gives access to the focused field of a fno.
     * 
     * @param field - field to be focused.
     */
    void setFocusedField(Field field);

    /**
     * Gives a focused field back.
     * 
     * @return focused field
     */
    Field getFocusedField();
}
