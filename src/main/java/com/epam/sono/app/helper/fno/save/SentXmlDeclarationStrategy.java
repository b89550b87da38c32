/*
 * Saves a fully filled declaration with status WAITING_UPLOAD_XML through the export path. Before
 * the save, a specialCase300 FNO that has large forms and an existing document has its data
 * elements removed when the stored large data size is zero. After the save, uploading is forced if
 * the client-type strategy asks for it. On success the editor goes to REVIEW and the result
 * becomes DECLARATION_SENT_RESULT.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.util.upload.UploadManager;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;

public class SentXmlDeclarationStrategy extends ExportDeclarationSaveStrategy {

    public SentXmlDeclarationStrategy(FnoModel fnoModel) {
        // The media type is decided at construction. A model whose FnoData has no document id yet
        // gets FLOPPY, while re-saving an existing document passes null.
        super(fnoModel, DocStatusEnum.WAITING_UPLOAD_XML, DocFillingStatusEnum.FULLY,
              fnoModel.getFnoData().getDocumentId() != null ? null : MediaTypeEnum.FLOPPY, false);
    }

    @Override
    public void processSave(SaveDeclarationCallback callback) throws BusinessException {
        FNO fno = fnoModel.getFno();
        if (LargeFormsHelper.specialCase300(fno)) {
            FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();
            List<String> largeFormNames = fnoDOMDelegate.findFormNamesByCodeAndVersion(fno.getCode(), fno.getVersion(), true);
            Long docId = fnoModel.getFnoData().getDocumentId();
            // New documents have no id, so they skip both the size query and the removal.
            if (!largeFormNames.isEmpty() && docId != null) {
                FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
                Long fnoLargeDataSize = fnoDataDelegate.getLargeFNODataSize(docId);
                // Elements are removed only when no large data is stored. For example, a size of 0
                // triggers removeDataElements, and any other size leaves the data in place.
                if (fnoLargeDataSize == 0) {
                    fnoDataDelegate.removeDataElements(docId, true);
                }
            }
        }
        super.processSave(callback);
        // Runs only after super.processSave returns without throwing. NISaveStrategy answers true
        // here and NPSaveStrategy false.
        if (clientTypeStrategy.needToWakeUpUploading()) {
            UploadManager.getInstance().forceUpload();
        }
    }

    @Override
    public void onSaveSucceeded(SaveDeclarationCallback callback) {
        super.onSaveSucceeded(callback);
        fnoModel.setEditable(EditorMode.REVIEW);
        operationResult = AbstractDeclarationSaveStrategy.Result.DECLARATION_SENT_RESULT;
    }

}
