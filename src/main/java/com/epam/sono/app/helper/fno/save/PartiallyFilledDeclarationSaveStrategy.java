/*
 * Saves a declaration with status SENT, filling status PARTIALLY and no media type. For FNOs where
 * LargeFormsHelper.specialCase300 holds, the document's data elements are first removed if the DOM
 * delegate lists large form names for the FNO's code and version. On success the editor is
 * switched to COMPLEMENT mode.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;

/**
 * Save strategy for "PARTIAL" status of Declaration.
 * Export is NOT required.
 */
public class PartiallyFilledDeclarationSaveStrategy extends AbstractDeclarationSaveStrategy {

    public PartiallyFilledDeclarationSaveStrategy(FnoModel fnoModel) {
        super(fnoModel, DocStatusEnum.SENT, DocFillingStatusEnum.PARTIALLY, null, false);
    }

    @Override
    protected void processSave(SaveDeclarationCallback callback) throws BusinessException {
        FNO fno = fnoModel.getFno();
        // Removal here depends only on the large-form list being non-empty. The stored data size
        // is not consulted, unlike in the sent-XML strategy.
        if (LargeFormsHelper.specialCase300(fno)) {
            FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();
            List<String> largeFormNames = fnoDOMDelegate.findFormNamesByCodeAndVersion(fno.getCode(), fno.getVersion(), true);
            Long docId = fnoModel.getFnoData().getDocumentId();
            if (!largeFormNames.isEmpty()) {
                FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
                fnoDataDelegate.removeDataElements(docId, true);
            }
        }
        // The removal finishes before the base save starts.
        super.processSave(callback);
    }
    

    @Override
    public void onSaveSucceeded(SaveDeclarationCallback callback) {
        // Base success handling runs first, and the editor mode is set afterwards.
        super.onSaveSucceeded(callback);
        fnoModel.setEditable(EditorMode.COMPLEMENT);
    }

}
