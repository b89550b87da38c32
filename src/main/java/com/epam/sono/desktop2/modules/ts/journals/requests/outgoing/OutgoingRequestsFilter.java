/*
 * Search panel for the outgoing requests journal. It declares eighteen filter parameters with
 * their labels, choice lists and input validators, lists them in display order and turns their
 * current values into an OutgoingRequestFilter for the search. The parameters are static fields,
 * so they are created once when the class loads, and every OutgoingRequestsFilter instance shares
 * the same parameter objects and whatever the user has entered in them. getFilterParameters and
 * getSearchFilter must stay in step: a parameter added to only one of them is either listed
 * without reaching the search filter or read into it without being listed.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.outgoing;

import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.AbstractBaseFilter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.AbstractFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.ComboBoxFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.DatePeriodFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.SearchableChooserFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.StringSearchFieldFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.TextFieldFilterParameter;
import com.epam.sono.desktop2.modules.ts.journals.requests.common.TSTaxUnionCountryHelper;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.sono.resources.ts.enums.GuiDeclarationOutgoingRequestStatusEnum;
import com.epam.sono.resources.ts.enums.GuiDeclarationRequestTypeEnum;
import com.epam.soto.persistence.entity.search.OutgoingRequestFilter;
import com.epam.soto.persistence.entity.search.SearchFilter;

import java.util.Arrays;
import java.util.List;

/**
 * Filter panel for outgoing requests journal.
 *
 */
public class OutgoingRequestsFilter extends AbstractBaseFilter {

    /**
     * Department choices come from the current tax department map, with the department code from
     * TSConstantsHelper as default; both are read once at class load.
     */
    private static SearchableChooserFilterParameter FP_CNO
            = new SearchableChooserFilterParameter("FP_CNO", TSKeyHolder.OUTGOING_REQUEST_CNO, false,
                    TSConstantsHelper.getInstance().getCurrentTaxDepartmentMap())
                    .setDefaultValue(TSConstantsHelper.getInstance().getDepartmentCode());
    /**
     * Options come from the outgoing request status enum, and getSearchFilter maps the selected
     * item back through the same enum.
     */
    private static ComboBoxFilterParameter FP_STATUS
            = new ComboBoxFilterParameter("FP_STATUS", TSKeyHolder.OUTGOING_REQUEST_STATUS,
                    GuiDeclarationOutgoingRequestStatusEnum.getDeclarationOutgoingRequestStatusList());
    /**
     * Seller ID allows up to 50 characters and has no pattern, unlike the buyer ID limit of 14.
     */
    private static TextFieldFilterParameter FP_ID_SELLER
            = new TextFieldFilterParameter("FP_ID_SELLER", TSKeyHolder.OUTGOING_REQUEST_ID_SELLER)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(50, false));
    /**
     * Two validators apply, a nine-digit pattern and a 9-character maximum: 123456789 passes both,
     * while 12345678A fails the pattern.
     */
    private static TextFieldFilterParameter FP_KPP_SELLER
            = new TextFieldFilterParameter("FP_KPP_SELLER", TSKeyHolder.INCOMING_DECLARATION_KPP_SELLER)
                    .addValidators(VALIDATOR_FACTORY.getPatternValidator("\\d{9}", true),
                            VALIDATOR_FACTORY.getMaxLengthValidator(9, false));
    /**
     * Name fields allow 400 characters and also carry a search constraint that getSearchFilter
     * passes along with the text.
     */
    private static StringSearchFieldFilterParameter FP_NAME_SELLER
            = new StringSearchFieldFilterParameter("FP_NAME_SELLER", TSKeyHolder.OUTGOING_REQUEST_NAME_SELLER)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(400, false));
    /**
     * Seller country may be any entry of getAllCountryMap, while the buyer list at
     * FP_COUNTRY_BUYER comes from TSTaxUnionCountryHelper.
     */
    private static SearchableChooserFilterParameter FP_COUNTRY_SELLER
            = new SearchableChooserFilterParameter("FP_COUNTRY_SELLER", TSKeyHolder.OUTGOING_REQUEST_COUNTRY_SELLER,
                    TSConstantsHelper.getInstance().getAllCountryMap());
    /**
     * Buyer ID is limited to 14 characters.
     */
    private static TextFieldFilterParameter FP_ID_BUYER
            = new TextFieldFilterParameter("FP_ID_BUYER", TSKeyHolder.OUTGOING_REQUEST_ID_BUYER)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(14, false));
    /**
     * Same nine-digit rule as FP_KPP_SELLER.
     */
    private static TextFieldFilterParameter FP_KPP_BUYER
            = new TextFieldFilterParameter("FP_KPP_BUYER", TSKeyHolder.OUTGOING_REQUEST_KPP_BUYER)
                    .addValidators(VALIDATOR_FACTORY.getPatternValidator("\\d{9}", true),
                            VALIDATOR_FACTORY.getMaxLengthValidator(9, false));
    private static StringSearchFieldFilterParameter FP_NAME_BUYER
            = new StringSearchFieldFilterParameter("FP_NAME_BUYER", TSKeyHolder.OUTGOING_REQUEST_NAME_BUYER)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(400, false));
    private static SearchableChooserFilterParameter FP_COUNTRY_BUYER
            = new SearchableChooserFilterParameter("FP_COUNTRY_BUYER", TSKeyHolder.OUTGOING_REQUEST_COUNTRY_BUYER,
                    new TSTaxUnionCountryHelper().getTaxUnionCountryWithoutKZValuesMap());
    /**
     * Mark number is limited to 18 characters.
     */
    private static TextFieldFilterParameter FP_MARK_NUMBER
            = new TextFieldFilterParameter("FP_MARK_NUMBER", TSKeyHolder.OUTGOING_REQUEST_MARK_NUMBER)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(18, false));
    /**
     * Period parameters yield a start and an end date, which are copied into separate filter
     * fields.
     */
    private static DatePeriodFilterParameter FP_MARK_DATE
            = new DatePeriodFilterParameter("FP_MARK_DATE", TSKeyHolder.OUTGOING_REQUEST_MARK_DATE);
    /**
     * The pattern needs 33 non-whitespace characters and the maximum rejects longer input, so only
     * exactly 33 passes; a 32-character value fails.
     */
    private static TextFieldFilterParameter FP_XML_ID
            = new TextFieldFilterParameter("FP_XML_ID", TSKeyHolder.OUTGOING_REQUEST_XML_ID, false)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(33, false),
                            VALIDATOR_FACTORY.getPatternValidator("\\S{33}", true));
    private static DatePeriodFilterParameter FP_DATE_FORM
            = new DatePeriodFilterParameter("FP_DATE_FORM", TSKeyHolder.OUTGOING_REQUEST_DATE_FORM);
    /**
     * Same rule as FP_XML_ID but with 36 non-whitespace characters.
     */
    private static TextFieldFilterParameter FP_REQUEST_ID
            = new TextFieldFilterParameter("FP_REQUEST_ID", TSKeyHolder.OUTGOING_REQUEST_REQUEST_ID, false)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(36, false),
                            VALIDATOR_FACTORY.getPatternValidator("\\S{36}", true));
    /**
     * Inspector initiator allows up to 350 characters and, like the name fields, carries a search
     * constraint.
     */
    private static StringSearchFieldFilterParameter FP_INSPECTOR_INITIATOR
            = new StringSearchFieldFilterParameter("FP_INSPECTOR_INITIATOR", TSKeyHolder.OUTGOING_REQUEST_INSPECTOR_INITIATOR, false)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(350, false));
    private static ComboBoxFilterParameter FP_REQUEST_TYPE
            = new ComboBoxFilterParameter("FP_REQUEST_TYPE", TSKeyHolder.OUTGOING_REQUEST_TYPE,
                    GuiDeclarationRequestTypeEnum.getDeclarationRequestTypesList());
    /**
     * Reason text allows up to 1000 characters.
     */
    private static StringSearchFieldFilterParameter FP_REASON_CONTENT
            = new StringSearchFieldFilterParameter("FP_REASON_CONTENT", TSKeyHolder.OUTGOING_REQUEST_REASON_CONTENT, false)
                    .addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(1000, false));

    @Override
    public List<? extends AbstractFilterParameter> getFilterParameters() {
        // Builds a new fixed-size list on each call, holding the same eighteen shared parameter
        // objects in this order.
        return Arrays.asList(FP_CNO, FP_STATUS, FP_ID_SELLER, FP_KPP_SELLER, FP_NAME_SELLER, FP_COUNTRY_SELLER,
                FP_ID_BUYER, FP_KPP_BUYER, FP_NAME_BUYER, FP_COUNTRY_BUYER, FP_MARK_NUMBER, FP_MARK_DATE, FP_XML_ID,
                FP_DATE_FORM, FP_REQUEST_ID, FP_INSPECTOR_INITIATOR, FP_REQUEST_TYPE, FP_REASON_CONTENT);
    }

    @Override
    public SearchFilter getSearchFilter() {
        // A new OutgoingRequestFilter is built on each call, so any field not set below keeps
        // whatever value the new object starts with.
        OutgoingRequestFilter filter = new OutgoingRequestFilter();
        // The department code passed here is the same one used as the chooser's default at class
        // load.
        filter.setCno(FP_CNO.getValue(TSConstantsHelper.getInstance().getDepartmentCode()));
        // Status is copied only while its combo box is visible; when hidden, the filter's status
        // stays unset.
        if (FP_STATUS.isVisible()) {
            filter.setStatus(GuiDeclarationOutgoingRequestStatusEnum
                    .getDeclarationRequestStatusByItem(FP_STATUS.getSelectedItem()));
        }
        filter.setIdSeller(FP_ID_SELLER.getValue(true));
        filter.setKppSeller(FP_KPP_SELLER.getValue(true));
        filter.setNameSeller(FP_NAME_SELLER.getValue(true));
        // Each string search field adds two values, the text and its search constraint, copied as
        // a pair.
        filter.setNameSellerSearchConstraint(FP_NAME_SELLER.getStringSearchConstraint());
        filter.setCountrySeller(FP_COUNTRY_SELLER.getValue());
        filter.setIdBuyer(FP_ID_BUYER.getValue(true));
        filter.setKppBuyer(FP_KPP_BUYER.getValue(true));
        filter.setNameBuyer(FP_NAME_BUYER.getValue(true));
        filter.setNameBuyerSearchConstraint(FP_NAME_BUYER.getStringSearchConstraint());
        filter.setCountryBuyer(FP_COUNTRY_BUYER.getValue());
        filter.setMarkNumber(FP_MARK_NUMBER.getValue(true));
        filter.setMarkStartDate(FP_MARK_DATE.getStartDate());
        filter.setMarkEndDate(FP_MARK_DATE.getEndDate());
        filter.setXmlId(FP_XML_ID.getValue(true));
        filter.setStartDateForm(FP_DATE_FORM.getStartDate());
        filter.setEndDateForm(FP_DATE_FORM.getEndDate());
        filter.setRequestId(FP_REQUEST_ID.getValue(true));
        filter.setInspectorInitiator(FP_INSPECTOR_INITIATOR.getValue(true));
        filter.setInspectorInitiatorSearchConstraint(FP_INSPECTOR_INITIATOR.getStringSearchConstraint());
        // Request type, like status, is set only while its combo box is visible.
        if (FP_REQUEST_TYPE.isVisible()) {
            filter.setRequestType(GuiDeclarationRequestTypeEnum.getDeclarationRequestType(FP_REQUEST_TYPE.getSelectedItem()));
        }
        filter.setReasonContent(FP_REASON_CONTENT.getValue(true));
        filter.setReasonContentSearchConstraint(FP_REASON_CONTENT.getStringSearchConstraint());
        return filter;
    }

    @Override
    public String getSettingsKey() {
        // Constant key, the same for every instance of this filter.
        return "outreqst_f";
    }

}
