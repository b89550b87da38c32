/*
 * Check-script editor: passes the CHECK type name to the base controller, which selects the script
 * list layout, then sets the caption that initStaticComponents reads after construction.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.app.model.fno.SelectedFieldModel;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.ScriptType;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.event.KeyListener;

public class CFieldCheck extends AbstractCScript {

    private static final String CHECK_FORMULA = GuiBundleHolder.getMessage(
            DesktopKeyHolder.CFIELDCHECK_CHECK_FORMULA
    );

	public CFieldCheck(FNO fno, SelectedFieldModel selectionModel, KeyListener keyListener) {
		super(fno, ScriptType.CHECK.name(), selectionModel, keyListener);
		captionText = CHECK_FORMULA;
	}

}
