/*
 * Contract for migrating one registration document list into an EE agreement for an account,
 * returning a migration result, and for testing whether that agreement already exists.
 */
package com.epam.sono.business.server.api.migration.process;

import com.epam.sono.business.entity.migration.MigrationResultEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.migration.entity.docs.reg.DocListRegEE;

public interface EEAgreementMigrationService extends Service {

	public MigrationResultEnum migrateEEAgreement(DocListRegEE docList, AccountLite accountLite) throws BusinessException;

	public boolean eeAgreementExists(DocListRegEE docList);
}
