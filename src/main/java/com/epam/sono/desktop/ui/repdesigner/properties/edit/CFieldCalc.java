/*
 * Calculation-script editor: passes the CALC type name to the base controller, then sets the
 * caption that initStaticComponents reads, so the components must be built after construction.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.app.model.fno.SelectedFieldModel;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.ScriptType;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.event.KeyListener;

public class CFieldCalc extends AbstractCScript {

    private static final String CALC_FORMULA = GuiBundleHolder.getMessage(
            DesktopKeyHolder.CFIELDCALC_CALC_FORMULA
    );

	public CFieldCalc(FNO fno, SelectedFieldModel selectionModel, KeyListener keyListener) {
		super(fno, ScriptType.CALC.name(), selectionModel, keyListener);
		captionText = CALC_FORMULA;
	}

}
