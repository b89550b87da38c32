/*
 * Defines the search form of the outgoing-declarations journal as a fixed set of filter
 * parameters, and turns their current values into an OutgoingDeclarationFilter request object.
 * Every parameter is a static field built once when the class is initialised, with its validators,
 * choice lists and defaults, so all instances share the same parameter objects and their state.
 * getFilterParameters hands the whole set to the base filter. getSearchFilter reads each parameter
 * back (text values, date ranges, min/max pairs and combo selections) and copies it into the
 * matching setter. The registration number and a request id are instead resolved by parameter id
 * through getCustomFilterValue.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing;

import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationFilter;
import com.epam.sono.business.server.impl.ts2.restclient.dto.SearchFilter;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.StringSearchConstraint;
import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.desktop2.modules.ts2.common.journal.filter.AbstractBaseFilter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.AbstractFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.ComboBoxFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.DatePeriodFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.NumbersFieldsFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.SearchableChooserFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.StringSearchFieldFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.TaxPeriodsFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.TextFieldFilterParameter;
import com.epam.sono.desktop2.modules.ts2.guicommon.GuiDeclarationPresentTypeEnum;
import com.epam.sono.desktop2.modules.ts2.guicommon.GuiDeclarationStatusEnum;
import com.epam.sono.desktop2.modules.ts2.guicommon.GuiDeclarationVersionReasonEnum;
import com.epam.sono.desktop2.modules.ts2.recall.register.SPOZInfo;
import com.epam.sono.desktop2.modules.ts2.recall.register.SPOZInfoHelper;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Subclass of AbstractBaseFilter that supplies the parameter list, the search-filter conversion
 * and the settings key, and keeps no instance fields. The static initialisers below run in
 * declaration order when the class loads, so the TSConstantsHelper and SPOZInfoHelper calls inside
 * them also run at that moment.
 */
public class OutgoingDeclarationsFilter extends AbstractBaseFilter {

    /**
     * The validators limit the id to 12 characters and match it against a twelve-digit pattern, so
     * a 13-digit value such as 1234567890123 already fails the length limit.
     */
    private static TextFieldFilterParameter FP_ID_BUYER =
            new TextFieldFilterParameter("FP_ID_BUYER", TSKeyHolder.DECLARATION_ID_BUYER)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(12, false),
                            VALIDATOR_FACTORY.getPatternValidator("\\d{12}", true));

    /**
     * The pattern allows zero to nine digits, so an empty string matches it and a value such as
     * 12345678A does not.
     */
    private static TextFieldFilterParameter FP_KPP_BUYER =
            new TextFieldFilterParameter("FP_KPP_BUYER", TSKeyHolder.DECLARATION_KPP_BUYER, false)
                    .addValidators(VALIDATOR_FACTORY.getPatternValidator("\\d{0,9}", false));

    /**
     * Country choices come from getAllCountryMap on the TSConstantsHelper singleton and are read
     * once at class initialisation; the seller country chooser below uses the same source.
     */
    private static SearchableChooserFilterParameter FP_COUNTRY_BUYER =
            new SearchableChooserFilterParameter("FP_COUNTRY_BUYER", TSKeyHolder.DECLARATION_COUNTRY_BUYER,
                    false, TSConstantsHelper.getInstance().getAllCountryMap());

    /**
     * Name search text is capped at 400 characters; besides the text, this parameter carries a
     * search constraint that getSearchFilter converts by name into the request enum.
     */
    private static StringSearchFieldFilterParameter FP_NAME_BUYER =
            new StringSearchFieldFilterParameter("FP_NAME_BUYER", TSKeyHolder.DECLARATION_NAME_BUYER)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(400, false));

    private static TextFieldFilterParameter FP_ID_SELLER =
            new TextFieldFilterParameter("FP_ID_SELLER", TSKeyHolder.DECLARATION_ID_SELLER, false)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(12, false),
                            VALIDATOR_FACTORY.getMaxLengthValidator(50, false));

    private static TextFieldFilterParameter FP_KPP_SELLER =
            new TextFieldFilterParameter("FP_KPP_SELLER", TSKeyHolder.DECLARATION_KPP_SELLER, false)
                    .addValidators(VALIDATOR_FACTORY.getPatternValidator("\\d{0,9}", false));

    private static SearchableChooserFilterParameter FP_COUNTRY_SELLER =
            new SearchableChooserFilterParameter("FP_COUNTRY_SELLER", TSKeyHolder.DECLARATION_COUNTRY_SELLER,
                    TSConstantsHelper.getInstance().getAllCountryMap());

    private static StringSearchFieldFilterParameter FP_NAME_SELLER =
            new StringSearchFieldFilterParameter("FP_NAME_SELLER", TSKeyHolder.DECLARATION_NAME_SELLER, false)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(400, false));

    private static TextFieldFilterParameter FP_BUYER_NUM =
            new TextFieldFilterParameter("FP_BUYER_NUM", TSKeyHolder.DECLARATION_NUMBER, false)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(33, false));

    private static DatePeriodFilterParameter FP_BUYER_DATE =
            new DatePeriodFilterParameter("FP_BUYER_DATE", TSKeyHolder.DECLARATION_DATE, false);

    /**
     * Not read directly in getSearchFilter: getRegNumberFilterValue passes its value to
     * getCustomFilterValue under the id FP_REG_NUMBER.
     */
    private static TextFieldFilterParameter FP_REG_NUMBER =
            new TextFieldFilterParameter("FP_REG_NUMBER", TSKeyHolder.DECLARATION_REGISTRATION_NUMBER)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(18, false));

    private static TextFieldFilterParameter FP_PARENT_REG_NUMBER =
            new TextFieldFilterParameter("FP_PARENT_REG_NUMBER", TSKeyHolder.DECLARATION_PARENT_REGISTRATION_NUMBER)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(18, false));

    private static TextFieldFilterParameter FP_RECALL_SRC_REG_NUMBER =
            new TextFieldFilterParameter("FP_RECALL_SRC_REG_NUMBER", TSKeyHolder.DECLARATION_RECALL_SRC_REG_NUMBER, false
            ).addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(18, false));

    private static TextFieldFilterParameter FP_RECALL_DST_REG_NUMBER =
            new TextFieldFilterParameter("FP_RECALL_DST_REG_NUMBER", TSKeyHolder.DECLARATION_RECALL_DST_REG_NUMBER, false
            ).addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(18, false));

    private static DatePeriodFilterParameter FP_SUBMIT_DATE =
            new DatePeriodFilterParameter("FP_SUBMIT_DATE", TSKeyHolder.DECLARATION_REGISTRATION_DATE, false);

    /**
     * Status choices come from GuiDeclarationStatusEnum.getList, and getSearchFilter maps the
     * selected item back with GuiDeclarationStatusEnum.getStatus.
     */
    private static ComboBoxFilterParameter FP_STATUS =
            new ComboBoxFilterParameter("FP_STATUS", TSKeyHolder.DECLARATION_STATUS, GuiDeclarationStatusEnum.getList());

    private static DatePeriodFilterParameter FP_MARK_DATE =
            new DatePeriodFilterParameter("FP_MARK_DATE", TSKeyHolder.DECLARATION_MARK_DATE);

    private static NumbersFieldsFilterParameter FP_NDS_SUM_TOTAL =
            new NumbersFieldsFilterParameter("FP_NDS_SUM_TOTAL", TSKeyHolder.DECLARATION_NDS_SUM_TOTAL);

    private static NumbersFieldsFilterParameter FP_NDS_SUM_ALL =
            new NumbersFieldsFilterParameter("FP_NDS_SUM_ALL", TSKeyHolder.DECLARATION_NDS_SUM_ALL, false);

    /**
     * The id string here is NDS_FREED_SUM, without the FP_ prefix, and RECKONED_SUM and
     * POSTPONED_SUM below follow the same form; code that looks parameters up by id, as
     * getCustomFilterValue does, must use these exact strings.
     */
    private static NumbersFieldsFilterParameter FP_NDS_FREED_SUM =
            new NumbersFieldsFilterParameter("NDS_FREED_SUM", TSKeyHolder.DECLARATION_NDS_FREED_SUM, false);

    private static NumbersFieldsFilterParameter FP_RECKONED_SUM =
            new NumbersFieldsFilterParameter("RECKONED_SUM", TSKeyHolder.DECLARATION_RECKONED_SUM, false);

    private static NumbersFieldsFilterParameter FP_POSTPONED_SUM =
            new NumbersFieldsFilterParameter("POSTPONED_SUM", TSKeyHolder.DECLARATION_POSTPONED_SUM, false);

    private static NumbersFieldsFilterParameter FP_WARRANTY_IMPORT =
    		new NumbersFieldsFilterParameter("FP_WARRANTY_IMPORT", TSKeyHolder.OUTGOING_DECLARATION_WARRANTY_IMPORT, false);

    private static NumbersFieldsFilterParameter FP_CONCESSION_IMPORT =
    		new NumbersFieldsFilterParameter("FP_CONCESSION_IMPORT", TSKeyHolder.OUTGOING_DECLARATION_CONCESSION_IMPORT, false);

    private static NumbersFieldsFilterParameter FP_SUBSOIL_USE_IMPORT =
    		new NumbersFieldsFilterParameter("FP_SUBSOIL_USE_IMPORT", TSKeyHolder.OUTGOING_DECLARATION_SUBSOIL_USE_IMPORT, false);

    private static NumbersFieldsFilterParameter FP_OTHER_IMPORT =
    		new NumbersFieldsFilterParameter("FP_OTHER_IMPORT", TSKeyHolder.OUTGOING_DECLARATION_OTHER_IMPORT, false);

    private static NumbersFieldsFilterParameter FP_EXCISE_SUM_TOTAL =
            new NumbersFieldsFilterParameter("FP_EXCISE_SUM_TOTAL", TSKeyHolder.DECLARATION_EXCISE_SUM_TOTAL);

    private static NumbersFieldsFilterParameter FP_EXCISE_SUM_ALL =
            new NumbersFieldsFilterParameter("FP_EXCISE_SUM_ALL", TSKeyHolder.DECLARATION_EXCISE_SUM_ALL, false);

    private static NumbersFieldsFilterParameter FP_EXCISE_FREED_SUM =
            new NumbersFieldsFilterParameter("FP_EXCISE_FREED_SUM", TSKeyHolder.DECLARATION_EXCISE_FREED_SUM, false);

    /**
     * The tax-office chooser is filled from the current tax department map and preset to the
     * department code; getSearchFilter then passes that same code again as the argument to
     * getValue when reading it.
     */
    private static SearchableChooserFilterParameter FP_CNO = new SearchableChooserFilterParameter("FP_CNO",
            TSKeyHolder.DECLARATION_TAX_ORG_CODE, true, TSConstantsHelper.getInstance()
            .getCurrentTaxDepartmentMap()
    ).setDefaultValue(TSConstantsHelper.getInstance().getDepartmentCode());

    /**
     * All four tax-period parameters in this class pass 2010 as their last constructor argument;
     * FROM and TO are separate parameters whose dates getSearchFilter combines into one range.
     */
    private static TaxPeriodsFilterParameter FP_TAX_PERIOD_FROM =
            new TaxPeriodsFilterParameter("FP_TAX_PERIOD_FROM", TSKeyHolder.DECLARATION_TAX_PERIOD_320_FROM, false, 2010);
    private static TaxPeriodsFilterParameter FP_TAX_PERIOD_TO =
            new TaxPeriodsFilterParameter("FP_TAX_PERIOD_TO", TSKeyHolder.DECLARATION_TAX_PERIOD_320_TO, false, 2010);

    /**
     * Items are SPOZInfo objects built by a new SPOZInfoHelper at class initialisation;
     * getRevokedReasonCodeFilterValue casts the selection back to SPOZInfo, so the list must hold
     * only that type.
     */
    private static ComboBoxFilterParameter FP_REVOKED_REASON_CODE =
            new ComboBoxFilterParameter("FP_REVOKED_REASON_CODE", TSKeyHolder.DECLARATION_REASON,
                    new SPOZInfoHelper().getAllSpozInfoListWithAllElement());
    
    /**
     * The selection is converted back by GuiDeclarationPresentTypeEnum.getDeclarationPresentType,
     * and only while this parameter is visible.
     */
    private static ComboBoxFilterParameter FP_DECLARATION_PRESENT_TYPE =
            new ComboBoxFilterParameter("FP_DECLARATION_PRESENT_TYPE", TSKeyHolder.DECLARATION_PRESENT_TYPE,
                    GuiDeclarationPresentTypeEnum.getDeclarationPresentTypes());

    private static ComboBoxFilterParameter FP_DECLARATION_VERSION_REASON =
            new ComboBoxFilterParameter("FP_DECLARATION_VERSION_REASON", TSKeyHolder.DECLARATION_VERSION_REASON,
                    true, GuiDeclarationVersionReasonEnum.getOutgoingDeclJournalsList());

    /**
     * Each CBC parameter is a numeric min/max range copied into its own Min and Max setter pair on
     * the request.
     */
    private static NumbersFieldsFilterParameter FP_CBC_105115 =
            new NumbersFieldsFilterParameter("FP_CBC_105115", TSKeyHolder.DECLARATION_CBC_105115);
    private static NumbersFieldsFilterParameter FP_CBC_105276 =
            new NumbersFieldsFilterParameter("FP_CBC_105276", TSKeyHolder.DECLARATION_CBC_105276);
    private static NumbersFieldsFilterParameter FP_CBC_105277 =
            new NumbersFieldsFilterParameter("FP_CBC_105277", TSKeyHolder.DECLARATION_CBC_105277);
    private static NumbersFieldsFilterParameter FP_CBC_105278 =
            new NumbersFieldsFilterParameter("FP_CBC_105278", TSKeyHolder.DECLARATION_CBC_105278);
    private static NumbersFieldsFilterParameter FP_CBC_105279 =
            new NumbersFieldsFilterParameter("FP_CBC_105279", TSKeyHolder.DECLARATION_CBC_105279);
    private static TaxPeriodsFilterParameter FP_TAX_PERIOD_328_FROM =
            new TaxPeriodsFilterParameter("FP_TAX_PERIOD_328_FROM", TSKeyHolder.DECLARATION_TAX_PERIOD_328_FROM, false, 2010);
    private static TaxPeriodsFilterParameter FP_TAX_PERIOD_328_TO =
            new TaxPeriodsFilterParameter("FP_TAX_PERIOD_328_TO", TSKeyHolder.DECLARATION_TAX_PERIOD_328_TO, false, 2010);

    private static TextFieldFilterParameter FP_PREV_MARK_NUM =
            new TextFieldFilterParameter("FP_PREV_MARK_NUM", TSKeyHolder.DECLARATION_PREV_MARK_NUM, false)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(18, false));

    private static DatePeriodFilterParameter FP_PREV_MARK_DATE =
            new DatePeriodFilterParameter("FP_PREV_MARK_DATE", TSKeyHolder.DECLARATION_PREV_MARK_DATE, false);

    /**
     * The field is named FP_INSTEAD_MARK_NUM but its id string is FP_SOURCE_MARK_NUM;
     * getSearchFilter sends its value as insteadPrevMarkNum.
     */
    private static TextFieldFilterParameter FP_INSTEAD_MARK_NUM =
            new TextFieldFilterParameter("FP_SOURCE_MARK_NUM", TSKeyHolder.DECLARATION_INSTEAD_PREV_MARK_NUM, false)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(18, false));


    @Override
    public List<? extends AbstractFilterParameter> getFilterParameters() {
        // Arrays.asList returns a fixed-size list over a new array on each call, so callers can
        // replace elements but not add or remove them. Each of the 45 static parameters declared
        // above appears exactly once, in this order rather than declaration order, with CNO first
        // and buyer fields before seller fields.
        return Arrays.asList(FP_CNO, FP_ID_BUYER, FP_KPP_BUYER, FP_NAME_BUYER, FP_COUNTRY_BUYER, FP_REG_NUMBER, FP_SUBMIT_DATE
        		, FP_STATUS, FP_MARK_DATE, FP_NDS_SUM_TOTAL, FP_NDS_SUM_ALL, FP_NDS_FREED_SUM, FP_RECKONED_SUM, FP_POSTPONED_SUM
        		, FP_WARRANTY_IMPORT, FP_CONCESSION_IMPORT, FP_SUBSOIL_USE_IMPORT, FP_OTHER_IMPORT
        		, FP_EXCISE_SUM_TOTAL, FP_EXCISE_SUM_ALL, FP_EXCISE_FREED_SUM
                , FP_TAX_PERIOD_FROM, FP_TAX_PERIOD_TO
                , FP_PARENT_REG_NUMBER, FP_RECALL_SRC_REG_NUMBER, FP_RECALL_DST_REG_NUMBER
                , FP_ID_SELLER, FP_KPP_SELLER, FP_NAME_SELLER, FP_COUNTRY_SELLER, FP_BUYER_NUM, FP_BUYER_DATE
                , FP_REVOKED_REASON_CODE, FP_DECLARATION_PRESENT_TYPE, FP_DECLARATION_VERSION_REASON
                , FP_CBC_105115, FP_CBC_105276, FP_CBC_105277, FP_CBC_105278, FP_CBC_105279, FP_TAX_PERIOD_328_FROM, FP_TAX_PERIOD_328_TO
                , FP_PREV_MARK_NUM, FP_PREV_MARK_DATE, FP_INSTEAD_MARK_NUM
        );
    }

    @Override
    public SearchFilter getSearchFilter() {
        // A fresh request object is built on every call, so nothing from an earlier search carries
        // over; only the values copied below are set on it.
        OutgoingDeclarationFilter filter = new OutgoingDeclarationFilter();

        // The department code from TSConstantsHelper is passed into getValue here, matching the
        // default the chooser was given at construction.
        filter.setCno(FP_CNO.getValue(TSConstantsHelper.getInstance().getDepartmentCode()));
        filter.setIdBuyer(FP_ID_BUYER.getValue(true));
        filter.setKppBuyer(FP_KPP_BUYER.getValue(true));
        filter.setCountryBuyer(FP_COUNTRY_BUYER.getValue());
        filter.setNameBuyer(FP_NAME_BUYER.getValue(true));
        // The GUI search constraint is mapped to the request's StringSearchConstraint through its
        // constant name, so both enums need a constant of the same name. Enum.valueOf throws
        // IllegalArgumentException for a name the request enum lacks, and a null constraint would
        // throw NullPointerException at name().
        filter.setNameBuyerSearchConstraint(StringSearchConstraint.valueOf(FP_NAME_BUYER.getStringSearchConstraint().name()));
        filter.setIdSeller(FP_ID_SELLER.getValue(true));
        filter.setKppSeller(FP_KPP_SELLER.getValue(true));
        filter.setCountrySeller(FP_COUNTRY_SELLER.getValue());
        filter.setNameSeller(FP_NAME_SELLER.getValue(true));
        filter.setNameSellerSearchConstraint(StringSearchConstraint.valueOf(FP_NAME_SELLER.getStringSearchConstraint().name()));
        filter.setBuyerNum(FP_BUYER_NUM.getValue());
        // Date-period parameters supply their bounds separately, so each range becomes a start
        // field and an end field on the request.
        filter.setBuyerStartDate(FP_BUYER_DATE.getStartDate());
        filter.setBuyerEndDate(FP_BUYER_DATE.getEndDate());

        // The registration number comes from getRegNumberFilterValue, which routes it through
        // getCustomFilterValue instead of reading FP_REG_NUMBER alone.
        filter.setFnoRegNumber(getRegNumberFilterValue());
        filter.setFnoParentRegNumber(FP_PARENT_REG_NUMBER.getValue(true));
        filter.setRecallSrcRegNum(FP_RECALL_SRC_REG_NUMBER.getValue(true));
        filter.setRecallDstRegNum(FP_RECALL_DST_REG_NUMBER.getValue(true));

        filter.setSubmitStartDate(FP_SUBMIT_DATE.getStartDate());
        filter.setSubmitEndDate(FP_SUBMIT_DATE.getEndDate());

        filter.setMarkStartDate(FP_MARK_DATE.getStartDate());
        filter.setMarkEndDate(FP_MARK_DATE.getEndDate());


        // Each numeric range parameter becomes a Min/Max pair on the request, copied exactly as
        // getMinValue and getMaxValue return them.
        filter.setNdsSumTotalMin(FP_NDS_SUM_TOTAL.getMinValue());
        filter.setNdsSumTotalMax(FP_NDS_SUM_TOTAL.getMaxValue());
        filter.setNdsSumAllMin(FP_NDS_SUM_ALL.getMinValue());
        filter.setNdsSumAllMax(FP_NDS_SUM_ALL.getMaxValue());
        filter.setNdsFreedSumMin(FP_NDS_FREED_SUM.getMinValue());
        filter.setNdsFreedSumMax(FP_NDS_FREED_SUM.getMaxValue());
        filter.setNdsReckonedSumMin(FP_RECKONED_SUM.getMinValue());
        filter.setNdsReckonedSumMax(FP_RECKONED_SUM.getMaxValue());
        filter.setNdsPostponedSumMin(FP_POSTPONED_SUM.getMinValue());
        filter.setNdsPostponedSumMax(FP_POSTPONED_SUM.getMaxValue());

        filter.setExciseSumAllMin(FP_EXCISE_SUM_ALL.getMinValue());
        filter.setExciseSumAllMax(FP_EXCISE_SUM_ALL.getMaxValue());
        filter.setExciseSumTotalMin(FP_EXCISE_SUM_TOTAL.getMinValue());
        filter.setExciseSumTotalMax(FP_EXCISE_SUM_TOTAL.getMaxValue());
        filter.setExciseFreedSumMin(FP_EXCISE_FREED_SUM.getMinValue());
        filter.setExciseFreedSumMax(FP_EXCISE_FREED_SUM.getMaxValue());

        // The tax period range takes its start from the FROM parameter's start date and its end
        // from the TO parameter's end date. Choosing the same period in both therefore yields that
        // one period's start and end.
        filter.setTaxPeriodStart(FP_TAX_PERIOD_FROM.getStartDate());
        filter.setTaxPeriodEnd(FP_TAX_PERIOD_TO.getEndDate());

        // No FP_REQUEST_ID parameter is declared in this class, so this value comes solely from
        // getCustomFilterValue through getRequestIdFilterValue.
        filter.setRequestId(getRequestIdFilterValue());
        
        // These four combo parameters are copied only while visible; when one is hidden, its
        // request field stays as the new OutgoingDeclarationFilter holds it, so a hidden selection
        // cannot narrow the search. Each selection is converted by its matching Gui enum helper.
        // getRevokedReasonCodeFilterValue, with its cast, runs only in the visible case.
        if (FP_STATUS.isVisible()) { filter.setStatus(GuiDeclarationStatusEnum.getStatus(FP_STATUS.getSelectedItem())); }
        if (FP_REVOKED_REASON_CODE.isVisible()) { filter.setRevokedReasonCode(getRevokedReasonCodeFilterValue()); }
        if (FP_DECLARATION_PRESENT_TYPE.isVisible()) { filter.setPresentType(GuiDeclarationPresentTypeEnum.getDeclarationPresentType(FP_DECLARATION_PRESENT_TYPE.getSelectedItem())); }
        if (FP_DECLARATION_VERSION_REASON.isVisible()) { filter.setVersionReason(GuiDeclarationVersionReasonEnum.getVersionReason(FP_DECLARATION_VERSION_REASON.getSelectedItem())); }

        filter.setNdsWarrantyImportSumMin(FP_WARRANTY_IMPORT.getMinValue());
        filter.setNdsWarrantyImportSumMax(FP_WARRANTY_IMPORT.getMaxValue());
        filter.setNdsConcessionImportSumMin(FP_CONCESSION_IMPORT.getMinValue());
        filter.setNdsConcessionImportSumMax(FP_CONCESSION_IMPORT.getMaxValue());
        filter.setNdsSubsoilUseImportSumMin(FP_SUBSOIL_USE_IMPORT.getMinValue());
        filter.setNdsSubsoilUseImportSumMax(FP_SUBSOIL_USE_IMPORT.getMaxValue());
        filter.setNdsOtherImportSumMin(FP_OTHER_IMPORT.getMinValue());
        filter.setNdsOtherImportSumMax(FP_OTHER_IMPORT.getMaxValue());
        
        filter.setCbc105115Min(FP_CBC_105115.getMinValue());
        filter.setCbc105115Max(FP_CBC_105115.getMaxValue());
        filter.setCbc105276Min(FP_CBC_105276.getMinValue());
        filter.setCbc105276Max(FP_CBC_105276.getMaxValue());
        filter.setCbc105277Min(FP_CBC_105277.getMinValue());
        filter.setCbc105277Max(FP_CBC_105277.getMaxValue());
        filter.setCbc105278Min(FP_CBC_105278.getMinValue());
        filter.setCbc105278Max(FP_CBC_105278.getMaxValue());
        filter.setCbc105279Min(FP_CBC_105279.getMinValue());
        filter.setCbc105279Max(FP_CBC_105279.getMaxValue());
        // The 328 tax period follows the same rule as the one above: the start comes from the FROM
        // parameter and the end from the TO parameter.
        filter.setTaxPeriod328Start(FP_TAX_PERIOD_328_FROM.getStartDate());
        filter.setTaxPeriod328End(FP_TAX_PERIOD_328_TO.getEndDate());

        // The previous-mark number and the number read from FP_INSTEAD_MARK_NUM both use
        // getValue(true), and the previous-mark date range is split into a start and an end.
        filter.setPrevMarkNum(FP_PREV_MARK_NUM.getValue(true));
        filter.setPrevMarkStartDate(FP_PREV_MARK_DATE.getStartDate());
        filter.setPrevMarkEndDate(FP_PREV_MARK_DATE.getEndDate());
        filter.setInsteadPrevMarkNum(FP_INSTEAD_MARK_NUM.getValue(true));

        return filter;
    }

    /**
     * Turns the selected SPOZInfo into the code of its SPOZ key. It requires the selection to be a
     * SPOZInfo, since the cast throws ClassCastException otherwise. An entry whose key is null
     * gives null, so the revoked reason code on the request stays unset.
     */
    private String getRevokedReasonCodeFilterValue() {
        SPOZInfo info = (SPOZInfo) FP_REVOKED_REASON_CODE.getSelectedItem();

        SPOZ spoz = info.getKey();
        if (spoz != null) {
            return spoz.getCode();
        }
        return null;
    }

    @Override
    public String getSettingsKey() {
        // Returns the same constant on every call, whatever the instance or the parameter values,
        // as this filter's settings key.
        return "outdecl_f";
    }

    public String getRequestIdFilterValue() {
        // Passes null as the second argument and true as the third to getCustomFilterValue and
        // casts the result to String, so a non-String result would throw ClassCastException.
        return (String) getCustomFilterValue("FP_REQUEST_ID", null, true);
    }

    public String getRegNumberFilterValue() {
        // Passes the FP_REG_NUMBER id with that parameter's own current value as the second
        // argument. The value is read on every call, before getCustomFilterValue runs, whatever
        // that method then returns.
        return getCustomFilterValue("FP_REG_NUMBER", FP_REG_NUMBER.getValue(true), true);
    }
}
