/*
 * Grows the opened form's sheet group until it has a row for every stored data row, then redraws
 * the form in ADD_ROW mode and fires a model update. A progress observer is attached only for the
 * duration of one call and is removed in a finally block, even when a step throws.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.util.logging.Logger;

import java.util.Observable;
import java.util.Observer;

public class UpdateSheetGroupUI {

    private static final Logger LOGGER = Logger.getLogger(UpdateSheetGroupUI.class);

    private FnoModel fnoModel;
    private CForm openedForm;

    /**
     * java.util.Observable notifies only when marked changed, so each notify override sets the
     * flag first; without it observers would receive nothing.
     */
    private Observable observable = new Observable() {
        @Override
        public void notifyObservers() {
            setChanged();
            super.notifyObservers();
        }

        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    public UpdateSheetGroupUI(FnoModel fnoModel, CForm openedForm) {
        this.fnoModel = fnoModel;
        this.openedForm = openedForm;
    }

    public void plottingSheetGroup(Observer progressDialog) {
        try {
            observable.addObserver(progressDialog);
            // Form data is looked up by the form bound to openedForm, while rows are counted on
            // and added to the model's opened form.
            FormData formData = fnoModel.getForms().get(openedForm.getForm());
            int rowDataCount = FnoDataHelper.getRowDataCount(formData);
            int rowCount = FnoHelper.getRowCount(fnoModel.getOpenedForm());
            // Missing rows only, never negative. For example, 5 data rows and 3 form rows give 2 added rows.
            int rowAddCount = Math.max(0, rowDataCount - rowCount);
            for (int i = 0; i < rowAddCount; i++) {
                FnoHelper.addRowSheetGroup(fnoModel.getOpenedForm());
            }
            LOGGER.debug("-------------END CICLE DRAW-----------");
            // The mode is set before the redraw so that initDynamicComponents builds in add-row
            // mode, and dataUpdated fires only after the redraw.
            openedForm.setRegim(Regim.ADD_ROW);
            openedForm.initDynamicComponents();
            LOGGER.debug("-------------START FIRE EVENT-----------");
            fnoModel.dataUpdated();
            LOGGER.debug("-------------END FIRE EVENT-----------");
        } finally {
            observable.deleteObserver(progressDialog);
        }
    }

}
