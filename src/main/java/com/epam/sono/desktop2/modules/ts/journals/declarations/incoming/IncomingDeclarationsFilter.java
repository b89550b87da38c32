/*
 * Defines the search form of the incoming declarations journal and turns its values into an
 * IncomingDeclarationFilter. The parameter widgets are static fields built once in the static
 * initializer, so every instance of this class shares the same parameters and the values entered
 * in them. getFilterParameters hands the base filter the list of parameters, and getSearchFilter
 * reads each parameter back and copies it into a new search filter. The department code, the mark
 * number, the request id and the revoked reason get special handling, and USER_CNO, read once at
 * class load, serves as the default department.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.incoming;

import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.AbstractBaseFilter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.AbstractFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.ComboBoxFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.DatePeriodFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.NumbersFieldsFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.SearchableChooserFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.StringSearchFieldFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.TextFieldFilterParameter;
import com.epam.sono.desktop2.modules.ts.guicommon.GuiDeclarationPresentTypeEnum;
import com.epam.sono.desktop2.modules.ts.guicommon.GuiDeclarationVersionReasonEnum;
import com.epam.sono.desktop2.modules.ts.guicommon.GuiIncomingDeclarationTypeEnum;
import com.epam.sono.desktop2.modules.ts2.recall.register.SPOZInfo;
import com.epam.sono.desktop2.modules.ts2.recall.register.SPOZInfoHelper;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.search.IncomingDeclarationFilter;
import com.epam.soto.persistence.entity.search.SearchFilter;

import java.util.Arrays;
import java.util.List;

public class IncomingDeclarationsFilter extends AbstractBaseFilter {

    /**
     * Must be declared before the static block, because static initializers run in textual order
     * and the block uses USER_CNO as the FP_CNO default.
     */
    private static String USER_CNO = TSConstantsHelper.getInstance().getDepartmentCode();
    /**
     * Each parameter's name string matches its field name; the same strings are the keys passed to
     * getCustomFilterValue for the request id and mark number.
     */
    private static SearchableChooserFilterParameter FP_CNO;
    private static ComboBoxFilterParameter FP_TYPE;
    private static TextFieldFilterParameter FP_ID_SELLER;
    private static TextFieldFilterParameter FP_KPP_SELLER;
    private static SearchableChooserFilterParameter FP_COUNTRY_SELLER;
    private static StringSearchFieldFilterParameter FP_NAME_SELLER;
    private static TextFieldFilterParameter FP_ID_BUYER;
    private static TextFieldFilterParameter FP_KPP_BUYER;
    private static SearchableChooserFilterParameter FP_COUNTRY_BUYER;
    private static StringSearchFieldFilterParameter FP_NAME_BUYER;
    private static TextFieldFilterParameter FP_ID_SELLER_3;
    private static TextFieldFilterParameter FP_KPP_SELLER_3;
    private static SearchableChooserFilterParameter FP_COUNTRY_SELLER_3;
    private static StringSearchFieldFilterParameter FP_NAME_SELLER_3;
    private static TextFieldFilterParameter FP_MARK_NUM;
    private static DatePeriodFilterParameter FP_MARK_DATE;
    private static DatePeriodFilterParameter FP_REGISTRY_CREATE_DATE;
    private static NumbersFieldsFilterParameter FP_NDS_SUM_ALL;
    private static NumbersFieldsFilterParameter FP_EXCISE_SUM_ALL;
    private static TextFieldFilterParameter FP_XML_VERSION;
    private static ComboBoxFilterParameter FP_VERSION_REASON;
    private static TextFieldFilterParameter FP_XML_ID;
    private static TextFieldFilterParameter FP_REQUEST_ID;
    private static StringSearchFieldFilterParameter FP_COMMENTARY;
    private static TextFieldFilterParameter FP_SOURCE_ID;
    private static ComboBoxFilterParameter FP_REVOKED_REASON_CODE;
    private static ComboBoxFilterParameter FP_DECLARATION_PRESENT_TYPE;
    private static DatePeriodFilterParameter FP_PAPER_DATE;
    private static TextFieldFilterParameter FP_PREV_MARK_NUM;
    private static DatePeriodFilterParameter FP_PREV_MARK_DATE;

    static {
        // The department chooser lists the current tax department map and starts with the user's
        // own department selected.
        FP_CNO = new SearchableChooserFilterParameter("FP_CNO",
                TSKeyHolder.INCOMING_DECLARATION_CNO, true, TSConstantsHelper.getInstance().getCurrentTaxDepartmentMap());
        FP_CNO.setDefaultValue(USER_CNO);
        // Status combo is filled from GuiIncomingDeclarationTypeEnum, and getSearchFilter maps the
        // selected item back through GuiIncomingDeclarationTypeEnum.getType.
        FP_TYPE = new ComboBoxFilterParameter("FP_TYPE",
                TSKeyHolder.INCOMING_DECLARATION_STATUS, GuiIncomingDeclarationTypeEnum.getList());

        FP_ID_SELLER = new TextFieldFilterParameter("FP_ID_SELLER",
                TSKeyHolder.INCOMING_DECLARATION_ID_SELLER);
        // Seller identifiers are limited to 50 characters.
        FP_ID_SELLER.addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(50, false));
        FP_KPP_SELLER = new TextFieldFilterParameter("FP_KPP_SELLER",
                TSKeyHolder.INCOMING_DECLARATION_KPP_SELLER, false);
        // The pattern \d{0,9} accepts up to nine digits and also matches an empty string, so a
        // blank KPP passes validation; the same rule is used for buyer and third-seller KPP.
        FP_KPP_SELLER.addValidators(VALIDATOR_FACTORY.getPatternValidator("\\d{0,9}", false));
        // Seller, buyer and third-seller country choosers each read the full country map
        // separately.
        FP_COUNTRY_SELLER = new SearchableChooserFilterParameter("FP_COUNTRY_SELLER",
                TSKeyHolder.INCOMING_DECLARATION_COUNTRY_SELLER, TSConstantsHelper.getInstance().getAllCountryMap());
        FP_NAME_SELLER = new StringSearchFieldFilterParameter("FP_NAME_SELLER",
                TSKeyHolder.INCOMING_DECLARATION_NAME_SELLER);
        // Name fields are search fields limited to 400 characters; their search constraint is sent
        // alongside the value in getSearchFilter.
        FP_NAME_SELLER.addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(400, false));
        //покупатель
        FP_ID_BUYER = new TextFieldFilterParameter("FP_ID_BUYER",
                TSKeyHolder.INCOMING_DECLARATION_ID_BUYER);
        // Buyer identifiers are limited to 14 characters, unlike the 50 allowed for the seller and
        // third-seller identifiers.
        FP_ID_BUYER.addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(14, false));
        FP_KPP_BUYER = new TextFieldFilterParameter("FP_KPP_BUYER",
                TSKeyHolder.INCOMING_DECLARATION_KPP_BUYER);
        FP_KPP_BUYER.addValidators(VALIDATOR_FACTORY.getPatternValidator("\\d{0,9}", false));
        FP_COUNTRY_BUYER = new SearchableChooserFilterParameter("FP_COUNTRY_BUYER",
                TSKeyHolder.INCOMING_DECLARATION_COUNTRY_BUYER, TSConstantsHelper.getInstance().getAllCountryMap());
        
        FP_NAME_BUYER = new StringSearchFieldFilterParameter("FP_NAME_BUYER",
                TSKeyHolder.INCOMING_DECLARATION_NAME_BUYER);
        FP_NAME_BUYER.addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(400, false));

        //продавец 3
        FP_ID_SELLER_3 = new TextFieldFilterParameter("FP_ID_SELLER_3",
                TSKeyHolder.INCOMING_DECLARATION_ID_SELLER_3, false);
        FP_ID_SELLER_3.addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(50, false));
        FP_KPP_SELLER_3 = new TextFieldFilterParameter("FP_KPP_SELLER_3",
                TSKeyHolder.INCOMING_DECLARATION_KPP_SELLER_3, false);
        FP_KPP_SELLER_3.addValidators(VALIDATOR_FACTORY.getPatternValidator("\\d{0,9}", false));
        FP_COUNTRY_SELLER_3 = new SearchableChooserFilterParameter("FP_COUNTRY_SELLER_3",
                TSKeyHolder.INCOMING_DECLARATION_COUNTRY_SELLER_3, TSConstantsHelper.getInstance().getAllCountryMap());
        FP_NAME_SELLER_3 = new StringSearchFieldFilterParameter("FP_NAME_SELLER_3",
                TSKeyHolder.INCOMING_DECLARATION_NAME_SELLER_3, false);
        FP_NAME_SELLER_3.addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(400, false));

        FP_MARK_NUM = new TextFieldFilterParameter("FP_MARK_NUM",
                TSKeyHolder.INCOMING_DECLARATION_MARK_NUM);
        // Mark number is limited to 18 characters, the same limit used for the previous mark
        // number.
        FP_MARK_NUM.addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(18, false));
        FP_MARK_DATE = new DatePeriodFilterParameter("FP_MARK_DATE",
                TSKeyHolder.INCOMING_DECLARATION_MARK_DATE);

        FP_REGISTRY_CREATE_DATE = new DatePeriodFilterParameter("FP_REGISTRY_CREATE_DATE",
                TSKeyHolder.INCOMING_DECLARATION_REGISTRY_CREATE_DATE);

        // Tax and excise sums are ranges; getSearchFilter sends their min and max separately.
        FP_NDS_SUM_ALL = new NumbersFieldsFilterParameter("FP_NDS_SUM_ALL", TSKeyHolder.INCOMING_DECLARATION_NDS_SUM_ALL, false);
        FP_EXCISE_SUM_ALL = new NumbersFieldsFilterParameter("FP_EXCISE_SUM_ALL", TSKeyHolder.INCOMING_DECLARATION_EXCISE_SUM_ALL, false);
        FP_XML_VERSION = new TextFieldFilterParameter("FP_XML_VERSION",
                TSKeyHolder.INCOMING_DECLARATION_VERSION, false);
        // Version accepts at most two digits, so getIntegerValue in getSearchFilter sees at most
        // 99.
        FP_XML_VERSION.addValidators(VALIDATOR_FACTORY.getPatternValidator("\\d{0,2}", false));
        // Version-reason options come from the incoming-journal subset of
        // GuiDeclarationVersionReasonEnum, and the selection is mapped back with getVersionReason.
        FP_VERSION_REASON = new ComboBoxFilterParameter("FP_VERSION_REASON",
                TSKeyHolder.INCOMING_DECLARATION_VERSION_REASON, false, GuiDeclarationVersionReasonEnum.getIncomingDeclJournalsList());
        FP_XML_ID = new TextFieldFilterParameter("FP_XML_ID", TSKeyHolder.INCOMING_DECLARATION_XML_ID);
        // XML id and source id share a 33-character limit, and the request id is allowed 36.
        FP_XML_ID.addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(33, false));
        FP_REQUEST_ID = new TextFieldFilterParameter("FP_REQUEST_ID", TSKeyHolder.INCOMING_DECLARATION_REQUEST_ID, false);
        FP_REQUEST_ID.addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(36, false));
        FP_COMMENTARY = new StringSearchFieldFilterParameter("FP_COMMENTARY", TSKeyHolder.DECLARATION_COMMENTARY, false);
        // Commentary allows up to 1000 characters and, like the names, carries a search
        // constraint.
        FP_COMMENTARY.addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(1000, false));

        FP_SOURCE_ID = new TextFieldFilterParameter("FP_SOURCE_ID", TSKeyHolder.DECLARATION_SOURCE_ID, true);
        FP_SOURCE_ID.addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(33, false));
        // The combo's items come from SPOZInfoHelper, so they are SPOZInfo objects, which
        // getRevokedReasonCodeFilterValue relies on when it casts the selection.
        FP_REVOKED_REASON_CODE = new ComboBoxFilterParameter("FP_REVOKED_REASON_CODE",
                TSKeyHolder.DECLARATION_REASON, true, new SPOZInfoHelper().getAllSpozInfoListWithAllElement(true, true));

        // Present-type options come from GuiDeclarationPresentTypeEnum, and getSearchFilter maps
        // the selection back through getDeclarationPresentType.
        FP_DECLARATION_PRESENT_TYPE = new ComboBoxFilterParameter("FP_DECLARATION_PRESENT_TYPE",
                TSKeyHolder.DECLARATION_PRESENT_TYPE, GuiDeclarationPresentTypeEnum.getDeclarationPresentTypes());

        FP_PAPER_DATE = new DatePeriodFilterParameter("FP_PAPER_DATE",
                TSKeyHolder.INCOMING_DECLARATION_PAPER_DATE);

        FP_PREV_MARK_NUM = new TextFieldFilterParameter("FP_PREV_MARK_NUM",
                TSKeyHolder.DECLARATION_PREV_MARK_NUM, false);
        FP_PREV_MARK_NUM.addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(18, false));
        FP_PREV_MARK_DATE = new DatePeriodFilterParameter("FP_PREV_MARK_DATE",
                TSKeyHolder.DECLARATION_PREV_MARK_DATE, false);
    }

    @Override
    public List<? extends AbstractFilterParameter> getFilterParameters() {
        // Before the list is returned, the request id field is overwritten with the result of
        // getCustomFilterValue, which is given the parameter name and the field's current value.
        FP_REQUEST_ID.setValue(getCustomFilterValue("FP_REQUEST_ID", FP_REQUEST_ID.getValue()));
        // A new list is built on each call but holds the same shared static parameters, so values
        // entered through one instance are visible through every other instance.
        return Arrays.asList(new AbstractFilterParameter[]{FP_CNO, FP_MARK_NUM, FP_MARK_DATE, FP_TYPE, FP_ID_SELLER, FP_KPP_SELLER,
                FP_NAME_SELLER, FP_COUNTRY_SELLER, FP_ID_BUYER, FP_KPP_BUYER, FP_NAME_BUYER,
                FP_COUNTRY_BUYER, FP_NDS_SUM_ALL, FP_EXCISE_SUM_ALL,
                FP_ID_SELLER_3, FP_KPP_SELLER_3, FP_NAME_SELLER_3, FP_COUNTRY_SELLER_3, FP_XML_VERSION,
                FP_VERSION_REASON, FP_XML_ID, FP_REQUEST_ID, FP_REGISTRY_CREATE_DATE, FP_SOURCE_ID, FP_REVOKED_REASON_CODE,
                FP_COMMENTARY, FP_PAPER_DATE, FP_DECLARATION_PRESENT_TYPE, FP_PREV_MARK_NUM, FP_PREV_MARK_DATE});
    }

    @Override
    public SearchFilter getSearchFilter() {
        IncomingDeclarationFilter filter = new IncomingDeclarationFilter();
        // Error access depends on the current user's permission rather than on any form field, so
        // it is set on every search.
        filter.setAccessToErrors(CommonUtil.checkPermission(FunctionCodeEnum.R_TS_INCOMING_DECL_ACCESS_TO_ERRORS));
        // The department goes through getCnoFilterValue instead of the raw chooser value, so the
        // special code 0101 and an empty selection are handled there.
        filter.setCno(getCnoFilterValue());
        filter.setIdSeller(FP_ID_SELLER.getValue());
        filter.setKppSeller(FP_KPP_SELLER.getValue());
        filter.setCountrySeller(FP_COUNTRY_SELLER.getValue());
        filter.setNameSeller(FP_NAME_SELLER.getValue());
        filter.setNameSellerSearchConstraint(FP_NAME_SELLER.getStringSearchConstraint());
        filter.setIdSeller3(FP_ID_SELLER_3.getValue());
        filter.setKppSeller3(FP_KPP_SELLER_3.getValue());
        filter.setCountrySeller3(FP_COUNTRY_SELLER_3.getValue());
        filter.setNameSeller3(FP_NAME_SELLER_3.getValue());
        filter.setNameSeller3SearchConstraint(FP_NAME_SELLER_3.getStringSearchConstraint());
        filter.setIdBuyer(FP_ID_BUYER.getValue());
        filter.setKppBuyer(FP_KPP_BUYER.getValue());
        filter.setCountryBuyer(FP_COUNTRY_BUYER.getValue());
        filter.setNameBuyer(FP_NAME_BUYER.getValue());
        filter.setNameBuyerSearchConstraint(FP_NAME_BUYER.getStringSearchConstraint());

        // Mark number and request id are read through the three-argument getCustomFilterValue,
        // unlike the other text fields, which send their plain getValue.
        filter.setMarkNum(getMarkNumFilterValue());
        filter.setMarkStartDate(FP_MARK_DATE.getStartDate());
        filter.setMarkEndDate(FP_MARK_DATE.getEndDate());
        filter.setRegistryCreateStartDate(FP_REGISTRY_CREATE_DATE.getStartDate());
        filter.setRegistryCreateEndDate(FP_REGISTRY_CREATE_DATE.getEndDate());

        filter.setNdsSumAllMin(FP_NDS_SUM_ALL.getMinValue());
        filter.setNdsSumAllMax(FP_NDS_SUM_ALL.getMaxValue());
        filter.setExciseSumAllMin(FP_EXCISE_SUM_ALL.getMinValue());
        filter.setExciseSumAllMax(FP_EXCISE_SUM_ALL.getMaxValue());
        // Version is sent as an integer instead of the text typed in the field.
        filter.setXmlVersion(FP_XML_VERSION.getIntegerValue());
        filter.setXmlId(FP_XML_ID.getValue());
        filter.setRequestId(getRequestIdFilterValue());
        // The combo selections are converted back to domain values by their GUI enums before being
        // set on the filter.
        filter.setVersionReason(GuiDeclarationVersionReasonEnum.getVersionReason(FP_VERSION_REASON.getSelectedItem()));
        filter.setType(GuiIncomingDeclarationTypeEnum.getType(FP_TYPE.getSelectedItem()));
        filter.setCommentary(FP_COMMENTARY.getValue());
        filter.setCommentaryStringSearchConstraint(FP_COMMENTARY.getStringSearchConstraint());
        filter.setSourceId(FP_SOURCE_ID.getValue());
        filter.setPaperStartDate(FP_PAPER_DATE.getStartDate());
        filter.setPaperEndDate(FP_PAPER_DATE.getEndDate());
        filter.setDeclarationPresentType(GuiDeclarationPresentTypeEnum.getDeclarationPresentType(FP_DECLARATION_PRESENT_TYPE.getSelectedItem()));
        filter.setPrevMarkNum(FP_PREV_MARK_NUM.getValue());
        filter.setPrevMarkStartDate(FP_PREV_MARK_DATE.getStartDate());
        filter.setPrevMarkEndDate(FP_PREV_MARK_DATE.getEndDate());

        // The revoked reason is set only while its parameter is visible; otherwise the filter's
        // revoked reason code stays unset, so a selection in a hidden field does not narrow the
        // search.
        if (FP_REVOKED_REASON_CODE.isVisible()) {
            filter.setRevokedReasonCode(getRevokedReasonCodeFilterValue());
        }

        return filter;
    }

    /**
     * Resolves the department to send. Example: selecting 0101 gives null, and selecting 0202
     * gives 0202. With nothing selected, a user whose department is 0101 gets null, and a user
     * whose department is 0202 gets 0202.
     */
    private String getCnoFilterValue() {
        String selectCno = FP_CNO.getValue();
        if ("0101".equals(selectCno)) {
            return null;
            //если непусто - было выбрано явно и нужно передать на сервер
        } else if (selectCno != null) {
            return selectCno;
            //если в цно ничего не выбрано и ЦНО пользователя 0101 - передаем null
        } else if (USER_CNO.equals("0101")) {
            return null;
            //по умолчанию используем ЦНО пользователя, если ничего не выбрано
        } else {
            return USER_CNO;
        }
    }

    /**
     * Requires an item to be selected, since the selection is cast to SPOZInfo and its key is
     * read; it returns the SPOZ code, or null when the key is null.
     */
    private String getRevokedReasonCodeFilterValue() {
        SPOZInfo info = (SPOZInfo) FP_REVOKED_REASON_CODE.getSelectedItem();
        SPOZ spoz = info.getKey();

        if (spoz != null) {
            return spoz.getCode();
        } else {
            return null;
        }
    }

    @Override
    public String getSettingsKey() {
        // Constant key identifying this filter's settings.
        return "incdecl_f";
    }

    /**
     * Same custom-value lookup as in getFilterParameters, but with the extra true argument;
     * getSearchFilter uses this result as the request id.
     */
    public String getRequestIdFilterValue() {
        return getCustomFilterValue("FP_REQUEST_ID", FP_REQUEST_ID.getValue(), true);
    }

    /**
     * Mark number uses the same three-argument lookup keyed by its parameter name.
     */
    public String getMarkNumFilterValue() {
        return getCustomFilterValue("FP_MARK_NUM", FP_MARK_NUM.getValue(), true);
    }

}
