/*
 * Opens an existing NI declaration for correction, reusing the fully filled builder's data loading
 * but marking the large-form local group as already saved and sending the UI to the correction
 * page.
 */
package com.epam.sono.desktop.ui.ni;

import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;

/**
 * Builder of the NI declaration for correcting
 */
public class NICorrectingDeclarationBuilder extends NIFullyFilledDeclarationBuilder {

    public NICorrectingDeclarationBuilder(Long documentId,
            FNO fno, DeclarationType declarationType, EditorMode editorMode, ZShowPageEventListener showPageListener) {
        super(documentId, fno, declarationType, editorMode, showPageListener);
    }

    /**
     * Unlike the parent, which defers group setup, this marks the inherited group as SAVED_STATE
     * right away.
     */
    @Override
    protected void buildLargeLocalDBGroup() {
        largeLocalDBGroup.setState(LargeLocalDBGroup.SAVED_STATE);
    }

    @Override
    public void openDeclaration() throws BusinessException {
        super.openDeclaration();
    }

    /**
     * The page key and index 5 select the correction page for the show-page listener.
     */
    @Override
    protected ZShowPageEvent createShowPageEvent() {
        ZShowPageEvent event = new ZShowPageEvent(this, "fno-correction");
        event.setIndex(5);
        return event;
    }
}
