/*
 * Checks tax-form data before it is saved, but only in one case. validate runs the checks only
 * when the sender is SenderTypeEnum.CABINET_NP, the status is DocStatusEnum.SENT, and the form
 * code equals the 911.00 or 027.00 code ignoring case. Every other combination returns without
 * checking. validate911 gets the CHECK_BEFORE_PERSIST chain for the data's own code and runs it
 * with a COMPLETION action. If the chain fails, it throws SaveDocumentException carrying the
 * failing field names and messages.
 */
package com.epam.sono.business.server.impl.fno;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.server.api.chain.ChainService;
import com.epam.sono.business.server.api.fno.FnoPreSaveValidationService;
import com.epam.sono.business.server.api.fno.check.factory.FnoCheckChainFactoryService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.chain.ChainType;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

/**
 * The <code>FnoPreSaveValidationServiceImpl</code> provides some method to check save fno before save.
 *
 */
public class FnoPreSaveValidationServiceImpl extends AbstractService implements FnoPreSaveValidationService{

    @Override
    public void validate(Long senderId, Long docStatus, String fnoCode, FnoData dataObject) throws BusinessException {
        // The enum getters are the receivers of equals, so a null senderId or docStatus just makes
        // the condition false. fnoCode is dereferenced only after both of those match.
        if (SenderTypeEnum.CABINET_NP.getSenderId().equals(senderId)
                && DocStatusEnum.SENT.getStatusId().equals(docStatus)
                && (fnoCode.equalsIgnoreCase(FnoCodeEnum.FNO_911_00.getCode())
                || fnoCode.equalsIgnoreCase(FnoCodeEnum.FNO_027_00.getCode()))
        ) {
            validate911(dataObject);
        }
    }

    /**
     * Parts of fields validations of 911 declaration before save.
     *
     * @param dataObject fno 911 data model.
     */
    private void validate911(FnoData dataObject) throws BusinessException {
        // The chain is looked up by dataObject.getCode(), not by the fnoCode argument. So the
        // checks follow the code stored in the data itself.
        ChainService chainService = getService(FnoCheckChainFactoryService.class).getChain(ChainType.CHECK_BEFORE_PERSIST, dataObject.getCode());
        // The outcome object starts empty and is filled by the chain as it runs. It is read only
        // after executeChain returns.
        CheckFnoOutcome checkResult = new CheckFnoOutcome();

        CheckPersistFnoIncome income = new CheckPersistFnoIncome(dataObject, CheckFnoActionTypeEnum.COMPLETION);
        chainService.executeChain(income, checkResult);

        // On failure, one exception collects every problem the chain recorded, not just the first
        // one. Its top-level message comes from the common resource bundle.
        if (!checkResult.isChainSuccess()) {
            SaveDocumentException saveDocumentException = new SaveDocumentException(
                    CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_APPLICATION_CANNOT_BE_SAVED)
            );
            // Field names, messages and Kk messages are passed as three parallel collections taken
            // from the same outcome.
            saveDocumentException.addFields(checkResult.getFieldNames(), checkResult.getMessages(),
                    checkResult.getMessagesKk()
            );

            throw saveDocumentException;
        }
    }
}
