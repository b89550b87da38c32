/*
 * Moves source documents, charge registries, users and raw document data into target entities.
 * migrateDocList looks up the previously migrated Document by source type code and id. Depending
 * on a strategy chosen for the entity's class, it creates that document, updates it (with a trace
 * entry) or skips it, and then lets the strategy migrate related data in every case.
 * migrateDocCharge walks a source document's charge registries and stores at most one new charge
 * document per call. migrateDocUser and transferDocListData pass the conversion or reading to
 * processor services and merge or attach what comes back.
 */
package com.epam.sono.business.server.impl.migration;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.business.entity.migration.MigrationResultEnum;
import com.epam.sono.business.entity.migration.MigrationTraceStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.migration.MigrationConvertService;
import com.epam.sono.business.server.api.migration.MigrationLogService;
import com.epam.sono.business.server.api.migration.MigrationTransferService;
import com.epam.sono.business.server.api.migration.process.MigrationChargeService;
import com.epam.sono.business.server.api.migration.process.MigrationDoclistService;
import com.epam.sono.business.server.api.migration.process.MigrationUserService;
import com.epam.sono.business.server.api.migration.strategy.MigrationStrategy;
import com.epam.sono.business.server.api.migration.strategy.MigrationStrategyFactoryService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.migration.entity.charge.ChargeRegStatic;
import com.epam.sono.migration.entity.charge.ChargeRegTaxorg;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.users.UserCommon;

import java.io.IOException;
import java.io.InputStream;
import java.nio.CharBuffer;
import java.util.Collection;
import java.util.List;

import javax.activation.DataHandler;

/**
 * Implementation of MigrationTransferService.
 * 
 */
public class MigrationTransferServiceImpl extends AbstractService 
		implements MigrationTransferService {
	
	private static final Logger LOGGER = Logger.getLogger(MigrationTransferServiceImpl.class);
	
	/** {@inheritDoc} */
	public MigrationResultEnum migrateDocList(final MigrationLog migrationLog,
			final AccountLite account,
			final DocListCommon entity,
			final boolean isTransformNeed) throws BusinessException {
		final MigrationConvertService convertService = getService(MigrationConvertService.class);
		// A null result means this source document has not been migrated yet.
		Document document = convertService.getPreviousDocument(entity.getSourceTypeCode(),
				entity.getId());
		final MigrationDoclistService docProcessor = getService(MigrationDoclistService.class);
		// The strategy is picked by the entity's runtime class, so each source document type can
		// decide on its own whether to migrate and what related data to move.
		final MigrationStrategy strategy = getService(MigrationStrategyFactoryService.class)
				.getMigrationStrategyFor(entity.getClass());
		final MigrationResultEnum result;
		if (strategy.shouldMigrateDocument(entity)) {
			if (document == null) {
				LOGGER.debug("  Creating new record...", new Object[] {});
				document = docProcessor.processCreate(entity, account, isTransformNeed);
				document.setMigrationLog(migrationLog);
				result = MigrationResultEnum.ADDED;
				LOGGER.debug("  Creating new record... OK", new Object[] {});
			} else if (!entity.getStatus().equals(document.getDocNatStatus())) {
				LOGGER.debug("  Updating exist record...", new Object[] {});
				document = docProcessor.processUpdate(entity, document);
				document.setMigrationLog(migrationLog);
				result = MigrationResultEnum.UPDATED;
				getService(MigrationLogService.class).trace(migrationLog, document, 
						MigrationTraceStatusEnum.UPDATE,
						"Status was changed to " + entity.getStatus());
				LOGGER.debug("  Updating exist record... OK", new Object[] {});
			} else {
				result = MigrationResultEnum.SKIPPED;
				LOGGER.debug("  Skipping document -> document is up to date", new Object[] {});
			}
			// The document is merged and logged in all three branches, including the up-to-date
			// skip.
			getEntityManager().merge(document);
			getService(LogService.class).logMsg(document, 
					"MigrationTransferServiceImpl.migrateDocList");
		} else {
			result = MigrationResultEnum.SKIPPED;
		}
		
		// Related data is migrated even when the document itself was skipped or the strategy
		// declined it.
		final MigrationResultEnum resultRelated = strategy.migrateRelatedData(entity, account);
		// Example: document SKIPPED and related data ADDED gives ADDED; document UPDATED gives
		// UPDATED whatever the related result is.
		if (result.equals(MigrationResultEnum.SKIPPED)) {
			return resultRelated;
		}
		return result;
	}
	
	/** {@inheritDoc} */
	public ChargeDocument migrateDocCharge(final MigrationLog migrationLog,
			final DocListCommon entityDoc,
			final ChargeRegStatic chargeDoc) {
		LOGGER.debug("Migrating registries and charges...", new Object[] {});
		final MigrationConvertService convertService = getService(MigrationConvertService.class);
		final Document document = convertService.getPreviousDocument(entityDoc.getSourceTypeCode(),
				entityDoc.getId());
		if (document != null) {
			LOGGER.debug("  Document ID : {}", new Object[] {document.getId()});
			LOGGER.debug("  Traversing registries...", new Object[] {});
			final Collection<ChargeRegTaxorg> registries = chargeDoc.getRegistries();
			// The method returns on the first registry that yields a charge document, so any later
			// registries wait for a later call.
			for (ChargeRegTaxorg chargeReg : registries) {
				LOGGER.debug("    Tax entry Nat ID : {}", new Object[] {chargeReg.getId()});
				if (chargeReg.getRegistryId() != null) {
					LOGGER.debug("    Registry Nat ID : {}", new Object[] {chargeReg.getRegistryId()});
					final Registry previousRegistry = convertService
							.getPreviousRegistry(entityDoc, chargeReg);
					// The registry has not been migrated yet, so processRegistry builds the charge
					// document from it; a null result moves on to the next registry.
					if (previousRegistry == null) {
						final MigrationChargeService chargeProcessor = getService(
								MigrationChargeService.class);
						final ChargeDocument chargeDocument = chargeProcessor.processRegistry(chargeReg,
								chargeDoc, document);
						if (chargeDocument != null) {
							return getEntityManager().merge(chargeDocument);
						}
					} else {
						LOGGER.debug("    Registry ID : {}", 
								new Object[] {previousRegistry.getId()});
						final ChargeDocument previousDocument = 
								convertService.getPreviousChargeDocument(document,
										previousRegistry);
						// The registry already exists but holds no charge document for this
						// document, so one is built from the registry entry's confirming document.
						if (previousDocument == null) {
							final MigrationChargeService chargeProcessor = getService(
									MigrationChargeService.class);
							final ChargeDocument chargeDocument = chargeProcessor
									.processDocument(chargeDoc, chargeReg.getDocConfirm(), document);
							if (chargeDocument != null) {
								// The new charge document is attached to the existing registry
								// and persisted with it.
								previousRegistry.addDocument(chargeDocument);
								getEntityManager().persist(chargeDocument);
								return chargeDocument;
							}
						} else {
							LOGGER.debug("    Charge document ID : {}", 
									new Object[] {previousDocument.getId()});
							LOGGER.debug("    Document already transfer -> Skipping", 
									new Object[] {});
						}
					}
				} else {
					LOGGER.debug("    Registry Nat ID is null -> Skipping", new Object[] {});
				}
			}
			LOGGER.debug("  Traversing registries... OK ({})", 
					new Object[] {registries.size()});
		} else {
			LOGGER.debug("  Document not found (ID : {})", 
					new Object[] {entityDoc.getGlobalId()});
		}
		// Null means nothing new was stored: the document is missing, every registry was skipped,
		// or the processors returned null.
		return null;
	}
	
	/** {@inheritDoc} */
	public AccountLite migrateDocUser(final UserCommon sourceUser, final String sourceSystemCode) {
		final MigrationUserService userProcessor = getService(MigrationUserService.class);
		AccountLite user = userProcessor.process(sourceUser, sourceSystemCode);
		// A null from the processor is returned as is, without touching the entity manager.
		if (user != null) {
			user = getEntityManager().merge(user);
		}
		return user;
	}
	
	/** {@inheritDoc} */
	public void transferDocListData(final DocListCommon docList, final DataHandler documentData) 
			throws BusinessException{
		
		
		// With no data handler, nothing is read and the document text on docList is left as it
		// was.
		if (documentData == null) {
			LOGGER.debug("Document data is empty for document with ID: " + docList.getGlobalId(), 
					new Object[]{});
		} else {
			LOGGER.debug("Start migration document data, document global ID: {}", 
					new Object[]{docList.getGlobalId()});
			readDocumentData(docList, documentData);
			LOGGER.debug("Migration document data finished successfully", new Object[] {});
		}
	}

	/**
	 * Reads the stream through the doclist service, bounded by the declared data length, and
	 * stores the text on docList without persisting it. Any failure is wrapped in a
	 * BusinessException that carries the global id.
	 */
	private void readDocumentData(final DocListCommon docList, final DataHandler documentData) 
			throws BusinessException{
		InputStream documentStream = null;
		try {
			documentStream = documentData.getInputStream();
			CharBuffer data = getService(MigrationDoclistService.class)
					.readDocumentData(documentStream, docList.getDocumentDataLength());
			docList.setDocument(data.toString());
		} catch (Exception e) {
			throw new BusinessException(
					"Failed to load binary data for document with ID: " + docList.getGlobalId(), e);
		} finally {
			// The stream is closed in finally, and a failure to close is only logged, so it never
			// replaces the exception already being thrown.
			try {
				if (documentStream != null) {
					documentStream.close();
				}
			} catch (IOException ignored) {
				LOGGER.error(
						"Failed to close binary data stream for document with ID: "
								+ docList.getGlobalId(), new Object[] {});
			}
		}
	}
}
