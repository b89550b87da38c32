/*
 * Default migration strategy: every list is marked for migration and no related data is moved. The
 * document version and status are derived from the list's own strings. The version is looked up in
 * TabService from a code and number parsed out of the doc type. The status comes from
 * TabStatusMapper rows matched against the status string's symbols, with DRAFT as the fallback.
 */
package com.epam.sono.business.server.impl.migration.strategy;

import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.migration.MigrationResultEnum;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.reference.TabStatusMapper;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.migration.strategy.MigrationDocListStrategyService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.migration.entity.docs.DocListCommon;

import javax.persistence.NoResultException;

/**
 * Default strategy for every list type that is not a DocListRegNds or a DocListRegEE.
 */
public class MigrationDocListStrategyServiceImpl extends AbstractService implements MigrationDocListStrategyService {

	private static final Logger LOGGER = Logger.getLogger(MigrationDocListStrategyServiceImpl.class);


	@Override
	public boolean shouldMigrateDocument(DocListCommon docList) {
		return true;
	}

	@Override
	public MigrationResultEnum migrateRelatedData(DocListCommon docList, AccountLite account) {
		return MigrationResultEnum.SKIPPED;
	}

	@Override
	public TabDocVersion resolveDocumentVersion(DocListCommon docList) {
		// The number after the last dot is the version, and the text between the first character
		// and that dot is the code. For "F0101.3" the dot is at index 5, so the version is 3 and
		// the code is "0101". A doc type without a dot, or with a non-numeric suffix, makes one of
		// these calls throw.
		final int delimiterIndex = docList.getDocType().lastIndexOf(".");
		Integer docVersion = Integer.valueOf(docList.getDocType().substring(delimiterIndex + 1));
		String docCode = docList.getDocType().substring(1, delimiterIndex);
        LOGGER.debug("Document : code {}, version : {}",  docCode, docVersion);
        return getService(TabService.class).findDocVersionByCodeAndVersion(docCode, docVersion);
	}

	@SuppressWarnings("unchecked")
	@Override
	public TabDocStatus resolveDocumentStatus(DocListCommon docList) {
		TabDocStatus status = null;
        LOGGER.debug("Parsing status of document...");
		char[] symbols = docList.getStatus().toCharArray();
        // Positions are 1-based and scanned from the end, so the rightmost symbol that has a
        // mapping decides the status. For "AB", position 2 ('B') is tried before position 1 ('A').
        // An empty status string skips the loop entirely.
        for (int symbolPosition = symbols.length; symbolPosition >= 1; symbolPosition--) {
            Character statusSymbol = symbols[symbolPosition - 1];
            LOGGER.debug("  {} position : {}", symbolPosition, statusSymbol);
            // Symbols equal to SKIP_STATUS_SYMBOL never reach the query.
            if (!TabStatusMapper.SKIP_STATUS_SYMBOL.equals(statusSymbol)) {
                LOGGER.debug("    Retrieving mapping...");
                try {
                    // getSingleResult throws NoResultException when no mapping matches the
                    // position and symbol. Only that exception is caught, so the loop moves on to
                    // the next symbol, and the first hit ends it.
                    TabStatusMapper statusMapper = (TabStatusMapper) getEntityManager().createNamedQuery("findMappingByPositionAndSymbol").setParameter("statusPosition", symbolPosition).setParameter("statusSymbol", String.valueOf(statusSymbol)).getSingleResult();
                    status = statusMapper.getDocStatus();
                    // The mapping's description is written onto the returned status as its note.
                    status.setStatusNote(statusMapper.getStatusDesc());
                    LOGGER.debug("      Mapping for symbol was found -> Break loop");
                    break;
                } catch (NoResultException e) {
                    LOGGER.debug("      Mapping not defined -> Next symbol");
                }
            } else {
                LOGGER.debug("    Skipping -> Next symbol");
            }
        }
        // If still no status was found default draft status will be used
        if (status == null) {
			status = getEntityManager().find(TabDocStatus.class, DocStatusEnum.DRAFT.getStatusId());
		}
        LOGGER.debug("Parsing status of document... OK -> " + status.getStatusDesc());
		return status;
	}

	@Override
	public String resolveRegisterNumber(DocListCommon docList, TaxOrg taxorg, TabSourceType docSourceType) {
		// The register number passes through unchanged.
		return docList.getRegisterNumber();
	}

}
