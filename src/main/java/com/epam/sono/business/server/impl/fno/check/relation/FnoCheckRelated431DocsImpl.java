/*
 * Validates an incoming FNO document against the accepted documents already related to it, as one
 * step of a chain service. execute takes the document from CheckAcceptFnoIncome and records each
 * failure as a field-keyed message on CheckFnoOutcome. It first uses the ul_object property to
 * choose how related documents are looked up and, for that case, resolves the RNN and IIN to match
 * on. It then fetches related-document summaries through DocumentRelationService. Depending on
 * whether the declaration type id is primary, regular or liquidation, it runs a pair of check
 * methods, plus liquidation-only checks gated by document properties. Each check labels every
 * related entry's period as previous, current or next against the incoming period and takes its
 * message from getErrorMessage.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated431Docs;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Chain step typed on CheckAcceptFnoIncome and CheckFnoOutcome. It keeps no per-call state in
 * fields, so every value a check needs is read again from the income document or from the registry
 * services obtained through getService.
 */
public class FnoCheckRelated431DocsImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements FnoCheckRelated431Docs<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOG = Logger.getLogger(FnoCheckRelated431DocsImpl.class);

    /**
     * MessageFormat template whose {0} placeholder receives the RNN read from rnn_fil. For
     * example, an RNN of "123" is substituted at {0} in place of the placeholder.
     */
    private static final String ERROR_PAYER_RNN = "РНН {0} отсутствует в базе";

    /**
     * Maps a (period, type group, check type) triple to a fixed user-facing message through nested
     * switches. Only some groups exist for each period: PREVIOUS accepts PRIMARY_REGULAR and
     * LIQUID_PRIMARY_AND_LIQUID; CURRENT also accepts PRIMARY and REGULAR; NEXT also accepts
     * PRIMARY_PRIMARY_AND_LIQUID. Any other triple leaves the switches through a break and reaches
     * the fallback below. Example: (PREVIOUS, PRIMARY, ALL) has no case, so it is logged and the
     * generic text is returned. A null periodRelative would throw from the outer switch instead.
     */
    protected String getErrorMessage(FnoCheckUtil.PeriodRelative periodRelative, FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup, FnoCheckUtil.CheckType checkType) {
        switch (periodRelative) {
            case PREVIOUS:
                switch (declarationTypeGroup) {
                    case PRIMARY_REGULAR:
                        switch (checkType) {
                            case ALL:
                                return "За предыдущий период в системе имеется принятая \n первоначальная или очередная ФНО";
                            case CONTRACT:
                                return "За предыдущий период в системе имеется принятая \n первоначальная или очередная ФНО с указанными реквизитами контракта";
                            case PARAMETERS:
                                return "За предыдущий период в системе имеется принятая \n первоначальная или очередная ФНО с аналогичными параметрами";
                        }
                        break;
                    case LIQUID_PRIMARY_AND_LIQUID:
                        switch (checkType) {
                            case ALL:
                                return "За предыдущий период в системе имеется принятая \n ликвидационная или первоначальная-ликвидационная ФНО";
                            case CONTRACT:
                                return "За предыдущий период в системе имеется принятая \n ликвидационная или первоначальная-ликвидационная ФНО  с указанными реквизитами контракта";
                            case PARAMETERS:
                                return "За предыдущий период в системе имеется принятая \n ликвидационная или первоначальная-ликвидационная ФНО  с аналогичными параметрами";
                        }
                        break;
                }
                break;
            case CURRENT:
                switch (declarationTypeGroup) {
                    case PRIMARY_REGULAR:
                        switch (checkType) {
                            case ALL:
                                return "За указанный период в системе имеется принятая \n первоначальная или очередная ФНО";
                            case CONTRACT:
                                return "За указанный период в системе имеется принятая \n первоначальная или очередная ФНО с указанными реквизитами контракта";
                            case PARAMETERS:
                                return "За указанный период в системе имеется принятая \n первоначальная или очередная ФНО с аналогичными параметрами";
                        }
                        break;
                    case LIQUID_PRIMARY_AND_LIQUID:
                        switch (checkType) {
                            case ALL:
                                return "За указанный период в системе имеется принятая \n ликвидационная или первоначальная-ликвидационная ФНО";
                            case CONTRACT:
                                return "За указанный период в системе имеется принятая \n ликвидационная или первоначальная-ликвидационная ФНО  с указанными реквизитами контракта";
                            case PARAMETERS:
                                return "За указанный период в системе имеется принятая \n ликвидационная или первоначальная-ликвидационная ФНО  с аналогичными параметрами";
                        }
                        break;
                    case PRIMARY:
                        switch (checkType) {
                            case ALL:
                                return "За указанный период в системе имеется принятая \n первоначальная";
                            case CONTRACT:
                                return "За указанный период в системе имеется принятая \n первоначальная с указанными реквизитами контракта";
                            case PARAMETERS:
                                return "За указанный период в системе имеется принятая \n первоначальная с аналогичными параметрами";
                        }
                        break;
                    case REGULAR:
                        switch (checkType) {
                            case ALL:
                                return "За указанный период в системе имеется принятая \n очередная ФНО";
                            case CONTRACT:
                                return "За указанный период в системе имеется принятая \n очередная ФНО с указанными реквизитами контракта";
                            case PARAMETERS:
                                return "За указанный период в системе имеется принятая \n очередная ФНО с аналогичными параметрами";
                        }
                        break;
                }
                break;
            case NEXT:
                switch (declarationTypeGroup) {
                    case PRIMARY_REGULAR:
                        switch (checkType) {
                            case ALL:
                                return "За последующий период в системе имеется принятая \n первоначальная или очередная ФНО";
                            case CONTRACT:
                                return "За последующий период в системе имеется принятая \n первоначальная или очередная ФНО с указанными реквизитами контракта";
                            case PARAMETERS:
                                return "За последующий период в системе имеется принятая \n первоначальная или очередная ФНО с аналогичными параметрами";
                        }
                        break;
                    case LIQUID_PRIMARY_AND_LIQUID:
                        switch (checkType) {
                            case ALL:
                                return "За последующий период в системе имеется принятая \n ликвидационная или первоначальная-ликвидационная ФНО";
                            case CONTRACT:
                                return "За последующий период в системе имеется принятая \n ликвидационная или первоначальная-ликвидационная ФНО  с указанными реквизитами контракта";
                            case PARAMETERS:
                                return "За последующий период в системе имеется принятая \n ликвидационная или первоначальная-ликвидационная ФНО  с аналогичными параметрами";
                        }
                        break;
                    case PRIMARY_PRIMARY_AND_LIQUID:
                        switch (checkType) {
                            case ALL:
                                return "За последующий период в системе имеется принятая \n первоначальная или первоначальная-ликвидационная ФНО";
                            case CONTRACT:
                                return "За последующий период в системе имеется принятая \n первоначальная или первоначальная-ликвидационная ФНО с указанными реквизитами контракта";
                            case PARAMETERS:
                                return "За последующий период в системе имеется принятая \n первоначальная или первоначальная-ликвидационная ФНО с аналогичными параметрами";
                        }
                        break;
                }
                break;
        }

        // Fallback for combinations the switches do not cover. The three inputs are logged, and a
        // generic message is returned so the caller still gets a non-null text to attach.
        LOG.error("Unknown error during FNO related check. Period: {}, typeGroup: {}, checkType: {}", new Object[]{periodRelative, declarationTypeGroup, checkType, new Throwable()});
        return "Неизвестная ошибка при проверке вида ФНО";
    }

    /**
     * Delegates to the registry's isIndBusinessmanOrLawyer, not a narrower query, so a true result
     * covers whatever that call accepts. It is protected and called once per check method, so a
     * single execute may query the registry several times for the same RNN.
     */
    protected boolean isIndividualBusinessman(String taxPayerRnn) {
        return getService(TaxPayerRegistryService.class).isIndBusinessmanOrLawyer(taxPayerRnn);
    }

    /**
     * Registry lookup used by the primary and regular checks to waive current-period conflicts for
     * lawyers. It is protected, so a subclass can replace it.
     */
    protected boolean isLawyer(String taxPayerRnn) {
        return getService(TaxPayerRegistryService.class).isLawyer(taxPayerRnn);
    }

    /**
     * Entry point of the chain step. Failures are only added to outcome and never thrown from
     * here.
     */
    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document incomeDoc = income.getDocument();
        DocumentRelationService documentRelationService = getService(DocumentRelationService.class);
        TabDeclarationType incomeDocType = incomeDoc.getDeclarationType();

        // The flag is true when the ul_object property is absent or its value is anything other
        // than the exact string "true". It selects the RNN/IIN-filtered lookup below and disables
        // the 400.00 check.
        boolean isStructural = (incomeDoc.getProperty(FnoPropertyEnum.FNO_431_00_ul_object.getName()) == null || !incomeDoc.getProperty(FnoPropertyEnum.FNO_431_00_ul_object.getName()).getPropertyValue().equals("true"));

        TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
        // Both start empty and stay empty when isStructural is false. They are passed as match
        // values to the filtered relation lookups.
        String rnnStruct = "";
        String iinStruct = "";

        if (isStructural) {
            // When the registry requires IIN/BIN and the report year is at least IIN_BIN_YEAR, the
            // RNN is derived from the iin_fil property. Otherwise it is read directly from
            // rnn_fil.
            if (service.isIinBinRequired() && (incomeDoc.getReportYear().intValue() >= FnoDataHelper.IIN_BIN_YEAR.intValue())) {
                // Any exception, including a NullPointerException when iin_fil is missing, resets
                // rnnStruct to empty. iinStruct keeps any value it was given before the failure,
                // so the later lookup can still match on IIN.
                try {
                    iinStruct = incomeDoc.getProperty(FnoPropertyEnum.FNO_431_00_iin_fil.getName()).getPropertyValue();
                    rnnStruct = service.findTaxPayerRnnByIinBin(iinStruct);
                } catch (Exception e) {
                    rnnStruct = "";
                }
            } else {
                // On this path a missing rnn_fil property would throw out of execute, because it
                // is not guarded. A present but unknown RNN is reported against rnn_fil, and the
                // checks continue.
                rnnStruct = incomeDoc.getProperty(FnoPropertyEnum.FNO_431_00_rnn_fil.getName()).getPropertyValue();
                if (!service.isTaxPayerExist(rnnStruct))
                    outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_431_00_rnn_fil.getName(), MessageFormat.format(ERROR_PAYER_RNN, rnnStruct));
            }
        }

        // Related checks run only for a type marked primary that also has at least one subtype.
        // Otherwise execute ends with only the RNN message, if any.
        if (incomeDocType != null && incomeDocType.getPrimaryFlag() && incomeDoc.getDeclarationSubTypes() != null && incomeDoc.getDeclarationSubTypes().size() > 0) {
            // The first list, fetched with both flags true, is filtered by the structural RNN/IIN
            // when isStructural holds. It feeds the contract/parameter checks.
            Collection<RelatedDocInfo> relatedDocInfos = isStructural
                    ? documentRelationService.findRelatedTypesAndStatusesWithPayerRnnAndDocCode(incomeDoc, true, true, rnnStruct, iinStruct, null)
                    : documentRelationService.findRelatedTypesAndStatuses(incomeDoc, true, true);
            // The second list, fetched with both flags false and without payer filtering, feeds
            // the liquidation-focused checks that use CheckType ALL.
            Collection<RelatedDocInfo> relatedDocInfosAllTaxOrgsAllExcise = documentRelationService.findRelatedTypesAndStatuses(incomeDoc, false, false);

            List<Long> incomeTypeIds = new ArrayList<Long>();
            for (TabDeclarationType declarationType : incomeDoc.getDeclarationSubTypes()) {
                incomeTypeIds.add(declarationType.getId());
            }

            // Dispatch by type id. Each branch runs two checks, and each check can add at most one
            // message, so a primary or regular document gets no more than two messages here. A
            // type id matching none of the three enum ids gets no related checks.
            if (incomeDocType.getId().equals(DeclarationTypeEnum.PRIMARY.getTypeId())) {
                checkPrimaryDocs(relatedDocInfos, income, outcome);
                checkPrimaryDocsAdditional(relatedDocInfosAllTaxOrgsAllExcise, income, outcome);
            } else if (incomeDocType.getId().equals(DeclarationTypeEnum.REGULAR.getTypeId())) {
                checkRegularDocs(relatedDocInfos, income, outcome);
                checkRegularDocsAdditional(relatedDocInfosAllTaxOrgsAllExcise, income, outcome);
            } else if (incomeDocType.getId().equals(DeclarationTypeEnum.LIQUIDATION.getTypeId())) {
                // The liquidation conflicts in previous or next periods use the wide list. The
                // current-period liquidation conflict uses the filtered list in
                // checkLiquidationDocsForCurrentTO.
                checkLiquidationDocs(relatedDocInfosAllTaxOrgsAllExcise, income, outcome);
                checkLiquidationDocsForCurrentTO(relatedDocInfos, income, outcome);

                // Runs only when ul_object is "true". The lookup is made with "400.00" as its last
                // argument and with null RNN and IIN, and the check then requires a current-period
                // liquidation entry among the results.
                if (!isStructural)
                    checkLiquidationDocsRelatedFno400Additional(documentRelationService.findRelatedTypesAndStatusesWithPayerRnnAndDocCode(incomeDoc, false, false, null, null, "400.00"), income, outcome);

                // When str_object is exactly "true", requires an accepted structural liquidation
                // document for the same period. The lookup is filtered by the rnnStruct and
                // iinStruct resolved above.
                if (incomeDoc.getProperty(FnoPropertyEnum.FNO_431_00_str_object.getName()) != null && incomeDoc.getProperty(FnoPropertyEnum.FNO_431_00_str_object.getName()).getPropertyValue().equals("true"))
                    checkLiquidationDocsAdditional(documentRelationService.findRelatedTypesAndStatusesWithPayerRnnAndDocCode(incomeDoc, false, false, rnnStruct, iinStruct, null), income, outcome);
            }
        }
    }

    /**
     * Проверки связанных ФНО для первоначальной декларации
     */
    protected void checkPrimaryDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {

        // Errors are keyed by the PRIMARY tag name, so they attach to that field of the outcome.
        String fieldName = DeclarationTypeEnum.PRIMARY.getTagName();
        Document document = income.getDocument();
        // CONTRACT or PARAMETERS only changes the wording of the message, not which related
        // entries fail.
        FnoCheckUtil.CheckType incomeCheckType = DocumentUtil.isContract(document) ? FnoCheckUtil.CheckType.CONTRACT : FnoCheckUtil.CheckType.PARAMETERS;
        boolean isIndividualBusinessman = isIndividualBusinessman(document.getPayerRnn());
        boolean isLawyer = isLawyer(document.getPayerRnn());

        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), document.getReportYear());
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            // A negative comparison is labelled NEXT, zero CURRENT and positive PREVIOUS. This
            // same mapping is repeated in every check below. Example: a compareTo result of -1 for
            // a related entry gives NEXT.
            int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            FnoCheckUtil.PeriodRelative periodRelative = i < 0 ? FnoCheckUtil.PeriodRelative.NEXT : i == 0 ? FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;

            // A primary or regular entry conflicts in the previous period unless the payer is an
            // individual businessman. It conflicts in the current period unless the payer is a
            // lawyer and the same entry also carries the liquidation type. The first conflict adds
            // one message and returns, so later entries are not examined.
            if (hasRelatedPrimary || hasRelatedRegular) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    case PREVIOUS:
                        // The break only leaves the switch, so the entry still reaches the
                        // next-period block below.
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    case CURRENT:
                        if (isLawyer && hasRelatedLiquid) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                }
            }

            // A related primary in a later period is reported with the PRIMARY_PRIMARY_AND_LIQUID
            // wording, except for individual businessmen. Example: a related entry with only the
            // regular type in NEXT passes both blocks with no message.
            if (hasRelatedPrimary) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case NEXT:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                }
            }
        }
    }

    /**
     * Дополнительные проверки ликвидационных ФНО для первоначальной декларации
     */
    private void checkPrimaryDocsAdditional(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {

        String fieldName = DeclarationTypeEnum.PRIMARY.getTagName();
        // Uses ALL regardless of contract status, because this check concerns liquidation entries
        // of any kind.
        FnoCheckUtil.CheckType incomeCheckType = FnoCheckUtil.CheckType.ALL;
        Document document = income.getDocument();
        boolean isIndividualBusinessman = isIndividualBusinessman(document.getPayerRnn());
        boolean isLawyer = isLawyer(document.getPayerRnn());

        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), document.getReportYear());
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            FnoCheckUtil.PeriodRelative periodRelative = i < 0 ? FnoCheckUtil.PeriodRelative.NEXT : i == 0 ? FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;

            // Liquidation in a previous period fails unless the payer is an individual
            // businessman. Liquidation in the current period fails unless the payer is a lawyer.
            // Liquidation in a later period is never reported here.
            if (hasRelatedLiquid) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case PREVIOUS:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    case CURRENT:
                        if (isLawyer) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                }
            }
        }
    }

    /**
     * Проверки связанных ФНО для очередной декларации
     */
    protected void checkRegularDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {

        String fieldName = DeclarationTypeEnum.REGULAR.getTagName();
        Document document = income.getDocument();
        // Chosen the same way as in checkPrimaryDocs: CONTRACT when DocumentUtil reports a
        // contract, otherwise PARAMETERS.
        FnoCheckUtil.CheckType incomeCheckType = DocumentUtil.isContract(document) ? FnoCheckUtil.CheckType.CONTRACT : FnoCheckUtil.CheckType.PARAMETERS;
        boolean isIndividualBusinessman = isIndividualBusinessman(document.getPayerRnn());

        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), document.getReportYear());
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());

            int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            FnoCheckUtil.PeriodRelative periodRelative = i < 0 ? FnoCheckUtil.PeriodRelative.NEXT : i == 0 ? FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;

            // A related primary in a later period blocks a regular declaration unless the payer is
            // an individual businessman. For such a payer, that entry then falls through to the
            // block below, where NEXT has no case.
            if (hasRelatedPrimary) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    case NEXT:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                }
            }

            // Previous-period primary or regular entries are allowed explicitly. A current-period
            // one always fails, with no exemption for payer kind.
            if (hasRelatedPrimary || hasRelatedRegular) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    case PREVIOUS:
                        break;

                    case CURRENT:
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                }
            }
        }
    }

    /**
     * Дополнительные проверки ликвидационных ФНО для очередной декларации
     */
    private void checkRegularDocsAdditional(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {

        String fieldName = DeclarationTypeEnum.REGULAR.getTagName();
        // Mirrors checkPrimaryDocsAdditional, but the errors are keyed to the REGULAR tag name.
        FnoCheckUtil.CheckType incomeCheckType = FnoCheckUtil.CheckType.ALL;
        Document document = income.getDocument();
        boolean isIndividualBusinessman = isIndividualBusinessman(document.getPayerRnn());
        boolean isLawyer = isLawyer(document.getPayerRnn());

        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), document.getReportYear());
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            FnoCheckUtil.PeriodRelative periodRelative = i < 0 ? FnoCheckUtil.PeriodRelative.NEXT : i == 0 ? FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;

            // Same rules as the primary variant: the previous period is waived for individual
            // businessmen and the current period for lawyers.
            if (hasRelatedLiquid) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case PREVIOUS:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    case CURRENT:
                        if (isLawyer) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                }
            }
        }
    }

    /**
     * Проверки связанных ФНО для ликвидационной декларации
     */
    protected void checkLiquidationDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {

        String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
        // Only this general liquidation check uses the contract/parameters wording. The
        // current-period liquidation check always uses PARAMETERS.
        FnoCheckUtil.CheckType incomeCheckType = DocumentUtil.isContract(income.getDocument()) ? FnoCheckUtil.CheckType.CONTRACT : FnoCheckUtil.CheckType.PARAMETERS;
        boolean isIndividualBusinessman = isIndividualBusinessman(income.getDocument().getPayerRnn());

        PeriodContainer incomePeriodContainer = new PeriodContainer(income.getDocument().getDocPeriod(), income.getDocument().getReportYear());
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            FnoCheckUtil.PeriodRelative periodRelative = i < 0 ? FnoCheckUtil.PeriodRelative.NEXT : i == 0 ? FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;

            // Another liquidation in a previous or later period fails unless the payer is an
            // individual businessman. The current period is left to
            // checkLiquidationDocsForCurrentTO, which runs on the filtered list.
            if (hasRelatedLiquid) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case PREVIOUS:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    case NEXT:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                }
            }

            // A primary or regular entry in the same period always fails. One in a later period
            // fails unless the payer is an individual businessman. One in an earlier period is
            // accepted.
            if (hasRelatedPrimary || hasRelatedRegular) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    case CURRENT:
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;

                    case NEXT:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                }
            }
        }
    }

    /**
     * Проверка ликвидационных ФНО за указанный период для ликвидационной декларации
     */
    protected void checkLiquidationDocsForCurrentTO(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {

        String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
        // Fixed to PARAMETERS, so the message always uses the "similar parameters" wording
        // whatever the contract status.
        FnoCheckUtil.CheckType incomeCheckType = FnoCheckUtil.CheckType.PARAMETERS;

        PeriodContainer incomePeriodContainer = new PeriodContainer(income.getDocument().getDocPeriod(), income.getDocument().getReportYear());
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {

            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            FnoCheckUtil.PeriodRelative periodRelative = i < 0 ? FnoCheckUtil.PeriodRelative.NEXT : i == 0 ? FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;

            // Only a liquidation entry in exactly the same period fails; entries from other
            // periods are ignored. The first one found adds the message and returns.
            if (hasRelatedLiquid) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case CURRENT:
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                }
            }
        }
    }

    /**
     * Проверка наличия принятой ликвидационной декларации 400.00 за указанный период
     */
    private void checkLiquidationDocsRelatedFno400Additional(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income,
                                                             CheckFnoOutcome outcome) {
        // Becomes true if any entry is a liquidation in the current period. Entries from other
        // periods, or of other types, never set it.
        boolean hasRelated400 = false;
        String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
        PeriodContainer incomePeriodContainer = new PeriodContainer(income.getDocument().getDocPeriod(), income.getDocument().getReportYear());

        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            FnoCheckUtil.PeriodRelative periodRelative = i < 0 ? FnoCheckUtil.PeriodRelative.NEXT : i == 0 ? FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;
            // The switch has only CURRENT, so the break ends the switch and the loop keeps
            // scanning. The flag cannot be reset once set.
            if (hasRelatedLiquid) {
                switch (periodRelative) {
                    case CURRENT:
                        hasRelated400 = true;
                        break;
                }
            }
        }

        // The check inverts the usual pattern: it fails on absence. An empty collection therefore
        // always produces this message, and at most one message is added after the loop.
        if (!hasRelated400) {
            outcome.addCheckErrorMessage(fieldName, "За указанный период в системе отсутствует принятая ликвидационная Декларация по акцизу");

        }
    }


    /**
     * Проверка наличия принятой ликвидационной ФНО за структурное подразделение за указанный период
     */
    private void checkLiquidationDocsAdditional(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {

        String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
        // Set only by a current-period liquidation entry whose loaded document has structural
        // equal to exactly "true".
        boolean hasRelated431_3A = false;

        PeriodContainer incomePeriodContainer = new PeriodContainer(income.getDocument().getDocPeriod(), income.getDocument().getReportYear());
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // Each entry is loaded in full through DocumentService, whether or not it qualifies,
            // because the structural property is not part of RelatedDocInfo. That costs one lookup
            // per entry.
            Document relatedDoc = getService(DocumentService.class).findDocumentById(relatedDocInfo.getId());

            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            FnoCheckUtil.PeriodRelative periodRelative = i < 0 ? FnoCheckUtil.PeriodRelative.NEXT : i == 0 ? FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;

            if (hasRelatedLiquid) {
                switch (periodRelative) {
                    case CURRENT:
                        // The null check guards against documents without the property. The value
                        // must equal "true" exactly, so any other value leaves the flag false.
                        if (relatedDoc.getProperty(FnoPropertyEnum.FNO_431_00_structural.getName()) != null &&
                                relatedDoc.getProperty(FnoPropertyEnum.FNO_431_00_structural.getName()).getPropertyValue().equals("true"))
                            hasRelated431_3A = true;
                        break;
                }
            }
        }

        // As with the 400.00 check, an empty list or one with no qualifying document adds exactly
        // one message.
        if (!hasRelated431_3A) {
            outcome.addCheckErrorMessage(fieldName, "За указанный период в системе отсутствует принятая ликвидационная ФНО за структурное подразделение");
        }
    }

}
