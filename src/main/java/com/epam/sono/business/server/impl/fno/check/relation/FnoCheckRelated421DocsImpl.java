/*
 * Validates an incoming FNO document against already accepted related documents, as one step of a
 * processing chain, and adds error messages to the outcome. execute first works out the
 * structural-unit taxpayer from the document's FNO_421_00 properties. Only for a type with the
 * primary flag and at least one subtype, it fetches two sets of related-document summaries from
 * DocumentRelationService and hands them to the check methods for the document's type: primary,
 * regular or liquidation. Each check method labels every related entry as PREVIOUS, CURRENT or
 * NEXT relative to the income period and tests its type ids against fixed rules. On its first
 * violation it takes text from getErrorMessage, records it under the type's tag name and returns.
 * Taxpayer-category flags from TaxPayerRegistryService relax some rules, and no state is kept
 * between calls apart from the logger and a message pattern.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.FnoCheckUtil.CheckType;
import com.epam.sono.business.common.util.FnoCheckUtil.DeclarationTypeGroup;
import com.epam.sono.business.common.util.FnoCheckUtil.PeriodRelative;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated421Docs;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;
import java.util.Collection;

/**
 * Chain service to verify related FNO form
 */
public class FnoCheckRelated421DocsImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements FnoCheckRelated421Docs<CheckAcceptFnoIncome, CheckFnoOutcome> {

    /**
     * Used only by getErrorMessage, to record a period, type group and check-type combination that
     * has no message.
     */
    private static final Logger LOG = Logger.getLogger(FnoCheckRelated421DocsImpl.class);

    /**
     * MessageFormat pattern whose {0} is replaced with the structural RNN that the registry does
     * not know, saying that this RNN is missing from the database.
     */
    private static final String ERROR_PAYER_RNN = "РНН {0} отсутствует в базе";

    /*
     * Метод для получения сообщений об ошибке в зависимости от текущей ситуации.
     * @param periodRelative относительный период
     * @param declarationTypeGroup группа, к которой относится данный тип ФНО
     * @param checkType тип проверки
     * @return строка содержащая сообщение об ошибке
     */
    protected String getErrorMessage(PeriodRelative periodRelative, DeclarationTypeGroup declarationTypeGroup, CheckType checkType) {

        // Three nested switches map period, type group and check type to a fixed message. A
        // combination with no case leaves through the break statements and reaches the fallback at
        // the end. Every combination that this class's check methods pass has its own text.
        // Because Java switches on an enum, a null argument throws NullPointerException here
        // instead of reaching the fallback.
        switch (periodRelative) {
            // For a previous period only the PRIMARY_REGULAR and LIQUID_PRIMARY_AND_LIQUID groups
            // have text; for example PREVIOUS with PRIMARY ends in the generic fallback.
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
                        // Reached only when checkType matches none of the cases above, and it
                        // leads to the fallback rather than into the next group.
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

            // The current period is the only one with a REGULAR-only group, and it has no
            // PRIMARY_PRIMARY_AND_LIQUID group.
            case CURRENT:
                switch (declarationTypeGroup) {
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
                }
                break;

            // PRIMARY_PRIMARY_AND_LIQUID has text only for the next period.
            case NEXT:
                switch (declarationTypeGroup) {
                    case PRIMARY:
                        switch (checkType) {
                            case ALL:
                                return "За последующий период в системе имеется принятая \n первоначальная ФНО";
                            case CONTRACT:
                                return "За последующий период в системе имеется принятая \n первоначальная ФНО с указанными реквизитами контракта";
                            case PARAMETERS:
                                return "За последующий период в системе имеется принятая \n первоначальная ФНО с аналогичными параметрами";
                        }
                        break;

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
                }
                break;

        }

        // логирование 
        LOG.error("Unknown error during FNO related check. Period: {}, typeGroup: {}, checkType: {}", new Object[]{periodRelative, declarationTypeGroup, checkType, new Throwable()});
        // The log call above receives the three inputs plus a newly created Throwable. The caller
        // still gets a non-null generic message about an unknown FNO type check error, so the
        // outcome always receives some text.
        return "Неизвестная ошибка при проверке вида ФНО";
    }

    protected boolean isIndividualBusinessman(String taxPayerRnn) {
        // Delegates to the registry's isIndBusinessmanOrLawyer, so this flag holds whatever that
        // method covers, not a separate businessman-only test. Each check method calls it once per
        // run, which is one registry call each time.
        return getService(TaxPayerRegistryService.class).isIndBusinessmanOrLawyer(taxPayerRnn);
    }

    protected boolean isLawyer(String taxPayerRnn) {
        // Separate lawyer test. The primary and regular checks use it to relax their
        // current-period rules.
        return getService(TaxPayerRegistryService.class).isLawyer(taxPayerRnn);
    }

    /**
     * Entry point called by the chain. Errors are only added to outcome, and nothing here throws
     * ChainExecutionException itself. The structural RNN and IIN must be resolved before the
     * related search, because the payer-filtered search and the ul_object check take them as
     * arguments.
     */
    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document incomeDoc = income.getDocument();
        DocumentRelationService documentRelationService = getService(DocumentRelationService.class);
        TabDeclarationType incomeDocType = incomeDoc.getDeclarationType();
        // Set when the str_object property is absent or its value is anything but "true". For
        // example, a missing property or "false" gives true and "true" gives false. A value of
        // "true" therefore skips the structural lookup and turns on the 400.00 check for
        // liquidation documents.
        boolean isStructural = (incomeDoc.getProperty(FnoPropertyEnum.FNO_421_00_str_object.getName()) == null ||
                incomeDoc.getProperty(FnoPropertyEnum.FNO_421_00_str_object.getName()).getPropertyValue().equals("true") == false);

        TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
        // Both start empty and stay so when isStructural is false. They are still passed unchanged
        // to the ul_object check below.
        String rnnStruct = "";
        String iinStruct = "";
        if (isStructural) {
            // The IIN path is used only when the registry requires IIN/BIN and the report year is
            // at least FnoDataHelper.IIN_BIN_YEAR. A year one below that constant takes the RNN
            // path even when IIN/BIN is required.
            if (service.isIinBinRequired() && incomeDoc.getReportYear() >= FnoDataHelper.IIN_BIN_YEAR) {
                // Any exception, including a NullPointerException from a missing iin_str property
                // or a failed lookup, is swallowed. rnnStruct becomes empty and no error message
                // is added.
                try {
                    iinStruct = incomeDoc.getProperty(FnoPropertyEnum.FNO_421_00_iin_str.getName()).getPropertyValue();
                    rnnStruct = service.findTaxPayerRnnByIinBin(iinStruct);
                } catch (Exception e) {
                    // iinStruct keeps whatever it was set to before the failure, so a read IIN
                    // with a failed RNN lookup still reaches the searches below.
                    rnnStruct = "";
                }

            } else {
                // The RNN is taken directly from the rn_str property, with no IIN conversion.
                rnnStruct = incomeDoc.getProperty(FnoPropertyEnum.FNO_421_00_rnn_str.getName()).getPropertyValue();
                // An unknown RNN adds an error under the rnn_str field but does not stop
                // execution, so the related-document checks below still run with this RNN.
                if (!service.isTaxPayerExist(rnnStruct)) {
                    outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_421_00_rnn_str.getName(), MessageFormat.format(ERROR_PAYER_RNN, rnnStruct));
                }
            }

        }

        // поиск связанных документов и передача в обработчики документов по типам
        if (incomeDocType != null && incomeDocType.getPrimaryFlag() && incomeDoc.getDeclarationSubTypes() != null && incomeDoc.getDeclarationSubTypes().size() > 0) {

            // A structural document is matched by payer through rnnStruct and iinStruct with no
            // document-code filter. Otherwise the plain search is used. Both calls pass true for
            // both flags, while the second set below passes false for both.
            Collection<RelatedDocInfo> relatedDocInfos = isStructural ? documentRelationService.findRelatedTypesAndStatusesWithPayerRnnAndDocCode(incomeDoc, true, true, rnnStruct, iinStruct,
                    null) : documentRelationService.findRelatedTypesAndStatuses(incomeDoc, true, true);
            // This second set feeds checkLiquidationDocs and the Additional checks, while the
            // first set feeds the other check methods.
            Collection<RelatedDocInfo> relatedDocInfosAllTaxOrgsAllExcise = documentRelationService.findRelatedTypesAndStatuses(incomeDoc, false, false);

            // Types other than primary, regular and liquidation get no related-document checks.
            // Each check method returns only from itself, so the two checks for one type can each
            // add a message.
            if (incomeDocType.getId().equals(DeclarationTypeEnum.PRIMARY.getTypeId())) {
                // Runs on the payer-matched or plain set, with contract or parameter wording.
                checkPrimaryDocs(relatedDocInfos, income, outcome);
                // Runs on the second set and looks only at liquidation entries.
                checkPrimaryDocsAdditional(relatedDocInfosAllTaxOrgsAllExcise, income, outcome);
            } else if (incomeDocType.getId().equals(DeclarationTypeEnum.REGULAR.getTypeId())) {
                // Same split as for a primary document, but with the regular rules and tag name.
                checkRegularDocs(relatedDocInfos, income, outcome);
                checkRegularDocsAdditional(relatedDocInfosAllTaxOrgsAllExcise, income, outcome);
            } else if (incomeDocType.getId().equals(DeclarationTypeEnum.LIQUIDATION.getTypeId())) {
                // The second set is checked first for liquidation, primary and regular entries
                // outside the current liquidation case.
                checkLiquidationDocs(relatedDocInfosAllTaxOrgsAllExcise, income, outcome);
                // The first set is checked for an accepted liquidation document in the same
                // period.
                checkLiquidationDocsForCurrentTO(relatedDocInfos, income, outcome);

                // Runs only when the str_object flag is "true". The search passes null RNN and
                // IIN, false flags and document code "400.00", and the check then requires an
                // accepted liquidation entry for the current period.
                if (!isStructural) checkLiquidationDocsRelatedFno400Additional(documentRelationService.findRelatedTypesAndStatusesWithPayerRnnAndDocCode(incomeDoc, false, false, null, null, "400.00"), income, outcome);

                // если в ФНО 421 установлен признак ul_object, проверяется наличие ликвидационной ФНО за структурное подразделение
                if ((incomeDoc.getProperty(FnoPropertyEnum.FNO_421_00_ul_object.getName()) != null && incomeDoc.getProperty(FnoPropertyEnum.FNO_421_00_ul_object.getName()).getPropertyValue().equals("true")))
                    checkLiquidationDocsAdditional(documentRelationService.findRelatedTypesAndStatusesWithPayerRnnAndDocCode(incomeDoc, false, false, rnnStruct, iinStruct, null), income, outcome);
            }

        }
    }

    /**
     * Проверки при приеме первоначной ФНО
     */
    protected void checkPrimaryDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        // Every error from this method is recorded under the PRIMARY tag name.
        String fieldName = DeclarationTypeEnum.PRIMARY.getTagName();
        Document document = income.getDocument();
        // The check type only changes the message text: CONTRACT wording for contract documents,
        // PARAMETERS wording otherwise.
        CheckType incomeCheckType = DocumentUtil.isContract(document) ? CheckType.CONTRACT : CheckType.PARAMETERS;
        boolean isIndividualBusinessman = isIndividualBusinessman(document.getPayerRnn());
        boolean isLawyer = isLawyer(document.getPayerRnn());
        // Built once and compared against each related entry's period id and year.
        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), document.getReportYear());

        // The first violation ends the method, so at most one message is added. An empty
        // collection adds nothing.
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // Первоначальная
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            // Очередная
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            // Ликвидационая
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            // A negative comparison maps to NEXT, zero to CURRENT and a positive value to
            // PREVIOUS. For example, a result of -1 marks the related entry as NEXT. The same
            // mapping is repeated in every check method.
            int comparison = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            PeriodRelative periodRelative = comparison < 0 ? PeriodRelative.NEXT : (comparison == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS);

            // An entry with a primary or regular type is an error in a previous period unless the
            // payer is an individual businessman. In the current period it is an error unless the
            // payer is a lawyer and the same entry also lists the liquidation type. A NEXT entry
            // does nothing here.
            if (hasRelatedPrimary || hasRelatedRegular) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    case PREVIOUS:
                        // Для ИП ошибка не выдается
                        if (isIndividualBusinessman) {
                            // This break leaves only the switch, so the loop still applies the
                            // primary-only rule below to the same entry.
                            break;
                        }
                        String errorMessage = getErrorMessage(periodRelative, typeGroup, incomeCheckType);
                        outcome.addCheckErrorMessage(fieldName, errorMessage);
                        return;

                    case CURRENT:
                        // Для юриста должна быть Ликвидационная
                        if (!isLawyer || !hasRelatedLiquid) {
                            errorMessage = getErrorMessage(periodRelative, typeGroup, incomeCheckType);
                            outcome.addCheckErrorMessage(fieldName, errorMessage);
                            return;
                        }
                }
            }

            // A primary entry in a later period is an error unless the payer is an individual
            // businessman. A regular-only entry in a later period passes.
            if (hasRelatedPrimary) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY;
                switch (periodRelative) {
                    case NEXT:
                        // Для ИП ошибка не выдается
                        if (isIndividualBusinessman) {
                            break;
                        }
                        String errorMessage = getErrorMessage(periodRelative, typeGroup, incomeCheckType);
                        outcome.addCheckErrorMessage(fieldName, errorMessage);
                        return;
                }
            }
        }

    }


    /**
     * Дополнительные проверки при приеме первоначной ФНО
     */
    private void checkPrimaryDocsAdditional(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        // Errors go under the PRIMARY tag, the same as in checkPrimaryDocs.
        String fieldName = DeclarationTypeEnum.PRIMARY.getTagName();
        // This check always uses ALL wording, whatever the contract status.
        CheckType incomeCheckType = CheckType.ALL;
        Document document = income.getDocument();
        boolean isIndividualBusinessman = isIndividualBusinessman(document.getPayerRnn());
        boolean isLawyer = isLawyer(document.getPayerRnn());
        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), document.getReportYear());

        // Only entries that list the liquidation type matter here. Others are skipped.
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // Ликвидационая
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int comparison = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            PeriodRelative periodRelative = comparison < 0 ? PeriodRelative.NEXT : (comparison == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS);

            // A liquidation entry is an error in a previous period unless the payer is an
            // individual businessman, and in the current period unless the payer is a lawyer. A
            // NEXT entry is ignored.
            if (hasRelatedLiquid) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case PREVIOUS:
                        // Для ИП ошибка не выдается
                        if (isIndividualBusinessman) {
                            // Skips to the next entry. Nothing follows the switch, so this behaves
                            // like break.
                            continue;
                        }
                        String errorMessage = getErrorMessage(periodRelative, typeGroup, incomeCheckType);
                        outcome.addCheckErrorMessage(fieldName, errorMessage);
                        return;

                    case CURRENT:
                        // Для юриста ошибка не выдается
                        if (!isLawyer) {
                            errorMessage = getErrorMessage(periodRelative, typeGroup, incomeCheckType);
                            outcome.addCheckErrorMessage(fieldName, errorMessage);
                            return;
                        }
                }
            }

        }

    }

    /**
     * Проверки при приеме очередной ФНО
     */
    protected void checkRegularDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        // Errors are recorded under the REGULAR tag name.
        String fieldName = DeclarationTypeEnum.REGULAR.getTagName();
        Document document = income.getDocument();
        // As in checkPrimaryDocs, only the message wording depends on the contract status.
        CheckType incomeCheckType = DocumentUtil.isContract(document) ? CheckType.CONTRACT : CheckType.PARAMETERS;
        boolean isIndividualBusinessman = isIndividualBusinessman(document.getPayerRnn());
        boolean isLawyer = isLawyer(document.getPayerRnn());
        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), document.getReportYear());
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // Первоначальная
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            // Очередная
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            // Ликвидационая
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int comparison = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            PeriodRelative periodRelative = comparison < 0 ? PeriodRelative.NEXT : (comparison == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS);

            // A primary entry in a later period is an error unless the payer is an individual
            // businessman.
            if (hasRelatedPrimary) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY;
                switch (periodRelative) {
                    case NEXT:
                        // Для ИП ошибка не выдается
                        if (isIndividualBusinessman) {
                            // Leaves only the switch, so the current-period rule below is still
                            // checked for this entry.
                            break;
                        }
                        String errorMessage = getErrorMessage(periodRelative, typeGroup, incomeCheckType);
                        outcome.addCheckErrorMessage(fieldName, errorMessage);
                        return;
                }
            }

            // In the current period, a primary or regular entry is an error unless the payer is a
            // lawyer and the entry also lists liquidation. Unlike the primary check, an entry from
            // a previous period is never an error here.
            if (hasRelatedPrimary || hasRelatedRegular) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    case CURRENT:
                        // Для юриста должна быть Ликвидационная
                        if (!isLawyer || !hasRelatedLiquid) {
                            String errorMessage = getErrorMessage(periodRelative, typeGroup, incomeCheckType);
                            outcome.addCheckErrorMessage(fieldName, errorMessage);
                            return;
                        }
                }
            }

        }

    }

    /**
     * Дополнительные проверки при приеме очередной ФНО
     */
    private void checkRegularDocsAdditional(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        // Same rules as checkPrimaryDocsAdditional, but errors are recorded under the REGULAR tag.
        String fieldName = DeclarationTypeEnum.REGULAR.getTagName();
        CheckType incomeCheckType = CheckType.ALL;
        Document document = income.getDocument();
        boolean isIndividualBusinessman = isIndividualBusinessman(document.getPayerRnn());
        boolean isLawyer = isLawyer(document.getPayerRnn());
        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), document.getReportYear());
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // Ликвидационая
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int comparison = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            PeriodRelative periodRelative = comparison < 0 ? PeriodRelative.NEXT : (comparison == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS);

            if (hasRelatedLiquid) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    // In a previous period the error is skipped for an individual businessman.
                    // Otherwise the method returns, so there is no fall-through into CURRENT.
                    case PREVIOUS:
                        // Для ИП ошибка не выдается
                        if (isIndividualBusinessman) {
                            continue;
                        }
                        String errorMessage = getErrorMessage(periodRelative, typeGroup, incomeCheckType);
                        outcome.addCheckErrorMessage(fieldName, errorMessage);
                        return;
                    // In the current period the error is skipped only for a lawyer.
                    case CURRENT:
                        // Для юриста ошибка не выдается
                        if (!isLawyer) {
                            errorMessage = getErrorMessage(periodRelative, typeGroup, incomeCheckType);
                            outcome.addCheckErrorMessage(fieldName, errorMessage);
                            return;
                        }
                }
            }

        }
    }

    /**
     * Проверки при приеме ликвидационой ФНО
     *
     */
    protected void checkLiquidationDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        // Errors are recorded under the LIQUIDATION tag name.
        String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
        CheckType incomeCheckType = DocumentUtil.isContract(income.getDocument()) ? CheckType.CONTRACT : CheckType.PARAMETERS;
        // No lawyer flag is read here. Only the individual-businessman flag relaxes these rules.
        boolean isIndividualBusinessman = isIndividualBusinessman(income.getDocument().getPayerRnn());

        PeriodContainer incomePeriodContainer = new PeriodContainer(income.getDocument().getDocPeriod(), income.getDocument().getReportYear());
        // Works on the set searched with both flags false. A current-period liquidation entry is
        // handled by checkLiquidationDocsForCurrentTO instead.
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // Первоначальная
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            // Очередная
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            // Ликвидационая
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int comparison = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            PeriodRelative periodRelative = comparison < 0 ? PeriodRelative.NEXT : (comparison == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS);

            // A liquidation entry in a previous or later period is an error unless the payer is an
            // individual businessman.
            if (hasRelatedLiquid) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case PREVIOUS:
                        // Для физика и ип ошибка не выдается
                        if (isIndividualBusinessman) {
                            // Both breaks in this switch leave only the switch, so the primary and
                            // regular rules below still apply to the same entry.
                            break;
                        }
                        String errorMessage = getErrorMessage(periodRelative, typeGroup, incomeCheckType);
                        outcome.addCheckErrorMessage(fieldName, errorMessage);
                        return;
                    case NEXT:
                        // Для физика и ип ошибка не выдается
                        if (isIndividualBusinessman) {
                            break;
                        }
                        errorMessage = getErrorMessage(periodRelative, typeGroup, incomeCheckType);
                        outcome.addCheckErrorMessage(fieldName, errorMessage);
                        return;
                }
            }

            // A primary or regular entry in the same period is an error for every payer. In a
            // later period it is an error unless the payer is an individual businessman. In a
            // previous period it is allowed.
            if (hasRelatedPrimary || hasRelatedRegular) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    // For example, an accepted regular entry in the income period blocks the
                    // liquidation document regardless of payer category.
                    case CURRENT:
                        String errorMessage = getErrorMessage(periodRelative, typeGroup, incomeCheckType);
                        outcome.addCheckErrorMessage(fieldName, errorMessage);
                        return;

                    case NEXT:
                        // Для физика и ип ошибка не выдается
                        if (isIndividualBusinessman) {
                            break;
                        }
                        errorMessage = getErrorMessage(periodRelative, typeGroup, incomeCheckType);
                        outcome.addCheckErrorMessage(fieldName, errorMessage);
                        return;
                }
            }

        }
    }

    /**
     * Проверки при приеме ликвидационой ФНО по ТО
     *
     */
    protected void checkLiquidationDocsForCurrentTO(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        // Errors are recorded under the LIQUIDATION tag name.
        String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
        // Always uses PARAMETERS wording, with no contract test.
        CheckType incomeCheckType = CheckType.PARAMETERS;
        PeriodContainer incomePeriodContainer = new PeriodContainer(income.getDocument().getDocPeriod(), income.getDocument().getReportYear());
        // Runs on the first set. Any liquidation entry in the current period is an error, with no
        // exemption for any payer category.
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // Ликвидационая
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int comparison = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            PeriodRelative periodRelative = comparison < 0 ? PeriodRelative.NEXT : (comparison == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS);

            if (hasRelatedLiquid) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case CURRENT:
                        String errorMessage = getErrorMessage(periodRelative, typeGroup, incomeCheckType);
                        outcome.addCheckErrorMessage(fieldName, errorMessage);
                        return;
                }
            }

        }

    }

    /**
     * The caller narrows the entries to document code 400.00. The method requires at least one
     * liquidation entry in the current period. With none, including an empty collection, it adds
     * the message saying that no accepted liquidation excise declaration exists for the period.
     */
    private void checkLiquidationDocsRelatedFno400Additional(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        // Starts false and only ever flips to true, so the order of entries does not matter.
        boolean hasRelated400 = false;
        String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
        PeriodContainer incomePeriodContainer = new PeriodContainer(income.getDocument().getDocPeriod(), income.getDocument().getReportYear());
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // Ликвидационая
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int comparison = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            PeriodRelative periodRelative = comparison < 0 ? PeriodRelative.NEXT : (comparison == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS);

            if (hasRelatedLiquid) {
                switch (periodRelative) {
                    case CURRENT:
                        // This break leaves only the switch. The loop keeps going, but the flag
                        // cannot be reset.
                        hasRelated400 = true;
                        break;

                }
            }
        }
        // Checked once after the loop, so at most one message is added.
        if (!hasRelated400)
            outcome.addCheckErrorMessage(fieldName, "За указанный период в системе отсутствует принятая ликвидационная Декларация по акцизу");

    }

    /**
     * Requires a current-period liquidation entry, found by the structural RNN and IIN search,
     * whose document has the structural flag set. If none has it, including when the collection is
     * empty, it adds one error saying no accepted liquidation FNO exists for the structural unit.
     */
    private void checkLiquidationDocsAdditional(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
        boolean hasRelated421_5B = false;
        PeriodContainer incomePeriodContainer = new PeriodContainer(income.getDocument().getDocPeriod(), income.getDocument().getReportYear());
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // The full Document is loaded for every entry, before the type and period filters,
            // because the structural flag is read from the Document's properties rather than from
            // RelatedDocInfo. That is one DocumentService lookup per entry.
            Document relatedDoc = getService(DocumentService.class).findDocumentById(relatedDocInfo.getId());

            // Ликвидационая
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());
            int comparison = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            PeriodRelative periodRelative = comparison < 0 ? PeriodRelative.NEXT : (comparison == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS);

            if (hasRelatedLiquid) {
                switch (periodRelative) {
                    case CURRENT:

                        // Counts only when the structural property is present and equals "true"
                        // exactly. A missing property or any other value, such as "false", does
                        // not count.
                        if (relatedDoc.getProperty(FnoPropertyEnum.FNO_421_00_structural.getName()) != null && relatedDoc.getProperty(FnoPropertyEnum.FNO_421_00_structural.getName()).getPropertyValue().equals("true")) {
                            hasRelated421_5B = true;
                        }
                        break;

                }
            }

        }
        // Evaluated after every entry has been seen, so a single matching document anywhere in the
        // collection is enough.
        if (!hasRelated421_5B) {
            outcome.addCheckErrorMessage(fieldName, "За указанный период в системе отсутствует принятая ликвидационная ФНО за структурное подразделение");
        }

    }
}
