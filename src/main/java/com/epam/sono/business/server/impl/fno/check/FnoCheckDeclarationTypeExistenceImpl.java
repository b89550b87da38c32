/*
 * Requires a declaration main type on persisted form data of certain document types. It looks up
 * the document type by form code and version through TabService. If the type is declaration,
 * calculation, account, summary list, register or information, and FnoDataHelper finds no main
 * declaration type, it adds a localized error. The error is keyed to the form's declaration-type
 * field, whose name DocumentKindService supplies. All other document types pass without further
 * checks.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.enums.TabDocTypeEnum;
import com.epam.sono.business.server.api.DocumentKindService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.fno.check.FnoCheckDeclarationTypeExistence;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

/**
 * Реализация сервис-чекера заглушки наличия вида декларации
 */
public class FnoCheckDeclarationTypeExistenceImpl
        extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
        implements FnoCheckDeclarationTypeExistence<CheckPersistFnoIncome, CheckFnoOutcome> {

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {

        FnoData fnoData = income.getFnoData();
        String code = fnoData.getCode();
        Integer version = fnoData.getVersion();

        // The document type depends on both code and version, so two versions of one form code can
        // fall on different sides of the check.
        TabDocType docType = getService(TabService.class).findDocTypeByCodeAndVersion(code, version);
        // Stored as a primitive long so the comparisons below compare numbers rather than object
        // references.
        long docTypeId = docType.getId();
        if (
                (TabDocTypeEnum.DECLARATION.getTabDocTypeId() == docTypeId
                        || TabDocTypeEnum.CALCULATION.getTabDocTypeId() == docTypeId
                        || TabDocTypeEnum.ACCOUNT.getTabDocTypeId() == docTypeId
                        || TabDocTypeEnum.SUMMARY_LIST.getTabDocTypeId() == docTypeId
                        || TabDocTypeEnum.REGISTER.getTabDocTypeId() == docTypeId
                        || TabDocTypeEnum.INFORMATION.getTabDocTypeId() == docTypeId
                )
                        && FnoDataHelper.getDeclarationMainType(fnoData) == null
                ) 
        {
            // The field name is looked up only once an error is certain, so the message points the
            // user at the declaration-type field.
            DocumentKindService dkService = getService(DocumentKindService.class);
            String declTypeFieldName = dkService.findDeclTypeFieldName(code, version);

            // The message text comes from the common resource bundle under the
            // missing-declaration-type key.
            outcome.addCheckErrorMessage(declTypeFieldName,
                CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_MISSING_DECLARATION_TYPE)
            );
        }
    }

}
