/*
 * Callback that receives the Form that has been chosen.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.business.entity.fnodom.Form;

public interface FormChooseListener {
     void formChosen(Form form);
}
