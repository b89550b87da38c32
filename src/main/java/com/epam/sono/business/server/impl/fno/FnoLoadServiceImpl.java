/*
 * Unpacks a bzip2-compressed tar pack of an FNO, unmarshals its model, localization and
 * rules/doc-kinds XML entries, and stores them as a new revision. The public loadFno picks entries
 * whose names match, ignoring case, the names held in FnoContent, then passes the three parsed
 * objects to the private loadFno. That method replaces any FNO with the same code, version and
 * revision number and copies model fields into the linked doc version and doc type. It can also
 * auto-publish, then persists the model and saves the localization, doc kinds and, for server
 * packs, rules and submission dates. Order matters: old rows are removed and flushed before the
 * insert, and dependent data is saved only after persist yields an id.
 */
package com.epam.sono.business.server.impl.fno;

import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Revision;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.transfer.FNOLight;
import com.epam.sono.business.entity.fnodom.transfer.FnoContent;
import com.epam.sono.business.entity.fnodom.transfer.FnoReference;
import com.epam.sono.business.entity.fnodom.transfer.RulesDocKinds;
import com.epam.sono.business.entity.reference.TabChargeExclude;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.TabDocTypeChargeExclude;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DocCheckTypeEnum;
import com.epam.sono.business.server.api.DocumentKindService;
import com.epam.sono.business.server.api.FnoGuidesService;
import com.epam.sono.business.server.api.FnoModelService;
import com.epam.sono.business.server.api.LocalizationService;
import com.epam.sono.business.server.api.RuleService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.fno.FnoLoadService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.util.FnoDomHelper;
import com.epam.sono.business.server.util.LocalizationsValidator;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.Query;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * The entity manager and the getService lookups used throughout come from AbstractService.
 */
public class FnoLoadServiceImpl extends AbstractService implements FnoLoadService {

	private static final Logger LOGGER = Logger.getLogger(FnoLoadServiceImpl.class);

	/**
	 * Returns the id of the saved FNO, or null when the pack lacks the model, localization or
	 * rules entry, or when reading or unmarshalling fails. Failures are logged, never thrown.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Long loadFno(FnoContent fnoContent) {
		Long loadedFnoId = null;
		BZip2CompressorInputStream uncompressor = null;
		TarArchiveInputStream unzipper = null;
		TarArchiveEntry packedFile;
		FNO fnoModel = null;
		LocalisationItems fnoLocale = null;
		RulesDocKinds rulesDocKinds = null;
		try {
			// The pack bytes are a bzip2 stream whose decompressed content is a tar archive, so
			// the tar reader wraps the decompressor.
			uncompressor = new BZip2CompressorInputStream(new ByteArrayInputStream(fnoContent.getPackedFno()));
			unzipper = new TarArchiveInputStream(uncompressor);
			// Each parser gets the tar stream itself; the tar stream returns end-of-stream at the
			// end of the current entry, so a parser reads only that entry. If a name occurs twice,
			// the later entry replaces the earlier result.
			while ((packedFile = unzipper.getNextTarEntry()) != null) {
				if (packedFile.getName().equalsIgnoreCase(fnoContent.getPackEntryFnoName())) {
					fnoModel = restoreFno(unzipper);
				} else if (packedFile.getName().equalsIgnoreCase(fnoContent.getPackEntryLocName())) {
					fnoLocale = restoreLocale(unzipper);
					// The localization is normalised right after parsing, so the stored
					// dictionaries already carry the converted values.
					LocalizationsValidator.convertEmptyStringsToNullMessages(fnoLocale);
				} else if (packedFile.getName().equalsIgnoreCase(fnoContent.getPackEntryRuleDocKindName())) {
					rulesDocKinds = restoreRulesDocKinds(unzipper);
				} else if (packedFile.getName().equalsIgnoreCase(fnoContent.getPackEntryPackInfoName())) {
					LOGGER.debug("Find Pack info entry in archive : {}", new Object[] { packedFile.getName() });
				} else {
					LOGGER.debug("Unknown type of entry in archive : {}", new Object[] { packedFile.getName() });
				}
			}
			// The model, the localization and the rules entry are all required.
			if (fnoModel != null && fnoLocale != null && rulesDocKinds != null) {
				// A model without a change date is stamped with the current time in epoch
				// milliseconds before storing.
				if (fnoModel.getSonoChangeDate() == null) {
					fnoModel.setSonoChangeDate(new Date().getTime());
				}
				// The server and published flags of the pack decide whether rules are replaced and
				// whether the FNO is auto-published.
				loadedFnoId = loadFno(fnoModel, fnoLocale, rulesDocKinds, fnoContent.isServerPack(),
						fnoContent.isPublishedPack());
			} else {
				LOGGER.debug("Not enough information in the pack with name : {}", new Object[] { fnoContent.getPackName() });
			}
		} catch (IOException e) {
			LOGGER.error("Error during uncompressing/unzipping content of pack", e);
		} catch (BusinessException be) {
			LOGGER.error("Error during unmarshalling xml", be);
		} finally {
			// Both streams are closed in wrapper-then-inner order; a failure while closing is
			// logged and does not change the returned id.
			try {
				if (unzipper != null) {
					unzipper.close();
				}
				if (uncompressor != null) {
					uncompressor.close();
				}
			} catch (IOException e) {
				LOGGER.error("Failed to close document binary stream", e);
			}
		}
		return loadedFnoId;
	}

	/**
	 * Delegates to AbstractService with no extra work.
	 */
	@Override
	public void shutdownDB() {
		super.shutdownDB();
	}

	/**
	 * Replaces or creates the stored FNO for the model's code, version and revision number and
	 * returns the id assigned by persist, or null when persist assigned none, in which case no
	 * dependent data is saved.
	 */
	private Long loadFno(FNO fnoModel, LocalisationItems fnoLocale, RulesDocKinds rulesDocKinds, boolean isServerPack, boolean isPublishPack) {
		TabDocVersion docVersion = null;
		String code = fnoModel.getCode();
		Integer version = fnoModel.getVersion();
		Integer revision = fnoModel.getRevisionNumber();
		LOGGER.debug("Checking existence of the same FNO : code {}, version {}, revision {}", new Object[] { code, version, revision });
		// Existence is checked by a count query; removeExistFno then loads the same rows by the
		// same three parameters.
		if (isFnoExist(code, version, revision)) {
			LOGGER.debug("  Revision of fno exist -> Delete fno");
			FnoReference fnoRefModel = removeExistFno(code, version, revision, isServerPack);
			// The removed FNO's doc version is reused, so the reloaded revision stays attached to
			// the existing doc version.
			docVersion = fnoRefModel.getFnoVersion();
			// set the correct Revision
			fnoModel.setRevision(fnoRefModel.getFnoRevision());
		} else {
			LOGGER.debug("  Revision of fno doesn't exist -> Create new");
			// For a new revision the doc version is looked up by code and version, and the
			// revision gets no parent.
			docVersion = getService(TabService.class).findDocVersionByCodeAndVersion(fnoModel.getCode(), fnoModel.getVersion());

			fnoModel.getRevision().setParentRevision(null);
		}
		// Model fields are copied into the doc version and its doc before merge, so the merge
		// writes them.
		updateDocVersion(docVersion, fnoModel);
		// The return value of merge is not kept; later steps keep using the docVersion reference
		// as passed.
		getEntityManager().merge(docVersion);
		// Charge excludes are refreshed only outside the local configuration: the old ones for
		// this doc version go first, then the model's list, if not empty, is saved.
		if (!ServerConfiguration.isLocal()) {
			getService(FnoModelService.class).removeChargeExcludesByDocVersionId(docVersion.getId());
			List<TabChargeExclude> chargeExcludes = fnoModel.getChargeExcludes();
			if (chargeExcludes != null && chargeExcludes.size() > 0) {
				// Back-references to the doc version and parent exclude are set before saving, so
				// the saved rows carry their links.
				setDocVersionToChargeExcludes(chargeExcludes, docVersion);
				getService(FnoModelService.class).saveChargeExcludes(chargeExcludes);
			}
		}
		// connect doc version with fno
		fnoModel.setDocVersion(docVersion);
		// Row-field correction and script cleanup act on the model after it is linked to its doc
		// version and before persist, so the stored model is the corrected one.
		FnoDomHelper.performRowFieldsCorrection(fnoModel);
		FnoDomHelper.cleanupScripts(fnoModel);
		LOGGER.debug("  Refreshing different combinations of fno types");
		// Doc kinds for this code and version are always deleted here, but saved again below only
		// when persist yields an id.
		getService(DocumentKindService.class).deleteDocKinds(fnoModel.getCode(), fnoModel.getVersion());
		// Publishing runs before persist, so the new state and non-editable revision go into the
		// insert.
		if (isPublishPack) {
			publishLoadedFno(fnoModel);
		}
		// save new revision
		LOGGER.debug("Saving new revision of fno for version : {}", new Object[] { docVersion.getVersion() });
		LOGGER.debug("  Saving fno description");
		getEntityManager().persist(fnoModel);
		if (fnoModel.getId() != null) {
			LOGGER.debug("  Saving fno localizations");
			// The localization is keyed by the newly assigned FNO id, so it can only be saved
			// after persist.
			fnoLocale.setFnoID(fnoModel.getId());
			getService(LocalizationService.class).saveDictionaries(fnoLocale);

			LOGGER.debug("  Saving different combinations of fno types");
			getService(DocumentKindService.class).saveDocKinds(rulesDocKinds.getDocKinds());
			// Server packs also carry submission dates and rules; payment dates are updated before
			// the rules are saved under the new FNO id.
			if (isServerPack) {
				LOGGER.debug("  Saving server Submission Dates");
				getService(FnoGuidesService.class).updateRecords(rulesDocKinds.getSubmissionDates());
				LOGGER.debug("  Saving server rules and corresponding budget codes");
				getService(RuleService.class).updatePaymentDates(rulesDocKinds.getRules());
				getService(RuleService.class).saveRules(fnoModel.getId(), rulesDocKinds.getRules());
			}
		}
		LOGGER.debug("Saved fno ID : {}", new Object[] { fnoModel.getId() });
		return fnoModel.getId();
	}

	/**
	 * Sets both sides of each relation: every charge exclude points to the doc version, and each
	 * of its type excludes points back to it; a null type set is skipped.
	 */
	private void setDocVersionToChargeExcludes(List<TabChargeExclude> docExcludes, TabDocVersion docVersion) {
		for (TabChargeExclude chargeExclude : docExcludes) {
			chargeExclude.setTabDocVersion(docVersion);
			Set<TabDocTypeChargeExclude> typeChargeExcludes = chargeExclude.getTabDocTypeChargeExcludes();
			if (typeChargeExcludes != null) {
				for (TabDocTypeChargeExclude exclude : typeChargeExcludes) {
					exclude.setTabChargeExclude(chargeExclude);
				}
			}
		}
	}

	/**
	 * Demotes every FNO of the same code and version now in published state to draft and makes its
	 * revision editable again, then marks the loading model published with a non-editable
	 * revision, leaving the new one as the published FNO.
	 */
	private void publishLoadedFno(FNO fnoModel) {
		// In case of auto-publish
		LOGGER.debug("Auto-publish loading fno");
		LOGGER.debug("  Check previously published and final fnos");
		Query query = getEntityManager().createNamedQuery("findLightFnoIdsByCodeVersionAndState");
		query.setParameter("fnoCode", fnoModel.getCode());
		query.setParameter("fnoVersion", fnoModel.getVersion());
		query.setParameter("fnoState", FNOLight.PUBLISHED_STATUS);
		List results = query.getResultList();
		Object[] result;
		for (Object objResult : results) {
			// Each result row is read as an array holding the FNO id first and the revision id
			// second.
			result = (Object[]) objResult;
			if (result != null && result.length > 0) {
				Long fnoId = (Long) result[0];
				Long revisionId = (Long) result[1];
				Query queryFno = getEntityManager().createNamedQuery("updateLightFnoStateByFnoId");
				queryFno.setParameter("state", FNOLight.DRAFT_STATUS);
				queryFno.setParameter("fnoId", fnoId);
				// These updates are bulk queries run against the database directly, one pair per
				// previously published FNO.
				queryFno.executeUpdate();

				Query queryRevision = getEntityManager().createNamedQuery("updateRevisionEditableByFnoId");
				queryRevision.setParameter("editableFlag", true);
				queryRevision.setParameter("revisionId", revisionId);
				queryRevision.executeUpdate();
			}
		}
		LOGGER.debug("  Set published and final states for loading fno");
		fnoModel.setState(FNO.PUBLISHED_STATUS);
		fnoModel.getRevision().setEditableFlag(false);
	}

	/**
	 * Removes every FNO matching code, version and revision number, each with its localizations
	 * and, for server packs, its rules. Returns the revision and doc version of the first match,
	 * or null when none match; for example two matching rows are both removed and the reference
	 * comes from the first.
	 */
	private FnoReference removeExistFno(String fnoCode, Integer fnoVersion, Integer revisionNumber, boolean isServerPack) {
		FnoReference result = null;
		Query query = getEntityManager().createNamedQuery("findFnoByCodeVersionAndRevision");
		query.setParameter("fnoCode", fnoCode).setParameter("fnoVersion", fnoVersion).setParameter("revNumber", revisionNumber);
		List<FNO> fnos = query.getResultList();
		if (fnos != null && fnos.size() > 0) {
			FNO firstFno = fnos.get(0);
			TabDocVersion docVersion = firstFno.getDocVersion();
			Revision docRevision = firstFno.getRevision();
			LOGGER.debug("Deleting fno for version : {}", new Object[] { docVersion.getVersion() });
			for (FNO fno : fnos) {
				Long fnoId = fno.getId();
				LOGGER.debug("  Deleting localizations : fno id = {}", new Object[] { fnoId });
				getService(LocalizationService.class).removeDictionaries(fnoId);
				if (isServerPack) {
					LOGGER.debug("  Deleting rules and corresponding budget codes : fno id = {}", new Object[] { fno.getId() });
					getService(RuleService.class).deleteRulesByFnoId(fnoId);
				}
				LOGGER.debug("  Deleting fno description : fno id = {}", new Object[] { fnoId });
				getEntityManager().remove(fno);
			}
			// The new FNO takes over the revision of the removed ones, which one FNO at a time may hold; the
			// removals reach the database before its insert
			getEntityManager().flush();
			LOGGER.debug("Fno were successfully deleted");
			result = new FnoReference(docRevision, docVersion);
		}
		return result;
	}

	/**
	 * Copies version, dates, flags, description and order number onto the doc version, and code,
	 * description, flags and check type onto its doc.
	 */
	private void updateDocVersion(TabDocVersion docVersion, FNO fno) {
		LOGGER.debug("  Updating properties of doc version");
		LOGGER.debug("    Version : {}", new Object[] { fno.getVersion() });
		docVersion.setVersion(fno.getVersion());
		LOGGER.debug("    Start date : {}", new Object[] { fno.getStartDate() });
		docVersion.setStartDate(fno.getStartDate());
		LOGGER.debug("    End date : {}", new Object[] { fno.getEndDate() });
		docVersion.setEndDate(fno.getEndDate());

		LOGGER.debug("    Order date : {}", new Object[] { fno.getOrderApprovalDate() });
		docVersion.setOrderApprovalDate(fno.getOrderApprovalDate());

		LOGGER.debug("    Doc version inactive flag : {}", new Object[] { fno.getDocVersionInactiveFlag() });
		docVersion.setInactiveFlag(fno.getDocVersionInactiveFlag());

		LOGGER.debug("    Assurance flag : {}", new Object[] { fno.getAssuranceFlag() });
		docVersion.setAssuranceFlag(fno.getAssuranceFlag());

		LOGGER.debug("    Verification flag : {}", new Object[] { fno.getVerificationFlag() });
		docVersion.setVerificationFlag(fno.getVerificationFlag());

		LOGGER.debug("    Charge flag : {}", new Object[] { fno.getChargeFlag() });
		docVersion.setChargeFlag(fno.getChargeFlag());

		LOGGER.debug("    Version description : {}", new Object[] { fno.getVersionDesc() });
		docVersion.setVersionDesc(fno.getVersionDesc());
		LOGGER.debug("    Order number : {}", new Object[] { fno.getOrderNumber() });
		docVersion.setOrderNumber(fno.getOrderNumber());
		LOGGER.debug("    Code : {}", new Object[] { fno.getCode() });
		docVersion.getDoc().setCode(fno.getCode());
		LOGGER.debug("    Doc desc : {}", new Object[] { fno.getDocDesc() });
		docVersion.getDoc().setDocDesc(fno.getDocDesc());
		LOGGER.debug("    Doc inactive flag : {}", new Object[] { fno.getDocInactiveFlag() });
		docVersion.getDoc().setInactiveFlag(fno.getDocInactiveFlag());
		LOGGER.debug("    Vat flag : {}", new Object[] { fno.getVatFlag() });
		docVersion.getDoc().setVatFlag(fno.getVatFlag());
		LOGGER.debug("    Mop flag : {}", new Object[] { fno.getMopFlag() });
		docVersion.getDoc().setMopFlag(fno.getMopFlag());
		LOGGER.debug("    Doc check type : {}", new Object[] { fno.getDocCheckType() });
		// Enum.valueOf throws when the model's check type is null or not the name of a constant,
		// which stops the load.
		docVersion.getDoc().setDocCheckType(DocCheckTypeEnum.valueOf(fno.getDocCheckType()));

		// The doc type is found by the model's type description, and its checkable and inactive
		// flags are overwritten on that shared entity before it is attached to the doc.
		TabDocType docType = getService(TabService.class).findDocTypeByName(fno.getTypeDesc());
		LOGGER.debug("    Type checkable flag : {}", new Object[] { fno.getTypeCheckableFlag() });
		docType.setTypeCheckableFlag(fno.getTypeCheckableFlag());
		LOGGER.debug("    Type inactive flag : {}", new Object[] { fno.getDocTypeInactiveFlag() });
		docType.setInactiveFlag(fno.getDocTypeInactiveFlag());
		docVersion.getDoc().setDocType(docType);
		LOGGER.debug("    Doc charge excludes was updated");
	}

	/**
	 * Returns true only for a non-null count above zero; for example a count of 2 gives true, a
	 * count of 0 gives false.
	 */
	private boolean isFnoExist(String fnoCode, Integer fnoVersion, Integer revisionNumber) {
		boolean result = false;
		Query query = getEntityManager().createNamedQuery("countFnoByCodeVersionAndRevision");
		query.setParameter("fnoCode", fnoCode);
		query.setParameter("fnoVersion", fnoVersion);
		query.setParameter("revNumber", revisionNumber);
		Long count = (Long) query.getSingleResult();
		result = (count != null && count > 0) ? true : false;
		return result;
	}

	/**
	 * Each of the three restore methods uses its own parser type and casts the unmarshalled result
	 * to the type expected for that entry.
	 */
	private FNO restoreFno(InputStream fnoModelStream) throws BusinessException {
		return (FNO) XMLParser.getInstance(ParserType.SONO_DOM).unmarshal(fnoModelStream);
	}

	private LocalisationItems restoreLocale(InputStream fnoLocalesStream) throws BusinessException {
		return (LocalisationItems) XMLParser.getInstance(ParserType.SONO_DOM_LOC).unmarshal(fnoLocalesStream);
	}

	private RulesDocKinds restoreRulesDocKinds(InputStream rulesDocKindsStream) throws BusinessException {
		return (RulesDocKinds) XMLParser.getInstance(ParserType.SONO_DOM_RULE).unmarshal(rulesDocKindsStream);
	}
}
