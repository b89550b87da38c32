package com.epam.sono.business.server.api.migration.strategy;

import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.migration.MigrationResultEnum;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.migration.entity.docs.DocListCommon;

/**
 * Migration rules for one kind of document; MigrationStrategyFactoryService picks the
 * implementation by the DocListCommon subclass. The resolve methods derive version, status and
 * registration number from the source record.
 */
public interface MigrationStrategy {
	
	boolean shouldMigrateDocument(DocListCommon docListCommon);
	
	//Should migrate modifications, balances, load files and modification files for organisation and contact in STEP 1 and modifications for TO in STEP 2
	MigrationResultEnum migrateRelatedData(DocListCommon docListCommon, AccountLite currentUser) throws BusinessException;
	
	TabDocVersion resolveDocumentVersion(DocListCommon docListCommon);
	
	TabDocStatus resolveDocumentStatus(DocListCommon docListCommon);
	
	/**
	 * Resolve registration number based on type of fno document
	 */
	String resolveRegisterNumber(DocListCommon docListCommon, TaxOrg taxOrg, TabSourceType tabSourceType);

}
