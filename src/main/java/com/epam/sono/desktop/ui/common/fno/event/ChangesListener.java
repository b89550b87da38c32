/*
 * Flags unsaved changes in a declaration whenever one of its fields gets a key press, a typed key
 * or an action. Each of those three events calls setSaveButtonEnabled, which marks the module page
 * as changed and, for an NIDeclaration outside review mode, enables its save button. Form-level
 * key presses and field choose or unchoose events are accepted but do nothing.
 */
package com.epam.sono.desktop.ui.common.fno.event;

import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.NIDeclaration;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.FieldChooseListener;
import com.epam.sono.desktop2.api.ZAbstractModulePage;

import java.awt.event.KeyEvent;
import java.util.EventListener;

import javax.swing.JComponent;

public class ChangesListener implements EventListener, FieldChooseListener, IFieldActionListener,
        IFieldKeyListener, FormKeyListener {

    private static final Logger LOG = Logger.getLogger(InputSubmitListener.class);
    private FnoModel fnoModel;
    private CDeclaration cDeclaration;
    private ZAbstractModulePage modulePage;

    /**
     * fnoModel and cDeclaration are required, while modulePage may be null; with no page, only the
     * save button is updated.
     */
    public ChangesListener(FnoModel fnoModel, CDeclaration cDeclaration, ZAbstractModulePage modulePage) {
        if (fnoModel == null || cDeclaration == null) {
            throw new IllegalArgumentException("Model must not be null");
        }
        this.fnoModel = fnoModel;
        this.cDeclaration = cDeclaration;
        this.modulePage = modulePage;
    }

    @Override
    public void fieldKeyPressed(JComponent component, Field field, KeyEvent event) {
        setSaveButtonEnabled();
    }

    @Override
    public void formKeyPressed(JComponent component, KeyEvent event) {
    }

    @Override
    public void fieldKeyTyped(JComponent component, Field field, KeyEvent event) {
        setSaveButtonEnabled();
    }

    @Override
    public void fieldAction(Field field, JComponent component) {
        setSaveButtonEnabled();
    }

    @Override
    public void fieldChosen(Field field, JComponent component) {
    }

    @Override
    public void fieldUnchosen(Field field, JComponent component) {
    }

    /**
     * The two steps are independent, so the page is still marked changed even when the save button
     * is left alone.
     */
    private void setSaveButtonEnabled() {
        if (modulePage != null) {
            modulePage.setChanged(Boolean.TRUE);
        }
        // The mode is read from the declaration's own model, not from the fnoModel field;
        // compareTo returns 0 only for REVIEW, so every other mode enables the button.
        if (cDeclaration instanceof NIDeclaration && cDeclaration
                .getFnoModel() != null && cDeclaration.getFnoModel().getEditable().compareTo(EditorMode.REVIEW) != 0) {
                ((NIDeclaration) cDeclaration).getBtnSaveDecl().setEnabled(Boolean.TRUE);
        }
    }
}
