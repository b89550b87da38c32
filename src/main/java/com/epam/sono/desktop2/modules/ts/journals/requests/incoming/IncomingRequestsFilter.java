/*
 * Builds the filter panel for the incoming declaration requests journal and turns the values
 * entered into an IncomingRequestFilter for the search. Each input is a static filter parameter
 * with its own label key, its own option source and its own validators. getFilterParameters hands
 * the parameters to the base filter in a fixed order, and getSearchFilter reads each one back into
 * the matching field of a new filter object. Because the parameters are static, every instance of
 * this class shares the same parameter objects and their current values. The department code gets
 * special handling: the user's own department is used when nothing is chosen.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.incoming;

import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.AbstractBaseFilter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.AbstractFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.ComboBoxFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.DatePeriodFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.SearchableChooserFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.StringSearchFieldFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.TextFieldFilterParameter;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.sono.resources.ts.enums.GuiDeclarationIncomingRequestStatusEnum;
import com.epam.sono.resources.ts.enums.GuiDeclarationRequestTypeEnum;
import com.epam.soto.persistence.entity.search.IncomingRequestFilter;
import com.epam.soto.persistence.entity.search.SearchFilter;

import java.util.Arrays;
import java.util.List;

public class IncomingRequestsFilter extends AbstractBaseFilter {

    /**
     * Read once, when the class is loaded, from the TSConstantsHelper singleton and never
     * reassigned here. It serves both as the chooser's default value and as the fallback in
     * getCnoFilterValue.
     */
    private static String USER_CNO = TSConstantsHelper.getInstance().getDepartmentCode();

    /**
     * Offers the current department map as choices and preselects the user's own department code,
     * so a fresh panel already narrows the search to that department.
     */
    private static SearchableChooserFilterParameter FP_CNO = new SearchableChooserFilterParameter("FP_CNO",
            TSKeyHolder.INCOMING_REQUEST_CNO, TSConstantsHelper.getInstance().getCurrentTaxDepartmentMap())
            .setDefaultValue(USER_CNO);

    /**
     * Choices come from the GUI status enum list. getSearchFilter maps the selected item back to a
     * request status only while this parameter is visible.
     */
    private static ComboBoxFilterParameter FP_STATUS = new ComboBoxFilterParameter("FP_STATUS",
            TSKeyHolder.INCOMING_REQUEST_STATUS, GuiDeclarationIncomingRequestStatusEnum.getDeclarationIncomingRequestStatusList());


    private static TextFieldFilterParameter FP_ID_BUYER = new TextFieldFilterParameter("FP_ID_BUYER",
            TSKeyHolder.INCOMING_REQUEST_ID_BUYER).addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(14,false));

    /**
     * A string-search parameter: besides the text, getSearchFilter also copies its search
     * constraint, which tells the query how to match the name.
     */
    private static StringSearchFieldFilterParameter FP_NAME_BUYER = new StringSearchFieldFilterParameter("FP_NAME_BUYER",
            TSKeyHolder.INCOMING_REQUEST_NAME_BUYER).addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(400,false));

    private static SearchableChooserFilterParameter FP_COUNTRY_BUYER = new SearchableChooserFilterParameter("FP_COUNTRY_BUYER",
            TSKeyHolder.INCOMING_REQUEST_COUNTRY_BUYER, TSConstantsHelper.getInstance().getAllCountryMap());

    private static TextFieldFilterParameter FP_ID_SELLER = new TextFieldFilterParameter("FP_ID_SELLER",
            TSKeyHolder.INCOMING_REQUEST_ID_SELLER).addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(50,false));

    /**
     * Both validators are attached. The pattern describes exactly nine decimal digits, and the
     * length cap is also nine characters.
     */
    private static TextFieldFilterParameter FP_KPP_SELLER = new TextFieldFilterParameter("FP_KPP_SELLER",
            TSKeyHolder.INCOMING_DECLARATION_KPP_SELLER).addValidators(
                    VALIDATOR_FACTORY.getPatternValidator("\\d{9}", true),
                    VALIDATOR_FACTORY.getMaxLengthValidator(9, false));

    private static StringSearchFieldFilterParameter FP_NAME_SELLER = new StringSearchFieldFilterParameter("FP_NAME_SELLER",
            TSKeyHolder.INCOMING_REQUEST_NAME_SELLER).addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(400,false));

    private static SearchableChooserFilterParameter FP_COUNTRY_SELLER = new SearchableChooserFilterParameter("FP_COUNTRY_SELLER",
            TSKeyHolder.INCOMING_REQUEST_COUNTRY_SELLER, TSConstantsHelper.getInstance().getAllCountryMap());


    private static TextFieldFilterParameter FP_MARK_NUMBER = new TextFieldFilterParameter("FP_MARK_NUMBER",
            TSKeyHolder.INCOMING_REQUEST_MARK_NUMBER).addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(18,false));

    private static DatePeriodFilterParameter FP_MARK_DATE = new DatePeriodFilterParameter("FP_MARK_DATE",
            TSKeyHolder.INCOMING_REQUEST_MARK_DATE);


    /**
     * The pattern asks for 33 non-whitespace characters, which lines up with the 33-character
     * length cap.
     */
    private static TextFieldFilterParameter FP_XML_ID = new TextFieldFilterParameter("FP_XML_ID",
            TSKeyHolder.INCOMING_REQUEST_XML_ID, false).addValidators(
                    VALIDATOR_FACTORY.getMaxLengthValidator(33,false),
                    VALIDATOR_FACTORY.getPatternValidator("\\S{33}",true)
            );

    private static DatePeriodFilterParameter FP_DATE_FORM = new DatePeriodFilterParameter("FP_DATE_FORM",
            TSKeyHolder.INCOMING_REQUEST_DATE_FORM);

    /**
     * Same scheme as the XML identifier, with a length of 36: the pattern asks for 36
     * non-whitespace characters and the cap is 36.
     */
    private static TextFieldFilterParameter FP_REQUEST_ID = new TextFieldFilterParameter("FP_REQUEST_ID",
            TSKeyHolder.INCOMING_REQUEST_REQUEST_ID, false).addValidators(
                    VALIDATOR_FACTORY.getMaxLengthValidator(36, false),
                    VALIDATOR_FACTORY.getPatternValidator("\\S{36}", true)
            );


    private static DatePeriodFilterParameter FP_REG_DATE = new DatePeriodFilterParameter("FP_REG_DATE",
            TSKeyHolder.INCOMING_REQUEST_REG_DATE, true);

    private static StringSearchFieldFilterParameter FP_COMMENTARY = new StringSearchFieldFilterParameter("FP_COMMENTARY",
            TSKeyHolder.INCOMING_REQUEST_COMMENTARY, false).addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(1000,false));

    private static ComboBoxFilterParameter FP_REQUEST_TYPE = new ComboBoxFilterParameter("FP_REQUEST_TYPE",
            TSKeyHolder.INCOMING_REQUEST_TYPE, false,
            GuiDeclarationRequestTypeEnum.getDeclarationRequestTypesList());

    private static StringSearchFieldFilterParameter FP_INSPECTOR_CURATOR = new StringSearchFieldFilterParameter("FP_INSPECTOR_CURATOR",
            TSKeyHolder.INCOMING_REQUEST_INSPECTOR_CURATOR, false).
            addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(350,false));

    /**
     * Returns a new fixed-size list on each call, but its entries are the shared static objects. A
     * new parameter must be declared above, listed here and copied in getSearchFilter, or it will
     * not take part in the search.
     */
    @Override
    public List<? extends AbstractFilterParameter> getFilterParameters() {
        return Arrays.asList(new AbstractFilterParameter[]{
                FP_CNO,
                FP_STATUS,
                FP_ID_BUYER,
                FP_NAME_BUYER,
                FP_COUNTRY_BUYER,
                FP_ID_SELLER,
                FP_KPP_SELLER,
                FP_NAME_SELLER,
                FP_COUNTRY_SELLER,
                FP_MARK_NUMBER,
                FP_MARK_DATE,
                FP_XML_ID,
                FP_DATE_FORM,
                FP_REQUEST_ID,
                FP_REG_DATE,
                FP_COMMENTARY,
                FP_REQUEST_TYPE,
                FP_INSPECTOR_CURATOR
        });
    }

    /**
     * Creates a fresh IncomingRequestFilter on each call and copies every parameter into it. Text
     * values are read through getValue(true). The seller name, buyer name, commentary and curator
     * fields also pass their string-search constraint. Each date period contributes its start and
     * end dates to two separate fields.
     */
    @Override
    public SearchFilter getSearchFilter() {
        IncomingRequestFilter filter = new IncomingRequestFilter();

        // cno has default value
        filter.setCno(getCnoFilterValue());
        // Status is copied only while its parameter is visible. When it is hidden, the status
        // stays as the new IncomingRequestFilter had it.
        if (FP_STATUS.isVisible()) {
            filter.setStatus(GuiDeclarationIncomingRequestStatusEnum.getDeclarationRequestStatusByItem(FP_STATUS.getSelectedItem()));
        }

        // seller info
        filter.setIdSeller(FP_ID_SELLER.getValue(true));
        filter.setKppSeller(FP_KPP_SELLER.getValue(true));
        filter.setNameSeller(FP_NAME_SELLER.getValue(true));
        filter.setNameSellerSearchConstraint(FP_NAME_SELLER.getStringSearchConstraint());
        filter.setCountrySeller(FP_COUNTRY_SELLER.getValue());

        // buyer info
        filter.setIdBuyer(FP_ID_BUYER.getValue(true));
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

        filter.setStartRegDate(FP_REG_DATE.getStartDate());
        filter.setEndRegDate(FP_REG_DATE.getEndDate());

        filter.setCommentary(FP_COMMENTARY.getValue(true));
        filter.setCommentarySearchConstraint(FP_COMMENTARY.getStringSearchConstraint());

        filter.setInspectorCurator(FP_INSPECTOR_CURATOR.getValue(true));
        filter.setInspectorCuratorSearchConstraint(FP_INSPECTOR_CURATOR.getStringSearchConstraint());

        // Follows the same visibility rule as status: a hidden request-type parameter leaves the
        // request type untouched in the filter.
        if (FP_REQUEST_TYPE.isVisible()) {
            filter.setRequestType(GuiDeclarationRequestTypeEnum.getDeclarationRequestType(FP_REQUEST_TYPE.getSelectedItem()));
        }

        return filter;
    }

    /**
     * Resolves the department code to search by. Tracing the cases: a selected "0101" gives null;
     * any other selected code is returned unchanged; with nothing selected, USER_CNO is used,
     * except that a USER_CNO of "0101" also gives null. USER_CNO must be non-null when nothing is
     * selected, because equals is called on it.
     */
    private String getCnoFilterValue() {
        String selectCno = FP_CNO.getValue();
        if ("0101".equals(selectCno)) {
            return null;
        }
        if (selectCno != null) {
            return selectCno;
        }
        return USER_CNO.equals("0101") ? null : USER_CNO;
    }

    /**
     * Fixed key that this filter returns to its base class to identify its settings.
     */
    @Override
    public String getSettingsKey() {
        return "increqst_f";
    }

}
