package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;

/**
 * Gives a field script access to the edited field and its FNO.
 */
public interface IFieldScript {
    Field getModel();
    FNO getFno();
}
