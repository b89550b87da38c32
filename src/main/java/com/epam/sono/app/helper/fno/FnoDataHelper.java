/*
 * Fills, queries and restructures declaration data held as a tree of FnoData forms, sheet groups
 * (pages), sheets, rows and fields, matching fields by name. Instance methods share fieldDataMap,
 * which init rebuilds from one FnoData. clearRegData, fillRegistrationData and fillAfterRecallData
 * call it first, and each later setFieldData call writes one value into every field of that name,
 * so working on another FnoData needs a fresh init. fillRegistrationData pulls taxpayer, address,
 * VAT registration and trading-day data through delegates, and records lastUnregReason for form
 * 343.00. Static methods read values from the first form, add, shift and remove rows across pages,
 * flatten a declaration to format version 2, strip empty parts of the 328 forms, and decide by
 * form code and version which row operations are offered.
 */
package com.epam.sono.app.helper.fno;

import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.FnoDataFieldsEnumeration;
import com.epam.sono.business.common.util.FnoDataUtil;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.common.util.vat.VatUtil;
import com.epam.sono.business.entity.fnodata.ChildRowData;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.factory.FnoDataFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.security.TradingDay;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DefinedTitleTypeException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.FnoRegistrationException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class FnoDataHelper {

    private static final Logger LOGGER = Logger.getLogger(FnoDataHelper.class);
    // Суффикс для номерного поля задвоенных строк
    public static final String MULTIPLE_ROW_NUMBER_POSTFIX = "_a";

    /**
     * When the form code equals this value, fillRegistrationData writes the address region text
     * into the area field and skips the override with the department code for individual
     * businessmen; other forms get the region code.
     */
    public static final String FNO_911 = "911.00";
    public static final String FNO_531 = "531.00";
    public static final String FNO_300 = "300.00";

    /**
     * Поля текущей декларации, сгруппированные по имени поля.
     * Используется для быстрого доступа к полям без постоянного перебора всего объекта данных.
     */
    private Map<String, List<FieldData>> fieldDataMap = new HashMap<>();

    private static final String RNN_NOT_FOUND_MSG = CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_RNN_NOT_FOUND);
    private static final String FORM_CALLBACK_MSG = "Обработка формы: ";
    private static final String COPY_CALLBACK_MSG = "Копирование файла";

    //------- NAMES of generic web FNO fields -----

    public static final String INCOMING_NUMBER = "in_doc_number";
    /**
     * fillRegistrationData fills these three fields with a juridical name split by the input
     * lengths of the opened form. setPersonName can also use them for a person's surname, name and
     * middle name when the form has no fio fields.
     */
    public static final String JURIDICAL_NAME_FIELD = "payer_name1";
    public static final String JURIDICAL_NAME_FIELD2 = "payer_name2";
    public static final String JURIDICAL_NAME_FIELD3 = "payer_name3";
    public static final String SURNAME_FIELD = "fio1";
    public static final String NAME_FIELD = "fio2";
    public static final String MIDDLE_NAME_FIELD = "fio3";
    /**
     * fillRegistrationData writes the IIN/BIN only when the declaration contains a field of this
     * name; the RNN is written unconditionally, and setFieldData skips it when absent.
     */
    public static final String IIN_BIN = "iin";
    public static final String EE_AGREEMENT_NUMBER = "number_sogl_sign";
    public static final String EE_AGREEMENT_DATE = "date_sogl_sign";
    public static final String SUBMIT_DATE = "submit_date";
    public static final String ACCEPT_DATE = "accept_date";
    public static final String POST_DATE = "post_date";
    public static final String REG_DATE = "date_post_reg_uch";
    public static final String VAT_DISMISS_ACCEPT_DATE = "date_prin_solve";
    public static final String VAT_DISSMISS_START_DATE_CRIM_ACT = "date_start_act";
    public static final String VAT_DISSMISS_FIRST_REG_DATE = "date_start_act1";
    public static final String VAT_DISSMISS_SOLUTION_DATE = "date_sniat_ter_uch";

    /**
     * Filled from the logged-in account's department code or, with no account, from the taxpayer's
     * active main registration; isFnoForThisUO also reads it to match the declaration against the
     * authority's tax organ codes.
     */
    public static final String TAX_ORG_CODE = "rating_auth_code";
    public static final String CONFIDENCIAL_MANAGER = "cb_du";
    /**
     * Four checkbox fields for taxpayer type. fillRegistrationData first sets all four to "false",
     * then sets to "true" only the one named by getTaxPayerVatTypeFieldName, so at most one ends
     * up checked.
     */
    public static final String INDIVIDUAL_PERSON = "cb_ip";
    public static final String JURIDICAL_PERSON = "cb_ul";
    public static final String NOT_RESIDENT = "cb_n";
    public static final String LAWYER_PERSON = "cb_lawyer";
    public static final String AREA = "area";
    public static final String TOWN = "town";
    public static final String STREET = "street";
    public static final String HOUSE = "house";
    public static final String FLAT = "flat";
    public static final String SERIES = "series";
    public static final String VAT_REGISTRATION_DATE = "date";
    public static final String NUMBER = "number";
    public static final String STATUS_VALUE = "Действительно";
    public static final String GIVE_DATE = "date_v";
    public static final String NK_RNN = "nk_rnn";
    public static final String RNN = "rnn";
    /**
     * fillAfterRecallData blanks all six period fields, then fills only those for which the
     * TaxPeriod has a value, so a quarterly period leaves the month and half-year fields empty.
     */
    public static final String PERIOD_MONTH = "period_month";
    public static final String PERIOD_QUARTER = "period_quarter";
    public static final String PERIOD_HALF_YEAR = "period_half_year";
    public static final String PERIOD_YEAR = "period_year";
    public static final String PERIOD_START_DATE = "from_tax_period";
    public static final String PERIOD_END_DATE = "to_tax_period";
    /**
     * Declaration subtype checkboxes; fillAfterRecallData resets all six to "false" and sets
     * "true" for each DeclarationTypeEnum in the list, so several can be checked at once.
     */
    public static final String DT_MAIN = "dt_main";
    public static final String DT_REGULAR = "dt_regular";
    public static final String DT_ADDITIONAL = "dt_additional";
    public static final String DT_NOTICE = "dt_notice";
    public static final String DT_FINAL = "dt_final";
    public static final String DT_LT_CONTRACT = "dt_lt_contract";

    /**
     * Set to "true" when the taxpayer has no IIN/BIN and to "false" otherwise, but only if the
     * form contains this field.
     */
    public static final String CB_VAT_REGISTRATION = "cb_cause_pr";
    public static final String CB_ZS_VAT_REGISTRATION = "cb_cause_zs";
    public static final String CB_SR_VAT_REGISTRATION = "cb_cause_sr";
    public static final String VAT_DISMS_REASON_VIO_BUS_PLACE = "cb_place_vio";
    public static final String VAT_DISMS_REASON_VIO_BUS_MATTER = "cb_bus_mat_vio";
    public static final String VAT_DISMS_REASON_VIO_INVALID_REG = "cb_bus_mat_vio1";
    public static final String VAT_DISMS_REASON_DATE_CREATE = "date_create";
    public static final String VAT_DISMS_REASON_VIO_BUS_MATTER_SUD_NUMBER = "number_plea";
    public static final String VAT_DISMS_REASON_VIO_BUS_MATTER_SUD_DATE = "date_prin_sud_act";
    public static final String VAT_DISMS_REASON_VIO_INVALID_REG_SUD_NUMBER = "number_plea1";
    public static final String VAT_DISMS_REASON_VIO_INVALID_REG_SUD_DATE = "date_prin_sud_act1";
    public static final String VAT_DISMS_REASON_VIO_BUS_MATTER_START_ACT = "date_start_act";

    public static final String VAT_CUSTOM_UNION_COUNTRY_CODE = "import_country_code";
    public static final String RECEPTOR_NAME = "receptor_name";
    /**
     * Prefix of the fields holding appendix page counts; fillAppendixPageCount parses the text
     * after it as the appendix number, for example "appendix_quantity_3" gives 3.
     */
    public static final String APPENDIX_QUANTITY = "appendix_quantity_";
    public static final String PAGE_NUMBER = "page_number";

    // -----------------------------------------------------------------------------
    public static final String NOTICE_NUMBER = "notice_number";
    public static final String NOTICE_DATE = "notice_date";
    public static final String CONTRACT_NUMBER = "num";
    public static final String CONTRACT_DATE = "date_";

    public static final String UNDER_CONTRACT = "po";
    public static final String OUT_OF_CONTRACT = "vne";

    /**
     * Read by isFnoForThisUO across all forms and by isFnoDataContainValidUOCode from the first
     * form, then compared with the admCode values of Depute guide records.
     */
    public static final String UO_CODE = "kuouvr";
    public static final String VOLUNTARY_REG = "prich_post_dobr";
    public static final String MANDATORY_REG = "prich_post_obyaz";
    public static final String IIN_RECIEVER = "iin_reciever";
    public static final String IIN_USER = "iin_user";
    /**
     * Size in bytes of the chunk copy reads and writes per step, which also sets how often
     * progress is reported.
     */
    public static final int BUFFER_SIZE = 32768;

    //For 009.02
    public static final String ACCOUNTANT_NAME = "accountant_name";
    public static final String HEAD_NAME = "head_name";
    public static final String FILLER_NAME = "filler_name";


    public static final String NAME_T1 = "t1";
    public static final String NAME_T2 = "t2";
    public static final String NAME_T3 = "t3";
    public static final String NAME_T4 = "t4";
    public static final String NAME_T5 = "t5";


    /**
     * From this format version on, all data of a form lives on the first sheet of its first sheet
     * group (see convertFnoDataToSecondVersion), so field lookups such as
     * initFieldsDataListFromFormByVersion and collectFieldDataMapByNames stop after that sheet.
     */
    public static final int FORMAT_VERSION_2 = 2;

    //used for FNO 343.00 only
    private VatUnregReasonEnum lastUnregReason;


    /**
     * For form 302.00, fillRegistrationData also copies the certificate series and number into the
     * s_4_1 and s_4_2 fields.
     */
    public static final String FORM_302 = "302.00";
    /**
     * For 342.00 and 343.00, fillRegistrationData keeps the current date for submit and accept
     * dates instead of the trading day. These codes also pick which certificate states fill the
     * series, number and date fields.
     */
    public static final String VAT_DECLARATION = "342.00";
    public static final String VAT_RESOLUTION = "343.00";
    //For 009.02
    private static final String FNO_009_02_CODE = "009.02";

    public static final String RECEPTOR_NAME_1 = "receptor_name_1";
    public static final String ACCEPT_DATE_1 = "accept_date_1";
    public static final String IN_DOC_NUMBER_1 = "in_doc_number_1";
    public static final String POST_DATE_1 = "post_date_1";

    public static final String RECEPTOR_NAME_2 = "receptor_name_2";
    public static final String ACCEPT_DATE_2 = "accept_date_2";
    public static final String IN_DOC_NUMBER_2 = "in_doc_number_2";
    public static final String POST_DATE_2 = "post_date_2";

    public static final String TAX_ORG_CODE_1 = "rating_auth_code_1";

    //For FNO 328
    public static final String FNO_328_BUYER = "id_buyer";
    /**
     * String flags read by isTsIdEnabled through Boolean.valueOf, so only a case-insensitive
     * "true" enables the RNN, IIN or BIN choice and an absent field reads as false.
     */
    public static final String FNO_328_RNN_ID_TYPE = "R3_buyer";
    public static final String FNO_328_IIN_ID_TYPE = "R5_buyer";
    public static final String FNO_328_BIN_ID_TYPE = "R4_buyer";
    public static final String FNO_328_00 = "328.00";
    public static final String FNO_019_00_026_00_APP_DATE = "app_date";
    //For FNO 019
    public static final String FNO_019_00 = "019.00";
    //For 026_00
    public static final String FNO_026_00 = "026.00";
    public static final String IIN_PRES = "iin_legalrepresentative";
    public static final String IIN_MARRIED = "iin_married";
    public static final String NEDRO_USER = "nedro_user";
    public static final String GOS_RECIEVER = "gos_reciever";
    public static final String DECLARATION = "declaration";
    public static final String CALCULATION = "calculation";

    public static final String MRP_HIDDEN_FIELD_NAME = "mrp_sp_w";

    public static final String BIN_MSU_851 = "bin_msu_01";

    public static final String FNO_328_FORM_328_01 = "form_328_01";
    /**
     * isFnoIgnoredFields checks this list only for form_328_01, against the lowercased field name.
     * A row on that form whose only filled fields are these two is not counted as filled.
     */
    public static final List FNO_328_ROW_FILLED_IGNORE_LIST =
            Arrays.asList("nds_perc", "order_n_a");

    /**
     * isAutoEnumerateAvailableForFno328 turns this list into a new array, so the sort in
     * getFieldDataMapByNames never reorders the list itself.
     */
    public static final List FNO_328_AUTO_ENUMERATION_IGNORE_FIELD_LIST =
            Arrays.asList("price_increasing", "partial_return");

    /**
     * One delegate instance shared by all FnoDataHelper instances; fillRegistrationData uses it
     * for the taxpayer and address lookups.
     */
    private static final RegistryDelegate registryDelegate = new RegistryDelegateImpl();


    /**
     * Private method to clear all registration form fields
     */
    private void clearRegistrationData() {
        // Text fields are blanked and the four type checkboxes set to "false". Each name reaches
        // only fields present in fieldDataMap, so init must have run for the target FnoData.
        setFieldData(JURIDICAL_NAME_FIELD, "");
        setFieldData(JURIDICAL_NAME_FIELD2, "");
        setFieldData(JURIDICAL_NAME_FIELD3, "");
        setFieldData(SURNAME_FIELD, "");
        setFieldData(NAME_FIELD, "");
        setFieldData(MIDDLE_NAME_FIELD, "");
        setFieldData(RNN, "");
        setFieldData(IIN_BIN, "");
        setFieldData(NOT_RESIDENT, "false");
        setFieldData(JURIDICAL_PERSON, "false");
        setFieldData(INDIVIDUAL_PERSON, "false");
        setFieldData(LAWYER_PERSON, "false");
        setFieldData(TAX_ORG_CODE, "");
        setFieldData(AREA, "");
        setFieldData(TOWN, "");
        setFieldData(STREET, "");
        setFieldData(HOUSE, "");
        setFieldData(FLAT, "");
        setFieldData(SERIES, "");
        setFieldData(NUMBER, "");
        setFieldData(GIVE_DATE, "");

    }

    /**
     * Strip all registration data from FnoData object
     *
     * @param fnoData
     */
    public void clearRegData(FnoData fnoData) {
        // init must come first: it rebuilds fieldDataMap from this FnoData, and
        // clearRegistrationData writes only through that map.
        init(fnoData);
        clearRegistrationData();
    }

    /**
     * Fill all registration info data of specified FNO by its RNN or IIN/BIN
     * both RNN and IIN/BIN could be null, in this case no registration info fill into FNO
     *
     * @param fnoModel
     * @param rnn
     * @param iinBin
     * @return FnoData object with filled registration info
     * @throws BusinessException if RNN not found or any other internal error occurs
     */
    public FnoData fillRegistrationData(FnoModel fnoModel, String rnn, String iinBin) throws BusinessException {
        // The result is the same FnoData object held by fnoModel, changed in place; nothing is
        // copied.
        FnoData fnoData = fnoModel.getFnoData();
        TaxPayer taxPayer = null;
        TaxPayerAddress taxPayerAddress = null;
        VatRegistration vatRegistration = null;

        // Clearing first rebuilds fieldDataMap and removes values left from an earlier taxpayer,
        // so fields this lookup does not fill stay empty. lastUnregReason is reset so a value from
        // an earlier call does not carry over.
        clearRegData(fnoData);
        lastUnregReason = null;

        // The RNN wins when both identifiers are given: only it is checked by the delegate and
        // only it is used for the taxpayer lookup below.
        if (rnn != null) {
            FnoDataDelegateImpl fdd = new FnoDataDelegateImpl();
            fdd.checkRnn(rnn);
        } else if (iinBin != null) {
            FnoDataDelegateImpl fdd = new FnoDataDelegateImpl();
            fdd.checkBin(iinBin);
        }

        try {
            // A null result and a NoObjectException from any call inside this try both end in the
            // same DefinedTitleTypeException, worded for the RNN when one was given and for the
            // IIN/BIN otherwise.
            taxPayer = (rnn != null) ? registryDelegate.findTaxPayerByRnn(rnn) : registryDelegate.findTaxPayerByIinBin(iinBin);
            if (taxPayer == null) {
                throw new DefinedTitleTypeException((rnn != null) ? CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_RNN_NOT_FOUND, rnn): CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_IIN_BIN_NOT_FOUND, iinBin),
                        CommonBundleHolder.getMessage(AppKeyHolder.TITLE_RNN_NOT_FOUND),
                        0);
            }

            // A juridical person gets only the split juridical name. An individual businessman
            // gets the juridical name and then the person name. Any other type gets only the
            // person name, which setPersonName can write into the name fields if the form has no
            // fio fields.
            if (null != taxPayer.getMainName() ) {
                if (taxPayer.getType().compareTo(TaxPayerTypeEnum.JURIDICAL_PERSON) == 0) {
                    setJuridicalNameFieldData(taxPayer.getMainName().getJuridicalName(), fnoModel);
                } else {
                    if (taxPayer.getType().compareTo(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN) == 0){
                        setJuridicalNameFieldData(taxPayer.getMainName().getJuridicalName(), fnoModel);
                    }
                    setPersonName(taxPayer);
                }
            }
            setFieldData(RNN, taxPayer.getRnn());
            if (fieldDataMap.containsKey(IIN_BIN)) setFieldData(IIN_BIN, taxPayer.getIinBin());

            if (fieldDataMap.containsKey(CB_SR_VAT_REGISTRATION)) {
                if (taxPayer.getIinBin() == null) {
                    setFieldData(CB_SR_VAT_REGISTRATION, "true");
                } else {
                    setFieldData(CB_SR_VAT_REGISTRATION, "false");
                }
            }

            // The logged-in account's department code takes priority; without an account the
            // department of the active main registration is used, and "" when that is missing. The
            // same code selects the trading day below.
            String taxCode = (SecurityContext.getInstance().getCurrentAccount() != null) ? SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode() : (taxPayer.getActiveMainRegistration() != null && taxPayer.getActiveMainRegistration().getTaxDepartment() != null) ? taxPayer.getActiveMainRegistration().getTaxDepartment().getDepartmentCode() : "";
            setFieldData(TAX_ORG_CODE, taxCode);

            // All four type flags are reset before the chosen one is set, so a flag checked for a
            // previous taxpayer cannot remain.
            setFieldData(JURIDICAL_PERSON, "false");
            setFieldData(INDIVIDUAL_PERSON, "false");
            setFieldData(NOT_RESIDENT, "false");
            setFieldData(LAWYER_PERSON, "false");

            // Отмечаем флаг типа налогоплательщика
            String typeFieldName = getTaxPayerVatTypeFieldName(taxPayer, taxCode);
            // A null name (for example an individual businessman who also has a lawyer type while
            // taxCode is non-null) leaves all four flags at "false".
            if (typeFieldName != null) {
                setFieldData(typeFieldName, "true");
            }


            // Forms other than 342.00 and 343.00 take the trading day of the tax organ, falling
            // back to the current date when none is found; the VAT forms always use the current
            // date.
            Date dateToSet = new Date();
            //If is not Vat (342 or 343 forms) we set started trade date to submit date, accept date and vat start date
            if (!VAT_DECLARATION.equals(fnoData.getCode()) && !VAT_RESOLUTION.equals(fnoData.getCode())) {
                TradingDay tradingDay = new AdministrationDelegateImpl().findTradingDayByTaxOrgCode(taxCode);
                dateToSet = (tradingDay!=null)?tradingDay.getTradingDay():new Date();
            }
            // The same formatted date goes into submit, accept and VAT dismissal acceptance dates;
            // the receptor name is written only when someone is logged in.
            String dateString = DateUtil.formatDate(dateToSet, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

            setFieldData(SUBMIT_DATE, dateString);
            setFieldData(ACCEPT_DATE, dateString);
            setFieldData(VAT_DISMISS_ACCEPT_DATE, dateString);
            if (SecurityContext.getInstance().getCurrentAccount() != null) {
                setFieldData(RECEPTOR_NAME, SecurityContext.getInstance().getCurrentAccount().getFullname());
            }

            // A missing address is not an error: NoObjectException here is caught locally, so the
            // outer handler does not turn it into a not-found message, and the address fields stay
            // blank.
            try {
                taxPayerAddress = registryDelegate.findTaxPayerAddressByRnnOrIinBin(rnn, iinBin);
            } catch (NoObjectException ignore) {
                taxPayerAddress = null;
            }
            // Form 911.00 gets the region text, every other form the region code; a null value
            // becomes "" so the cleared field does not turn null.
            if (taxPayerAddress != null) {
                //set region field code depending on form code
                if (FNO_911.equals(fnoModel.getFnoData().getCode())) {
                    setFieldData(AREA, taxPayerAddress.getRegion() == null? "" : taxPayerAddress.getRegion());
                } else {
                    setFieldData(AREA, taxPayerAddress.getRegionCode() == null? "" : taxPayerAddress.getRegionCode());
                }
                setFieldData(TOWN, taxPayerAddress.getTown());
                setFieldData(STREET, taxPayerAddress.getStreet());
                setFieldData(HOUSE, taxPayerAddress.getHouse());
                setFieldData(FLAT, taxPayerAddress.getFlat());
            }

            //Данная проверка нужна для того чтобы  корректно заполнить код области для ИП в ФФЛ не 911
            if(!FNO_911.equals(fnoModel.getFnoData().getCode())) {
                // Outside form 911.00 an individual businessman with an active main registration
                // for VAT gets the area replaced by that registration's department code, when the
                // code is non-null, overriding the address value above.
                if (TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayer.getType()) && taxPayer.getActiveMainRegistrationForVatRegistration() != null) {
                    String depCode = taxPayer.getActiveMainRegistrationForVatRegistration().getTaxDepartment().getDepartmentCode();
                    if (depCode!=null){
                        setFieldData(AREA, depCode);
                    }
                }
            }

            vatRegistration = (rnn != null) ? TaxPayerHelper.getVatRegistration(rnn): TaxPayerHelper.getVatRegistrationByIinBin(iinBin);
            if (vatRegistration != null) {
                setFieldData(REG_DATE, DateUtil.formatDate(vatRegistration.getRegistrationDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                VatCertificate vatCertificate = vatRegistration.getCertificate();

                // Certificate data is written only when series, number and delivery date are all
                // present. With an active registration and a certificate whose status resource key
                // equals VATCERTSTATUS_VALID, the current certificate is used, and form 302.00
                // also gets the s_4 fields.
                if (vatCertificate != null && vatRegistration.isRegistrationActive() &&
                        AppKeyHolder.VATCERTSTATUS_VALID.equals(EnumDictionary.getResKey(vatCertificate.getStatus()))) {
                    if (vatCertificate.getSeries() != null && vatCertificate.getNumber() != null && vatCertificate.getDeliveryDate() != null) {
                        setFieldData(SERIES, vatCertificate.getSeries());
                        setFieldData(NUMBER, vatCertificate.getNumber());
                        if (FORM_302.equals(fnoData.getCode())) {
                            setFieldData("s_4_1", vatCertificate.getSeries());
                            setFieldData("s_4_2", vatCertificate.getNumber());
                        }
                        setFieldData(GIVE_DATE, DateUtil.formatDate(vatCertificate.getDeliveryDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                    }
                } else if (VAT_RESOLUTION.equals(fnoData.getCode())) {
                    // For 343.00 without a valid current certificate,
                    // VatUtil.getLastActiveCertificate supplies the certificate whose data is
                    // shown instead.
                    vatCertificate = VatUtil.getLastActiveCertificate(vatRegistration);
                    if (vatCertificate != null && vatCertificate.getSeries() != null &&
                            vatCertificate.getNumber() != null  && vatCertificate.getDeliveryDate() != null) {
                        setFieldData(SERIES, vatCertificate.getSeries());
                        setFieldData(NUMBER, vatCertificate.getNumber());
                        setFieldData(GIVE_DATE, DateUtil.formatDate(vatCertificate.getDeliveryDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                    }

                } else if (vatCertificate != null && VatCertificateStatusEnum.SUSPENDED.equals(vatCertificate.getStatus()) && VAT_DECLARATION.equals(fnoData.getCode())) {
                    // For 342.00 a suspended current certificate still fills series, number and
                    // delivery date.
                    if (vatCertificate != null && vatCertificate.getSeries() != null && vatCertificate.getNumber() != null && vatCertificate.getDeliveryDate() != null) {
                        setFieldData(SERIES, vatCertificate.getSeries());
                        setFieldData(NUMBER, vatCertificate.getNumber());
                        setFieldData(GIVE_DATE, DateUtil.formatDate(vatCertificate.getDeliveryDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                    }
                } else if (vatCertificate != null && VatCertificateStatusEnum.SUSPENDED.equals(vatCertificate.getStatus()) && VAT_DECLARATION.equals(fnoData.getCode()) &&
                        (vatCertificate != null && vatCertificate.getSeries() != null && vatCertificate.getNumber() != null && vatCertificate.getDeliveryDate() != null)) {
                    setFieldData(SERIES, vatCertificate.getSeries());
                    setFieldData(NUMBER, vatCertificate.getNumber());
                    setFieldData(GIVE_DATE, DateUtil.formatDate(vatCertificate.getDeliveryDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                }
            }

            // For 343.00 a missing registration always fails. A registration that is not active
            // with a valid or suspended certificate is accepted only when VatUtil reports possible
            // repeat reasons for its unregistration reason, which is then kept in lastUnregReason.
            if (VAT_RESOLUTION.equals(fnoData.getCode())) {
                if (vatRegistration == null) {
                    throw new FnoRegistrationException(ExceptionKeyHolder.MESSAGE_ID_FNO_SOL_VAT_NOT_VALID);
                }
                if (!(vatRegistration.isRegistrationActive() && vatRegistration.getCertificate() != null &&
                        (VatCertificateStatusEnum.IS_VALID.equals(vatRegistration.getCertificate().getStatus()) ||
                                VatCertificateStatusEnum.SUSPENDED.equals(vatRegistration.getCertificate().getStatus())))) {
                    lastUnregReason = vatRegistration.getUnRegReason();
                    if (VatUtil.getPossibleRepeatUnregReasons(lastUnregReason).isEmpty()) {
                        throw new FnoRegistrationException(ExceptionKeyHolder.MESSAGE_ID_FNO_VAT_NOT_VALID);
                    }
                }
            }

            // Для ФНО 009.02 заполняем filler_name, для 342.00 - head_name ФИО налогоплательщика
            if (taxPayer.getMainName() != null && (FNO_009_02_CODE.equals(fnoModel.getFnoData().getCode())
                    ||
                    (VAT_DECLARATION.equals(fnoModel.getFnoData().getCode())
                            && ( (taxPayer.getType().compareTo(TaxPayerTypeEnum.JURIDICAL_PERSON) == 0) || (taxPayer.getType().compareTo(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN) == 0) ) ) ) ) {
                // Reached for 009.02, or for 342.00 with a juridical person or individual
                // businessman, and only with a main name; 009.02 fills filler_name and 342.00
                // fills head_name.
                TaxPayerPersonName name = taxPayer.getMainName();

                String fullHeadName = "";

                String head_surName = name.getSurname() != null ? name.getSurname() + " " : "";
                String head_name = name.getName() != null ? name.getName() + " " : "";
                String head_middleName = name.getMiddleName() != null ? name.getMiddleName() : "";

                // Missing parts add nothing and the trailing space is trimmed; for example surname
                // "A", no name and middle name "C" give "A C".
                fullHeadName = (head_surName + head_name + head_middleName).trim();

                if (FNO_009_02_CODE.equals(fnoModel.getFnoData().getCode()))
                    setFieldData(FILLER_NAME, fullHeadName);
                else
                    setFieldData(HEAD_NAME, fullHeadName);
            }

            return fnoData;
        } catch (NoObjectException e) {
            // Any NoObjectException thrown inside the try, not only from the taxpayer lookup, is
            // logged at debug level and reported as a not-found identifier.
            LOGGER.debug(e.getMessage());
            throw new DefinedTitleTypeException((rnn != null) ? CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_RNN_NOT_FOUND, rnn): CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_IIN_BIN_NOT_FOUND, iinBin),
                    CommonBundleHolder.getMessage(AppKeyHolder.TITLE_RNN_NOT_FOUND),
                    0);
        }
    }

    /**
     * Determines the name of the taxpayer type flag field to be checked, or null if none applies.
     */
    public static String getTaxPayerVatTypeFieldName(TaxPayer payer, String taxCode)
    {
        // isState needs a non-null TRUE; a null state counts as false. isLawyer is true for any
        // non-null lawyer type.
        boolean isState = payer.getState()!=null && payer.getState();

        boolean isLawyer = payer.getLawyerType()!=null;
        boolean isIP = TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(payer.getType());

        String iinBin = payer.getIinBin();

        boolean isIinBinFilled = !StringUtil.isEmptyString(iinBin);
        boolean isJuridical = false;
        boolean isBranch = false;
        if (isIinBinFilled)
        {
            // Only the fifth and sixth characters are inspected, so any non-empty IIN/BIN shorter
            // than six characters makes substring throw StringIndexOutOfBoundsException.
            String iinBinFifthSymbol = iinBin.substring(4, 5);
            isJuridical = "4".equals(iinBinFifthSymbol) || "5".equals(iinBinFifthSymbol);
            String iinBinSixthSymbol = iinBin.substring(5, 6);
            isBranch = "1".equals(iinBinSixthSymbol) || "2".equals(iinBinSixthSymbol);
        }

        boolean isHead = payer.getBinHead() != null || payer.getRnnHead() != null;

        // An individual businessman with a lawyer type gets no flag at all when a tax code is
        // given; with a null tax code the individual check below applies.
        if (isIP && isLawyer && taxCode != null){
            return null;
        }

        // Checks run in fixed priority. For a non-state payer who is not an individual
        // businessman, "xxxx40xxxxxx" gives the juridical flag. "xxxx41xxxxxx" or "xxxx52xxxxxx"
        // give the non-resident flag only without a head BIN or RNN, and otherwise fall through to
        // the lawyer check.
        if (isIP)
        {
            return INDIVIDUAL_PERSON;
        }
        else  if (!isState && isIinBinFilled && "40".equals(iinBin.substring(4, 6)))
        {
            return JURIDICAL_PERSON;
        }
        else if (!isState && isJuridical && isBranch && !isHead)
        {
            return NOT_RESIDENT;
        }
        else if (isLawyer)
        {
            return LAWYER_PERSON;
        }

        return null;
    }

    /**
     * Splits the juridical name over payer_name1..payer_name3 according to the field lengths of the opened form.
     */
    private void setJuridicalNameFieldData(String name, FnoModel fnoModel) {
        // With no model or no name the value goes straight into payer_name1 unsplit; a null name
        // therefore writes null over the cleared field.
        if (fnoModel==null || name == null) {
            setFieldData(JURIDICAL_NAME_FIELD, name);
            return;
        }
        try {
            if (fnoModel == null || fnoModel.getOpenedForm() == null || fnoModel.getOpenedForm().getSheetGroup() == null) return;
            // Lengths come only from InputField layout fields named payer_name1..3, scanning
            // sheets of the opened form's sheet group until all three are found; without an opened
            // form or sheet group the method returns and writes nothing.
            HashMap<String,Integer> lenghts =new HashMap<String,Integer>();
            for (Sheet sheet:fnoModel.getOpenedForm().getSheetGroup().getSheets()) {
                for(Field field:sheet.getFields()) {
                    if ((JURIDICAL_NAME_FIELD.equals(field.getFieldName())
                            || JURIDICAL_NAME_FIELD2.equals(field.getFieldName())
                            || JURIDICAL_NAME_FIELD3.equals(field.getFieldName())
                        ) && field instanceof InputField) {
                        InputField inputField = (InputField)field;
                        lenghts.put(field.getFieldName(), inputField.getLength());
                        if (lenghts.size() >= 3) break;
                    }

                }
                if (lenghts.size() >= 3) break;
            }

            // When payer_name1 has no known length or the name fits into it, the whole name goes
            // there and the other two fields stay as cleared.
            Integer f1 = lenghts.get(JURIDICAL_NAME_FIELD);
            if (lenghts.size() == 0 || f1 == null || f1 >= name.length()) {
                setFieldData(JURIDICAL_NAME_FIELD, name);
                return;
            }

            // Example: a 100-character name with lengths 40, 40 and 40 gives characters 0-39 in
            // payer_name1; diff is 60, too long for payer_name2, so 40-79 go to payer_name2 and
            // 80-99 to payer_name3.
            int diff = name.length() - f1;
            setFieldData(JURIDICAL_NAME_FIELD, name.substring( 0, f1));
            Integer f2 = lenghts.get(JURIDICAL_NAME_FIELD2);
            if (f2 == null) return;

            if (f2 >= diff) {
                // Остаток строки помещается во второе поле.
                setFieldData(JURIDICAL_NAME_FIELD2, name.substring( f1, name.length()));
                return;
            }
            // For 342.00 the third part is cut to its field length: with lengths 40, 40, 10 the
            // same 100 characters keep only 80-89 in payer_name3. Without a known payer_name3
            // length nothing beyond payer_name1 is written. Other forms put the whole remainder
            // into payer_name3.
            if (VAT_DECLARATION.equals(fnoModel.getFno().getCode())) {
                // Для ФНО 342.00 третье поле обрезается по своей длине.
                Integer f3 = lenghts.get(JURIDICAL_NAME_FIELD3);
                if (f3 == null) return;
                setFieldData(JURIDICAL_NAME_FIELD2, name.substring( f1, f1+f2));
                setFieldData(JURIDICAL_NAME_FIELD3, name.substring( f1+f2, Math.min(f1+f2+f3,name.length())));
                return;
            }
            setFieldData(JURIDICAL_NAME_FIELD2, name.substring( f1, f1+f2));
            setFieldData(JURIDICAL_NAME_FIELD3, name.substring( f1+f2, name.length()));

        } catch(Exception e) {
            // Any exception is only logged at debug level; parts already written stay in the
            // fields and the caller still sees success.
            LOGGER.debug("Error while filling juridical name",e);
        }
    }

    /**
     * Set by fillRegistrationData only for form 343.00 when the registration lacks an active valid
     * or suspended certificate but repeat unregistration reasons exist; otherwise null after that
     * call.
     */
    public VatUnregReasonEnum getLastUnregReason() {
        return lastUnregReason;
    }

    public void setLastUnregReason(VatUnregReasonEnum lastUnregReason) {
        this.lastUnregReason = lastUnregReason;
    }

    /**
     * Fill specified FNO after manual recall info by manual operator input.
     * To fill manual workplace (АРМ) info: RNN, Tax period settins (additional/notice params) and contract info
     * (default contract number, date and type should be transferred)
     * Filled declaration type should be specified in source FNO
     *
     * @param fnoData
     * @param rnn
     * @param declarationTypes
     * @param taxPeriod
     * @param contractNumber
     * @param contractDate
     * @return FnoData
     */
    public FnoData fillAfterRecallData(FnoData fnoData, String rnn, List<DeclarationTypeEnum> declarationTypes, TaxPeriod taxPeriod,
                                       String contractNumber, Date contractDate) {
        // fieldDataMap is rebuilt from this FnoData first, so all following writes go to its
        // fields; fields missing in the declaration are skipped silently.
        init(fnoData);

        // Fill RNN
        setFieldData(RNN, rnn);

        // Fill tax period details
        if (taxPeriod != null) {
            // With a null taxPeriod all period fields keep their values; with one, they are
            // blanked first so no part of a previous period survives.
            setFieldData(PERIOD_MONTH,"");
            setFieldData(PERIOD_QUARTER, "");
            setFieldData(PERIOD_HALF_YEAR, "");
            setFieldData(PERIOD_YEAR, "");
            setFieldData(PERIOD_START_DATE, "");
            setFieldData(PERIOD_END_DATE, "");

            if (taxPeriod.getMonth() != null) {
                setFieldData(PERIOD_MONTH, taxPeriod.getMonth());
            }
            if (taxPeriod.getQuarter() != null) {
                setFieldData(PERIOD_QUARTER, taxPeriod.getQuarter());
            }
            if (taxPeriod.getHalfYear() != null) {
                setFieldData(PERIOD_HALF_YEAR, taxPeriod.getHalfYear());
            }
            if (taxPeriod.getYear() != null) {
                setFieldData(PERIOD_YEAR, taxPeriod.getYear());
            }
            if (taxPeriod.getPeriodFromDate() != null) {
                setFieldData(PERIOD_START_DATE, DateUtil.formatDate(taxPeriod.getPeriodFromDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
            }
            if (taxPeriod.getPeriodToDate() != null) {
                setFieldData(PERIOD_END_DATE, DateUtil.formatDate(taxPeriod.getPeriodToDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
            }
        }

        // Fill FNO sub types
        if (declarationTypes != null) {
            // With a null list the subtype flags are untouched; an empty list leaves all six at
            // "false". Types not matched by the branches below set nothing.
            setFieldData(DT_MAIN, "false");
            setFieldData(DT_REGULAR, "false");
            setFieldData(DT_ADDITIONAL, "false");
            setFieldData(DT_FINAL, "false");
            setFieldData(DT_NOTICE, "false");
            setFieldData(DT_LT_CONTRACT, "false");
            for (DeclarationTypeEnum lastDeclarationType : declarationTypes) {
                if (DeclarationTypeEnum.PRIMARY.equals(lastDeclarationType)) {
                    setFieldData(DT_MAIN, "true");
                } else if (DeclarationTypeEnum.REGULAR.equals(lastDeclarationType)) {
                    setFieldData(DT_REGULAR, "true");
                } else if (DeclarationTypeEnum.ADDITIONAL.equals(lastDeclarationType)) {
                    setFieldData(DT_ADDITIONAL, "true");
                } else if (DeclarationTypeEnum.LIQUIDATION.equals(lastDeclarationType)) {
                    setFieldData(DT_FINAL, "true");
                } else if (DeclarationTypeEnum.NOTICE.equals(lastDeclarationType)) {
                    setFieldData(DT_NOTICE, "true");
                } else if (DeclarationTypeEnum.LONG_CONTRACT.equals(lastDeclarationType)) {
                    setFieldData(DT_LT_CONTRACT, "true");
                }
            }
        }

        return fnoData;
    }

    private void init(FnoData fnoData) {
        // Replaces the whole shared map, so field lists built for an earlier FnoData are no longer
        // reachable through setFieldData.
        fieldDataMap = getFieldDataMapGroupedByName(fnoData);
    }

    /**
     * Get field data for all forms
     *
     * @param fnoData
     * @return
     */
    public static Map<String, List<FieldData>> getFieldDataMapGroupedByName(FnoData fnoData) {
        // Walks every form, sheet group and sheet, skipping sheets with a null field set. Fields
        // with the same name from different forms or sheets share one list in walk order, and the
        // lists hold the declaration's own FieldData objects, so writes through them change the
        // declaration.
        Map<String, List<FieldData>> fieldDataMap = new HashMap<>();

        for (FormData form : fnoData.getFormDatas()) {
            for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
                for (SheetData sheet : sheetGroup.getSheetDatas()) {
                    if (sheet.getFieldDatas() != null) {
                        for (FieldData field : sheet.getFieldDatas()) {
                            if (fieldDataMap.get(field.getName()) == null) {
                                List<FieldData> list = new ArrayList<>();
                                list.add(field);
                                fieldDataMap.put(field.getName(), list);
                            } else {
                                fieldDataMap.get(field.getName()).add(field);
                            }
                        }
                    }
                }
            }
        }
        return fieldDataMap;
    }

    /**
     * Get field data grouped by name for specified form with specified multiplied number
     *
     * @param fnoData
     * @param formName
     * @param multipleNumber
     * @return
     */
    public static Map<String, List<FieldData>> getFieldDataMapByFormNameAndMultipleNumber(FnoData fnoData,
                                                                                    String formName, int multipleNumber) {
        // Same grouping as getFieldDataMapGroupedByName, restricted to forms whose name matches
        // and whose multiplied number equals multipleNumber; no match yields an empty map.
        Map<String, List<FieldData>> fieldDataMap = new HashMap<>();

        for (FormData form : fnoData.getFormDatas()) {
            if (formName.equals(form.getName())) {
                if (form.getMultipliedNumber() == multipleNumber) {
                    for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
                        for (SheetData sheet : sheetGroup.getSheetDatas()) {
                            if (sheet.getFieldDatas() != null) {
                                for (FieldData field : sheet.getFieldDatas()) {
                                    if (fieldDataMap.get(field.getName()) == null) {
                                        List<FieldData> list = new ArrayList<>();
                                        list.add(field);
                                        fieldDataMap.put(field.getName(), list);
                                    } else {
                                        fieldDataMap.get(field.getName()).add(field);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return fieldDataMap;
    }

    public void setFieldData(String fieldName, String fieldValue) {
        // Works on the map built by the last init call; before any init the map is empty and
        // nothing is written.
        setFieldData(fieldDataMap, fieldName, fieldValue);
    }

    public static void setFieldData(Map<String, List<FieldData>> fieldDataMap, String fieldName, String fieldValue) {
        // A name absent from the map writes nothing; otherwise every field under that name gets
        // the same value, for example three "rnn" fields on three sheets all receive the new RNN.
        List<FieldData> fields = fieldDataMap.get(fieldName);
        //Some field may be not found in the declaration
        if (fields != null) {
            for (FieldData fieldData : fields) {
                fieldData.setData(fieldValue);
            }
        }
    }

    /**
     * Reset all ids of FnoData
     *
     * @param fnoData the fnoData to reset data
     * @return reseted fnoData
     */
    public FnoData clearFnoDataIds(FnoData fnoData) {

        // Nulls the ids of the declaration, every form, sheet group, sheet, row and field found by
        // FnoDataFieldsEnumeration, and returns the same object. Each sheet's row list is iterated
        // without a null check.
        fnoData.setId(null);

        for (FormData form : fnoData.getFormDatas()) {
            form.setId(null);
            for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
                sheetGroup.setId(null);
                for (SheetData sheet : sheetGroup.getSheetDatas()) {
                    sheet.setId(null);
                    for (RowData row : sheet.getRowDatas()) {
                        row.setId(null);
                    }
                    // Fields are reached through FnoDataFieldsEnumeration rather than the sheet's
                    // field set.
                    FnoDataFieldsEnumeration enumeration = new FnoDataFieldsEnumeration(sheet);
                    while (enumeration.hasMoreElements()) {
                        FieldData field = enumeration.nextElement();
                        field.setId(null);
                    }
                }
            }
        }
        return fnoData;
    }

    /**
     * Copy specified FnoData into user Drafts box
     *
     * @param fnoData
     * @return id of the saved draft document
     * @throws com.epam.sono.business.util.exception.BusinessException
     */
    public Long copyIntoDrafts(FnoData fnoData) throws BusinessException {
        // The source document must be loaded before documentId is nulled, because its filling
        // status, sender type, media type and charge-ready flag are copied onto the draft.
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        Document doc = delegate.findDocumentById(fnoData.getDocumentId());
        //Prepare to correct save new document
        fnoData.setDocumentId(null);
        // The caller's FnoData is changed in place: after this call it has no document id and no
        // entity ids, and saveDocument stores it with DRAFT status.
        fnoData = clearFnoDataIds(fnoData);
        return delegate.saveDocument(fnoData, DocStatusEnum.DRAFT.getStatusId(), doc.getFillingStatus(),
                doc.getSenderType().getId(), doc.getMediaType().getId(), doc.isChargeReady());


    }
    /**
     * Getting registration number from document of fno data
     * @param fnoData
     * @return
     */

    public static String getDocumentregistrationNumber(FnoData fnoData){

        // Returns "" when the data or its document is missing; a document without a register
        // number gives whatever getRegisterNumber returns.
        return fnoData != null ? (fnoData.getDocument() != null ? fnoData.getDocument().getRegisterNumber() : "") : "";

    }

    /**
     * Get RNN from 328th, 301th and other FNO related to VAT register.
     * For 328th RNN will be get from additional field buyer id.
     * This method get RNN first occurrence from first form data
     *
     * @param fnoData
     */
    public static String getRnnOnFirstForm(FnoData fnoData) {
        // For 328.00 the value comes from the id_buyer field, for other codes from the rnn field;
        // both read the first match on the first form and give null when absent.
        String fieldName;
        if(FnoDataHelper.FNO_328_00.equals(fnoData.getCode())){
            return getTsIdOnFirstForm(fnoData, FnoDataHelper.FNO_328_BUYER, true);
        }else{
            fieldName = FnoDataHelper.RNN;
        }
        return getFieldDataOnMainForm(fnoData, fieldName);
    }

    /**
     * Get IIN/BIN from 328th, 301th and other FNO related to VAT register.
     * For 328th IIN/BIN will be get from additional field buyer id.
     * This method get IIN/BIN first occurrence from first form data
     *
     * @param fnoData
     */
    public static String getIinBinOnFirstForm(FnoData fnoData) {
        String fieldName;
        if(FnoDataHelper.FNO_328_00.equals(fnoData.getCode())){
            return getTsIdOnFirstForm(fnoData, FnoDataHelper.FNO_328_BUYER, false);
        }else{
            fieldName = FnoDataHelper.IIN_BIN;
        }
        return getFieldDataOnMainForm(fnoData, fieldName);
    }

    /**
     * Get RNN or iin/bin from specified field for 328th FNO
     *
     * @param fnoData
     * @param fieldName
     * @param rnn
     * @return
     */
    private static String getTsIdOnFirstForm(FnoData fnoData, String fieldName, boolean rnn) {
        // The result is the value of fieldName on the first form as read by
        // getFieldDataOnMainForm, for both RNN and IIN/BIN callers.
        return getFieldDataOnMainForm(fnoData, fieldName);
    }

    /**
     * Check whether RNN or IIN/BIN is set as trading settlement id for 328th FNO
     * @param fnoData
     * @param rnn flag in which case check for RNN or IIN/BIN
     * @return true for RNN or IIN/BIN, false otherwise
     */
    private static Boolean isTsIdEnabled(FnoData fnoData, boolean rnn){
        // For RNN only the R3 flag counts; for IIN/BIN the R5 flag is read first and the R4 flag
        // only if R5 is not "true".
        Boolean isEnabled;
        if(rnn){
            String rnnFlag = FnoDataHelper.getFieldDataOnMainForm(fnoData, FnoDataHelper.FNO_328_RNN_ID_TYPE);
            isEnabled = Boolean.valueOf(rnnFlag);
        }else{
            String iinFlag = FnoDataHelper.getFieldDataOnMainForm(fnoData, FnoDataHelper.FNO_328_IIN_ID_TYPE);
            isEnabled = Boolean.valueOf(iinFlag);
            if(!isEnabled){
                String binFlag = FnoDataHelper.getFieldDataOnMainForm(fnoData, FnoDataHelper.FNO_328_BIN_ID_TYPE);
                isEnabled = Boolean.valueOf(binFlag);
            }
        }
        return isEnabled;
    }

    /**
     * Checks the assurance flag of the document version, i.e. whether forms of this code and version
     * should be sent to a specific UO
     * @param codeFno
     * @param versionFno
     * @return
     */
    public static boolean isFnoForUO(String codeFno, Integer versionFno){
        // The version record must exist for this code and version since it is dereferenced; a null
        // assurance flag counts as false.
        TabDocVersion docVersion = new TabDelegateImpl().findDocVersionByCodeAndVersion(codeFno, versionFno);
        return docVersion.getAssuranceFlag()!=null && docVersion.getAssuranceFlag();
    }

    /**
     * @param fnoData
     * @param authOrg
     * @return if this FNO is addressed to the specified authority
     */
    public static boolean isFnoForThisUO(FnoData fnoData, Depute authOrg){
        // Both codes are gathered over all forms; if the fields of one name disagree,
        // getFieldValue yields null, and a null UO code never equals the authority's admCode.
        String uoCode = FnoDataHelper.getFieldValue(FnoDataHelper.collectFieldsByName(fnoData, FnoDataHelper.UO_CODE));
        String nkCode = FnoDataHelper.getFieldValue(FnoDataHelper.collectFieldsByName(fnoData, FnoDataHelper.TAX_ORG_CODE));

        //Get all tax org codes for UO:
        GuidesDelegate guidesDelegate = new GuidesDelegateImpl();
        List<String> nkCodesForUo = guidesDelegate.getTaxOrgCodesForAuthOrgId(authOrg.getId());
        //Check that this fno for UO
        boolean allowed = authOrg.getAdmCode().equals(uoCode);
        //Check that this fno in Scope of this UO
        allowed = allowed && nkCodesForUo.contains(nkCode);
        return allowed;

    }

    /**
     * Gets a common value of the given fields.
     * If values of fields are different (differences detect based on <code>String.equals</code>)
     * the value is considered absent
     * @param fieldList
     * @return the common value or null
     */
    public static String getFieldValue(List<FieldData> fieldList) {

        // An empty list gives null. Otherwise the value is returned only if all values match, for
        // example ["01", "01"] gives "01" and ["01", "02"] gives null.
        if (!fieldList.isEmpty()) {
            List<String> valueList = new ArrayList<String>();
            for (FieldData field : fieldList) {
                valueList.add(field.getData());

            }

            boolean checkResult = checkEquality(valueList) ;

            if (checkResult) {
                return valueList.get(0);
            }
        }
        return null;
    }

    /**
     * Check in the given list of field values completely equal and return true them otherwise return false
     * @param valueList list of field values
     * @return true if all elements of the list(fields) completely equal
     *      otherwise false
     */
    public static boolean checkEquality (List<String> valueList) {

        // Counts how many values after the first equal it, with null equal to null. ["a", "a",
        // "b"] gives counter 1 against the needed 2, so false; a list of zero or one element is
        // true.
        int listLength = valueList.size();

        if (listLength>1) {
            int counter = 0;
            Iterator<String> iter = valueList.iterator();
            String marker = iter.next();
            while (iter.hasNext()) {
                if (Objects.equals(marker, iter.next())) {
                    counter++;
                }
            }
            return counter == listLength-1;
        } else {
            return true;
        }
    }

    /**
     * Collect a list of fields under specified name from all forms of FnoData, including multiple forms.
     * It is possible that there are in FnoData more than one field with similar name,
     * so in such case every field will be added without replacement.
     *
     * @param data
     * @param fieldName
     * @return The fields list
     */
    public static List<FieldData> collectFieldsByName(FnoData data, String fieldName) {
        // Each form is searched according to the declaration's format version, and matches are
        // appended in form order without removing duplicates.
        List<FieldData> resultList = new ArrayList<FieldData>();

        for (FormData form : data.getFormDatas()) {
            initFieldsDataListFromFormByVersion(data.getFormatVersion(), fieldName, resultList, form);
        }

        return resultList;
    }

    public static void initFieldsDataListFromFormByVersion(long formatVersion, String fieldName,
                                                     List<FieldData> resultList, FormData form) {
        // From version 2 on all matches on the first sheet of the first sheet group are added.
        // Older versions add at most the first match from each sheet of every group.
        if(formatVersion >= FORMAT_VERSION_2) {
            SheetData sheet = form.getSheetGroupDatas().get(0).getSheetDatas().get(0);
            addFieldDataInSheetByName(sheet, fieldName, resultList);
        } else {
            for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
                for (SheetData sheet : sheetGroup.getSheetDatas()) {
                    FieldData field = findFieldDataInSheetByName(sheet, fieldName);
                    if (field != null) {
                        resultList.add(field);
                    }
                }
            }
        }
    }

    /**
     * Returns any matching field from sheet or null if not found
     *
     * @param sheet
     * @param fieldName
     * @return
     */
    private static FieldData findFieldDataInSheetByName(SheetData sheet, String fieldName) {
        // Returns the first matching field in the enumeration's order; field names are compared
        // with equals, so each field must have a non-null name.
        FnoDataFieldsEnumeration enumerator = new FnoDataFieldsEnumeration(sheet);
        while (enumerator.hasMoreElements()) {
            FieldData field = enumerator.nextElement();
            if (field.getName().equals(fieldName))
                return field;
        }
        return null;
    }

    /**
     * Searches only the row's own field set, in that set's iteration order, and returns the first
     * name match or null.
     */
    public static FieldData findFieldDataInRowByName(RowData row, String fieldName) {
        //This is normal method which not take into account for fno version 2
        for (FieldData field : row.getFieldDatas()) {
            if (field.getName().equals(fieldName))
                return field;
        }
        return null;
    }

    /**
     * Adds all matching fields from sheet to the result list
     *
     * @param sheet
     * @param fieldName
     * @param resultList
     */
    private static void addFieldDataInSheetByName(SheetData sheet, String fieldName, List<FieldData> resultList) {
        // Unlike findFieldDataInSheetByName, every match in the sheet is appended, which is how
        // version-2 declarations with all data on one sheet yield all same-name fields.
        FnoDataFieldsEnumeration enumerator = new FnoDataFieldsEnumeration(sheet);
        while (enumerator.hasMoreElements()) {
            FieldData field = enumerator.nextElement();
            if (field.getName().equals(fieldName))
                resultList.add(field);
        }
    }

    /**
     * Get value of the first field with specified name on the first form
     *
     * @param fnoData
     * @param fieldName
     * @return the field value or null if not found
     */
    public static String getFieldDataOnMainForm(FnoData fnoData, String fieldName) {
        // Only the first form is searched, so an empty form list throws IndexOutOfBoundsException.
        // Field sets are iterated directly, so among same-name fields the one found depends on the
        // set's iteration order.
        List <SheetGroupData> shGroupDataList = fnoData.getFormDatas().get(0).getSheetGroupDatas();
        for (SheetGroupData sgd : shGroupDataList) {
            List <SheetData> shDataList = sgd.getSheetDatas();
            for (SheetData sd : shDataList) {
                Set <FieldData> fieldDataList = sd.getFieldDatas();//field iterator
                for (FieldData fd : fieldDataList) {
                    if (fd.getName().equals(fieldName)) {
                        return fd.getData();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Check if UO code in input data is valid
     *
     * @param fnoData fnoData to check uo code valid ness
     * @return true if uo code valid false otherway
     */
    public static boolean isFnoDataContainValidUOCode(FnoData fnoData) {
        // An empty or missing UO code is invalid without any lookup; otherwise it must equal the
        // admCode of one Depute guide record.
        String uoCode = getFieldDataOnMainForm(fnoData, FnoDataHelper.UO_CODE);

        if (!StringUtil.isEmptyString(uoCode)) {
            GuidesDelegate delegate = new GuidesDelegateImpl();
            List<? extends Guide> deputeList = delegate.getGuideRecords(Depute.class);
            List<String> uoCodes = BeanUtils.getListByFieldName(deputeList, "admCode", null);
            return uoCodes.contains(uoCode);
        } else {
            return false;
        }

    }

    /**
     * Signed XML is first unwrapped to its content and then unmarshalled. A signature check
     * failure and a parse failure each become a SaveDocumentException with a fixed message,
     * dropping the original exception.
     */
    public static FnoData getFnoDataByXml(byte[] data) throws SaveDocumentException {
        FnoData fnoData;
        FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
        try {
            ClientCertexAdapterDelegate certexAdapterDelegate = new ClientCertexAdapterDelegateImpl();
            byte[] document = data;
            // An empty array is not unwrapped even when reported as signed, and goes straight to
            // unmarshalling.
            if (certexAdapterDelegate.isXmlSigned(document)) {
                if (document.length > 0)
                    document = certexAdapterDelegate.getContentFromSignedXmlMessage(document);
            }
            fnoData = fnoDataDelegate.unmarshalFnoData(new ByteArrayInputStream(document));
            return fnoData;
        } catch (CertexSecurityException e) {
            LOGGER.error("Getting from server: Ошибка при проверке файла "+e.getMessage());
            throw new SaveDocumentException("Signed document not valid");
        } catch (BusinessException e) {
            throw new SaveDocumentException("Невозможно распарсить полученные данные");
        }
    }

    public static void fillAppendixPageCount(FnoData fnoData, int appendixNumber, int appendixPageCount) {
        List<SheetGroupData> shGroupDataList = fnoData.getFormDatas().get(0).getSheetGroupDatas();
        for (SheetGroupData sgd : shGroupDataList) {
            List<SheetData> shDataList = sgd.getSheetDatas();
            for (SheetData sd : shDataList) {
                Set<FieldData> fieldDataList = sd.getFieldDatas();
                for (FieldData fd : fieldDataList) {
                    if (fd.getName().startsWith(FnoDataHelper.APPENDIX_QUANTITY)) {
                        // The part of the name after the prefix must be an integer:
                        // "appendix_quantity_3" matches appendixNumber 3 and gets the page count,
                        // while a non-numeric suffix throws NumberFormatException. Only the first
                        // form is searched.
                        int attNumber = Integer.valueOf(fd.getName().substring(FnoDataHelper.APPENDIX_QUANTITY.length()));
                        if (attNumber == appendixNumber) {
                            fd.setData(String.valueOf(appendixPageCount));
                        }
                    }
                }
            }
        }
    }

    /*
     *  Помещает в список HashMap-ы с полями строк данных: по одной HashMap на множитель формы,
     *  а для формы 300 - по одной на каждую строку.
     */
    public static List<HashMap<String, FieldData>> getRowsWithFields(FormData formData) {
        // For most forms each sheet group yields one map that merges the rows of all its sheets,
        // keeping the first field seen for each name; groups without row fields add no map.
        List<HashMap<String, FieldData>> rows = new ArrayList<HashMap<String, FieldData>>();

        if (formData.getSheetGroupDatas() != null) {
            List<SheetGroupData> sheetGroupDatas = formData.getSheetGroupDatas();
            for (SheetGroupData sheetGroupData : sheetGroupDatas) {
                HashMap<String, FieldData> fieldsMap = new HashMap<String, FieldData>();
                for ( SheetData sheetGroup : sheetGroupData.getSheetDatas()) {
                    if (sheetGroup.getRowDatas() != null) {
                        for (RowData rowData : sheetGroup.getRowDatas()) {
                            // Специально для формы 300, у которой в одном списке field'ов могут встретиться поля с одинаковыми именами
                            // Поэтому каждую строку разрезаем на отдельные HashMap из field'ов
                            if (LargeFormsHelper.specialCase300(formData.getParentFnoData())) {
                                // Form 300 gets a fresh map per row, because one sheet can hold
                                // rows with the same field names; in that case the per-group map
                                // is never added below.
                                fieldsMap = new HashMap<String, FieldData>();
                                for (FieldData fieldData : rowData.getFieldDatas()) {
                                    fieldsMap.put(fieldData.getName(), fieldData);
                                }
                                rows.add(fieldsMap);
                            } else {
                                for (FieldData fieldData : rowData.getFieldDatas()) {
                                    if (!fieldsMap.containsKey(fieldData.getName()))
                                        fieldsMap.put(fieldData.getName(), fieldData);
                                }
                            }
                        }
                    }
                }
                // Guards the per-group map so that form 300 rows, already added one by one, are
                // not added a second time.
                if (!fieldsMap.isEmpty() && !LargeFormsHelper.specialCase300(formData.getParentFnoData())) {
                    rows.add(fieldsMap);
                }

            }
        }

        return rows;
    }

    /**
     * Получение количества строк с данными ( без дублирования на каждом листе).
     * @param formData
     * @return
     */
    public static int getRowDataCount(FormData formData) {
        // Each page repeats its rows on every sheet, so only the first sheet of each sheet group
        // is counted; pages with 10, 10 and 4 rows give 24.
        int rowDataCount = 0;

        List<SheetGroupData> sheetGroupDatas = formData.getSheetGroupDatas();
        for (SheetGroupData sheetGroupData : sheetGroupDatas) {
            // Считаем строки только на первом листе каждого множителя формы
            SheetData sheetData = sheetGroupData.getSheetDatas().get(0);
            if (sheetData.getRowDatas() != null ) {
                rowDataCount += sheetData.getRowDatas().size();
            }
        }

        return rowDataCount;
    }

    public static void addRowSheetGroupData(FormData formData, Integer sheetIndex, Integer initialRowCont) {
        // Without a given page capacity it is taken from the first sheet group: its first sheet
        // for form 300.00, its sheet at sheetIndex otherwise.
        if (initialRowCont == null) {
            // Определяем исходное количество строк на странице по первому множителю формы,
            // чтобы понять, когда нужно добавлять новую страницу
             List<SheetGroupData> sheetGroupDataList = formData.getSheetGroupDatas();
             // The form must have at least one sheet group, and for codes other than 300.00 that
             // group must have a sheet at sheetIndex.
             SheetGroupData firstSheetGroupData = sheetGroupDataList.get(0);
             List<SheetData> sheetDataList = firstSheetGroupData.getSheetDatas();
            List<RowData> rowDataListOnFirstSheet;
            // Для формы 300 считаем строки на первом листе, в остальных формах - на листе sheetIndex
            if ("300.00".equals(formData.getParentFnoData().getCode())) {
                rowDataListOnFirstSheet = sheetDataList.get(0).getRowDatas();
            } else {
                rowDataListOnFirstSheet = sheetDataList.get(sheetIndex).getRowDatas();
            }

            // The initial row count then serves as the full-page size: when the last page has this
            // many rows, a new page is started.
            initialRowCont = rowDataListOnFirstSheet.size();
        }

        List<SheetGroupData> sheetGroupDatas = formData.getSheetGroupDatas();
        // The last page is kept as oldSheetGroupData because the blank row template is taken from
        // it even after a new page is created.
        SheetGroupData lastSheetGroupData = sheetGroupDatas.get(sheetGroupDatas.size() - 1);
        SheetGroupData oldSheetGroupData = lastSheetGroupData;

        // Количество строк на последней странице
        Integer rowCount;
        // If the last page has fewer sheets than sheetIndex needs, its first sheet is counted
        // instead.
        if (lastSheetGroupData.getSheetDatas().size() - 1 >= sheetIndex) {
            rowCount = lastSheetGroupData.getSheetDatas().get(sheetIndex).getRowDatas().size();
        } else {
            rowCount = lastSheetGroupData.getSheetDatas().get(0).getRowDatas().size();
        }

        // Страница заполнена - создаем копию
        if (rowCount.equals(initialRowCont)) {
            // If cloning is not supported no page and no row are added and the method returns
            // quietly.
            try {
                lastSheetGroupData = (SheetGroupData)lastSheetGroupData.clone();
            } catch (CloneNotSupportedException e) {
                return;
            }

            // Удаляем поля строк на листе и ставим на листах правильный номер страницы
            for (SheetData sheetData : lastSheetGroupData.getSheetDatas()) {
                for (RowData rowData : sheetData.getRowDatas()) {
                    // Row fields also sit in the sheet's field set, so they are removed from it
                    // before the rows are cleared; only sheet-level fields stay on the new page.
                    sheetData.getFieldDatas().removeAll(rowData.getFieldDatas());
                }
                sheetData.getRowDatas().clear();
                // The page number is computed before addSheetGroup, so with two existing pages the
                // new page's fields get 3.
                FnoDataUtil.setPageNumberOnSheetFields(sheetData.getFieldDatas(), sheetGroupDatas.size() + 1);
            }
            // Only a full page leads to a new sheet group; otherwise the row below goes onto the
            // last existing page.
            formData.addSheetGroup(lastSheetGroupData);
        }
        Integer currentIndex = 0;

        try {
            List<SheetData> sheetDataList = lastSheetGroupData.getSheetDatas();
            for (SheetData sheetData : sheetDataList) {

                // For each sheet of the target page, the row at rowCount - 1 of the same sheet on
                // the old page is cloned, its values nulled and appended. The index comes from the
                // sheet at sheetIndex, so all sheets are assumed to have equal row counts.
                if (oldSheetGroupData.getSheetDatas().get(currentIndex).getRowDatas().size() > 0) {
                    RowData clone =  (RowData) oldSheetGroupData.getSheetDatas().get(currentIndex).getRowDatas().get(rowCount - 1).clone();
                    for (FieldData fieldData : clone.getFieldDatas()) {
                        fieldData.setData(null);
                    }
                    sheetData.addRowData(clone);
                }
                currentIndex++;
            }
        } catch (CloneNotSupportedException e) {
            LOGGER.error("Do not supress  exception! ", e);
        }

        // Удаляем пустые листы
        Iterator<SheetData> sheetDatasIt = lastSheetGroupData.getSheetDatas().iterator();
        // Sheets of the target page that received no row are removed; on a new page these are
        // sheets whose old counterparts had no rows.
        while (sheetDatasIt.hasNext()) {
            SheetData sheetData = sheetDatasIt.next();
            if (sheetData.getRowDatas() == null || sheetData.getRowDatas().size() == 0) {
                sheetDatasIt.remove();
            }
        }
    }

    public static void moveRowData(String formCode, FormData formData, Integer focusedRowPosition, Integer initialRowCont) {
        List<SheetGroupData> sheetGroupDatas = formData.getSheetGroupDatas();
        // Positions are zero-based across pages: focusedRowPosition 23 with 10 rows per page gives
        // page 2, row 3.
        int sheetGroupIdxStart = (focusedRowPosition / initialRowCont);
        int rowIdxStart = focusedRowPosition % initialRowCont;

        // Начинаем с последней страницы
        for (int sheetGroupIdx = sheetGroupDatas.size() - 1; sheetGroupIdx >= sheetGroupIdxStart; sheetGroupIdx--) {
            List<SheetData> sheetDataDatas = sheetGroupDatas.get(sheetGroupIdx).getSheetDatas();
            // Rows are filled back to front from the last page down to the focused page, and on
            // the focused page only rows after the focused row are moved; with row 3 focused, rows
            // from index 4 change.
            int moveFromRowIdx = (sheetGroupIdxStart == sheetGroupIdx) ? rowIdxStart + 1 : 0;

            for (int sheetIdx = 0; sheetIdx < sheetDataDatas.size(); sheetIdx++) {
                SheetData sheetData = sheetDataDatas.get(sheetIdx);

                for (int rowIdx = sheetData.getRowDatas().size() - 1; rowIdx >= moveFromRowIdx; rowIdx--) {
                    RowData rowData = sheetData.getRowDatas().get(rowIdx);

                    Integer sheetGroupDataIdx=0;
                    RowData rowDataPrev;
                    // A row's source is the previous row on the same page; row 0 takes the last
                    // row (initialRowCont - 1) of the same sheet on the previous page.
                    if (rowIdx != 0) {
                        sheetGroupDataIdx = sheetGroupIdx;
                        rowDataPrev = sheetData.getRowDatas().get(rowIdx - 1);
                    } else {
                        sheetGroupDataIdx = sheetGroupIdx - 1;
                        rowDataPrev = sheetGroupDatas.get(sheetGroupDataIdx).getSheetDatas().get(sheetIdx).getRowDatas().get(initialRowCont - 1);
                    }

                    // Индикатор скопированной (продублированной) строки
                    boolean isCopyedRow = false;

                    // The copied row is the one directly after the focused row. If the focused row
                    // is the last on its page (rowIdxStart 9 with 10 rows), that is row 0 of the
                    // next page, otherwise row rowIdxStart + 1 of the same page.
                    if (rowIdxStart + 1 == initialRowCont)
                        isCopyedRow = (sheetGroupIdxStart + 1 == sheetGroupIdx) && (0 == rowIdx);
                    else {
                        isCopyedRow = (sheetGroupIdxStart == sheetGroupIdx) && (rowIdxStart + 1 == rowIdx);
                    }

                    for (FieldData fieldData : rowData.getFieldDatas()) {
                        String columnName = fieldData.getName();
                        //Сбрасываем исключающиеся поля в скопированной строке
                        if (isCopyedRow && (!formCode.equals("200.02") || !Arrays.asList("field_200_02_A", "field_200_02_B", "field_200_02_C",
                                "field_200_02_D", "field_200_02_E", "field_200_02_F", "field_200_02_G", "field_200_02_H_1", "field_200_02_H_2",
                                "field_200_02_H_3", "field_200_02_I", "field_200_02_J", "field_200_02_K", "field_200_02_L", "field_200_02_M", "field_200_02_N",
                                "field_200_02_O").contains(columnName)) && (!formCode.equals("200.05")
                                || !Arrays.asList("field_200_05_A", "field_200_05_B", "field_200_05_C", "field_200_05_D", "field_200_05_E",
                                "field_200_05_F", "field_200_05_G").contains(columnName)) && (!formCode.equals("910.01")
                                || !Arrays.asList("field_910_01_B", "field_910_01_C", "field_910_01_D", "field_910_01_E").contains(columnName)) &&
                                (!formCode.equals("910.02") || !Arrays.asList("field_910_02_A", "field_910_02_B", "field_910_02_C", "field_910_02_D",
                                        "field_910_02_E", "field_910_02_F", "field_910_02_G", "field_910_02_H_1", "field_910_02_H_2", "field_910_02_H_3",
                                        "field_910_02_I", "field_910_02_J" ,"field_910_02_K", "field_910_02_L", "field_910_02_M").contains(columnName)) &&
                                (!formCode.equals("920.02") || !Arrays.asList("field_920_02_B", "field_920_02_C", "field_920_02_D", "field_920_02_E").contains(columnName)) &&
                                (!formCode.equals("920.03") || !Arrays.asList("field_920_03_A", "field_920_03_B", "field_920_03_C", "field_920_03_D", "field_920_03_E",
                                        "field_920_03_F", "field_920_03_G", "field_920_03_H_1", "field_920_03_H_2", "field_920_03_H_3", "field_920_03_I", "field_920_03_J",
                                        "field_920_03_K", "field_920_03_L", "field_920_03_M").contains(columnName)))
                        {
                            // In the copied row, fields outside the per-form keep lists are reset.
                            // These total columns become "0" and every other reset column null,
                            // while kept columns and all fields of other rows take the previous
                            // row's value.
                            if ((formCode.equals("200.02") && columnName.equals("field_200_02_P")) ||
                                    (formCode.equals("200.05") && columnName.equals("field_200_05_H")) ||
                                    (formCode.equals("910.01") && columnName.equals("field_910_01_F")) ||
                                    (formCode.equals("910.02") && columnName.equals("field_910_02_N")) ||
                                    (formCode.equals("920.02") && columnName.equals("field_920_02_F")) ||
                                    (formCode.equals("920.03") && columnName.equals("field_920_03_N")))
                                fieldData.setData("0");
                            else
                                fieldData.setData(null);
                        }
                        else {
                            // Values move by field name; a field without a same-name field in the
                            // source row keeps its old value.
                            for (FieldData prevFieldData : rowDataPrev.getFieldDatas()) {
                                if (fieldData.getName().equals(prevFieldData.getName())) {
                                    fieldData.setData(prevFieldData.getData());
                                }
                            }
                        }
                        // Автоматическая перенумерация
                        if (columnName.equals("field_200_02_A") || columnName.equals("field_200_05_A") || columnName.equals("field_910_01_A")
                                || columnName.equals("field_910_02_A") || columnName.equals("field_920_02_A") || columnName.equals("field_920_03_A")) {
                            // Number columns are increased by one and padded to six digits, so
                            // "000041" becomes "000042"; non-numeric text makes parseInt throw
                            // NumberFormatException.
                            if (!StringUtil.isEmptyString(fieldData.getData()))
                                fieldData.setData(String.format("%06d", Integer.parseInt(fieldData.getData()) + 1));
                            // The copied row's number is set to the previous row's number plus
                            // one, so numbering stays continuous after the shift.
                            if (isCopyedRow) {
                                String prevNum = null;
                                for (FieldData prevFieldData : rowDataPrev.getFieldDatas()) {
                                    if (fieldData.getName().equals(prevFieldData.getName())) {
                                        prevNum = prevFieldData.getData();
                                    }
                                }
                                if (!StringUtil.isEmptyString(prevNum))
                                    fieldData.setData(String.format("%06d", Integer.parseInt(prevNum) + 1));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Get form by its name and by multiplicity number. Multiplicity number here is not appendix number.
     *
     * @param fnoData the declaration
     * @param formName name to search form
     * @param multipleNumber multiplicity number of searched form
     * @return the form if found or null otherwise
     */
    public static FormData getFormDataByNameAndMultiplicityNumber(FnoData fnoData, String formName, int multipleNumber) {
        for (FormData current : fnoData.getFormDatas()) {
            if (formName.equals(current.getName()) && current.getMultipliedNumber() == multipleNumber) {
                return current;
            }
        }
        return null;
    }

    public static List<FormData> getFormDataListByName(FnoData fnoData, String formName) {
        List<FormData> formDataList = new ArrayList<FormData>();
        for (FormData current : fnoData.getFormDatas()) {
            if (formName.equals(current.getName())) {
                formDataList.add(current);
            }
        }
        return formDataList;
    }

    public static void copy(InputStream in, OutputStream out, int length, FnoExportCallback callback) throws IOException {
        LOGGER.debug("Start reading from input stream...");
        // The callback first gets the copy message; progress is reported only when a callback is
        // given and length is non-zero.
        byte[] b = new byte[BUFFER_SIZE];
        int read;
        if (callback != null) {
            callback.receiveMessage(COPY_CALLBACK_MSG);
        }
        int haveRead=0;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
            if (callback!=null&&length!=0){
                haveRead+=read;
                // Progress is the running byte total over the expected length: with length 65536,
                // the first 32768-byte read reports 50.
                callback.receiveProgressPercent((haveRead*100)/length);
            }
        }
        // The output is flushed but neither stream is closed; that is left to the caller.
        out.flush();
    }

    public static String getFieldName(FieldData field) {
        // Fields inside a row get a "_row_" suffix with the row number, so "sum" in row 3 becomes
        // "sum_row_3"; fields outside rows keep their plain name.
        return field.getParentRowData() == null ? field.getName() : getRowFieldName(field, field.getParentRowData().getNumber());
    }

    public static String getRowFieldName(FieldData field, int rowNum) {
        return field.getName() + "_row_" + rowNum;
    }

    public static boolean shouldProcessAsLargeDeclarationFromServer(FnoModel fnoModel, Long documentId) throws BusinessException {
        // Only large declarations are checked. A server-side data size above zero means the
        // document must be loaded from the server; otherwise, except for the special 300 case, the
        // model's FnoData is switched to format version 1 and false is returned.
        if (FnoHelper.shouldProcessAsLargeFNO(fnoModel)) {
            FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
            long fnoDataSize = fnoDataDelegate.getLargeFNODataSize(documentId);
            if (fnoDataSize > 0) {
                // Это документ сгенерированный на сервере, поэтому надо его загружать
                return true;
            } else if (!LargeFormsHelper.specialCase300(fnoModel.getFno())) {
                // это новый документ, поэтому надо выставить 1ю версию формата чтобы он обрабатывался также как старые документы
                fnoModel.getFnoData().setFormatVersion(1L);
            }
        }
        return false;
    }

    public static void convertFnoDataToSecondVersion(FnoData fnoData) {
        String methodName = "convertFnoDataToSecondVersion";
        LOGGER.debugMethodStarts(methodName);
        // Every form is flattened: field and row data from all sheets except the first sheet of
        // the first group go onto that first sheet, then all other sheets and groups are removed.
        for (FormData formData : fnoData.getFormDatas()) { // Часть fno (множитель)
            List<SheetGroupData> sheetGroupDatas = formData.getSheetGroupDatas(); // Список страниц
            SheetGroupData firstSheetGroupData = sheetGroupDatas.get(0);
            SheetData firstSheet = firstSheetGroupData.getSheetDatas().get(0);
            // Перебираем все страницы и переносим данные остальных листов на первый лист первой страницы
            for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                List<SheetData> sheetDatas = sheetGroupData.getSheetDatas();
                Set<FieldData> fieldDataOnFirstSheet = firstSheet.getFieldDatas();
                List<RowData> rowDataOnFirstSheet = firstSheet.getRowDatas();
                // Не первый лист
                for (int i = (sheetGroupData == firstSheetGroupData) ? 1 : 0; i<sheetDatas.size(); i++) {
                    SheetData sheetData = sheetDatas.get(i);
                    // На каждой sheetData могут быть свои данные, переносим их на первый лист
                    fieldDataOnFirstSheet.addAll(sheetData.getFieldDatas());
                    rowDataOnFirstSheet.addAll(sheetData.getRowDatas());
                }
                // Index 1 is removed repeatedly until one element remains, leaving only the first
                // sheet of each group.
                for (int i=1; sheetDatas.size()>1; ) {
                    sheetDatas.remove(i);
                }
            }
            // Likewise all sheet groups except the first are dropped after their data has been
            // moved.
            for (int i=1; sheetGroupDatas.size()>1; ) {
                sheetGroupDatas.remove(i);
            }
        }
        // The version is set after the structure changes so that later lookups search only the
        // first sheet of the first group.
        fnoData.setFormatVersion((long)FORMAT_VERSION_2);
        LOGGER.debugMethodEnds(methodName);
    }

    private void setPersonName(TaxPayer taxPayer) {
        TaxPayerPersonName name = taxPayer.getMainName();
        // Forms with fio fields get the three name parts there. Otherwise the name parts go into
        // payer_name fields only when payer_name1 exists and its first field is blank, so a
        // juridical name written just before is not overwritten.
        if (fieldDataMap.get(SURNAME_FIELD) != null) {
            setFieldData(SURNAME_FIELD, name.getSurname());
            setFieldData(NAME_FIELD, name.getName());
            setFieldData(MIDDLE_NAME_FIELD, name.getMiddleName());
        } else if (fieldDataMap.containsKey(JURIDICAL_NAME_FIELD)
                && StringUtil.isEmptyStringTrim(fieldDataMap.get(JURIDICAL_NAME_FIELD).get(0).getData())) {
            // Полей ФИО нет, а поле наименования пустое - заполняем ФИО в поля наименования

            String v1 = name.getSurname();
            String v2 = name.getName();
            String v3 = name.getMiddleName();

            // With all three payer_name fields each part gets its own field; with two, name and
            // middle name are joined by StringUtil.concatenate into the second; with only
            // payer_name1, all three parts are joined there.
            if (fieldDataMap.containsKey(JURIDICAL_NAME_FIELD2)) {
                if (fieldDataMap.containsKey(JURIDICAL_NAME_FIELD3)) {
                    setFieldData(JURIDICAL_NAME_FIELD3, v3);
                } else {
                    v2 = StringUtil.concatenate(v2, v3);
                }

                setFieldData(JURIDICAL_NAME_FIELD2, v2);
            } else {
                v1 = StringUtil.concatenate(v1, v2, v3);
            }

            setFieldData(JURIDICAL_NAME_FIELD, v1);
        }
    }


    public static  void fillFnoDataWithAccountInfo(FnoData fnoData) {
        // Without a logged-in account nothing is written; a local field map is used, so
        // fieldDataMap of any instance is untouched.
        if (SecurityContext.getInstance().getCurrentAccount() == null) return;
        String taxCode = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
        Date dateToSet = new Date();
        TradingDay tradingDay = new AdministrationDelegateImpl().findTradingDayByTaxOrgCode(taxCode);
        dateToSet = tradingDay!=null ? tradingDay.getTradingDay() : dateToSet;
        Map<String, List<FieldData>> fieldDataMap = getFieldDataMapGroupedByName(fnoData);

        String dateString = DateUtil.formatDate(dateToSet, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        setFieldData(fieldDataMap, SUBMIT_DATE, dateString);
        setFieldData(fieldDataMap, ACCEPT_DATE, dateString);
        setFieldData(fieldDataMap, RECEPTOR_NAME, SecurityContext.getInstance().getCurrentAccount().getFullname());
    }

    public static int countAttachs(FnoData fnoData, String formName) {
        int attachsNum = 0;
        // Количество всех вложений типа formName
        for (FormData current : fnoData.getFormDatas()) {
            if (formName.equals(current.getName())) {
                attachsNum++;
            }
        }
        return attachsNum;
    }

    public static List<DeclarationTypeEnum> defineFnoTypeList(FnoData fnoData) {
        return com.epam.sono.business.common.util.FnoDataHelper.getDeclarationSubTypes(fnoData);
    }

    public static Map<String, FieldData> getFieldDataMapByNames(FnoData fnoData, String[] fieldNames) {
        Map<String, FieldData> fieldsMap = new HashMap<String, FieldData>();
        // Sorts the caller's array in place, which Arrays.binarySearch in
        // collectFieldDataMapByNames needs; one FieldData is kept per name.
        Arrays.sort(fieldNames);
        for (FormData formData : fnoData.getFormDatas()) {
            collectFieldDataMapByNames(fieldsMap, formData, fieldNames);
        }
        return fieldsMap;
    }

    private static void collectFieldDataMapByNames(Map<String, FieldData> resultMap, FormData formData, String[] fieldNames) {
        for (SheetGroupData sheetGroup : formData.getSheetGroupDatas()) {
            for (SheetData sheet : sheetGroup.getSheetDatas()) {
                for (FieldData fieldData : sheet.getFieldDatas()) {
                    // If a name occurs on several sheets or forms, the map keeps the last field
                    // found.
                    if (Arrays.binarySearch(fieldNames, fieldData.getName()) >= 0) {
                        resultMap.put(fieldData.getName(), fieldData);
                    }
                }
                // From format version 2 only the first sheet of each sheet group is searched,
                // because that is where all data lives.
                if (formData.getParentFnoData().getFormatVersion() >= FORMAT_VERSION_2) {
                    break;
                }
            }
        }
    }

    public static Map<String, FieldData> getFieldDataMapByNames(FormData formData, String[] fieldNames) {
        Map<String, FieldData> fieldsMap = new HashMap<String, FieldData>();
        Arrays.sort(fieldNames);
        collectFieldDataMapByNames(fieldsMap, formData, fieldNames);
        return fieldsMap;
    }

    public static void fillRegistrationParametersFromServer(Long serverDocumentId, FnoData fnoData) {
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        // A document missing on the server raises IllegalArgumentException; otherwise accept date,
        // incoming number and submit date are copied from it into the FnoData in that order.
        Document serverDocument = delegate.findDocumentByIdOnServer(serverDocumentId);
        if (serverDocument == null) {
            throw new IllegalArgumentException("The document with ID=" + serverDocumentId + " does not found on the server");
        }
        //fill accept date as server declaration accept date
        com.epam.sono.business.common.util.FnoDataHelper.fillAcceptDate(serverDocument, fnoData);
        //fill incoming numbers as server declaration incoming number
        com.epam.sono.business.common.util.FnoDataHelper.setInDocNumber(serverDocument, fnoData);
        //fill submit date as server declaration submit date
        com.epam.sono.business.common.util.FnoDataHelper.fillSubmitDate(serverDocument, fnoData);
    }

    public static FormData getFormDataByName(FnoData fnoData, String formName) {
        List<FormData> formDatas =  fnoData.getFormDatas();
        for (FormData formData : formDatas) {
            if (formName.equals(formData.getName())) {
                return formData;
            }
        }
        return null;
    }

    private static void clearEmptyRowDatas(FnoData fnoData, String formName, int sheetGroupNum, int sheetNum) {
        // The named form must exist and have this sheet group and sheet, since each is
        // dereferenced. A row is removed only when every one of its fields is empty by
        // StringUtil.isEmptyString.
        List<RowData> rowDatas = getFormDataByName(fnoData, formName).getSheetGroupDatas().get(sheetGroupNum).getSheetDatas().get(sheetNum).getRowDatas();
        Iterator<RowData> rowDatasIt = rowDatas.iterator();
        while (rowDatasIt.hasNext()) {
            RowData rowData = rowDatasIt.next();
            Boolean delete = true;
            for (FieldData fieldData : rowData.getFieldDatas()) {
                if (!StringUtil.isEmptyString(fieldData.getData()))
                    delete = false;
            }
            if (delete) {
                rowDatasIt.remove();
            }
        }
    }

    private static void clearEmptyFieldDatas(FnoData fnoData, String formName, int sheetGroupNum, int sheetNum, String fieldName) {
        // Only empty fields with exactly this name are removed from the sheet's field set; filled
        // fields of that name stay.
        Set<FieldData> fieldDatas = getFormDataByName(fnoData, formName).getSheetGroupDatas().get(sheetGroupNum).getSheetDatas().get(sheetNum).getFieldDatas();
        Iterator<FieldData> fieldDatasIt = fieldDatas.iterator();
        while (fieldDatasIt.hasNext()) {
            FieldData fieldData = fieldDatasIt.next();
            if (StringUtil.isEmptyString(fieldData.getData())  && fieldName.equals(fieldData.getName())) {
                fieldDatasIt.remove();
            }
        }
    }

    private static void clearUnusedData(FnoData fnoData, String formName, String specIdent) {
        clearEmptyRowDatas(fnoData, formName, 0, 0);
        clearEmptyFieldDatas(fnoData, formName, 0, 0, "date_spec_" + specIdent);
        clearEmptyFieldDatas(fnoData, formName, 0, 0, "num_spec_" + specIdent);
    }

    public static void clearUnusedData(FnoData fnoData) {
        // Row fields are first dropped from sheet-level field sets, so they remain only inside
        // their rows. Then empty rows and empty date_spec_05, num_spec_05, date_spec_07,
        // num_spec_07, date_spec_3 and num_spec_3 fields are removed, and finally empty child
        // rows.
        removeDubles(fnoData);
        clearUnusedData(fnoData, "form_328_00", "05");
        clearUnusedData(fnoData, "form_328_00", "07");
        clearUnusedData(fnoData, "form_328_03", "3");
        clearEmptyChildRowDatas(fnoData, "form_328_01", "page_328_01_02", "transdoc_serie", "transdoc_date");
    }

    private static void removeDubles(FnoData fnoData) {
        for (FormData formData : fnoData.getFormDatas()) {
            for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                    Iterator<FieldData> it = sheetData.getFieldDatas().iterator();
                    while (it.hasNext()) {
                        FieldData fd = it.next();
                        // A field with a parent row is treated as a duplicate of that row's field
                        // and removed from the sheet-level set through the iterator.
                        if (fd.getParentRowData() != null) {
                            //This is dubled
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    private static void clearEmptyChildRowDatas(FnoData fnoData, String formName, String sheetDataName, String... fields) {
        // Only sheets named sheetDataName are processed; form_328_01 must be present, since
        // getFormDataByName's result is dereferenced.
        for (SheetGroupData sheetGroupData : getFormDataByName(fnoData, formName).getSheetGroupDatas()) {
            for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                if (!sheetDataName.equals(sheetData.getName()))
                    continue;
                for (RowData rowData : sheetData.getRowDatas()) {
                    Iterator<ChildRowData> childRowDataIterator = rowData.getChildRowDatas().iterator();
                    while (childRowDataIterator.hasNext()) {
                        ChildRowData childRowData = childRowDataIterator.next();
                        Iterator<FieldData> fieldIterator = childRowData.getFieldDatas().iterator();
                        while (fieldIterator.hasNext()) {
                            FieldData fieldData = fieldIterator.next();
                            // Only empty fields that belong to a child row and whose name is in
                            // the given list are removed.
                            if (StringUtil.isEmptyString(fieldData.getData()) && (fieldData.getParentChildRowData() != null)) {
                                for (String field : fields) {
                                    if (field.equals(fieldData.getName())) {
                                        fieldIterator.remove();
                                    }
                                }
                            }
                        }
                        // A child row is removed once it has no fields left, including one left
                        // empty by the removals above.
                        if (childRowData.getFieldDatas().size() == 0) {
                            childRowDataIterator.remove();
                        }
                    }
                }
            }
        }
    }

    public static boolean isFnoDataContainsSimilarFormData(FnoData firstFnoData, FnoData secondFnoData) {
        if(firstFnoData != null && secondFnoData != null) {
            List<FormData> firstFnoDataList = firstFnoData.getFormDatas();
            List<FormData> secondFnoDataList = secondFnoData.getFormDatas();
            // Declarations with different form counts are never similar, and a null on either side
            // gives false.
            if(firstFnoDataList.size() != secondFnoDataList.size()){
                return false;
            } else {
                for (FormData formData: firstFnoDataList) {
                    if (!hasSimilarFormData(secondFnoData, formData)) {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    private static boolean hasSimilarFormData(FnoData fnoData, FormData formData) {
        for (FormData data: fnoData.getFormDatas()) {
            // A form matches on name and multiplied number alone, and one form of the second
            // declaration can match several of the first.
            if(data.getName().equals(formData.getName()) && data.getMultipliedNumber() == formData.getMultipliedNumber()) {
                return true;
            }
        }
        return false;
    }

    public static Date getStartDateForPeriod(FnoData fnoData) {
        return com.epam.sono.business.common.util.FnoDataHelper.getStartDateForPeriod(fnoData);
    }

    public static boolean isRowFilled(RowData rowData, FormData formData) {
        return isRowFilled(rowData, true, formData);
    }

    public static boolean isRowFilled(RowData rowData, boolean checkRowNumber, FormData formData) {
        Set<FieldData> fieldDataList = rowData.getFieldDatas();
        for (FieldData fieldData : fieldDataList) {
            String data = fieldData.getData();
            // A row is filled if any field has data that is not empty and not "false" and is not
            // ignored for form_328_01. When checkRowNumber is false, row number fields (suffix
            // "_a") are also skipped, so a row with only "n_a" = "5" is then not filled.
            if (!StringUtil.isEmptyString(data) && !Boolean.FALSE.toString().equals(data)
                    && !isFnoIgnoredFields(formData, fieldData)
                    && (checkRowNumber || !isRowNumber(fieldData.getName()))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFnoIgnoredFields(FormData formData, FieldData fieldData) {
        if (FnoDataHelper.FNO_328_FORM_328_01.equalsIgnoreCase(formData.getName())) {
            // The form name is compared ignoring case and the field name lowercased, so "NDS_PERC"
            // is ignored as well.
            if (FnoDataHelper.FNO_328_ROW_FILLED_IGNORE_LIST.contains(fieldData.getName().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isRowNumber(String fieldName) {
        String formattedFiledName = fieldName.toLowerCase().trim();
        // Names are lowercased and trimmed before the suffix test.
        return formattedFiledName.endsWith(FnoDataHelper.MULTIPLE_ROW_NUMBER_POSTFIX);
    }

    public static void removeRow(FormData formData, Integer rowPositionToRemove) {
        int totalRowIndex = 0;
        List<SheetGroupData> sheetGroupDataList = formData.getSheetGroupDatas();

        for (int sheetGroupDataIndex = 0; sheetGroupDataIndex < sheetGroupDataList.size(); sheetGroupDataIndex++) {
            SheetGroupData sheetGroupData = sheetGroupDataList.get(sheetGroupDataIndex);
            List<SheetData> sheetDataList = sheetGroupData.getSheetDatas();

            for (int sheetIndex = 0; sheetIndex < sheetDataList.size(); sheetIndex++) {
                SheetData sheetData = sheetDataList.get(sheetIndex);
                List<RowData> rowDataList = sheetData.getRowDatas();

                for (int rowIndex = 0; rowIndex < rowDataList.size(); rowIndex++) {
                    // totalRowIndex plus the row's index gives its position across pages; every
                    // row at or after rowPositionToRemove is processed.
                    int currentRowIndex = totalRowIndex + rowIndex;
                    if (currentRowIndex >= rowPositionToRemove) {
                        // shift loop
                        rowDataList.remove(rowIndex);

                        // If last row in current sheet than take the first row from the next sheet on the same position
                        // For each sheet group logic is the same
                        if (rowIndex < rowDataList.size()) {
                            // When rows remain after the removed index, the row now at that index
                            // is inserted there again.
                            RowData nextRow = rowDataList.get(rowIndex);
                            rowDataList.add(rowIndex, nextRow);
                        } else if (sheetGroupDataIndex < sheetGroupDataList.size() - 1) {
                            // When the removal emptied the end of the sheet, row 0 of the same
                            // sheet on the next page is inserted here and its parent sheet reset
                            // to this sheet.
                            SheetGroupData nextSheetGroupData = sheetGroupDataList.get(sheetGroupDataIndex + 1);
                            SheetData nextSheetData = nextSheetGroupData.getSheetDatas().get(sheetIndex);
                            List<RowData> nextRowDataList = nextSheetData.getRowDatas();
                            if (nextRowDataList.size() > 0) {
                                RowData nextRow = nextRowDataList.get(0);
                                nextRow.setParentSheetData(sheetData);
                                rowDataList.add(rowIndex, nextRow);
                            }
                        }

                    }
                }

                // totalRowIndex grows once per page, by the first sheet's row count, since every
                // sheet of a page holds the same number of rows.
                if (sheetIndex == sheetDataList.size() - 1) {
                    // do this only on last sheet row
                    // just take the row number from first sheet because each sheet has the same row count
                    SheetData firstSheetData = sheetDataList.get(0);
                    int rowCountOnFirstSheet = firstSheetData.getRowDatas().size();
                    totalRowIndex += rowCountOnFirstSheet;
                }

            }

            // A page whose first sheet ends up with no rows is removed from the form.
            SheetData sheetData =  sheetDataList.get(0);
            if (sheetData.getRowDatas().size() == 0) {
                sheetGroupDataList.remove(sheetGroupDataIndex);
            }
        }
    }

    public static void removeAllRows(FormData formData, int minRowCount) {
        List<SheetGroupData> sheetGroupDataList = formData.getSheetGroupDatas();

        if (sheetGroupDataList.size() > 1) {
            // remove all not first sheet groups
            for (int i = 0; sheetGroupDataList.size() > 1;) {
                // Index 0 is skipped and index 1 removed repeatedly, so only the first page
                // survives.
                if (i != 0) {
                    sheetGroupDataList.remove(i);
                } else {
                    i++;
                }
            }
        }

        if (sheetGroupDataList.size() > 0) {
            SheetGroupData sheetGroupData = sheetGroupDataList.get(0);

            for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                List<RowData> rowDataList = sheetData.getRowDatas();

                // remove all needless rows
                for (int i = 0; rowDataList.size() > minRowCount;) {
                    // Each sheet keeps its first minRowCount rows: with minRowCount 2 and five
                    // rows, index 2 is removed three times.
                    if (i >= minRowCount) {
                        rowDataList.remove(i);
                    } else {
                        i++;
                    }
                }
            }

            // The surviving rows are kept but their values set to "", not null.
            for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                for (RowData rowData : sheetData.getRowDatas()) {
                    clearRowData(rowData);
                }
            }

        }
    }

    public static void clearRowData(RowData rowData) {
        for (FieldData fieldData : rowData.getFieldDatas()) {
            fieldData.setData("");
        }
    }

    public static boolean isFormSupportAutoEnumeration(String formCode, Integer formVersion) {
        if (formCode != null && formVersion != null) {
            // Lists form codes and versions without auto enumeration: for 220.00, version 36
            // allows it while 35 and 37 or later do not. Any null argument throws
            // IllegalArgumentException.
            if ("240.02".equals(formCode) && Arrays.asList(5, 6).contains(formVersion)) {
                return false;
            } else if ("220.00".equals(formCode) && (formVersion.equals(35) || formVersion >= 37)) {
                return false;
            } else if ("240.00".equals(formCode) && formVersion >= 17) {
                return false;
            } else if ("913.00".equals(formCode) && formVersion >= 1) {
                return false;
            } else if ("100.00".equals(formCode) && formVersion >= 31) {
                return false;
            } else if ("300.00".equals(formCode) && new Integer(9).equals(formVersion)) {
                return false;
            } else if ("332.03".equals(formCode) && new Integer(13).equals(formVersion)) {
                return false;
            } else if (Arrays.asList("590.02", "590.03", "590.04", "590.05").contains(formCode) && new Integer(5).equals(formVersion)) {
                return false;
            } else if (Arrays.asList("350.00", "350.03", "350.04").contains(formCode)) {
                return false;
            } else {
                return true;
            }
        } else {
            throw new IllegalArgumentException("formCode or formVersion can not be null");
        }
    }

    public static boolean isFormSupportRemoveRow(String formCode, Integer formVersion) {
        // Same form code and version pattern for row removal; 017.00 is excluded in every version,
        // and null arguments throw IllegalArgumentException.
        if (formCode != null && formVersion != null) {
            if ("240.02".equals(formCode) && Arrays.asList(5, 6).contains(formVersion)) {
                return false;
            } else if ("300.00".equals(formCode) && new Integer(9).equals(formVersion)) {
                return false;
            } else if ("332.03".equals(formCode) && new Integer(13).equals(formVersion)) {
                return false;
            } else if (Arrays.asList("350.00", "350.03").contains(formCode)) {
                return false;
            } else if ("017.00".equals(formCode)) {
                return false;
            } else {
                return true;
            }
        } else {
            throw new IllegalArgumentException("formCode or formVersion can not be null");
        }
    }

    public static boolean isFormSupportAddRow(String formCode, Integer formVersion) {
        // No null check here: a null code or version matches none of the branches and allows
        // adding rows.
        if ("332.03".equals(formCode) && new Integer(13).equals(formVersion)) {
            return false;
        } else if ("300.00".equals(formCode) && new Integer(9).equals(formVersion)) {
            return false;
        } else if ("017.00".equals(formCode)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isAutoEnumerateAvailableForFno328(FnoData fnoData) {
        if (FnoDataHelper.FNO_328_00.equals(fnoData.getCode())) {
            // Other declarations always allow auto enumeration; a 328.00 declaration disallows it
            // when either listed field parses as true, ignoring case.
            Map<String, FieldData> fieldDataMap = getFieldDataMapByNames(
                    fnoData, (String[]) FNO_328_AUTO_ENUMERATION_IGNORE_FIELD_LIST
                            .toArray(new String[FNO_328_AUTO_ENUMERATION_IGNORE_FIELD_LIST.size()]));
            for (String key : fieldDataMap.keySet()) {
                FieldData fieldData = fieldDataMap.get(key);
                String data = fieldData.getData();
                if (Boolean.parseBoolean(data)) {
                    return false;
                }
            }
        }

        return true;
    }

    public static FieldData createFilledFieldData(Field field) {
        // The new field takes the layout field's name and, for input fields with a default, that
        // default value.
        FieldData fieldData = FnoDataFactory.createFieldData();
        fieldData.setName(field.getFieldName());
        resetToDefault(fieldData, field);
        return fieldData;

    }

    /**
     * Resets field data value to default value. Now works only for InputField.
     *
     * @param fieldData
     * @param field
     * @return true if default value has been set or false otherwise
     */
    public static boolean resetToDefault(FieldData fieldData, Field field) {
        if (field == null) {
            return false;
        }
        String defaultValue = field.getDefaultValue();
        if (StringUtil.isEmptyString(defaultValue)) {
            return false;
        }
        if (field instanceof InputField) {
            Integer fieldLength = ((InputField) field).getLength();
            // A default longer than the input length is cut: "ABCDEFG" with length 5 becomes
            // "ABCDE". Fields that are not InputField, or have an empty default, are left
            // unchanged and false is returned.
            if (fieldLength != null && defaultValue.length() > fieldLength) {
                defaultValue = defaultValue.substring(0, fieldLength);
            }
            fieldData.setData(defaultValue);
            return true;
        }
        return false;
    }

}
