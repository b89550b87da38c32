/*
 * Links an additional declaration to its accepted parent document and, when none exists, records a
 * declaration-type error instead of letting the failure propagate. Subclasses supply the lookup
 * through findParentDocumentId, and execute calls it only when the document has a declaration type
 * that reports itself additional. A found id is attached to the document as an entity reference. A
 * NoPrimaryDeclarationException is turned into a "dt_additional" message whose wording depends on
 * whether DocumentUtil treats the document as a contract.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.exception.NoPrimaryDeclarationException;
import com.epam.sono.business.util.logging.Logger;

/**
 * Checks relation between primary and additional FNO.
 * <ul>
 * <li>If declaration is additional -> find parent and set link if found.</li>
 * <li>If parent was not found -> add error according to the check type.</li>
 * </ul>
 *
 */
public abstract class AbstractFnoCheckParentRelation extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> {
    private static final Logger LOGGER = Logger.getLogger(AbstractFnoCheckParentRelation.class);

    /**
     * Returns the id of the accepted parent; returning null leaves the document unlinked with no
     * error, while throwing NoPrimaryDeclarationException makes execute add the error message.
     */
    protected abstract Long findParentDocumentId(final Document doc) throws NoPrimaryDeclarationException;


    /**
     * Picks a fixed message by declaration group, then by check type; any pair without its own
     * case (for example REGULAR with ALL) breaks out to the generic message below. Only
     * PRIMARY_REGULAR has an ALL case.
     */
    protected String getErrorMessage(final FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup, final FnoCheckUtil.CheckType checkType) {
        switch (declarationTypeGroup) {
            case PRIMARY_REGULAR_LIQUID:
                switch (checkType) {
                    case CONTRACT:
                        return "За указанный период в  системе отсутствует принятая \n первоначальная, очередная или ликвидационная ФНО с  указанными реквизитами контракта";
                    case PARAMETERS:
                        return "За указанный период в  системе отсутствует принятая \n первоначальная, очередная или ликвидационная ФНО с аналогичными параметрами ";
                }
                break;
            case REGULAR:
                switch (checkType) {
                    case CONTRACT:
                        return "За указанный период в  системе отсутствует принятая \n очередная ФНО с  указанными реквизитами контракта";
                    case PARAMETERS:
                        return "За указанный период в  системе отсутствует принятая \n очередная ФНО с аналогичными параметрами ";
                }
                break;
            case PRIMARY_REGULAR:
                switch (checkType) {
                    case CONTRACT:
                        return "За указанный период в  системе отсутствует принятая \n первоначальная или очередная ФНО с  указанными реквизитами контракта";
                    case PARAMETERS:
                        return "За указанный период в  системе отсутствует принятая \n первоначальная или очередная ФНО с аналогичными параметрами ";
                    case ALL:
                        return "За указанный период в  системе отсутствует принятая \n первоначальная или очередная ФНО";
                }
                break;
        }
        // Reached for every unmatched pair; the error is logged with both values before the
        // generic text is returned.
        LOGGER.error("Unknown error during FNO parent check. typeGroup: {}, checkType: {}", declarationTypeGroup, checkType, new Throwable());
        return "Неизвестная ошибка при проверке наличия основной ФНО";
    }

    /**
     * Always uses the PRIMARY_REGULAR_LIQUID group, so only CONTRACT and PARAMETERS give a
     * specific message here; ALL ends in the generic one.
     */
    protected String getErrorMessage(final FnoCheckUtil.CheckType checkType) {
        return getErrorMessage(FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR_LIQUID, checkType);
    }

    @Override
    protected void execute(final CheckAcceptFnoIncome income, final CheckFnoOutcome outcome) throws ChainExecutionException {
        Document doc = income.getDocument();

        // Documents with no declaration type, or a non-additional one, pass through this step
        // untouched.
        if (doc.getDeclarationType() != null && doc.getDeclarationType().isAdditional()) {
            LOGGER.debug("  Document is ADDITIONAL -> Find ACCEPTED primary document");
            try {
                Long parentDocId = findParentDocumentId(doc);
                if (parentDocId != null) {
                    // getReference attaches the parent by id without having to load the whole
                    // entity.
                    doc.setParentDocument(getEntityManager().getReference(Document.class, parentDocId));
                    LOGGER.debug("    Parent in ACCEPTED status was found -> Set relation and continue");
                }
            } catch (NoPrimaryDeclarationException e) {
                LOGGER.debug("    No parent in ACCEPTED status was found -> Decline current document");
                // Contract documents get the contract-details wording; all others get the
                // same-parameters wording.
                final FnoCheckUtil.CheckType checkType = DocumentUtil.isContract(doc) ? FnoCheckUtil.CheckType.CONTRACT : FnoCheckUtil.CheckType.PARAMETERS;
                outcome.addCheckErrorMessage("dt_additional", getErrorMessage(checkType));

            }
        }
    }
}
