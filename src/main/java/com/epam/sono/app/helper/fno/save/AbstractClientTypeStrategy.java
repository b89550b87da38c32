package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;

/**
 * Defines an abstract strategy for logic specific for different client API.
 */
public abstract class AbstractClientTypeStrategy {

    /**
     * Delegate for initializing data fields with data from db
     */
    protected static FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

    /**
     * Returns {@code true} if we need to wake up uploading declaration
     * (i.e. to send separately it's attachments)
     *
     * @return flag whether to wake up uploading process
     */
    public abstract boolean needToWakeUpUploading();

    /**
     * Returns {@code true} if has to be used
     * saved FNO content during document saving
     *
     * @return {@code true} if need to use saved FNO
     * content; {@code false} otherwise
     */
    public abstract boolean needToUseSavedFNOContent();

    /**
     * Returns enum describing type of sender
     *
     * @return type of sender
     */
    public abstract SenderTypeEnum getDocumentSenderType();

    /**
     * Updates the passed fno model before the displaying on the document saved page
     *
     * @param fnoModel   FNO model
     * @param documentId Id of saved document in database
     */
    public abstract void updateFnoModel(FnoModel fnoModel, Long documentId);

    /**
     * Unlocks the sent document
     *
     * @param documentId ID of sent document in database
     */
    public abstract void unlockDoc(Long documentId);

}
