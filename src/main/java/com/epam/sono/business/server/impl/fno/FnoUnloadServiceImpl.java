/*
 * Exports one FNO form as a single bzip2-compressed tar archive held in memory. unloadFno loads
 * the FNO entity and attaches its charge excludes. It then gathers validated localizations, the
 * document kinds, rules and submission dates, and the server build info. Each part is marshalled
 * to XML through XMLParser and written as a tar entry in a fixed order. The archive name comes
 * from getPackName and the entry names from FnoContent, and the returned FnoContent carries the
 * packed bytes and their size. The entity manager is cleared at the end whether packing succeeds
 * or fails.
 */
package com.epam.sono.business.server.impl.fno;

import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.transfer.FnoContent;
import com.epam.sono.business.entity.fnodom.transfer.PackageInfo;
import com.epam.sono.business.entity.fnodom.transfer.RulesDocKinds;
import com.epam.sono.business.entity.reference.TabChargeExclude;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.server.api.BuildInformationService;
import com.epam.sono.business.server.api.DocumentKindService;
import com.epam.sono.business.server.api.FnoGuidesService;
import com.epam.sono.business.server.api.FnoModelService;
import com.epam.sono.business.server.api.LocalizationService;
import com.epam.sono.business.server.api.RuleService;
import com.epam.sono.business.server.api.fno.FnoUnloadService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.util.LocalizationsValidator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

/**
 * The implementation of the {@link FnoUnloadService} interface.
 *
 */
public class FnoUnloadServiceImpl extends AbstractService implements FnoUnloadService {

	private static final Logger LOGGER = Logger.getLogger(FnoUnloadServiceImpl.class);

	@Override
	public FnoContent unloadFno(final Long fnoId) throws BusinessException {
		LOGGER.debug("Get info about fno with id {} and corresponded localizations", fnoId);
		// The id must name an existing FNO: find returns null for an unknown id, and the next line
		// would then throw NullPointerException.
		FNO fnoModel = getEntityManager().find(FNO.class, fnoId);
		TabDocVersion version = fnoModel.getDocVersion();
		// Charge excludes are looked up by the document version id and set on the entity before
		// the entity is marshalled in saveFno.
		List<TabChargeExclude> chargeExcludes = getService(FnoModelService.class).findChargeExcludesByDocVersionId(version.getId());
		fnoModel.setChargeExcludes(chargeExcludes);
		LocalisationItems fnoLocale = getService(LocalizationService.class).getLocalisationItemsForFNO(fnoId);
		// Validation runs before null messages are turned into empty strings, so it sees the
		// localizations as they were loaded.
		LocalizationsValidator.validateLocalizations(fnoModel, fnoLocale);
		LocalizationsValidator.convertNullMessagesToEmptyString(fnoLocale);
		RulesDocKinds rulesDocKinds = new RulesDocKinds();
		// Document kinds and submission dates are looked up by FNO code and version, while rules
		// are looked up by FNO id.
		rulesDocKinds.setDocKinds(getService(DocumentKindService.class).getDocKinds(fnoModel.getCode(), fnoModel.getVersion()));
		rulesDocKinds.setRules(getService(RuleService.class).findRulesByFnoId(fnoId));
		rulesDocKinds.setSubmissionDates(getService(FnoGuidesService.class).getSubmissionDatesByParams(fnoModel.getCode(), fnoModel.getVersion()));
		PackageInfo packageInfo = new PackageInfo(getService(BuildInformationService.class).getServerBuildInfo());
		LOGGER.debug("Unload and pack fno and localizations");
		FnoContent fnoContent = new FnoContent(getPackName(fnoModel));
		ByteArrayOutputStream contentStream = new ByteArrayOutputStream();
		TarArchiveOutputStream tarStream = null;
		// Holds the name of the entry being built, so the BusinessException handler can report
		// which part failed to marshal.
		String entryPackName = "";
		try {
			// Tar output is layered over bzip2 over the in-memory buffer, so bytes reach
			// contentStream only as the bzip2 stream emits compressed blocks, and the last block
			// arrives when that stream is closed.
			tarStream = new TarArchiveOutputStream(new BZip2CompressorOutputStream(contentStream));
			LOGGER.debug("  Create entry for the fno content");
			entryPackName = fnoContent.getPackEntryFnoName();
			byte[] fnoBytes = saveFno(fnoModel).toByteArray();
			TarArchiveEntry entry = new TarArchiveEntry(entryPackName);
			// A tar header records the entry size, so the size must be set before putArchiveEntry
			// and must equal the number of bytes then written, or closeArchiveEntry fails with
			// IOException.
			entry.setSize(fnoBytes.length);
			tarStream.putArchiveEntry(entry);
			tarStream.write(fnoBytes);
			tarStream.closeArchiveEntry();

			LOGGER.debug("  Create entry for the localizations content");
			entryPackName = fnoContent.getPackEntryLocName();
			byte[] localeBytes =  saveLocale(fnoLocale).toByteArray();
			entry = new TarArchiveEntry(entryPackName);
			entry.setSize(localeBytes.length);
			tarStream.putArchiveEntry(entry);
			tarStream.write(localeBytes);
			tarStream.closeArchiveEntry();

			LOGGER.debug("  Create entry for the rules and document kinds content");
			entryPackName = fnoContent.getPackEntryRuleDocKindName();
			byte[] ruleDocKindsBytes = saveRulesDocKinds(rulesDocKinds).toByteArray();
			entry = new TarArchiveEntry(entryPackName);
			entry.setSize(ruleDocKindsBytes.length);
			tarStream.putArchiveEntry(entry);
			tarStream.write(ruleDocKindsBytes);
			tarStream.closeArchiveEntry();

			LOGGER.debug("  Create entry for the package info content");
			entryPackName = fnoContent.getPackEntryPackInfoName();
			byte[] infoBytes = savePackageInfo(packageInfo).toByteArray();
			entry = new TarArchiveEntry(entryPackName);
			entry.setSize(infoBytes.length);
			tarStream.putArchiveEntry(entry);
			tarStream.write(infoBytes);
			tarStream.closeArchiveEntry();

			// finish writes the end-of-archive records; the close in the finally block then
			// flushes the remaining compressed data.
			tarStream.finish();
		} catch (final IOException e) {
			LOGGER.error("Failed to create packed fno content with name : {}", e, fnoContent.getPackName());
			throw new BusinessException("Failed to create packed fno content with name : " + fnoContent.getPackName(), e);
		} catch (final BusinessException be) {
			LOGGER.error("Failed to marshall fno content with name : {} and entry pack name: {}", be, fnoContent.getPackName(), entryPackName);
			throw new BusinessException("Failed to marshall fno content with name : " + fnoContent.getPackName() + " and entry pack name: " + entryPackName, be);
		} finally {
			// Closing the tar stream also closes the bzip2 stream beneath it, which writes the
			// final compressed block into contentStream. A failure while closing is only logged
			// and not rethrown.
			try {
				if (tarStream != null) {
					tarStream.close();
				}
				contentStream.close();
			} catch (final IOException e) {
				LOGGER.error("Failed to close output binary/tar stream", e);
			}
			// Clearing detaches every managed entity, including the FNO loaded above with its
			// charge excludes set, on success and on failure alike.
			getEntityManager().clear();
		}
		// Read only after the finally block has closed the streams, since before that the buffer
		// can lack the final bzip2 data.
		byte[] contentBytes = contentStream.toByteArray();
		fnoContent.setPackedFno(contentBytes);
		fnoContent.setPackSize((long) contentBytes.length);
		LOGGER.debug("  Pack successfully created -> Name : {}, Size : {}", fnoContent.getPackName(), fnoContent.getPackSize());
		return fnoContent;
	}

	/**
	 * The generation method where the name of the form is made.
	 *
	 * <p>
	 *     It is generated according the following algorithm:
	 *     <strong>
	 *          form_fnoCode_vFnoVersion_rRevisionNumber
	 *     </strong>
	 *     where dots in the fno code are replaced with underscores.
	 * </p>
	 *
	 * @param fnoModel fno model which will be unloaded
	 * @return the name of the form
	 */
	private String getPackName(final FNO fnoModel) {
		StringBuilder packName = new StringBuilder("form");
		// For example, a document code 100.00 with FNO version 2 and revision 5 gives
		// form_100_00_v2_r5. The code comes from the document of the doc version, while the
		// version and revision come from the FNO itself.
		String fnoCode = fnoModel.getDocVersion().getDoc().getCode().replace(".", "_");
		packName.append("_").append(fnoCode)
				.append("_").append("v").append(fnoModel.getVersion())
				.append("_").append("r").append(fnoModel.getRevisionNumber());
		return packName.toString();
	}

	/**
	 * Each save helper marshals one part to XML with its own parser type. A BusinessException from
	 * marshalling is caught in unloadFno and rethrown with the current entry name.
	 */
	private ByteArrayOutputStream saveFno(FNO fnoModel) throws BusinessException {
		return XMLParser.getInstance(ParserType.SONO_DOM).marshal(fnoModel);
	}

	private ByteArrayOutputStream saveLocale(LocalisationItems fnoLocale) throws BusinessException {
		return XMLParser.getInstance(ParserType.SONO_DOM_LOC).marshal(fnoLocale);
	}

	private ByteArrayOutputStream saveRulesDocKinds(RulesDocKinds rulesDocKinds) throws BusinessException {
		return XMLParser.getInstance(ParserType.SONO_DOM_RULE).marshal(rulesDocKinds);
	}

	private ByteArrayOutputStream savePackageInfo(PackageInfo packageInfo) throws BusinessException {
		return XMLParser.getInstance(ParserType.ARCHIVE_PACK_INFO).marshal(packageInfo);
	}

}
