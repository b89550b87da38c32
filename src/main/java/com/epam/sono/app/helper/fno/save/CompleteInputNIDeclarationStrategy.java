/*
 * Saves a complete-input declaration as sent, fully filled and ready for charging, on floppy media
 * unless another media type is passed. Before saving it either reuses the XML of the last import,
 * read from the file FNOImportStrategy points to, or builds the content from the model. After
 * success it updates the model, unlocks the document, switches to review mode and deletes that
 * import file.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.helper.fno.xml.FNOImportStrategy;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Defines logic of saving of declaration
 * with type of Financial Operation and with fully filled form.
 */
public class CompleteInputNIDeclarationStrategy extends AbstractDeclarationSaveStrategy {

    private static final Logger LOGGER = Logger.getLogger(FullyFilledDeclarationSaveStrategy.class);

    private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

    public CompleteInputNIDeclarationStrategy(FnoModel fnoModel) {
        super(fnoModel, DocStatusEnum.SENT, DocFillingStatusEnum.FULLY, MediaTypeEnum.FLOPPY, true);
    }

    public CompleteInputNIDeclarationStrategy(FnoModel fnoModel, MediaTypeEnum mediaType) {
        super(fnoModel, DocStatusEnum.SENT, DocFillingStatusEnum.FULLY, mediaType, true);
    }

    @Override
    protected void beforeSaving(AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) throws BusinessException {
        Long docIdFromModel = fnoModel.getFnoData().getDocumentId();
        // reuse the last imported content for a new or floppy-imported document
        // when the client asks for it; otherwise build the content from the model
        if (wasDeclarationImported(docIdFromModel) && clientTypeStrategy.needToUseSavedFNOContent()) {
            fnoBinaryData = readSavedFnoContent();
        } else {
            super.beforeSaving(callback);
        }
    }

    /**
     * Reads the whole last-imported file into one byte array sized from the file length. A read
     * error is logged with the file path and rethrown as BusinessException, so saveOrSendFno then
     * runs onSaveFailed.
     */
    private byte[] readSavedFnoContent() throws BusinessException {
        FileChannel channel = null;
        File savedContent = FNOImportStrategy.getPathToTheLastImportedXMLContent();
        try {
            FileInputStream fis = new FileInputStream(savedContent);
            ByteBuffer buffer = ByteBuffer.allocate((int) savedContent.length());
            channel = fis.getChannel();
            channel.read(buffer);
            return buffer.array();
        } catch (Exception e) {
            LOGGER.error("Exception during reading an previously saved FNO content from: {} occurs",
                    e, savedContent);
            throw new BusinessException(e);
        } finally {
            // Closing in finally releases the file on both the success path and the error path.
            FileUtil.safeClose(channel, "input file channel");
        }
    }

    @Override
    public void onSaveSucceeded(AbstractDeclarationSaveStrategy.SaveDeclarationCallback callback) {
        super.onSaveSucceeded(callback);
        clientTypeStrategy.unlockDoc(documentId);
        fnoModel.setEditable(EditorMode.REVIEW);
        // Deleting the import file after a successful save keeps a later save from picking up this
        // content; if the file is already gone, nothing is done.
        File savedContent = FNOImportStrategy.getPathToTheLastImportedXMLContent();
        if (savedContent.exists()) {
            savedContent.delete();
        }
    }

    /**
     * Counts as imported when the model has no id or no stored document is found (a new entry), or
     * when the stored document's media is floppy. As a side effect it overwrites mediaType with
     * the stored media, so the saved record keeps it. Example: a stored internet document returns
     * false, and the content is rebuilt from the model.
     */
    private boolean wasDeclarationImported(Long documentIdFormModel) {
        if (documentIdFormModel != null) {
            Document doc = fnoDataDelegate.findDocumentById(documentIdFormModel);
            if (doc != null) {
                mediaType = MediaTypeEnum.byMediaTypeId(doc.getMediaType().getId());
                return mediaType.equals(MediaTypeEnum.FLOPPY);
            }
        }
        return true; //new NI
    }

}
