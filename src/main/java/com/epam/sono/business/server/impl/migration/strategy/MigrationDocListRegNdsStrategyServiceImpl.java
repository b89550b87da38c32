/*
 * Migration strategy for DocListRegNds lists. It never asks for the list entry itself to be
 * migrated; instead it moves the related VAT registration data through
 * VatRegistrationMigrationService. The document version comes from looking the doc type up in
 * RegNdsDocumentTypeEnum, and the status is fixed to ACCEPTED.
 */
package com.epam.sono.business.server.impl.migration.strategy;

import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.migration.MigrationResultEnum;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.migration.process.VatRegistrationMigrationService;
import com.epam.sono.business.server.api.migration.strategy.MigrationDocListRegNdsStrategyService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.reg.DocListRegNds;
import com.epam.sono.migration.entity.enums.RegNdsDocumentTypeEnum;

public class MigrationDocListRegNdsStrategyServiceImpl extends AbstractService implements MigrationDocListRegNdsStrategyService {

	private static final Logger LOGGER = Logger.getLogger(MigrationDocListRegNdsStrategyServiceImpl.class);

	@Override
	public boolean shouldMigrateDocument(DocListCommon docList) {
		return false;
	}

	@Override
	public MigrationResultEnum migrateRelatedData(DocListCommon docList, AccountLite account) throws BusinessException {
        VatRegistrationMigrationService vatMigrationService = getService(VatRegistrationMigrationService.class);

		// The trimmed doc type must start with the certificate prefix before the existence check
		// runs, so vatRegistrationExists is queried only for certificate types. Any other type, or
		// a certificate whose registration already exists, falls through to SKIPPED.
		if (docList.getDocType().trim().startsWith("rn-certificate.")
                && !vatMigrationService.vatRegistrationExists(docList)) {
            LOGGER.debug("Start migrating related data...");
			// The cast requires docList to be a DocListRegNds, otherwise a ClassCastException is
			// thrown.
			return vatMigrationService.migrateVatRegistration((DocListRegNds)docList, account);
			
		}
		LOGGER.info("Document already in SONO or not should be migrated");
		return MigrationResultEnum.SKIPPED;
	}

	@Override
	public TabDocVersion resolveDocumentVersion(DocListCommon docList) {
		// The raw, untrimmed doc type is the lookup key. A null result stops the migration with an
		// IllegalArgumentException carrying the type and global ID, so TabService is never queried
		// without a code.
		RegNdsDocumentTypeEnum documentType = RegNdsDocumentTypeEnum.forAbbreviate(docList.getDocType());
		if(documentType == null) {
			throw new IllegalArgumentException("Failed to resolve document version for value: " + docList.getDocType() + " of document with ID: " + docList.getGlobalId());
		}
		final String docCode = documentType.getCode();
        final int docVersion = documentType.getVersion();

        LOGGER.debug("Document : code {}, version : {}",  docCode, docVersion);
		return getService(TabService.class).findDocVersionByCodeAndVersion(docCode, docVersion);
	}

	@Override
	public TabDocStatus resolveDocumentStatus(DocListCommon docList) {
		// The list's own status string is ignored here, and every document gets the ACCEPTED
		// status.
		return getService(TabService.class).findDocStatusById(DocStatusEnum.ACCEPTED);
	}

	@Override
	public String resolveRegisterNumber(DocListCommon docList, TaxOrg taxorg, TabSourceType docSourceType) {
		// No register number is derived for this list type, so callers receive null.
		return null;
	}
}
