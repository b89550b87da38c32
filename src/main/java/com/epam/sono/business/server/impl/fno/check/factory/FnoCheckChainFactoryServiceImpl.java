/*
 * Builds the ordered chain of FNO check services that a document passes through, picking it from a
 * chain type and a document code. getChain turns the code string into FnoCodeEnum and hands it to
 * one builder per phase: before-accept (signed or unsigned), before-persist, or recall. The accept
 * and persist builders start from a shared base chain. They then either append per-code links at
 * its tail, replace it with a chain built from scratch, or, for four codes, pass it to
 * FnoCheckTSChainFactoryService and use what comes back. Every link is fetched through the
 * inherited getService and joined with setSuccessor. The value that setSuccessor returns is
 * treated as the head of the linked chain, and getConclusive() as its current last link. The
 * logger is the only field, so each call rebuilds its chain through new getService and
 * setSuccessor calls.
 */
package com.epam.sono.business.server.impl.fno.check.factory;

import com.epam.sono.business.server.api.chain.ChainService;
import com.epam.sono.business.server.api.fno.check.Fno003_01CheckMP;
import com.epam.sono.business.server.api.fno.check.Fno017CheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno017CheckMandatoryFieldService;
import com.epam.sono.business.server.api.fno.check.Fno018CheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno018CheckTemplateActuality;
import com.epam.sono.business.server.api.fno.check.Fno019CheckAccept;
import com.epam.sono.business.server.api.fno.check.Fno026CheckAccept;
import com.epam.sono.business.server.api.fno.check.Fno027BeforePersistCheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno027CheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno200CheckAccept;
import com.epam.sono.business.server.api.fno.check.Fno220CheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno230CheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno240CheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno250CheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno270CheckYear;
import com.epam.sono.business.server.api.fno.check.Fno300CheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno332CheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno333CheckVatRepayment;
import com.epam.sono.business.server.api.fno.check.Fno342CheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno421CheckRnnBinFil;
import com.epam.sono.business.server.api.fno.check.Fno431CheckRnnBinFil;
import com.epam.sono.business.server.api.fno.check.Fno510CheckDate;
import com.epam.sono.business.server.api.fno.check.Fno510CheckDateBeforeAccept;
import com.epam.sono.business.server.api.fno.check.Fno531CheckDictionaryFlk;
import com.epam.sono.business.server.api.fno.check.Fno531CheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno700CheckDictionaryFlk;
import com.epam.sono.business.server.api.fno.check.Fno70101CheckDictionaryFlk;
import com.epam.sono.business.server.api.fno.check.Fno701CheckDictionaryFlk;
import com.epam.sono.business.server.api.fno.check.Fno851CheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno851CheckMsu;
import com.epam.sono.business.server.api.fno.check.Fno910CheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno910CheckTaxOrg;
import com.epam.sono.business.server.api.fno.check.Fno920CheckFlk;
import com.epam.sono.business.server.api.fno.check.Fno920CheckTaxOrg;
import com.epam.sono.business.server.api.fno.check.FnoBlockByLimitationPeriod;
import com.epam.sono.business.server.api.fno.check.FnoBlockFuturePeriodCheck;
import com.epam.sono.business.server.api.fno.check.FnoCheck230MonthsCount;
import com.epam.sono.business.server.api.fno.check.FnoCheck230MonthsCountBeforePersist;
import com.epam.sono.business.server.api.fno.check.FnoCheckAcceptDeadline;
import com.epam.sono.business.server.api.fno.check.FnoCheckAccountingSelection;
import com.epam.sono.business.server.api.fno.check.FnoCheckAdditionalTaxOrg;
import com.epam.sono.business.server.api.fno.check.FnoCheckAgreement;
import com.epam.sono.business.server.api.fno.check.FnoCheckAuditExistance;
import com.epam.sono.business.server.api.fno.check.FnoCheckConcludedEEAgreement;
import com.epam.sono.business.server.api.fno.check.FnoCheckDeclarationType;
import com.epam.sono.business.server.api.fno.check.FnoCheckDeclarationTypeExistence;
import com.epam.sono.business.server.api.fno.check.FnoCheckExcludedForms;
import com.epam.sono.business.server.api.fno.check.FnoCheckExcludedFormsBeforePersist;
import com.epam.sono.business.server.api.fno.check.FnoCheckFormType;
import com.epam.sono.business.server.api.fno.check.FnoCheckInisRegistration;
import com.epam.sono.business.server.api.fno.check.FnoCheckNoticeDate;
import com.epam.sono.business.server.api.fno.check.FnoCheckPayerExistence;
import com.epam.sono.business.server.api.fno.check.FnoCheckPostDate;
import com.epam.sono.business.server.api.fno.check.FnoCheckRnnFil;
import com.epam.sono.business.server.api.fno.check.FnoCheckRnnIin;
import com.epam.sono.business.server.api.fno.check.FnoCheckRnnIinBeforeAccept;
import com.epam.sono.business.server.api.fno.check.FnoCheckSignature;
import com.epam.sono.business.server.api.fno.check.FnoCheckSubdivisionRnnBinExistenceCorrelation;
import com.epam.sono.business.server.api.fno.check.FnoCheckTaxOrg;
import com.epam.sono.business.server.api.fno.check.FnoCheckTaxPeriod;
import com.epam.sono.business.server.api.fno.check.FnoCheckTemplateActuality;
import com.epam.sono.business.server.api.fno.check.FnoCheckVatTaxPayer;
import com.epam.sono.business.server.api.fno.check.factory.FnoCheckChainFactoryService;
import com.epam.sono.business.server.api.fno.check.factory.ts.FnoCheckTSChainFactoryService;
import com.epam.sono.business.server.api.fno.check.patent.Fno911CheckBusinessActivityData;
import com.epam.sono.business.server.api.fno.check.patent.Fno911CheckFlk;
import com.epam.sono.business.server.api.fno.check.patent.FnoCheckLiveInTaxOrg;
import com.epam.sono.business.server.api.fno.check.patent.FnoCheckPatentDate;
import com.epam.sono.business.server.api.fno.check.patent.FnoCheckRegistrationInTaxOrg;
import com.epam.sono.business.server.api.fno.check.relation.Fno002BeforeAcceptCheck;
import com.epam.sono.business.server.api.fno.check.relation.Fno002CheckFlk;
import com.epam.sono.business.server.api.fno.check.relation.Fno003_01CheckFlk;
import com.epam.sono.business.server.api.fno.check.relation.Fno007BeforeAcceptCheck;
import com.epam.sono.business.server.api.fno.check.relation.Fno007CheckFlk;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheck230ParentRelation;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheck300ParentRelation;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheck421ParentRelation;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheck431ParentRelation;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheck510ParentRelation;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheck911ParentRelation;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckAccountingParentRelation;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckBaseParentRelation;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated017Docs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated230Docs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated250Docs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated270Docs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated300Docs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated421Docs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated431Docs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated531Docs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated531GosReceiverDocs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated700Docs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated810Docs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated870Docs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated871Docs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated911Docs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelatedDocPeriod;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelatedOtherDocs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelatedSubdivisionDocs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelatedYearDocs;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckSubdivisionParentRelation;
import com.epam.sono.business.server.api.fno.check.relation.fno001.Fno001CheckFlk;
import com.epam.sono.business.server.api.fno.check.relation.fno001.Fno001CheckRelatedDecisions;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001CheckGamblers;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001CheckSTM;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001CheckTaxOrg;
import com.epam.sono.business.server.api.fno.recall.Fno531CheckRecallEnabled;
import com.epam.sono.business.server.api.fno.recall.Fno531RecalculateMineralPrices;
import com.epam.sono.business.server.api.fno.recall.FnoRecallCheckRelated531GosReceiverDocs;
import com.epam.sono.business.server.api.fno.recall.FnoRecallStub;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.chain.ChainType;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.FnoCheckAcceptVAT;
import com.epam.sono.business.server.impl.fno.check.relation.FnoCheckRelated510Docs;
import com.epam.sono.business.util.logging.Logger;

/**
 * Assembles chains of FNO check services for a chain type and a document code. Services come from
 * getService and are linked through setSuccessor. Per-code checks are then appended to the end of
 * a shared base chain through getConclusive(), or the base chain is replaced outright.
 */
public class FnoCheckChainFactoryServiceImpl extends AbstractService implements FnoCheckChainFactoryService {

    /**
     * Used only for the debug trace in getChain. Being static, it is shared by all instances of
     * the factory.
     */
    private static final Logger LOGGER = Logger.getLogger(FnoCheckChainFactoryServiceImpl.class);

    /**
     * The result is the head link, from which the caller runs the whole chain. docCode is
     * converted before chainType is examined, so the conversion happens even for a chainType that
     * ends in the IllegalArgumentException below. If getFnoCodeType yields null for an unknown
     * code, each builder's switch on it throws NullPointerException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ChainService getChain(ChainType chainType, String docCode) {
        // Logs the raw arguments at debug level before any conversion, so a chain type or code
        // string that later fails still appears in the trace.
        LOGGER.debug("Retrieve chain of type : {} for document with code : {} ", chainType, docCode);
        // The code string is mapped to FnoCodeEnum once here, and each builder switches on the
        // result.
        FnoCodeEnum codeEnum = FnoCodeEnum.getFnoCodeType(docCode);

        // A null chainType makes this switch throw NullPointerException. A value with no case
        // falls out of the switch to the IllegalArgumentException below.
        switch (chainType) {
            // The unsigned and signed before-accept chains differ only in whether
            // FnoCheckSignature is added. The flag is passed down to every place that rebuilds a
            // chain.
            case CHECK_UNSIGNED_BEFORE_ACCEPT:
                // Example: a code that maps to FNO_240_00 has no before-accept case. An unsigned
                // request yields the twelve base accept links, then FnoCheckBaseParentRelation and
                // FnoCheckRelatedOtherDocs from the default branch, fourteen links in all.
                return getChainBeforeAccept(codeEnum, false);
            case CHECK_SIGNED_BEFORE_ACCEPT:
                // Same FNO_240_00 example with the signed type: FnoCheckSignature becomes the
                // thirteenth link, after FnoCheckExcludedForms and ahead of the two default links,
                // so the chain has fifteen links.
                return getChainBeforeAccept(codeEnum, true);
            // The persist builder takes no signature flag, and nothing in it adds
            // FnoCheckSignature.
            case CHECK_BEFORE_PERSIST:
                return getChainBeforePersist(codeEnum);
            // Recall chains do not use either shared base chain. They are chosen from the code
            // alone.
            case RECALL:
                return getChainForRecall(codeEnum);
        }
        // Reached only for a ChainType constant with no case above. A null chainType throws in the
        // switch and never gets here.
        throw new IllegalArgumentException("Unknown type of chain. Check condition in the factory.");
    }

    /**
     * Builds the checks shared by most before-persist chains, in this order: FnoCheckRnnIin,
     * FnoCheckDeclarationTypeExistence, FnoCheckTaxOrg, FnoCheckPostDate, FnoCheckFormType,
     * FnoCheckExcludedFormsBeforePersist. Per-code checks are appended after the last of these.
     */
    private ChainService getBaseChainBeforePersist() {
        // The innermost setSuccessor call completes first, so each link is already joined to its
        // tail before it is attached to its predecessor. The value of the outermost call is what
        // getChainBeforePersist keeps as the head, FnoCheckRnnIin. Its getConclusive() is
        // FnoCheckExcludedFormsBeforePersist until something is appended.
        return getService(FnoCheckRnnIin.class)
                .setSuccessor(getService(FnoCheckDeclarationTypeExistence.class)
                        .setSuccessor(getService(FnoCheckTaxOrg.class)
                                .setSuccessor(getService(FnoCheckPostDate.class)
                                        .setSuccessor(getService(FnoCheckFormType.class)
                                                .setSuccessor(getService(FnoCheckExcludedFormsBeforePersist.class))))));
    }

    /**
     * Returns the twelve shared accept links headed by FnoCheckPayerExistence, or thirteen when
     * isCheckSign is true. getChainBeforeAccept either extends this chain or throws it away and
     * builds its own.
     */
    private ChainService getBaseChainBeforeAccept(boolean isCheckSign) {
        // The innermost link gets a null successor, so FnoCheckExcludedForms is the end of the
        // chain until something is appended. The nesting lists the shared accept checks in order,
        // from FnoCheckPayerExistence to FnoCheckExcludedForms.
        ChainService chain
                = getService(FnoCheckPayerExistence.class)
                .setSuccessor(getService(FnoCheckRnnIinBeforeAccept.class)
                .setSuccessor(getService(FnoCheckConcludedEEAgreement.class)
                .setSuccessor(getService(FnoCheckAuditExistance.class)
                .setSuccessor(getService(FnoCheckTaxPeriod.class)
                .setSuccessor(getService(FnoBlockFuturePeriodCheck.class)
                .setSuccessor(getService(FnoBlockByLimitationPeriod.class)
                .setSuccessor(getService(FnoCheckDeclarationType.class)
                .setSuccessor(getService(FnoCheckInisRegistration.class)
                .setSuccessor(getService(FnoCheckTemplateActuality.class)
                .setSuccessor(getService(FnoCheckNoticeDate.class)
                .setSuccessor(getService(FnoCheckExcludedForms.class).setSuccessor(null))))))))))));
        // Appending through getConclusive() places the signature check after
        // FnoCheckExcludedForms, so it is the last base link.
        if (isCheckSign) {
            chain.getConclusive().setSuccessor(getService(FnoCheckSignature.class));
        }
        // The head is FnoCheckPayerExistence whether or not the signature link was added. Only the
        // tail differs between the signed and unsigned base chains.
        return chain;
    }

    /**
     * Codes with no case here keep the base persist chain unchanged. Cases that assign chain
     * instead of appending drop all base checks. For example, FNO_019_00 and FNO_026_00 run
     * FnoCheckRnnIin alone, and FNO_000_10 and FNO_000_20 run FnoCheckTaxOrg alone.
     */
    private ChainService getChainBeforePersist(FnoCodeEnum docCode) {
        // The six-link base chain is built even for codes that replace it below, such as
        // FNO_027_00 or VAT_REPAYMENT_332. Those links are then unreachable from the head that is
        // returned.
        ChainService chain = getBaseChainBeforePersist();
        // Every appending case adds its links after FnoCheckExcludedFormsBeforePersist, because
        // that is what getConclusive() returns on a fresh base chain.
        switch (docCode) {
            // One link is appended, so the chain grows from six to seven links and ends in
            // Fno001CheckFlk.
            case SUSPENSION:
                chain.getConclusive().setSuccessor(getService(Fno001CheckFlk.class));
                break;
            // NOTICE_SNR, POSTPONEMENT and RECALL_NP each add a single form check of their own to
            // the six base links. In the accept phase, by contrast, NOTICE_SNR replaces the base
            // chain.
            case NOTICE_SNR:
                chain.getConclusive().setSuccessor(getService(Fno003_01CheckFlk.class));
                break;
            case POSTPONEMENT:
                chain.getConclusive().setSuccessor(getService(Fno002CheckFlk.class));
                break;
            case RECALL_NP:
                chain.getConclusive().setSuccessor(getService(Fno007CheckFlk.class));
                break;
            // Fno910CheckFlk is linked behind Fno910CheckTaxOrg before the pair is appended. The
            // chain then has eight links, with the tax-org check ahead of the form check.
            case FNO_910_00:
                chain.getConclusive()
                        .setSuccessor(getService(Fno910CheckTaxOrg.class)
                                .setSuccessor(getService(Fno910CheckFlk.class)));
                break;
            // Same shape as FNO_910_00: Fno851CheckFlk is appended first and Fno851CheckMsu last,
            // eight links in all.
            case FNO_851_00:
                chain.getConclusive()
                        .setSuccessor(getService(Fno851CheckFlk.class)
                                .setSuccessor(getService(Fno851CheckMsu.class)));
                break;
            // Six patent-related checks follow the base chain, twelve links in all.
            // FnoCheckAdditionalTaxOrg runs after the base FnoCheckTaxOrg, and
            // FnoCheckLiveInTaxOrg is the last link.
            case FNO_911_00:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckPatentDate.class)
                                .setSuccessor(getService(FnoCheckAdditionalTaxOrg.class)
                                        .setSuccessor(getService(Fno911CheckFlk.class)
                                                .setSuccessor(getService(Fno911CheckBusinessActivityData.class)
                                                        .setSuccessor(getService(FnoCheckRegistrationInTaxOrg.class)
                                                                .setSuccessor(getService(FnoCheckLiveInTaxOrg.class))))))
                );
                break;
            // The months-count check is placed before Fno230CheckFlk, eight links in all. The
            // accept chain for this code uses FnoCheck230MonthsCount instead.
            case FNO_230_00:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheck230MonthsCountBeforePersist.class)
                                .setSuccessor(getService(Fno230CheckFlk.class))
                );
                break;
            // FNO_240_00 and FNO_250_00 each add one form check after the base links, seven in
            // all.
            case FNO_240_00:
                chain.getConclusive()
                        .setSuccessor(getService(Fno240CheckFlk.class));
                break;
            case FNO_250_00:
                chain.getConclusive()
                        .setSuccessor(getService(Fno250CheckFlk.class));
                break;
            // A single link. None of the six base checks are in the returned chain for this code.
            case FNO_027_00:
                chain = getService(Fno027BeforePersistCheckFlk.class);
                break;
            case VAT_REPAYMENT_333:
                // Keeps only FnoCheckRnnIin, FnoCheckTaxOrg and FnoCheckPostDate from the base
                // persist chain. The declaration-type, form-type and excluded-forms checks are not
                // run for this code.
                chain = getService(FnoCheckRnnIin.class)
                        .setSuccessor(getService(FnoCheckTaxOrg.class)
                                .setSuccessor(getService(FnoCheckPostDate.class)));
                break;
            // Fno332CheckFlk alone replaces the base chain. VAT_REPAYMENT_333, by contrast, keeps
            // three base checks.
            case VAT_REPAYMENT_332:
                chain = getService(Fno332CheckFlk.class);
                break;
            case RES_VAT_DISMS:
            case REQ_VAT_FNO:
                // Same links as the base persist chain, except that Fno342CheckFlk takes the place
                // of FnoCheckRnnIin at the head.
                chain = getService(Fno342CheckFlk.class)
                        .setSuccessor(getService(FnoCheckDeclarationTypeExistence.class)
                                .setSuccessor(getService(FnoCheckTaxOrg.class)
                                        .setSuccessor(getService(FnoCheckPostDate.class)
                                                .setSuccessor(getService(FnoCheckFormType.class)
                                                        .setSuccessor(getService(FnoCheckExcludedFormsBeforePersist.class))))));
                break;
            // These four codes are also passed to the TS factory by getChainBeforeAccept, so both
            // phases for them depend on what that service returns. Here the chain type is always
            // CHECK_BEFORE_PERSIST, and the converted enum is passed on, not the raw string.
            case FNO_323_00:
            case FNO_328_00:
            case FNO_320_00:
            case FNO_016_00:
                // The base persist chain is handed to the TS factory, and whatever it returns
                // replaces chain.
                chain = getService(FnoCheckTSChainFactoryService.class)
                        .getChain(ChainType.CHECK_BEFORE_PERSIST, docCode, chain);
                break;
            // Only the additional tax-org check is appended, seven links in all. The _02 to _04
            // variants below also put FnoCheckRnnFil before it.
            case FNO_200_00:
            case FNO_210_00:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckAdditionalTaxOrg.class));
                break;
            // Same shape as FNO_910_00 with the 920 services: the tax-org check first, then
            // Fno920CheckFlk, eight links in all.
            case FNO_920_00:
                chain.getConclusive()
                        .setSuccessor(getService(Fno920CheckTaxOrg.class)
                                .setSuccessor(getService(Fno920CheckFlk.class)));
                break;
            // FnoCheckRnnFil runs before FnoCheckAdditionalTaxOrg, giving eight links that end in
            // the additional tax-org check.
            case FNO_200_02:
            case FNO_200_03:
            case FNO_210_02:
            case FNO_210_03:
            case FNO_210_04:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckRnnFil.class)
                                .setSuccessor(getService(FnoCheckAdditionalTaxOrg.class)));
                break;
            // FNO_220_00, FNO_421_00 and FNO_431_00 each append one form-specific check, seven
            // links in all.
            case FNO_220_00:
                chain.getConclusive()
                        .setSuccessor(getService(Fno220CheckFlk.class));
                break;
            case FNO_421_00:
                chain.getConclusive()
                        .setSuccessor(getService(Fno421CheckRnnBinFil.class));
                break;
            case FNO_431_00:
                chain.getConclusive()
                        .setSuccessor(getService(Fno431CheckRnnBinFil.class));
                break;
            case FNO_000_10:
            case FNO_000_20:
                chain = getService(FnoCheckTaxOrg.class);
                break;
            // VAT_DECLARATION_300 and FNO_510_00 each add one check after the base links. Their
            // accept chains add several links instead.
            case VAT_DECLARATION_300:
                chain.getConclusive()
                        .setSuccessor(getService(Fno300CheckFlk.class));
                break;
            case FNO_510_00:
                chain.getConclusive()
                        .setSuccessor(getService(Fno510CheckDate.class));
                break;
            case FNO_017_00:
                // Only the identity and tax-org checks of the base persist chain are kept,
                // followed by the mandatory-field check for this form.
                chain = getService(FnoCheckRnnIin.class)
                        .setSuccessor(getService(FnoCheckTaxOrg.class)
                                .setSuccessor(getService(Fno017CheckMandatoryFieldService.class)));
                break;
            case FNO_018_00:
                // Same as the FNO_017_00 chain but without Fno017CheckMandatoryFieldService.
                chain = getService(FnoCheckRnnIin.class)
                        .setSuccessor(getService(FnoCheckTaxOrg.class));
                break;
            // Fno531CheckFlk runs before Fno531CheckDictionaryFlk, eight links in all.
            case FNO_531_00:
                chain.getConclusive()
                        .setSuccessor(getService(Fno531CheckFlk.class)
                                .setSuccessor(getService(Fno531CheckDictionaryFlk.class)));
                break;
            case FNO_019_00:
                chain = getService(FnoCheckRnnIin.class);
                break;
            case FNO_026_00:
                chain = getService(FnoCheckRnnIin.class);
                break;
            // FNO_701_00, FNO_701_01 and FNO_700_00 each append one dictionary check of their own,
            // so each chain has seven links.
            case FNO_701_00:
                chain.getConclusive()
                        .setSuccessor(getService(Fno701CheckDictionaryFlk.class));
                break;
            case FNO_701_01:
                chain.getConclusive()
                        .setSuccessor(getService(Fno70101CheckDictionaryFlk.class));
                break;
            case FNO_700_00:
                chain.getConclusive()
                        .setSuccessor(getService(Fno700CheckDictionaryFlk.class));
                break;
        }
        // For appending cases and codes with no case, the head is still FnoCheckRnnIin. For
        // replacing cases it is the first service of the new chain, for example Fno342CheckFlk for
        // REQ_VAT_FNO.
        return chain;
    }

    /**
     * Most codes extend the base accept chain. Some replace it with a shorter chain, four hand it
     * to the TS factory, and every unlisted code gets the default two-link ending. Link counts
     * below are for the unsigned chain; the signed chain adds one link wherever the base chain is
     * kept or the case re-adds FnoCheckSignature.
     */
    @SuppressWarnings("Duplicates")
    private ChainService getChainBeforeAccept(FnoCodeEnum docCode, boolean isCheckSign) {
        // When isCheckSign is true the base chain already ends with FnoCheckSignature, so every
        // check appended below through getConclusive() runs after the signature check. A case that
        // assigns chain instead of appending discards the whole base chain, signature link
        // included, and has to add FnoCheckSignature itself if the signed chain needs it.
        ChainService chain = getBaseChainBeforeAccept(isCheckSign);
        // The base chain is already built when this switch runs. A null code therefore throws
        // here, after all the getService calls for the base links have been made.
        switch (docCode) {
            case SUSPENSION:
                // Each call looks up getConclusive() again, so each service is appended after the
                // one added just before it. The resulting order after the base chain is
                // Fno001CheckTaxOrg, Fno001CheckSTM, Fno001CheckGamblers,
                // Fno001CheckRelatedDecisions.
                chain.getConclusive().setSuccessor(getService(Fno001CheckTaxOrg.class));
                chain.getConclusive().setSuccessor(getService(Fno001CheckSTM.class));
                chain.getConclusive().setSuccessor(getService(Fno001CheckGamblers.class));
                chain.getConclusive().setSuccessor(getService(Fno001CheckRelatedDecisions.class));
                break;
            case NOTICE_SNR:
                // The base accept chain is dropped here. Only Fno003_01CheckMP and, for a signed
                // chain, FnoCheckSignature remain.
                chain = getService(Fno003_01CheckMP.class);
                if (isCheckSign) {
                    chain.getConclusive().setSuccessor(getService(FnoCheckSignature.class));
                }
                break;
            // POSTPONEMENT and RECALL_NP each append one link after the base chain and, when
            // signed, after FnoCheckSignature. A signed POSTPONEMENT chain has fourteen links.
            case POSTPONEMENT:
                chain.getConclusive().setSuccessor(getService(Fno002BeforeAcceptCheck.class));
                break;
            case RECALL_NP:
                chain.getConclusive().setSuccessor(getService(Fno007BeforeAcceptCheck.class));
                break;
            // Unsigned, this gives sixteen links: the twelve base links plus four, ending in
            // FnoCheckRelatedDocPeriod.
            case FNO_851_00:
                // Accounting-selection and parent-relation checks come before the related
                // documents and period checks for this form.
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckAccountingSelection.class)
                                .setSuccessor(getService(FnoCheckAccountingParentRelation.class)
                                        .setSuccessor(getService(FnoCheckRelatedYearDocs.class)
                                                .setSuccessor(getService(FnoCheckRelatedDocPeriod.class)))));
                break;
            // The parent-relation check for this form comes first, then its related documents,
            // then the document period, fifteen links when unsigned.
            case FNO_911_00:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheck911ParentRelation.class)
                                .setSuccessor(getService(FnoCheckRelated911Docs.class)
                                        .setSuccessor(getService(FnoCheckRelatedDocPeriod.class)))
                        );
                break;
            // The months-count check is appended first, then the 230 parent-relation and
            // related-documents checks, fifteen links unsigned.
            case FNO_230_00:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheck230MonthsCount.class)
                                .setSuccessor(getService(FnoCheck230ParentRelation.class)
                                        .setSuccessor(getService(FnoCheckRelated230Docs.class)))
                        );
                break;
            // Two links follow the base chain, fourteen in all when unsigned: the base
            // parent-relation check and the 250 related-documents check.
            case FNO_250_00:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckBaseParentRelation.class)
                                .setSuccessor(getService(FnoCheckRelated250Docs.class)));
                break;
            case FNO_027_00:
                // FNO_027_00, VAT_REPAYMENT_333 and VAT_REPAYMENT_332 replace the base chain and
                // never add FnoCheckSignature, so the signed and unsigned chains for these codes
                // are the same.
                chain = getService(Fno027CheckFlk.class);
                break;
            // Only FnoCheckPayerExistence is kept from the base links, followed by
            // Fno333CheckVatRepayment, two links in all.
            case VAT_REPAYMENT_333:
                chain = getService(FnoCheckPayerExistence.class)
                        .setSuccessor(getService(Fno333CheckVatRepayment.class));
                break;
            // A single link, FnoCheckPayerExistence. This is the only base accept check kept for
            // this code.
            case VAT_REPAYMENT_332:
                chain = getService(FnoCheckPayerExistence.class);
                break;
            case REQ_VAT_FNO:
                // REQ_VAT_FNO has no break, so after FnoCheckVatTaxPayer is appended it falls
                // through into the RES_VAT_DISMS case. It then also receives the parent-relation,
                // related-docs, doc-period and agreement links, in that order. RES_VAT_DISMS on
                // its own gets only those four.
                chain.getConclusive().setSuccessor(getService(FnoCheckVatTaxPayer.class));
            case RES_VAT_DISMS:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckBaseParentRelation.class)
                                .setSuccessor(getService(FnoCheckRelatedOtherDocs.class)
                                        .setSuccessor(getService(FnoCheckRelatedDocPeriod.class)
                                                .setSuccessor(getService(FnoCheckAgreement.class)))));
                break;
            // The base chain handed over already contains FnoCheckSignature when isCheckSign is
            // true. Whether it is kept depends on the TS factory.
            case FNO_323_00:
            case FNO_328_00:
            case FNO_320_00:
            case FNO_016_00:
                // The TS factory receives the base accept chain that was already built. The chain
                // type is rebuilt from isCheckSign, so the TS factory sees the same signed or
                // unsigned choice that produced that base chain. Its result replaces chain.
                chain = getService(FnoCheckTSChainFactoryService.class)
                        .getChain(
                                isCheckSign ?
                                        ChainType.CHECK_SIGNED_BEFORE_ACCEPT :
                                        ChainType.CHECK_UNSIGNED_BEFORE_ACCEPT,
                                docCode,
                                chain
                        );
                break;
            // Signed example for FNO_100_00: twelve base links, then FnoCheckSignature, then the
            // five tail links, eighteen in all, with FnoCheckAcceptDeadline last.
            case FNO_200_00:
            case FNO_210_00:
            case FNO_701_00:
            case FNO_701_01:
            case FNO_100_00:
            case FNO_101_01:
            case FNO_101_02:
            case FNO_101_03:
            case FNO_101_04:
                // These codes share one tail: accounting selection, parent relation, related
                // documents, document period, and the accept deadline last.
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckAccountingSelection.class)
                                .setSuccessor(getService(FnoCheckAccountingParentRelation.class)
                                        .setSuccessor(getService(FnoCheckRelatedOtherDocs.class)
                                                .setSuccessor(getService(FnoCheckRelatedDocPeriod.class)
                                                        .setSuccessor(getService(FnoCheckAcceptDeadline.class))))));
                break;
            // Subdivision checks: FnoCheckSubdivisionRnnBinExistenceCorrelation first and
            // Fno200CheckAccept last, sixteen links unsigned. The persist chain for these codes
            // appends FnoCheckRnnFil and FnoCheckAdditionalTaxOrg instead.
            case FNO_200_02:
            case FNO_200_03:
            case FNO_210_02:
            case FNO_210_03:
            case FNO_210_04:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckSubdivisionRnnBinExistenceCorrelation.class)
                                .setSuccessor(getService(FnoCheckSubdivisionParentRelation.class)
                                        .setSuccessor(getService(FnoCheckRelatedSubdivisionDocs.class)
                                                .setSuccessor(getService(Fno200CheckAccept.class)))));
                break;
            // FNO_421_00 and FNO_431_00 use the same shape with their own parent-relation and
            // related-documents services, followed by FnoCheckRelatedDocPeriod, fifteen links
            // unsigned.
            case FNO_421_00:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheck421ParentRelation.class)
                                .setSuccessor(getService(FnoCheckRelated421Docs.class)
                                        .setSuccessor(getService(FnoCheckRelatedDocPeriod.class)))
                        );
                break;
            case FNO_431_00:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheck431ParentRelation.class)
                                .setSuccessor(getService(FnoCheckRelated431Docs.class)
                                        .setSuccessor(getService(FnoCheckRelatedDocPeriod.class)))
                        );
                break;
            case FNO_000_10:
            case FNO_000_20:
                // Reduced copy of the base accept chain. Only FnoCheckPayerExistence,
                // FnoCheckAuditExistance, FnoCheckInisRegistration and FnoCheckTemplateActuality
                // are kept, in their base order. The signature link is re-added below because the
                // base chain has been discarded.
                chain = getService(FnoCheckPayerExistence.class)
                        .setSuccessor(getService(FnoCheckAuditExistance.class)
                                .setSuccessor(getService(FnoCheckInisRegistration.class)
                                        .setSuccessor(getService(FnoCheckTemplateActuality.class))
                                ));
                if (isCheckSign) {
                    chain.getConclusive().setSuccessor(getService(FnoCheckSignature.class));
                }
                break;
            // The accounting selection comes first and FnoCheckAcceptVAT last, seventeen links
            // unsigned, or eighteen when signed.
            case VAT_DECLARATION_300:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckAccountingSelection.class)
                                .setSuccessor(getService(FnoCheck300ParentRelation.class)
                                        .setSuccessor(getService(FnoCheckRelated300Docs.class)
                                                .setSuccessor(getService(FnoCheckRelatedDocPeriod.class)
                                                        .setSuccessor(getService(FnoCheckAcceptVAT.class)))
                                        ))
                        );
                break;
            // The date check runs before the 510 parent-relation check, sixteen links unsigned.
            case FNO_510_00:
                chain.getConclusive()
                        .setSuccessor(getService(Fno510CheckDateBeforeAccept.class)
                                .setSuccessor(getService(FnoCheck510ParentRelation.class)
                                        .setSuccessor(getService(FnoCheckRelated510Docs.class)
                                                .setSuccessor(getService(FnoCheckRelatedDocPeriod.class)))));
                break;
            case FNO_017_00:
                // Keeps the first two base accept checks, then adds the form's own checks.
                // FnoCheckSignature is re-added below because the base chain, with its signature
                // link, has been discarded. FNO_018_00, FNO_019_00 and FNO_026_00 follow the same
                // pattern.
                chain = getService(FnoCheckPayerExistence.class)
                        .setSuccessor(getService(FnoCheckRnnIinBeforeAccept.class)
                                .setSuccessor(getService(Fno017CheckFlk.class)
                                        .setSuccessor(getService(FnoCheckRelated017Docs.class))));
                if (isCheckSign) {
                    chain.getConclusive().setSuccessor(getService(FnoCheckSignature.class));
                }
                break;
            // Like FNO_017_00, the first two base accept checks are kept. Fno018CheckFlk and
            // Fno018CheckTemplateActuality follow, four links unsigned and five signed.
            case FNO_018_00:
                chain = getService(FnoCheckPayerExistence.class)
                        .setSuccessor(getService(FnoCheckRnnIinBeforeAccept.class)
                                .setSuccessor(getService(Fno018CheckFlk.class)
                                        .setSuccessor(getService(Fno018CheckTemplateActuality.class))));
                if (isCheckSign) {
                    chain.getConclusive().setSuccessor(getService(FnoCheckSignature.class));
                }
                break;
            // FnoCheckRelated531GosReceiverDocs runs before FnoCheckRelated531Docs, fifteen links
            // unsigned.
            case FNO_531_00:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckBaseParentRelation.class)
                                .setSuccessor(getService(FnoCheckRelated531GosReceiverDocs.class)
                                        .setSuccessor(getService(FnoCheckRelated531Docs.class))));
                break;
            // Three links unsigned and four signed, ending in Fno019CheckAccept or
            // FnoCheckSignature. FNO_026_00 below builds the same shape with Fno026CheckAccept.
            case FNO_019_00:
                chain = getService(FnoCheckPayerExistence.class)
                        .setSuccessor(getService(FnoCheckRnnIinBeforeAccept.class)
                                .setSuccessor(getService(Fno019CheckAccept.class)));
                if (isCheckSign) {
                    chain.getConclusive().setSuccessor(getService(FnoCheckSignature.class));
                }
                break;
            case FNO_026_00:
                chain = getService(FnoCheckPayerExistence.class)
                        .setSuccessor(getService(FnoCheckRnnIinBeforeAccept.class)
                                .setSuccessor(getService(Fno026CheckAccept.class)));
                if (isCheckSign) {
                    chain.getConclusive().setSuccessor(getService(FnoCheckSignature.class));
                }
                break;
            // Same shape as FNO_851_00, but FnoCheckRelated700Docs replaces
            // FnoCheckRelatedYearDocs, sixteen links unsigned.
            case FNO_700_00:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckAccountingSelection.class)
                                .setSuccessor(getService(FnoCheckAccountingParentRelation.class)
                                        .setSuccessor(getService(FnoCheckRelated700Docs.class)
                                                .setSuccessor(getService(FnoCheckRelatedDocPeriod.class)))));
                break;
            // The year check comes before the base parent-relation check, fifteen links unsigned.
            case FNO_270_00:
                chain.getConclusive()
                        .setSuccessor(getService(Fno270CheckYear.class)
                                .setSuccessor(getService(FnoCheckBaseParentRelation.class)
                                        .setSuccessor(getService(FnoCheckRelated270Docs.class))));
                break;
            // FNO_810_00, FNO_870_00 and FNO_871_00 differ from the default ending only in the
            // related-documents service that follows FnoCheckBaseParentRelation. Each gives
            // fourteen links unsigned.
            case FNO_810_00:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckBaseParentRelation.class)
                                .setSuccessor(getService(FnoCheckRelated810Docs.class)));
                break;
            case FNO_870_00:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckBaseParentRelation.class)
                                .setSuccessor(getService(FnoCheckRelated870Docs.class)));
                break;
            case FNO_871_00:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckBaseParentRelation.class)
                                .setSuccessor(getService(FnoCheckRelated871Docs.class)));
                break;
            // Uses FnoCheckRelatedYearDocs and FnoCheckRelatedDocPeriod like FNO_851_00, but after
            // the base parent-relation check instead of the accounting checks, fifteen links
            // unsigned.
            case FNO_881_00:
                chain.getConclusive()
                        .setSuccessor(getService(FnoCheckBaseParentRelation.class)
                                .setSuccessor(getService(FnoCheckRelatedYearDocs.class)
                                        .setSuccessor(getService(FnoCheckRelatedDocPeriod.class))));
                break;
            // Every code without its own case gets the base accept chain followed by
            // FnoCheckBaseParentRelation and then FnoCheckRelatedOtherDocs.
            default:
                // For a non-null chain the helper returns the head it was given, so
                // FnoCheckPayerExistence stays the head after this reassignment.
                chain = createDefaultBeforeAcceptChainEnd(chain);
                break;
        }
        // The head is FnoCheckPayerExistence for most codes. The exceptions are NOTICE_SNR
        // (Fno003_01CheckMP), FNO_027_00 (Fno027CheckFlk) and the four TS codes, whose head is
        // whatever the TS factory returns.
        return chain;
    }

    /**
     * Appends FnoCheckBaseParentRelation and then FnoCheckRelatedOtherDocs to the end of chain, in
     * that order. On a null chain FnoCheckBaseParentRelation becomes the head, so the result is
     * never null.
     */
    private ChainService createDefaultBeforeAcceptChainEnd(ChainService chain) {
        // The method accepts any chain, so a null one is handled. With no link to append to, the
        // first new service becomes the head.
        if (chain != null) {
            chain.getConclusive()
                    .setSuccessor(getService(FnoCheckBaseParentRelation.class));
        } else {
            chain = getService(FnoCheckBaseParentRelation.class);
        }
        // getConclusive() is read again after the first append, so FnoCheckRelatedOtherDocs goes
        // after FnoCheckBaseParentRelation, not in place of it.
        chain.getConclusive().setSuccessor(getService(FnoCheckRelatedOtherDocs.class));
        // For a non-null input the same head comes back two links longer. For example, the
        // twelve-link unsigned base chain becomes fourteen links.
        return chain;
    }

    /**
     * Only FNO_531_00 has real recall checks; every other code gets FnoRecallStub alone. For
     * FNO_531_00 the recall-enabled check runs first, then the related documents check, and
     * Fno531RecalculateMineralPrices runs last.
     */
    private ChainService getChainForRecall(FnoCodeEnum codeEnum) {
        // Unlike the other builders, no base chain or signature flag is involved. A null codeEnum
        // throws NullPointerException in this switch.
        switch (codeEnum) {
            case FNO_531_00:
                // Three links with the head Fno531CheckRecallEnabled.
                // Fno531RecalculateMineralPrices is placed after both check services.
                return getService(Fno531CheckRecallEnabled.class)
                        .setSuccessor(getService(FnoRecallCheckRelated531GosReceiverDocs.class)
                                .setSuccessor(getService(Fno531RecalculateMineralPrices.class)));
            default:
                // A single link with no successor set here, returned for every code other than
                // FNO_531_00.
                return getService(FnoRecallStub.class);
        }
    }

}
