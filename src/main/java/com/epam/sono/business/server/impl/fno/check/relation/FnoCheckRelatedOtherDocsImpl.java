/*
 * Rejects a new declaration whose type flags (primary, regular, liquidation) clash with the
 * taxpayer's related declarations in an earlier, the same or a later period, as one step of a
 * chain. execute acts only on declarations whose main type has the primary flag and that carry
 * sub-types. It merges the related entries from findRelatedDocInfos with entries from a second
 * lookup, filtered by the incoming type and period, and hands the list to one of four check
 * methods. Each check method ranks every related entry's period against the incoming one with
 * PeriodContainer.compareTo and applies type-and-period rules, with exemptions for taxpayer
 * categories and particular form codes. On the first clash it adds one message to the outcome and
 * returns. getErrorMessage turns period, type group and check type into a localized text, and the
 * taxpayer-category helpers ask TaxPayerRegistryService on each call, keeping no state between
 * calls.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.common.util.FnoCheckUtil.CheckType;
import com.epam.sono.business.common.util.FnoCheckUtil.DeclarationTypeGroup;
import com.epam.sono.business.common.util.FnoCheckUtil.PeriodRelative;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelatedOtherDocs;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Чейн-обработчик для проверки связей добавляемой декларации
 * с другими видами деклараций (основная, регулярная, ликвидационная) по периодам.
 */
public class FnoCheckRelatedOtherDocsImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
        implements FnoCheckRelatedOtherDocs<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOG = Logger.getLogger(FnoCheckRelatedOtherDocsImpl.class);

    /**
     * Exact, case-sensitive text a document property must hold for checkIfTrueDocProperty to treat
     * it as set.
     */
    private static final String CONST_TRUE = "true";

    /**
     * Sets nothing up; each helper looks up its service through getService when it runs.
     */
    public FnoCheckRelatedOtherDocsImpl() {
    }

    /**
     * Form codes exempt from the current-period liquidation clash in checkPrimaryDocs and
     * checkRegularDocs, but only when the payer is a businessman or lawyer by
     * isIndividualBusinessmanOrLawyer. The static block below fills it once, and afterwards it is
     * only read.
     */
    private static final Set<String> DO_NOT_CHECK_CURRENT_LIQUID_EXCEPTIONAL_FNOS = new HashSet<>();

    static {
        DO_NOT_CHECK_CURRENT_LIQUID_EXCEPTIONAL_FNOS.add(FnoCodeEnum.FNO_910_00.getCode());
        DO_NOT_CHECK_CURRENT_LIQUID_EXCEPTIONAL_FNOS.add(FnoCodeEnum.FNO_920_00.getCode());
        DO_NOT_CHECK_CURRENT_LIQUID_EXCEPTIONAL_FNOS.add(FnoCodeEnum.FNO_220_00.getCode());
    }

    /**
     * Picks the localized message for a clash through nested switches on period, type group and
     * check type, with the check type choosing among the CONTRACT, PARAMETERS or plain key of each
     * group. PREVIOUS knows only PRIMARY_REGULAR and LIQUID_PRIMARY_AND_LIQUID. CURRENT adds
     * PRIMARY and REGULAR but has no PRIMARY_PRIMARY_AND_LIQUID. NEXT has PRIMARY_REGULAR,
     * LIQUID_PRIMARY_AND_LIQUID and PRIMARY_PRIMARY_AND_LIQUID. Each combination passed by the
     * check methods of this class has its own key, and any other combination breaks out to the
     * fallback at the end.
     */
    protected String getErrorMessage(FnoCheckUtil.PeriodRelative periodRelative, FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup, FnoCheckUtil.CheckType checkType) {

        switch (periodRelative) {
            case PREVIOUS: {
                switch (declarationTypeGroup) {
                    case PRIMARY_REGULAR: {
                        switch (checkType) {
                            case CONTRACT: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_REGULAR_CONTRACT);
                            }
                            case PARAMETERS: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_REGULAR_PARAMETERS);
                            }
                            case ALL: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_REGULAR);
                            }
                        }
                        break;
                    }
                    case LIQUID_PRIMARY_AND_LIQUID: {
                        switch (checkType) {
                            case CONTRACT: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_CONTRACT);
                            }
                            case PARAMETERS: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_PARAMETERS);
                            }
                            case ALL: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID);
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case CURRENT: {
                switch (declarationTypeGroup) {
                    case PRIMARY: {
                        switch (checkType) {
                            case CONTRACT: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_CONTRACT);
                            }
                            case PARAMETERS: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_PARAMETERS);
                            }
                            case ALL: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY);
                            }
                        }
                        break;
                    }
                    case PRIMARY_REGULAR: {
                        switch (checkType) {
                            case CONTRACT: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_REGULAR_CONTRACT_TWO);
                            }
                            case PARAMETERS: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_REGULAR_PARAMETERS_TWO);
                            }
                            case ALL: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_REGULAR_TWO);
                            }
                        }
                        break;
                    }
                    case LIQUID_PRIMARY_AND_LIQUID: {
                        switch (checkType) {
                            case CONTRACT: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_CONTRACT_TWO);
                            }
                            case PARAMETERS: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_PARAMETERS_TWO);
                            }
                            case ALL: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_TWO);
                            }
                        }
                        break;
                    }
                    case REGULAR: {
                        switch (checkType) {
                            case CONTRACT: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_REGULAR_CONTRACT);
                            }
                            case PARAMETERS: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_REGULAR_PARAMETERS);
                            }
                            case ALL: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_REGULAR);
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case NEXT: {
                switch (declarationTypeGroup) {
                    case PRIMARY_REGULAR: {
                        switch (checkType) {
                            case CONTRACT: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_NEXT_CONTRACT);
                            }
                            case PARAMETERS: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_NEXT_PARAMETERS);
                            }
                            case ALL: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_NEXT);
                            }
                        }
                        break;
                    }
                    case LIQUID_PRIMARY_AND_LIQUID: {
                        switch (checkType) {
                            case CONTRACT: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_CONTRACT_THREE);
                            }
                            case PARAMETERS: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_PARAMETERS_THREE);
                            }
                            case ALL: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_LIQUID_PRIMARY_AND_LIQUID_THREE);
                            }
                        }
                        break;
                    }
                    case PRIMARY_PRIMARY_AND_LIQUID: {
                        switch (checkType) {
                            case CONTRACT: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_PRIMARY_AND_LIQUID_CONTRACT);
                            }
                            case PARAMETERS: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_PRIMARY_AND_LIQUID_PARAMETERS);
                            }
                            case ALL: {
                                return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_PRIMARY_PRIMARY_AND_LIQUID);
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        // Reached only when no case returned, for example CURRENT with PRIMARY_PRIMARY_AND_LIQUID.
        // The combination is logged as an error and a generic unknown-error text is returned
        // instead of throwing, so the caller still has a message to add to the outcome.
        LOG.error("Unknown error during FNO related check. Period: {}, typeGroup: {}, checkType: {}", periodRelative, declarationTypeGroup, checkType, new Throwable());
        return CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_REGISTRATION_ERROR_MESSAGE_UNKNOWN_ERROR);
    }

    /**
     * Unlike isIndividualBusinessmanOrLawyer, this asks the registry's isIndBusinessman alone; in
     * this class only check700Docs uses it.
     */
    protected boolean isIndividualBusinessman(String taxPayerRnn) {
        TaxPayerRegistryService taxPayerRegistryService = getService(TaxPayerRegistryService.class);
        return taxPayerRegistryService.isIndBusinessman(taxPayerRnn);
    }

    /**
     * Its result is what each check method stores in its local isIndividualBusinessman flag, so
     * each exemption keyed on that flag relies on this combined registry answer.
     */
    protected boolean isIndividualBusinessmanOrLawyer(String taxPayerRnn) {
        TaxPayerRegistryService taxPayerRegistryService = getService(TaxPayerRegistryService.class);
        return taxPayerRegistryService.isIndBusinessmanOrLawyer(taxPayerRnn);
    }

    /**
     * Used by check700Docs and check240Docs, where a payer that is not a juridical person can earn
     * an exemption.
     */
    private boolean isJuridicalPerson(String taxPayerRnn) {
        TaxPayerRegistryService taxPayerRegistryService = getService(TaxPayerRegistryService.class);
        return taxPayerRegistryService.isJuridicalPerson(taxPayerRnn);
    }

    /**
     * Used by checkPrimaryDocs and checkRegularDocs, where a lawyer payer is exempt from the
     * current-period liquidation clash.
     */
    protected boolean isLawyer(String taxPayerRnn) {
        TaxPayerRegistryService taxPayerRegistryService = getService(TaxPayerRegistryService.class);
        return taxPayerRegistryService.isLawyer(taxPayerRnn);
    }


    /**
     * Reads the incoming document from income and writes at most one clash message to outcome. A
     * document that fails the guard below leaves outcome untouched.
     */
    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document incomeDoc = income.getDocument();
        TabDeclarationType incomeDocType = incomeDoc.getDeclarationType();

        // Only documents whose main type carries the primary flag and that list at least one
        // sub-type are checked. The null checks keep a document without a type or sub-type list
        // out of every branch.
        if (incomeDocType != null && incomeDocType.getPrimaryFlag() && incomeDoc.getDeclarationSubTypes() != null && incomeDoc.getDeclarationSubTypes().size() > 0) {
            Collection<RelatedDocInfo> relatedDocInfos = findRelatedDocInfos(incomeDoc);
            // Copied into a list of its own so each branch below can append extra entries from the
            // second lookup without adding to the collection the service returned.
            ArrayList<RelatedDocInfo> relatedDocInfosArrayList = new ArrayList<>(relatedDocInfos);
            // A second lookup with both flags false supplies the candidates that the chosen branch
            // filters by type and period before appending them.
            Collection<RelatedDocInfo> relatedDocInfosAllTaxOrgAllProps = getService(DocumentRelationService.class)
                    .findRelatedTypesAndStatuses(incomeDoc, false, false);
            // The incoming period and year used for every comparison in execute. When the report
            // year is missing, the year of the period start date stands in.
            PeriodContainer incomePeriodContainer = new PeriodContainer(incomeDoc.getDocPeriod(), incomeDoc.getReportYear() == null ? DateUtil.getYear(incomeDoc.getPeriodStartDate()) : incomeDoc.getReportYear());

            // Декларация одновременно с основным и ликвидационным типами
            List<Long> incomeTypeIds = new ArrayList<>();
            // Collects the sub-type ids. The first branch tests these, while the later branches
            // test the main type id.
            for (TabDeclarationType declarationType : incomeDoc.getDeclarationSubTypes()) {
                incomeTypeIds.add(declarationType.getId());
            }
            // Taken when the sub-types hold both primary and liquidation, whatever the main type
            // is, so it wins over the liquidation branch further down.
            if (incomeTypeIds.contains(DeclarationTypeEnum.PRIMARY.getTypeId()) &&
                    incomeTypeIds.contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())) {
                // Дополняем документами на проверку
                for (RelatedDocInfo relatedDocInfoAllTaxOrg : relatedDocInfosAllTaxOrgAllProps) {
                    // The related year uses the same fallback as the incoming one, so both sides
                    // of compareTo are built alike.
                    Integer relatedDocYear = relatedDocInfoAllTaxOrg.getYear() == null ? DateUtil.getYear(relatedDocInfoAllTaxOrg.getPeriodStartDate()) : relatedDocInfoAllTaxOrg.getYear();
                    // A negative compareTo means the related period is later than the incoming
                    // one, and zero means the same period. Appended here are primary-only or
                    // regular entries in the same or a later period, and liquidation entries in
                    // any other period. For example, a regular entry one period earlier is left
                    // out, while a liquidation entry one period earlier is kept.
                    if ((
                            ((relatedDocInfoAllTaxOrg.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId())
                                    && !relatedDocInfoAllTaxOrg.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())
                            )
                                    || (relatedDocInfoAllTaxOrg.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId())))
                                    && (incomePeriodContainer.compareTo(relatedDocInfoAllTaxOrg.getPeriodId(), relatedDocYear) <= 0)
                            ) ||

                            (relatedDocInfoAllTaxOrg.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())
                                    && incomePeriodContainer.compareTo(relatedDocInfoAllTaxOrg.getPeriodId(), relatedDocYear) != 0
                            )
                            ) {
                        relatedDocInfosArrayList.add(relatedDocInfoAllTaxOrg);
                    }
                    // Особый случай для декларации 300
                    if (FnoCodeEnum.VAT_DECLARATION_300.getCode().equals(incomeDoc.getCode())) {
                        // For the declaration code 300, a liquidation entry in the very same
                        // period is added as well, which the general rule above excludes.
                        if (relatedDocInfoAllTaxOrg.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())
                                && (incomePeriodContainer.compareTo(relatedDocInfoAllTaxOrg.getPeriodId(), relatedDocYear) == 0)
                                ) {
                            relatedDocInfosArrayList.add(relatedDocInfoAllTaxOrg);
                        }
                    }
                }
                // The whole list is judged by the combined primary-and-liquidation rules, with
                // messages filed under the liquidation tag.
                checkPrimaryAndLiqudationDocs(relatedDocInfosArrayList, income, outcome);
            } else if (incomeDocType.getId().equals(DeclarationTypeEnum.PRIMARY.getTypeId())
                    && !incomeTypeIds.contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())) {
                // Дополняем документами на проверку
                for (RelatedDocInfo relatedDocInfoAllTaxOrgAllProps : relatedDocInfosAllTaxOrgAllProps) {
                    // Branch for a primary main type with no liquidation sub-type. A liquidation
                    // entry in the same or an earlier period (compareTo at or above zero) is
                    // appended.
                    Integer relatedDocYear = relatedDocInfoAllTaxOrgAllProps.getYear() == null ? DateUtil.getYear(relatedDocInfoAllTaxOrgAllProps.getPeriodStartDate()) : relatedDocInfoAllTaxOrgAllProps.getYear();
                    if (relatedDocInfoAllTaxOrgAllProps.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())
                            && incomePeriodContainer.compareTo(relatedDocInfoAllTaxOrgAllProps.getPeriodId(), relatedDocYear) >= 0
                            ) {
                        relatedDocInfosArrayList.add(relatedDocInfoAllTaxOrgAllProps);
                    }
                    // Особый случай для декларации 871
                    if (FnoCodeEnum.FNO_871_00.getCode().equals(incomeDoc.getCode())) {
                        // For code 871, a primary entry in a later period is appended too, so
                        // checkPrimaryDocs can flag it under its next-period rule.
                        if (relatedDocInfoAllTaxOrgAllProps.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId())
                                && (incomePeriodContainer.compareTo(relatedDocInfoAllTaxOrgAllProps.getPeriodId(), relatedDocYear) < 0)
                                ) {
                            relatedDocInfosArrayList.add(relatedDocInfoAllTaxOrgAllProps);
                        }
                    }
                }
                checkPrimaryDocs(relatedDocInfosArrayList, income, outcome);
            } else if (incomeDocType.getId().equals(DeclarationTypeEnum.REGULAR.getTypeId())) {
                // Дополняем документами на проверку
                for (RelatedDocInfo relatedDocInfoAllTaxOrgAllProps : relatedDocInfosAllTaxOrgAllProps) {
                    // The regular branch appends the same extras as the primary branch:
                    // liquidation entries in the same or an earlier period and, for code 871,
                    // primary entries in a later period.
                    Integer relatedDocYear = relatedDocInfoAllTaxOrgAllProps.getYear() == null ? DateUtil.getYear(relatedDocInfoAllTaxOrgAllProps.getPeriodStartDate()) : relatedDocInfoAllTaxOrgAllProps.getYear();
                    if (relatedDocInfoAllTaxOrgAllProps.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())
                            && incomePeriodContainer.compareTo(relatedDocInfoAllTaxOrgAllProps.getPeriodId(), relatedDocYear) >= 0
                            ) {
                        relatedDocInfosArrayList.add(relatedDocInfoAllTaxOrgAllProps);
                    }
                    if (FnoCodeEnum.FNO_871_00.getCode().equals(incomeDoc.getCode())) {
                        if (relatedDocInfoAllTaxOrgAllProps.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId())
                                && (incomePeriodContainer.compareTo(relatedDocInfoAllTaxOrgAllProps.getPeriodId(), relatedDocYear) < 0)
                                ) {
                            relatedDocInfosArrayList.add(relatedDocInfoAllTaxOrgAllProps);
                        }
                    }
                }
                // A regular main type comes here even with a liquidation sub-type, as long as
                // primary is not also among the sub-types.
                checkRegularDocs(relatedDocInfosArrayList, income, outcome);
            } else if (incomeDocType.getId().equals(DeclarationTypeEnum.LIQUIDATION.getTypeId())) {
                // Дополняем документами на проверку
                for (RelatedDocInfo relatedDocInfoAllTaxOrg : relatedDocInfosAllTaxOrgAllProps) {
                    Integer relatedDocYear = relatedDocInfoAllTaxOrg.getYear() == null ? DateUtil.getYear(relatedDocInfoAllTaxOrg.getPeriodStartDate()) : relatedDocInfoAllTaxOrg.getYear();
                    // Liquidation branch extras are primary-only or regular entries in the same or
                    // a later period, and liquidation entries in any other period for codes other
                    // than 300. For code 300, every liquidation entry is appended regardless of
                    // period.
                    if ((
                            ((relatedDocInfoAllTaxOrg.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId())
                                    && !relatedDocInfoAllTaxOrg.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())
                            )
                                    || (relatedDocInfoAllTaxOrg.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId())))
                                    && (incomePeriodContainer.compareTo(relatedDocInfoAllTaxOrg.getPeriodId(), relatedDocYear) <= 0)
                            ) ||

                            (relatedDocInfoAllTaxOrg.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())
                                    && incomePeriodContainer.compareTo(relatedDocInfoAllTaxOrg.getPeriodId(), relatedDocYear) != 0
                                    && !FnoCodeEnum.VAT_DECLARATION_300.getCode().equals(incomeDoc.getCode())
                            ) ||
                            (relatedDocInfoAllTaxOrg.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())
                                    && FnoCodeEnum.VAT_DECLARATION_300.getCode().equals(incomeDoc.getCode())
                            )) {
                        relatedDocInfosArrayList.add(relatedDocInfoAllTaxOrg);
                    }
                }
                // A document whose main type fits none of the four branches passes without any
                // check.
                checkLiquidationDocs(relatedDocInfosArrayList, income, outcome);
            }

        }
    }

    /**
     * Protected so a subclass can supply another base set. Its result is the starting list for
     * every branch of execute.
     */
    protected Collection<RelatedDocInfo> findRelatedDocInfos(Document incomeDoc) {
        return getService(DocumentRelationService.class).findRelatedTypesAndStatuses(incomeDoc);
    }

    /**
     * Rules for a primary declaration. A primary-only or regular entry clashes in the same period,
     * and in an earlier one unless the payer is a businessman or lawyer. A liquidation entry
     * clashes in an earlier or the same period unless an exemption holds. A primary entry clashes
     * in a later period unless the payer is a businessman or lawyer. The first clash adds one
     * message under the primary tag and ends the method.
     */
    protected void checkPrimaryDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        String fieldName = DeclarationTypeEnum.PRIMARY.getTagName();
        Document document = income.getDocument();
        // Тип проверки зависит от того, оформлен ли документ по договору
        CheckType incomeCheckType = DocumentUtil.isContract(document) ? CheckType.CONTRACT : CheckType.PARAMETERS;

        // The check type picked above selects the CONTRACT or PARAMETERS wording for primary and
        // regular clashes, while liquidation clashes always use ALL. The registry is asked once
        // per flag for each call, not once per related entry.
        boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());
        boolean isLawyer = isLawyer(document.getPayerRnn());
        Integer documentYear = document.getReportYear();
        if (documentYear == null) {
            documentYear = DateUtil.getYear(document.getPeriodStartDate());
        }
        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());
            Integer relatedDocYear = relatedDocInfo.getYear();
            if (relatedDocYear == null) {
                relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
            }
            int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
            // Only the sign of compareTo matters: -1 gives NEXT (related period later), 0 gives
            // CURRENT and 1 gives PREVIOUS.
            PeriodRelative periodRelative = i < 0 ? PeriodRelative.NEXT : i == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS;

            // Основной или Регулярная без Ликвидационной
            if ((hasRelatedPrimary || hasRelatedRegular) && !hasRelatedLiquid) {
                // A later-period entry of this group passes here, because only PREVIOUS and
                // CURRENT are handled.
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    case PREVIOUS:
                        if (!isIndividualBusinessman) {
                            outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                            return;
                        }
                        break;
                    case CURRENT:
                        // A same-period primary or regular entry without liquidation clashes for
                        // every payer, with no exemption.
                        outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                }
            }
            // Ликвидационная
            if (hasRelatedLiquid) {
                // An entry can match both this rule and the primary rule below, since a combined
                // primary-and-liquidation entry sets both flags. Whichever rule first yields a
                // clash ends the method.
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case PREVIOUS:
                        // An earlier-period liquidation entry is allowed for a businessman or
                        // lawyer, or when check700Docs or check240Docs grants an exemption.
                        // Short-circuit evaluation calls those helpers only when the preceding
                        // conditions have not already decided.
                        if (!isIndividualBusinessman
                                && !check700Docs(document, relatedDocInfo, documentYear)
                                && !check240Docs(document)
                                ) {
                            outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                            return;
                        }
                        break;
                    case CURRENT:
                        // A same-period liquidation entry is exempt for a lawyer, for code 851
                        // when the related entry is not also primary, for code 881, for a
                        // businessman or lawyer filing one of the three codes in the exempt set,
                        // and through the 700 and 240 exemptions. For example, an 851 declaration
                        // beside a liquidation-only entry passes, but beside a
                        // primary-and-liquidation entry it fails unless another exemption applies.
                        if (!isLawyer
                                && !(FnoCodeEnum.FNO_851_00.equalsDocument(document) && !hasRelatedPrimary)
                                && !FnoCodeEnum.FNO_881_00.getCode().equals(document.getCode())
                                && !(isIndividualBusinessman && DO_NOT_CHECK_CURRENT_LIQUID_EXCEPTIONAL_FNOS.contains(document.getCode()))
                                && !check700Docs(document, relatedDocInfo, documentYear)
                                && !check240Docs(document)
                                ) {
                            outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                            return;
                        }
                        break;
                }
            }

            // Основной
            if (hasRelatedPrimary) {
                // Covers primary entries with or without liquidation. Only a later period is
                // checked here, since earlier and same periods were handled above.
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case NEXT:
                        if (!isIndividualBusinessman) {
                            outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                            return;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Rules for a regular declaration. A primary-only or regular entry clashes only in the same
     * period. Liquidation entries follow the same exemptions as in checkPrimaryDocs. A primary
     * entry in a later period clashes unless the payer is a businessman or lawyer. Earlier-period
     * primary entries and other-period regular entries raise nothing.
     */
    protected void checkRegularDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        // Messages go under the regular tag, whereas checkLiquidationDocs and
        // checkPrimaryAndLiqudationDocs both use the liquidation tag.
        String fieldName = DeclarationTypeEnum.REGULAR.getTagName();
        Document document = income.getDocument();
        // Тип проверки зависит от того, оформлен ли документ по договору
        CheckType incomeCheckType = DocumentUtil.isContract(document) ? CheckType.CONTRACT : CheckType.PARAMETERS;

        boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());
        boolean isLawyer = isLawyer(document.getPayerRnn());
        Integer documentYear = document.getReportYear();
        if (documentYear == null) {
            documentYear = DateUtil.getYear(document.getPeriodStartDate());
        }
        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // Для 500-й проверки проходят только внутри группы периодов
            if (FnoCodeEnum.FNO_500_00.getCode().equals(document.getDocVersion().getDoc().getCode())) {
                // For code 500, entries from another period group are skipped entirely and never
                // reach the rules below. isEqualPeriodGroup decides how missing periods and groups
                // match.
                if (!isEqualPeriodGroup(relatedDocInfo, document)) {
                    continue;
                }
            }
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());
            Integer relatedDocYear = relatedDocInfo.getYear();
            if (relatedDocYear == null) {
                relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
            }
            int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
            PeriodRelative periodRelative = i < 0 ? PeriodRelative.NEXT : i == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS;

            // Only a same-period primary entry without liquidation clashes here; a
            // primary-and-liquidation entry is left to the liquidation rule.
            if (hasRelatedPrimary && !hasRelatedLiquid) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY;
                switch (periodRelative) {
                    case CURRENT:
                        // Основной
                        outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                }
            }

            // Any regular entry, with or without liquidation, clashes in the same period. Its
            // message goes out before the liquidation exemptions below are considered.
            if (hasRelatedRegular) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.REGULAR;
                switch (periodRelative) {
                    case CURRENT:
                        // Регулярная
                        outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                }
            }

            if (hasRelatedLiquid) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    // Проверка предыдущего периода
                    case PREVIOUS:
                        // Same exemptions as in checkPrimaryDocs: businessman or lawyer, or the
                        // 700 or 240 exemption.
                        if (!isIndividualBusinessman
                                        && !check700Docs(document, relatedDocInfo, documentYear)
                                        && !check240Docs(document)
                                ) {
                            outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                            return;
                        }
                        break;
                    case CURRENT:
                        // Same exemption list as the current-period liquidation rule in
                        // checkPrimaryDocs, including the 851 case that applies only when the
                        // related entry is not also primary.
                        if (!isLawyer
                                && !(FnoCodeEnum.FNO_851_00.equalsDocument(document) && !hasRelatedPrimary)
                                && !FnoCodeEnum.FNO_881_00.getCode().equals(document.getCode())
                                && !(isIndividualBusinessman && DO_NOT_CHECK_CURRENT_LIQUID_EXCEPTIONAL_FNOS.contains(document.getCode()))
                                && !check700Docs(document, relatedDocInfo, documentYear)
                                && !check240Docs(document)) {
                            outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                            return;
                        }
                        break;
                }

            }

            // Основной в следующем периоде
            if (hasRelatedPrimary) {
                // Reached for primary entries in a later period; a same-period
                // primary-and-liquidation entry was already handled by the liquidation rule.
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case NEXT:
                        if (!isIndividualBusinessman) {
                            outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                            return;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Rules for a liquidation declaration. A related liquidation entry always clashes in the same
     * period, and in any other period unless the payer is a businessman or lawyer. A primary or
     * regular entry always clashes in the same period, and in a later one unless the payer is a
     * businessman or lawyer, while earlier ones pass. Messages go under the liquidation tag.
     */
    protected void checkLiquidationDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
        Document document = income.getDocument();
        // Тип проверки зависит от того, оформлен ли документ по договору
        CheckType incomeCheckType = DocumentUtil.isContract(document) ? CheckType.CONTRACT : CheckType.PARAMETERS;
        // The contract check type is used only for the same-period liquidation clash; every other
        // message in this method uses ALL.
        boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());
        Integer documentYear = document.getReportYear();
        if (documentYear == null) {
            documentYear = DateUtil.getYear(document.getPeriodStartDate());
        }
        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // Для 500-й проверки проходят только внутри группы периодов
            if (FnoCodeEnum.FNO_500_00.getCode().equals(document.getDocVersion().getDoc().getCode())) {
                if (!isEqualPeriodGroup(relatedDocInfo, document)) {
                    continue;
                }
            }
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            // Для 560-й годовые и периодические ликвидационные не сравниваются между собой
            if (FnoCodeEnum.FNO_560_00.equalsDocument(document) && hasRelatedLiquid) {
                // A null period id counts as annual on both sides. For example, an annual incoming
                // document skips a liquidation entry that has a period id, and the whole entry is
                // passed over, including its primary or regular flags.
                boolean isAnnualIncome = incomePeriodContainer.getPeriodId() == null;
                boolean isAnnualRelated = relatedDocInfo.getPeriodId() == null;
                if (isAnnualIncome != isAnnualRelated) {
                    continue;
                }
            }

            Integer relatedDocYear = relatedDocInfo.getYear();
            if (relatedDocYear == null) {
                relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
            }
            int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
            PeriodRelative periodRelative = i < 0 ? PeriodRelative.NEXT : i == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS;

            // Ликвидационная
            if (hasRelatedLiquid) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    // Проверка связей за предыдущие периоды
                    case PREVIOUS:
                        if (!isIndividualBusinessman) {
                            outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                            return;
                        }
                        break;
                    // Проверка на связь в текущем периоде
                    case CURRENT:
                        // A same-period liquidation entry has no exemption here, not even for a
                        // businessman or lawyer.
                        outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    // Проверка на связь в следующем периоде
                    case NEXT:
                        if (!isIndividualBusinessman) {
                            outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                            return;
                        }
                        break;
                }
            }

            // Основной
            // Регулярная
            if (hasRelatedPrimary || hasRelatedRegular) {
                // Earlier-period primary or regular entries raise nothing, as no PREVIOUS case is
                // listed.
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    case CURRENT:
                        outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                        return;
                    case NEXT:
                        if (!isIndividualBusinessman) {
                            outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                            return;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Rules for a declaration that is both primary and liquidation. The liquidation rules equal
     * those of checkLiquidationDocs. Primary or regular entries always clash in the same period,
     * and in earlier or later periods unless the payer is a businessman or lawyer. Messages go
     * under the liquidation tag.
     */
    protected void checkPrimaryAndLiqudationDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
        Document document = income.getDocument();
        // Тип проверки зависит от того, оформлен ли документ по договору
        CheckType incomeCheckType = DocumentUtil.isContract(document) ? CheckType.CONTRACT : CheckType.PARAMETERS;
        // The contract check type appears in the same-period liquidation message and in the
        // earlier-period primary-or-regular message; the other messages use ALL.
        boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());
        Integer documentYear = document.getReportYear();
        if (documentYear == null) {
            documentYear = DateUtil.getYear(document.getPeriodStartDate());
        }
        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // Для 500-й проверки проходят только внутри группы периодов
            if (FnoCodeEnum.FNO_500_00.getCode().equals(document.getDocVersion().getDoc().getCode())) {
                if (!isEqualPeriodGroup(relatedDocInfo, document)) {
                    continue;
                }
            }
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());
            // Для 540-й ликвидационные документы с другими реквизитами договора не проверяются
            if (hasRelatedLiquid && FnoCodeEnum.FNO_540_00.getCode().equals(document.getDocVersion().getDoc().getCode())) {
                // Contract dates are compared through DateUtil.compareWithoutTime and numbers
                // through StringUtil.equalsNullEmptySafe. A mismatch skips the whole entry, so its
                // primary or regular flags are not checked either.
                if (DateUtil.compareWithoutTime(relatedDocInfo.getContractDate(), document.getContractDate()) != 0
                        || !StringUtil.equalsNullEmptySafe(relatedDocInfo.getContractNum(), document.getContractNumberStr())
                        ) {
                    continue;
                }
            }
            Integer relatedDocYear = relatedDocInfo.getYear();
            if (relatedDocYear == null) {
                relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
            }
            int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
            PeriodRelative periodRelative = i < 0 ? PeriodRelative.NEXT : i == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS;

            // Ликвидационная
            if (hasRelatedLiquid) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    // Проверка связей за предыдущие периоды
                    case PREVIOUS:
                        if (!isIndividualBusinessman) {
                            outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                            return;
                        }
                        break;
                    // Проверка на связь в текущем периоде
                    case CURRENT:
                        // A same-period liquidation entry clashes for every payer.
                        outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    // Проверка на связь в следующем периоде
                    case NEXT:
                        if (!isIndividualBusinessman) {
                            outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                            return;
                        }
                        break;
                }
            }

            // Основной
            // Регулярная
            if (hasRelatedPrimary || hasRelatedRegular) {
                DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    // Unlike checkLiquidationDocs, an earlier-period primary or regular entry is a
                    // clash here too, unless the payer is a businessman or lawyer.
                    case PREVIOUS:
                        if (!isIndividualBusinessman) {
                            outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                            return;
                        }
                        break;
                    case CURRENT:
                        outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                        return;
                    case NEXT:
                        if (!isIndividualBusinessman) {
                            outcome.addCheckErrorMessage(fieldName, this.getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                            return;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Decides whether a related entry shares the incoming document's period group; only the
     * code-500 filters call it. With no incoming period, only an entry without a period id
     * matches. With a period but no group, only an entry without a group id matches. Otherwise the
     * group ids must be equal. For example, incoming group id 3 matches an entry with group 3 but
     * not one with group 4 or with none.
     */
    protected boolean isEqualPeriodGroup(RelatedDocInfo relatedDocInfo, Document doc) {
        TabDocPeriod docPeriod = doc.getDocPeriod();
        if (docPeriod == null) {
            return relatedDocInfo.getPeriodId() == null;
        }
        if (docPeriod.getDocPeriodGroup() == null) {
            return relatedDocInfo.getPeriodGroupId() == null;
        }
        return docPeriod.getDocPeriodGroup().getId().equals(relatedDocInfo.getPeriodGroupId());
    }

    /**
     * True only when the map holds the name and its value equals CONST_TRUE exactly. A missing key
     * gives false without reading any property value.
     */
    private boolean checkIfTrueDocProperty(Map<String, DocumentProperty> docProperty, String nameProperty) {
        return docProperty.containsKey(nameProperty) && docProperty.get(nameProperty).getPropertyValue().equals(CONST_TRUE);
    }

    /**
     * Returns true to exempt a 700 declaration from a liquidation clash, and only for report years
     * from 2012 on. A payer the registry counts as an individual businessman is exempt outright. A
     * payer that is not a juridical person and has its own 7_E property set is exempt only when
     * the related document has none of 7_B, 7_C, 7_D or 7_E set. All other cases return false, and
     * the related properties are fetched only in that last case.
     */
    private boolean check700Docs(Document document, RelatedDocInfo relatedDocInfo, Integer documentYear) {
        boolean result = false;
        if (documentYear >= 2012) {
            if (FnoCodeEnum.FNO_700_00.equalsDocument(document)) {
                if (isIndividualBusinessman(document.getPayerRnn())) {
                    result = true;
                } else if (!isJuridicalPerson(document.getPayerRnn()) &&
                        checkIfTrueDocProperty(document.getDocProps(), FnoPropertyEnum.FNO_700_00_7_E.getName())) {
                    // Связанный документ пропускается, если у него не отмечен ни один из признаков 7_B..7_E
                    Map<String, DocumentProperty> relatedDocProperty =
                            getService(DocumentService.class).findDocumentPropertiesByDocId(relatedDocInfo.getId());
                    // Example: related properties with 7_C set to true give false (no exemption),
                    // while a related document with none of the four set gives true.
                    result = !(checkIfTrueDocProperty(relatedDocProperty, FnoPropertyEnum.FNO_700_00_7_B.getName())
                            || checkIfTrueDocProperty(relatedDocProperty, FnoPropertyEnum.FNO_700_00_7_C.getName())
                            || checkIfTrueDocProperty(relatedDocProperty, FnoPropertyEnum.FNO_700_00_7_D.getName())
                            || checkIfTrueDocProperty(relatedDocProperty, FnoPropertyEnum.FNO_700_00_7_E.getName()));
                }
            }
        }
        return result;
    }

    /**
     * Exempts a 240 declaration from a liquidation clash when the payer is not a juridical person.
     * Short-circuit evaluation means the registry is asked only for a 240 document.
     */
    private boolean check240Docs(Document document) {
        boolean result = false;
        result = FnoCodeEnum.FNO_240_00.equalsDocument(document) && !isJuridicalPerson(document.getPayerRnn());
        return result;
    }
}
