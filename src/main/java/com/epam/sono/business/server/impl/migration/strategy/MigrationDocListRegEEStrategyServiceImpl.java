/*
 * Supplies the migration rules for EE registration documents: whether to migrate, how to migrate
 * related agreement data, and which version, status and register number a migrated document gets.
 * Each method looks up the services it needs through getService on every call and keeps no state
 * besides the logger. The version comes from the document-type abbreviation, the status is fixed,
 * and the register number is generated from the tax organisation, receive date and source type.
 */
package com.epam.sono.business.server.impl.migration.strategy;

import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.migration.MigrationResultEnum;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.migration.process.EEAgreementMigrationService;
import com.epam.sono.business.server.api.migration.strategy.MigrationDocListRegEEStrategyService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.reg.DocListRegEE;
import com.epam.sono.migration.entity.enums.RegEEDocumentTypeEnum;

public class MigrationDocListRegEEStrategyServiceImpl
        extends AbstractService
        implements MigrationDocListRegEEStrategyService {

    private static final Logger LOGGER = Logger.getLogger(MigrationDocListRegEEStrategyServiceImpl.class);

    @Override
    public boolean shouldMigrateDocument(DocListCommon docList) {
        // Returns false for every document, whatever its contents.
        return false;
    }

    @Override
    public MigrationResultEnum migrateRelatedData(DocListCommon docList,
                                                  AccountLite account)
            throws BusinessException {

        EEAgreementMigrationService agreementService =
                getService(EEAgreementMigrationService.class);

        // Short-circuiting means the agreement lookup and the cast run only for types starting
        // with "reg-agreement." after trimming. The cast through Object compiles regardless of the
        // declared type and throws ClassCastException at runtime if the object is not a
        // DocListRegEE.
        if (docList.getDocType().trim().startsWith("reg-agreement.") &&
                (!agreementService.eeAgreementExists((DocListRegEE) (Object) docList))) {
            LOGGER.debug("Start migration EE agreement for document {}...",
                    docList.getGlobalId());
            MigrationResultEnum result =
                    agreementService.migrateEEAgreement((DocListRegEE) (Object) docList,
                            account);
            LOGGER.debug("Migration EE agreement finished for document: " + docList.getGlobalId());
            return result;
        }
        // This branch is also reached for document types that are not agreements at all.
        LOGGER.debug(
                "EE agreement with NAT DOCID " + docList.getGlobalId() + " already exists");
        // Every case other than a new agreement reports SKIPPED without touching the agreement
        // service's migrate call.
        return MigrationResultEnum.SKIPPED;
    }

    @Override
    public TabDocVersion resolveDocumentVersion(DocListCommon docList) {
        // The raw, untrimmed doc type is passed, and a null result marks an abbreviation with no
        // matching enum constant.
        RegEEDocumentTypeEnum documentType =
                RegEEDocumentTypeEnum.forAbbreviate(docList.getDocType());
        if (documentType == null) {
            // Unknown types fail with an unchecked IllegalArgumentException rather than a
            // BusinessException.
            throw new IllegalArgumentException(
                    "Failed to resolve document version for value: " + docList.getDocType()
                    + " of document with ID: " + docList.getGlobalId());
        }
        String docCode = documentType.getCode();
        int docVersion = documentType.getVersion();

        LOGGER.debug("Document : code {}, version : {}", docCode, docVersion);

        return getService(TabService.class).findDocVersionByCodeAndVersion(docCode, docVersion);
    }

    @Override
    public TabDocStatus resolveDocumentStatus(DocListCommon docList) {
        // The status is ACCEPTED for every document and does not depend on docList.
        return getService(TabService.class).findDocStatusById(DocStatusEnum.ACCEPTED);
    }

    @Override
    public String resolveRegisterNumber(DocListCommon docList, TaxOrg taxOrg,
                                        TabSourceType docSourceType) {
        // A null taxOrg or docSourceType throws NullPointerException here, before the service is
        // called.
        return getService(FnoDataService.class).generateRegistrationNumber(
                taxOrg.getId(),
                taxOrg.getDepartmentCode(),
                docList.getRecieveDate(),
                docSourceType.getId());
    }
}
