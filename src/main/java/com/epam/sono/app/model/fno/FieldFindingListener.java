package com.epam.sono.app.model.fno;

import com.epam.sono.business.entity.fnodom.fields.Field;

/**
 * Listener which is needed for FNO Viewer to look for field at FNO.
 */
public interface FieldFindingListener {
    /**
     * Start looking for field in the form.
     * @param event Information about field selection from another form, Field view e.t.c.
     * @param selectedField current selected field from another form.
     */
    void findField(FieldSelectionEvent event, Field selectedField);

    /**
     * Completes field finding at the current form.
     * @param event Information about field selection from another form, Field view e.t.c.
     * @param selectedField current selected field from another form.
     */
    void completeFindingState(FieldSelectionEvent event, Field selectedField);
}
