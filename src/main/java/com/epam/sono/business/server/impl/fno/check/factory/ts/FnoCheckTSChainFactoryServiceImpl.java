/*
 * Assembles the check chain for a tax form from its form code and check stage. Each chain is built
 * backwards: starting from null, every call makes the current chain the successor of another
 * service, and the returned value becomes the new head. As a result, the service added last heads
 * the returned chain and the row-structure check sits at its tail. Form codes and stages other
 * than those handled throw IllegalArgumentException.
 */
package com.epam.sono.business.server.impl.fno.check.factory.ts;

import com.epam.sono.business.server.api.chain.ChainService;
import com.epam.sono.business.server.api.fno.check.Fno016CheckFlk;
import com.epam.sono.business.server.api.fno.check.FnoCheckAuditExistance;
import com.epam.sono.business.server.api.fno.check.FnoCheckPayerExistence;
import com.epam.sono.business.server.api.fno.check.FnoCheckRnnIin;
import com.epam.sono.business.server.api.fno.check.FnoCheckRnnIinBeforeAccept;
import com.epam.sono.business.server.api.fno.check.FnoCheckSignature;
import com.epam.sono.business.server.api.fno.check.FnoCheckTaxOrg;
import com.epam.sono.business.server.api.fno.check.factory.ts.FnoCheckTSChainFactoryService;
import com.epam.sono.business.server.api.fno.check.relation.Fno320CheckParentRelation;
import com.epam.sono.business.server.api.fno.check.ts.Fno016CheckParentRelationService;
import com.epam.sono.business.server.api.fno.check.ts.Fno320CheckMandatoryFieldOccupancyService;
import com.epam.sono.business.server.api.fno.check.ts.Fno328CheckMandatoryFieldOccupancyService;
import com.epam.sono.business.server.api.fno.check.ts.Fno328CheckRegNumbersService;
import com.epam.sono.business.server.api.fno.check.ts.Fno328XsdCheckChainService;
import com.epam.sono.business.server.api.fno.check.ts.OldFnoService;
import com.epam.sono.business.server.api.fno.check.ts.RowsStructureChainService;
import com.epam.sono.business.server.api.fno.check.ts.RowsStructureChainServiceSONO;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.chain.ChainType;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.logging.Logger;

public class FnoCheckTSChainFactoryServiceImpl extends AbstractService implements FnoCheckTSChainFactoryService {

    private static final Logger LOGGER = Logger.getLogger(FnoCheckTSChainFactoryServiceImpl.class);

    /**
     * Returns the head of the chain linked for the given stage and form. A null code makes the
     * outer switch throw NullPointerException, because Java's switch on a null enum does so.
     */
    @Override
    public ChainService<?, ?> getChain(ChainType chainType, FnoCodeEnum code, ChainService<?, ?> defaultChain) {
        LOGGER.debug("getChain started.chainType=" + chainType + ",code=" + code);
        // Starting from null means the row-structure check added next has no successor and ends
        // every chain.
        ChainService<?, ?> chain = null;
        // The row structure check is the last link of every chain
        chain = getService(RowsStructureChainServiceSONO.class).setSuccessor(chain);
        LOGGER.debug("chain=" + chain);
        // Within each case, order matters: a link added later sits nearer the head than the links
        // added before it.
        switch (code) {
            case FNO_320_00:
                switch (chainType) {
                    // Example: FNO_320_00 before persist yields
                    // Fno320CheckMandatoryFieldOccupancyService, then FnoCheckTaxOrg, then
                    // FnoCheckRnnIin, then RowsStructureChainServiceSONO.
                    case CHECK_BEFORE_PERSIST:
                        chain = getService(FnoCheckRnnIin.class).setSuccessor(chain);
                        chain = getService(FnoCheckTaxOrg.class).setSuccessor(chain);
                        chain = getService(Fno320CheckMandatoryFieldOccupancyService.class).setSuccessor(chain);
                        break;
                    // For this form, the signed and unsigned acceptance chains differ only by the
                    // FnoCheckSignature link, which sits between the audit check at the head and
                    // the parent relation check.
                    case CHECK_SIGNED_BEFORE_ACCEPT:
                        chain = getService(FnoCheckRnnIinBeforeAccept.class).setSuccessor(chain);
                        chain = getService(FnoCheckPayerExistence.class).setSuccessor(chain);
                        chain = getService(Fno320CheckParentRelation.class).setSuccessor(chain);
                        chain = getService(FnoCheckSignature.class).setSuccessor(chain);
                        chain = getService(FnoCheckAuditExistance.class).setSuccessor(chain);
                        break;
                    case CHECK_UNSIGNED_BEFORE_ACCEPT:
                        chain = getService(FnoCheckRnnIinBeforeAccept.class).setSuccessor(chain);
                        chain = getService(FnoCheckPayerExistence.class).setSuccessor(chain);
                        chain = getService(Fno320CheckParentRelation.class).setSuccessor(chain);
                        chain = getService(FnoCheckAuditExistance.class).setSuccessor(chain);
                        break;
                    // Each form's inner switch rejects stages other than the three handled ones,
                    // so no form falls back to a chain with only the row check.
                    default:
                        throw new IllegalArgumentException("Unexpected chainType=" + chainType);
                }
                break;
            // Every stage gets the same two links for this form: OldFnoService in front of the
            // row-structure check.
            case FNO_323_00:
                switch (chainType) {
                    case CHECK_BEFORE_PERSIST:
                        chain = getService(OldFnoService.class).setSuccessor(chain);
                        break;
                    case CHECK_SIGNED_BEFORE_ACCEPT:
                        chain = getService(OldFnoService.class).setSuccessor(chain);
                        break;
                    case CHECK_UNSIGNED_BEFORE_ACCEPT:
                        chain = getService(OldFnoService.class).setSuccessor(chain);
                        break;
                    default:
                        throw new IllegalArgumentException("Unexpected chainType=" + chainType);
                }
                break;
            case FNO_328_00:
                // chainType.name() throws NullPointerException for a null stage here, before the
                // inner switch is reached.
                LOGGER.debug("FnoCheckTSChainFactoryServiceImpl.chainType = " + chainType.name());
                switch (chainType) {
                    case CHECK_BEFORE_PERSIST:
                        chain = getService(FnoCheckRnnIin.class).setSuccessor(chain);
                        chain = getService(FnoCheckTaxOrg.class).setSuccessor(chain);
                        chain = getService(Fno328CheckMandatoryFieldOccupancyService.class).setSuccessor(chain);
                        break;
                    // For this form, signed differs from unsigned only by FnoCheckSignature. The
                    // resulting order from the head is registration numbers, then signature, then
                    // payer existence, RowsStructureChainService, the XSD check, the RNN/IIN check
                    // and the SONO row check.
                    case CHECK_SIGNED_BEFORE_ACCEPT:
                        chain = getService(FnoCheckRnnIinBeforeAccept.class).setSuccessor(chain);
                        chain = getService(Fno328XsdCheckChainService.class).setSuccessor(chain);
                        // This form links RowsStructureChainService in addition to the SONO row
                        // check at the tail, so both row-structure services are part of its
                        // acceptance chains.
                        chain = getService(RowsStructureChainService.class).setSuccessor(chain);
                        chain = getService(FnoCheckPayerExistence.class).setSuccessor(chain);
                        chain = getService(FnoCheckSignature.class).setSuccessor(chain);
                        chain = getService(Fno328CheckRegNumbersService.class).setSuccessor(chain);
                        break;
                    case CHECK_UNSIGNED_BEFORE_ACCEPT:
                        chain = getService(FnoCheckRnnIinBeforeAccept.class).setSuccessor(chain);
                        chain = getService(Fno328XsdCheckChainService.class).setSuccessor(chain);
                        chain = getService(RowsStructureChainService.class).setSuccessor(chain);
                        chain = getService(FnoCheckPayerExistence.class).setSuccessor(chain);
                        chain = getService(Fno328CheckRegNumbersService.class).setSuccessor(chain);
                        break;
                    default:
                        throw new IllegalArgumentException("Unexpected chainType=" + chainType);
                }
                break;
            case FNO_016_00:
                LOGGER.debug("FnoCheckTSChainFactoryServiceImpl.chainType = " + chainType.name());
                switch (chainType) {
                    // The links are added in the opposite order to FNO_320_00, so the chain from
                    // the head is Fno016CheckFlk, then FnoCheckRnnIin, then FnoCheckTaxOrg, then
                    // the row check.
                    case CHECK_BEFORE_PERSIST:
                        chain = getService(FnoCheckTaxOrg.class).setSuccessor(chain);
                        chain = getService(FnoCheckRnnIin.class).setSuccessor(chain);
                        chain = getService(Fno016CheckFlk.class).setSuccessor(chain);
                        break;
                    // As for the other forms, signed and unsigned differ only by
                    // FnoCheckSignature, here placed between the parent relation check at the head
                    // and the RNN/IIN acceptance check.
                    case CHECK_SIGNED_BEFORE_ACCEPT:
                        chain = getService(FnoCheckPayerExistence.class).setSuccessor(chain);
                        chain = getService(FnoCheckRnnIinBeforeAccept.class).setSuccessor(chain);
                        chain = getService(FnoCheckSignature.class).setSuccessor(chain);
                        chain = getService(Fno016CheckParentRelationService.class).setSuccessor(chain);
                        break;
                    case CHECK_UNSIGNED_BEFORE_ACCEPT:
                        chain = getService(FnoCheckPayerExistence.class).setSuccessor(chain);
                        chain = getService(FnoCheckRnnIinBeforeAccept.class).setSuccessor(chain);
                        chain = getService(Fno016CheckParentRelationService.class).setSuccessor(chain);
                        break;
                    default:
                        throw new IllegalArgumentException("Unexpected chainType=" + chainType);
                }
                break;
            default:
                // Any other form code is rejected instead of being given a chain with only the row
                // check.
                throw new IllegalArgumentException("Unexpected code=" + code);
        }
        LOGGER.debug("getChain finished");
        // The returned head already links, through its successors, every service added above.
        return chain;
    }
}
