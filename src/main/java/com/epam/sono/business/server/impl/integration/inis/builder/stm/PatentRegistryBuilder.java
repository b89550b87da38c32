/*
 * Turns the field values of a form 911 submission held in FnoData into a PatentSonoInfo registry
 * record. Any empty, malformed or inconsistent field rejects the whole submission with a
 * FieldValidateException that names the first failing field. Both public entry points run
 * expandFnoDataFor911Form, which reads the main sheet, picks a tax-check path by document version,
 * fills the payment-document data, then reads the patent dates and the address appendices from the
 * later form entries. The registry and fnoData fields are overwritten on every call and read by
 * all helpers, so an instance holds only the state of its latest build. The payment-document
 * helpers must run after the version readers, because they test sums those readers store on the
 * registry.
 */
package com.epam.sono.business.server.impl.integration.inis.builder.stm;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.stm.PatentAppendixSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.stm.PatentSonoInfo;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.stm.Stm;
import com.epam.sono.business.util.exception.business.FieldValidateException;
import com.epam.sono.business.util.exception.business.PatentWrongYearException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.UUID;

/**
 * Takes fnoData, TRUE, isNull, defineFieldsAsNameValue and appendixFilled from StmRegistryBuilder;
 * buildRegistry overrides the base method, and tryBuildRegistry is an extra entry point.
 */
public class PatentRegistryBuilder extends StmRegistryBuilder {
    // Its own formatter: SimpleDateFormat is not thread-safe, and the registration journal formats with ElectronicExchangeServiceImpl.dateFormat.
    private final DateFormat docDateFormat = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Main-sheet keys used directly as names in the field map. payer_name1 and period_year are
     * mandatory in every version; the other two name parts are optional and appended only when
     * present.
     */
    private static final String FORM_911_PAYER_NAME_1 = "payer_name1";
    private static final String FORM_911_PAYER_NAME_2 = "payer_name2";
    private static final String FORM_911_PAYER_NAME_3 = "payer_name3";
    private static final String FORM_911_PAYER_RNN = "rnn";
    private static final String FORM_911_PAYER_IIN = "iin";
    private static final String FORM_911_PERIOD_YEAR = "period_year";
    private static final String FORM_911_TYPE_MAIN = "dt_main";
    private static final String FORM_911_TYPE_REGULAR = "dt_regular";
    private static final String FORM_911_TYPE_ADDITIONAL = "dt_additional";
    private static final String FORM_911_TYPE_NOTICE = "dt_notice";
    private static final String FORM_911_NOTICE_NUMBER = "notice_number";
    private static final String FORM_911_NOTICE_DATE = "notice_date";
    private static final String FORM_911_ENTRUST_ADM = "upr_dov";
    private static final String FORM_911_FOUNDER = "uchr_dov";
    private static final String FORM_911_DOES_ACCOUNTING = "ved_buch";
    private static final String FORM_911_DOES_NOT_ACCOUNTING = "ne_ved_buch";
    
    /**
     * Keys of the layout before version 19, read by checkCalculatedTaxesLessV19. Keys 005 to 008
     * are also read by setCommonRegistry below version 21 and by checkCalculatedTaxesV23. Several
     * of these strings are reused by the constants below with other meanings, so which constant
     * applies depends on the document version.
     */
    private static final String FORM_911_INCOME_VALUE = "field_911_00_001";
    private static final String FORM_911_TAXES_SUM = "field_911_00_002";
    private static final String FORM_911_IND_INCOME_TAX_SUM = "field_911_00_003";
    private static final String FORM_911_SOCIAL_TAX_SUM = "field_911_00_004";
    private static final String FORM_911_SOCIAL_ASSIGN_SUM = "field_911_00_005";
    private static final String FORM_911_DECLARED_INCOME = "field_911_00_006";
    private static final String FORM_911_PENSION_CHARGE_SUM = "field_911_00_007";
    private static final String FORM_911_MEDICAL_INSURANCE_SUM = "field_911_00_008";
    
    /**
     * Keys of the layout from version 19 on, sharing strings with the older set. For example,
     * field_911_00_002 is the taxes sum before 19 but trade income from 19, and field_911_00_004
     * is the social tax before 19 but the cash tax sum from 19. In version 23 the 002 row must
     * equal one percent of 001.
     */
    private static final String FORM_911_INCOME_EXCEPT_TRADE = "field_911_00_001";
    private static final String FORM_911_INCOME_TRADE = "field_911_00_002";
    private static final String FORM_911_INCOME_NON_CASH = "field_911_00_002_A";
    private static final String FORM_911_INCOME_CASH = "field_911_00_002_B";
    private static final String FORM_911_IND_INCOME_TAX_SUM_CASH = "field_911_00_004";
    
    /**
     * From version 21 the social, declared, pension and medical rows sit two positions lower, at
     * 007 to 010, with the tax decrease in 005 and the final tax in 006. setCommonRegistry
     * switches to these keys for version 21 and higher.
     */
    private static final String FORM_911_V21_IND_INCOME_TAX_SUM_DECREASE = "field_911_00_005";
    private static final String FORM_911_V21_IND_INCOME_TAX_SUM = "field_911_00_006";
    private static final String FORM_911_V21_SOCIAL_ASSIGN_SUM = "field_911_00_007";
    private static final String FORM_911_V21_DECLARED_INCOME = "field_911_00_008";
    private static final String FORM_911_V21_PENSION_CHARGE_SUM = "field_911_00_009";
    private static final String FORM_911_V21_MEDICAL_INSURANCE_SUM = "field_911_00_010";
    
    /**
     * Payment-document keys grouped by the six-digit code in their names. Unlike the main-sheet
     * keys, these are not field names themselves but keys into fnoCodes, whose values are the
     * names looked up in the field map (see getFnoField).
     */
    private static final String FORM_911_101202_DOC_NUM = "field_911_00_101202_doc_num";
    private static final String FORM_911_101202_DOC_DATE = "field_911_00_101202_doc_date";
    private static final String FORM_911_101202_DOC_SUM = "field_911_00_101202_doc_sum";
    private static final String FORM_911_103101_DOC_NUM = "field_911_00_103101_doc_num";
    private static final String FORM_911_103101_DOC_DATE = "field_911_00_103101_doc_date";
    private static final String FORM_911_103101_DOC_SUM = "field_911_00_103101_doc_sum";
    private static final String FORM_911_902101_DOC_NUM = "field_911_00_902101_doc_num";
    private static final String FORM_911_902101_DOC_DATE = "field_911_00_902101_doc_date";
    private static final String FORM_911_902101_DOC_SUM = "field_911_00_902101_doc_sum";
    private static final String FORM_911_901101_DOC_NUM = "field_911_00_901101_doc_num";
    private static final String FORM_911_901101_DOC_DATE = "field_911_00_901101_doc_date";
    private static final String FORM_911_901101_DOC_SUM = "field_911_00_901101_doc_sum";
    /**
     * Despite the 901101 in their names, setKbk904101Fields stores these employer values in the
     * 904101 slots of the registry.
     */
    private static final String FORM_911_901101_EMPLOYER_DOC_NUM = "field_911_00_901101_employer_doc_num";
    private static final String FORM_911_901101_EMPLOYER_DOC_DATE = "field_911_00_901101_employer_doc_date";
    private static final String FORM_911_901101_EMPLOYER_DOC_SUM = "field_911_00_901101_employer_doc_sum";
    private static final String FORM_911_904101_DOC_NUM = "field_911_00_904101_doc_num";
    private static final String FORM_911_904101_DOC_DATE = "field_911_00_904101_doc_date";
    private static final String FORM_911_904101_DOC_SUM = "field_911_00_904101_doc_sum";
    /**
     * Read through fnoCodes only for version 18 and later, and stored only when it holds non-empty
     * text.
     */
    private static final String FORM_911_BIN_MSU = "field_911_00_bin_msu";
    
    /**
     * submit_date, rating_auth_code and in_doc_number are mandatory on every submission through
     * mandatoryFields2Sheet. rating_auth_code_struct is optional and copied only when present.
     */
    private static final String FORM_911_SUBMIT_DATE = "submit_date";
    private static final String FORM_911_TAX_CODE = "rating_auth_code";
    private static final String FORM_911_TAX_CODE_PLACE = "rating_auth_code_struct";    
    private static final String FORM_911_IN_DOC_NUMBER = "in_doc_number";
    
    /**
     * The patent validity start and end are read from the form entry at index 1, not from the main
     * sheet, and both are mandatory there.
     */
    public static final String FORM_911_PATENT_FROM = "field_911_01_001_1";
    private static final String FORM_911_PATENT_TILL = "field_911_01_001_2";
    /**
     * Appendix part one uses the plain names area, town, street, house and flat, while part two
     * uses numbered names. Both lists below keep the same eight-position order that
     * expandAddressPart relies on.
     */
    private static final String FORM_911_APP1_ACTIVITY_1 = "field_911_01_002_1";
    private static final String FORM_911_APP1_REGION = "area";
    private static final String FORM_911_APP1_TOWN = "town";
    private static final String FORM_911_APP1_VILLAGE = "field_911_01_003_3";
    private static final String FORM_911_APP1_STREET = "street";
    private static final String FORM_911_APP1_HOUSE = "house";
    private static final String FORM_911_APP1_FLAT = "flat";
    private static final String FORM_911_APP1_COMMENTARY = "field_911_01_003_7";

    private static final String FORM_911_APP2_ACTIVITY_1 = "field_911_01_004_1";
    private static final String FORM_911_APP2_REGION = "field_911_01_005_1";
    private static final String FORM_911_APP2_TOWN = "field_911_01_005_2";
    private static final String FORM_911_APP2_VILLAGE = "field_911_01_005_3";
    private static final String FORM_911_APP2_STREET = "field_911_01_005_4";
    private static final String FORM_911_APP2_HOUSE = "field_911_01_005_5";
    private static final String FORM_911_APP2_FLAT = "field_911_01_005_6";
    private static final String FORM_911_APP2_COMMENTARY = "field_911_01_005_7";

    /**
     * Message for PatentWrongYearException, thrown by buildRegistry before any parsing when the
     * report year is below EARLIEST_YEAR.
     */
    public static final String FORM_911_WRONG_YEAR = "Срок действия патента ранее 2012 года. " +
            "За получением патента обратитесь в орган государственных доходов";

    /**
     * Values written as the registry doc kind. Exactly one of the four main-sheet type flags must
     * be true, and dt_notice maps to DOC_KIND_ADDITIONAL_EX.
     */
    public static final String DOC_KIND_REGULAR = "regular";
    public static final String DOC_KIND_PRIMARY = "primary";
    public static final String DOC_KIND_ADDITIONAL = "additional";
    public static final String DOC_KIND_ADDITIONAL_EX = "additional_ex";

    /**
     * Stored as the taxpayer category. upr_dov is tested first, so entrusted_adm wins when both
     * flags are true; when neither is true the category stays unset.
     */
    private static final String FORM_911_TP_CATEGORY_ENTRUSTED = "entrusted_adm";
    private static final String FORM_911_TP_CATEGORY_FOUNDER = "founder";
    
    /**
     * Required exact length of the trimmed activity code in an appendix: "01234" passes, while
     * "1234" or "012345" fail.
     */
    private static final Integer DEFAULT_ACTIVITY_LENGTH = 5;
    /**
     * A field holding exactly this text counts as empty in checkPatentFieldNotNull. The comparison
     * is exact and untrimmed, so " null" or "NULL" do not match it.
     */
    private static final String NULL_CONST = "null";
    /**
     * Before version 19 the first two numeric rows are mandatory up front, because the pre-19
     * reader parses them without a null check. From 19 only name and year are required here, and
     * the version readers decide the rest.
     */
    private static final ArrayList<String> mandatoryFields1Sheet = new ArrayList<>(
            Arrays.asList(FORM_911_PAYER_NAME_1, FORM_911_PERIOD_YEAR, FORM_911_INCOME_EXCEPT_TRADE,
                    FORM_911_INCOME_TRADE));
    private static final ArrayList<String> mandatoryFields1SheetV19 = new ArrayList<>(
            Arrays.asList(FORM_911_PAYER_NAME_1, FORM_911_PERIOD_YEAR));
    private static final ArrayList<String> mandatoryFields2Sheet = new ArrayList<>(
            Arrays.asList(FORM_911_SUBMIT_DATE, FORM_911_TAX_CODE, FORM_911_IN_DOC_NUMBER));
    /**
     * Both patent dates are checked before parsing, so a missing date is reported as empty rather
     * than as a format error.
     */
    private static final ArrayList<String> mandatoryFields3Sheet = new ArrayList<>(
            Arrays.asList(FORM_911_PATENT_FROM, FORM_911_PATENT_TILL));
    /**
     * Positions are fixed: 0 activity, 1 region, 2 town, then village, street, house, flat and
     * commentary at 3 to 7. expandAddressPart reads these entries by number, so their order and
     * count must stay as they are.
     */
    private static final ArrayList<String> fields1Appendix = new ArrayList<>(
            Arrays.asList(FORM_911_APP1_ACTIVITY_1, FORM_911_APP1_REGION, FORM_911_APP1_TOWN,
                    FORM_911_APP1_VILLAGE, FORM_911_APP1_STREET, FORM_911_APP1_HOUSE, FORM_911_APP1_FLAT,
                    FORM_911_APP1_COMMENTARY));
    /**
     * The mandatory entries are always the first three positions of the matching full list.
     */
    private static final ArrayList<String> mandatoryFields1Appendix = new ArrayList<>(
            Arrays.asList(FORM_911_APP1_ACTIVITY_1, FORM_911_APP1_REGION, FORM_911_APP1_TOWN));
    private static final ArrayList<String> fields2Appendix = new ArrayList<>(
            Arrays.asList(FORM_911_APP2_ACTIVITY_1, FORM_911_APP2_REGION, FORM_911_APP2_TOWN,
                    FORM_911_APP2_VILLAGE, FORM_911_APP2_STREET, FORM_911_APP2_HOUSE, FORM_911_APP2_FLAT,
                    FORM_911_APP2_COMMENTARY));
    private static final ArrayList<String> mandatoryFields2Appendix = new ArrayList<>(
            Arrays.asList(FORM_911_APP2_ACTIVITY_1, FORM_911_APP2_REGION, FORM_911_APP2_TOWN));

    /**
     * Indexed by appendix part number 0 or 1, and kept parallel with mandatoryFieldsAllAppendix,
     * which expandAddressPart indexes the same way.
     */
    private static final ArrayList<ArrayList<String>> fieldsAllAppendix = new ArrayList<>(
            Arrays.asList(fields1Appendix, fields2Appendix));
    private static final ArrayList<ArrayList<String>> mandatoryFieldsAllAppendix = new ArrayList<>(
            Arrays.asList(mandatoryFields1Appendix, mandatoryFields2Appendix));

    /**
     * Lowest accepted report year. buildRegistry enforces it; tryBuildRegistry does not.
     */
    private static final Integer EARLIEST_YEAR = 2012;
    
    /**
     * Replaced at the start of each build and filled step by step by the private helpers, several
     * of which read back sums that an earlier step of the same build stored.
     */
    private PatentSonoInfo registry;
    
    /**
     * Runs the full validation and fill, then stamps a random UUID as message id, the Stm id as
     * source, the new status and the document register number. Any failed check propagates as an
     * exception, and no record is returned.
     */
    @Override
    public OutgoingMessage buildRegistry(Stm stm, FnoData fnoData, Map<String, String> fnoCodes) throws Exception {
        // Checked before fnoData is stored, so a rejected year leaves the builder fields as they
        // were.
        if (fnoData.getDocument().getReportYear() < EARLIEST_YEAR) {
            throw new PatentWrongYearException(FORM_911_WRONG_YEAR);
        }
        // Must be set before expandFnoDataFor911Form, since every helper reads the version and the
        // form entries through this field.
        this.fnoData = fnoData;
        registry = new PatentSonoInfo();
        expandFnoDataFor911Form(fnoCodes);

        UUID uuid = UUID.randomUUID();
        registry.setMessageId(uuid.toString());
        registry.setSourcePatentId(stm.getId());
        registry.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
        registry.setFnoRegisterNumber(fnoData.getDocument().getRegisterNumber());
        return registry;
    }

    /**
     * Same validation and filling as buildRegistry, but without the year check, identifiers or
     * status. The outcome is reported only by whether an exception is thrown, and the filled
     * record stays in the private registry field.
     */
    public void tryBuildRegistry(Map<String, String> fnoCodes, FnoData fnoData) throws FieldValidateException {
        this.fnoData = fnoData;
        registry = new PatentSonoInfo();
        expandFnoDataFor911Form(fnoCodes);
    }

    //fillling in PatentSonoInfo registry entity parameters
    private void expandFnoDataFor911Form(Map<String, String> fnoCodes) throws FieldValidateException {
        //MAIN SHEET
        Map<String, String> fields = defineFieldsAsNameValue(0, 0, 0);
        // The main sheet is read in two parts and merged into one map; a key present in both takes
        // the value from the second part.
        fields.putAll(defineFieldsAsNameValue(0, 0, 1));

        // Version 19 and later need only name and year at this point, because their income rows
        // are checked by the version readers below.
        if (compatibleWithRequiredFnoVersion(fnoData, 19)) {
            checkPatentMandatoryFields(fields, mandatoryFields1SheetV19);
        } else {
            checkPatentMandatoryFields(fields, mandatoryFields1Sheet);
        }
        // A missing submit date, tax authority code or document number stops the build here,
        // before anything is parsed.
        checkPatentMandatoryFields(fields, mandatoryFields2Sheet);

        registry.setCreateDate(new Date());
        // Name parts are trimmed and joined by single spaces. For example, "SURNAME ", "GIVEN" and
        // an empty third part give "SURNAME GIVEN". payer_name1 is non-empty after the mandatory
        // check, so the first trim cannot meet null.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(fields.get(FORM_911_PAYER_NAME_1).trim());
        if (!isNull(fields.get(FORM_911_PAYER_NAME_2))) {
            stringBuffer.append(" ");
            stringBuffer.append(fields.get(FORM_911_PAYER_NAME_2).trim());
        }
        if (!isNull(fields.get(FORM_911_PAYER_NAME_3))) {
            stringBuffer.append(" ");
            stringBuffer.append(fields.get(FORM_911_PAYER_NAME_3).trim());
        }
        registry.setPayerName(stringBuffer.toString());
        // RNN and IIN are copied without checks and may be null.
        registry.setPayerRnn(fields.get(FORM_911_PAYER_RNN));
        registry.setPayerBinIin(fields.get(FORM_911_PAYER_IIN));
        // The year is present after the mandatory check, but non-numeric text throws
        // NumberFormatException rather than FieldValidateException.
        registry.setPeriodYear(Long.parseLong(fields.get(FORM_911_PERIOD_YEAR).trim()));

        // Local parser for the main-sheet and patent-sheet dates. SimpleDateFormat is lenient by
        // default, so "31.02.2021" is accepted and rolled over to 3 March 2021.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        // Counts true type flags so that exactly one is accepted. Each true flag overwrites the
        // doc kind, but more than one true flag throws below anyway.
        int calcTypesCount = 0;
        // Used only by the pre-19 reader, where a main or regular form makes the social tax and
        // income tax sums mandatory.
        Boolean formIsMainOrRegular = false;
        if (TRUE.equals(fields.get(FORM_911_TYPE_MAIN))) {
            registry.setDocKind(DOC_KIND_PRIMARY);
            formIsMainOrRegular = true;
            calcTypesCount++;
        }
        if (TRUE.equals(fields.get(FORM_911_TYPE_REGULAR))) {
            registry.setDocKind(DOC_KIND_REGULAR);
            formIsMainOrRegular = true;
            calcTypesCount++;
        }
        if (TRUE.equals(fields.get(FORM_911_TYPE_ADDITIONAL))) {
            registry.setDocKind(DOC_KIND_ADDITIONAL);
            calcTypesCount++;
        }
        // The notice type needs both a number and a date, and reports them under a dedicated
        // message key. The counter is raised only after the date parses, so a bad date ends with a
        // format error rather than a type-count error.
        if (TRUE.equals(fields.get(FORM_911_TYPE_NOTICE))) {
            registry.setDocKind(DOC_KIND_ADDITIONAL_EX);
            checkPatentFieldNotNull(fields.get(FORM_911_NOTICE_NUMBER), FORM_911_NOTICE_NUMBER,
                    AppKeyHolder.FNO_VALIDATE_911_NOTICE_DATE_AND_NUMBER_NOT_SET);
            registry.setNoticeNumberStr(fields.get(FORM_911_NOTICE_NUMBER));
            checkPatentFieldNotNull(fields.get(FORM_911_NOTICE_DATE), FORM_911_NOTICE_DATE,
                    AppKeyHolder.FNO_VALIDATE_911_NOTICE_DATE_AND_NUMBER_NOT_SET);
            try {
                registry.setNoticeDate(dateFormat.parse(fields.get(FORM_911_NOTICE_DATE)));
                calcTypesCount++;
            } catch (ParseException exc) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_INVALID_FORMAT, FORM_911_NOTICE_DATE, exc);
            }
        }
        // For example, dt_main and dt_additional both true give a count of 2 and the multiple-type
        // error; both outcomes are reported against dt_main.
        if (calcTypesCount == 0) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_CALC_TYPE_NOT_SET, FORM_911_TYPE_MAIN);
        } else if (calcTypesCount > 1) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_MULTIPLE_CALC_TYPE_SET, FORM_911_TYPE_MAIN);
        }

        if (TRUE.equals(fields.get(FORM_911_ENTRUST_ADM))) {
            registry.setTpCategory(FORM_911_TP_CATEGORY_ENTRUSTED);
        } else if (TRUE.equals(fields.get(FORM_911_FOUNDER))) {
            registry.setTpCategory(FORM_911_TP_CATEGORY_FOUNDER);
        }
        
        // Version 23 uses only the V23 reader, which itself reads the social, declared, pension
        // and medical rows, so setCommonRegistry is not called for it. Versions 19 to 22 share the
        // V19 reader plus setCommonRegistry. Every other number goes to the default branch.
        switch (fnoData.getDocument().getDocVersion().getVersion()){
            case 23: 
                checkCalculatedTaxesV23(fields, fnoCodes, fnoData.getDocument().getDeclarationType());
                break;
            case 22: 
            case 21: 
            case 20: 
            case 19: 
                checkCalculatedTaxesV19(fields, fnoCodes);
                setCommonRegistry(fields);   
                break;
            default:
                checkCalculatedTaxesLessV19(formIsMainOrRegular, fields, fnoCodes);
                setCommonRegistry(fields); 
        }
        
        // These run after the version readers because the 902101, 901101 and 904101 checks depend
        // on the social, pension and medical sums those readers stored. The 101202 helper only
        // copies values; its dependency check is made inside the readers.
        setKbk101202Fields(fields, fnoCodes);
        setKbk902101Fields(fields, fnoCodes);
        setKbk901101Fields(fields, fnoCodes);
        setKbk904101Fields(fields, fnoCodes);

        // Stored only for version 18 and later, and only when the mapped field holds non-empty
        // text; otherwise binMsu stays unset.
        if (compatibleWithRequiredFnoVersion(fnoData, 18) && getFnoField(FORM_911_BIN_MSU, fields, fnoCodes) != null) {
            String binMsu = getFnoField(FORM_911_BIN_MSU, fields, fnoCodes);
            if (binMsu != null && !"".equals(binMsu)) {
                registry.setBinMsu(binMsu);
            }
        }

        // Already required by mandatoryFields2Sheet, so normally only the parse can fail here. The
        // parse error is reported without its cause, unlike the notice date.
        if (isNull(fields.get(FORM_911_SUBMIT_DATE))) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_SUBMIT_DATE);
        } else {
            try {
                registry.setSubmitDate(dateFormat.parse(fields.get(FORM_911_SUBMIT_DATE)));
            } catch (ParseException e) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_INVALID_FORMAT, FORM_911_SUBMIT_DATE);
            }
        }

        // The acceptance date comes from the document record, not from the form fields.
        registry.setAcceptanceDate(fnoData.getDocument().getAcceptDate());
        registry.setTaxCode(fields.get(FORM_911_TAX_CODE));

        if (!isNull(fields.get(FORM_911_TAX_CODE_PLACE))) {
            registry.setTaxCodeByPlace(fields.get(FORM_911_TAX_CODE_PLACE));
        }

        registry.setCalcNumber(fields.get(FORM_911_IN_DOC_NUMBER));

        fields.clear();
        
        //GENERAL PATENT SHEET 1
        fields = defineFieldsAsNameValue(1, 0, 0);
        // From here the map holds the form entry at index 1, which supplies the patent validity
        // dates.
        checkPatentMandatoryFields(fields, mandatoryFields3Sheet);

        // FOR THE FIRST SHEET ONLY
        try {
            // A date that cannot be parsed is reported as a format error on the field that failed.
            registry.setPatentFrom(dateFormat.parse(fields.get(FORM_911_PATENT_FROM)));
        } catch (ParseException e) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_INVALID_FORMAT, FORM_911_PATENT_FROM);
        }
        try {
            registry.setPatentTill(dateFormat.parse(fields.get(FORM_911_PATENT_TILL)));
        } catch (ParseException e) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_INVALID_FORMAT, FORM_911_PATENT_TILL);
        }
        
        // The medical sum may be absent only for patents starting before 1 January 2020. The
        // calendar starts at the current moment and only year, month and day are replaced, so the
        // cutoff keeps the current time of day and the default time zone. Below version 17 the
        // medical row is never read, so such forms with a start in 2020 or later fail here.
        if (registry.getMedicalInsuranceSum() == null) {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.set(Calendar.YEAR, 2020);
            calendar.set(Calendar.MONTH, 0); // months are 0-based
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            if (calendar.getTimeInMillis() <= registry.getPatentFrom().getTime()) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_MEDICAL_INSURANCE_SUM);
            }
        }

        //APPENDIX SHEETS 1 and 2 - adding addresses to activities
        for (int i = 1; i < fnoData.getFormDatas().size(); i++) {
            expandAppendixSheetToRegistry(i); //expand both parts of the same address appendix sheet
        }
        // Every record built here is flagged as needing a charge. The EIS version is set only for
        // version 18 and later, while the document version is always copied.
        registry.setChargeNeeded(true);
        setRegistryVersion(fnoData);
        registry.setDocVersion(fnoData.getDocument().getDocVersion().getVersion());
    }

    /**
     * Tries part 0, then part 1, of the same form entry and skips a part that comes back null.
     * Each added appendix gets a link back to the registry, so both sides of the relation refer to
     * each other.
     */
    private void expandAppendixSheetToRegistry(Integer formIndex) throws FieldValidateException {
        for (int i = 0; i <= 1; i++) {
            PatentAppendixSonoInfo appendix = expandAddressPart(formIndex, i);
            if (appendix != null) {
                registry.getAppendixSet().add(appendix);
                appendix.setPatent(registry);
            } 
        }
    }

    //filling in PatentAppendixSonoInfo registry entity parameters
    private PatentAppendixSonoInfo expandAddressPart(Integer formIndex, Integer appendixIndex) throws FieldValidateException {
        // Created before the filled check and dropped when that check returns null.
        PatentAppendixSonoInfo appendix = new PatentAppendixSonoInfo();

        // Both parts read the same map; the part index only selects which field names are
        // examined.
        Map<String, String> fields = defineFieldsAsNameValue(formIndex, 0, 0);

        // A part that appendixFilled rejects is not an error and yields null. A part it accepts
        // must then have its activity, region and town.
        if (!appendixFilled(fields, fieldsAllAppendix.get(appendixIndex))) {
            return null;
        }

        checkPatentMandatoryFields(fields, mandatoryFieldsAllAppendix.get(appendixIndex));

        StringBuffer stringBuffer = new StringBuffer();

        // Position 0 is the activity, which is present after the mandatory check. It is trimmed
        // before the length test, so " 01234 " passes and is stored as "01234".
        stringBuffer.append(fields.get(fieldsAllAppendix.get(appendixIndex).get(0)).trim()); // activity

        if (!activityLenCorrect(stringBuffer.toString())) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_INVALID_ACTIVITY_LENGTH, fieldsAllAppendix.get(appendixIndex).get(0));
        }

        appendix.setActivity(stringBuffer.toString());

        // Region and town are mandatory and copied untrimmed. Positions 3 to 7 are optional and
        // left unset when empty.
        appendix.setRegion(fields.get(fieldsAllAppendix.get(appendixIndex).get(1)));
        appendix.setTown(fields.get(fieldsAllAppendix.get(appendixIndex).get(2)));

        if (!isNull(fields.get(fieldsAllAppendix.get(appendixIndex).get(3)))) {
            appendix.setVillage(fields.get(fieldsAllAppendix.get(appendixIndex).get(3)));
        }

        if (!isNull(fields.get(fieldsAllAppendix.get(appendixIndex).get(4)))) {
            appendix.setStreet(fields.get(fieldsAllAppendix.get(appendixIndex).get(4)));
        }

        if (!isNull(fields.get(fieldsAllAppendix.get(appendixIndex).get(5)))) {
            appendix.setHouse(fields.get(fieldsAllAppendix.get(appendixIndex).get(5)));
        }

        if (!isNull(fields.get(fieldsAllAppendix.get(appendixIndex).get(6)))) {
            appendix.setFlat(fields.get(fieldsAllAppendix.get(appendixIndex).get(6)));
        }

        if (!isNull(fields.get(fieldsAllAppendix.get(appendixIndex).get(7)))) {
            appendix.setCommentary(fields.get(fieldsAllAppendix.get(appendixIndex).get(7)));
        }
        return appendix;
    }

    /**
     * Compares character count only; any five characters pass.
     */
    private boolean activityLenCorrect(String activity) {
        return activity.length() == DEFAULT_ACTIVITY_LENGTH;
    }

    /**
     * Called only by the pre-19 reader. A positive social tax text makes the three 103101 document
     * fields mandatory: "2500" requires them, "0" or empty does not. The date is parsed with
     * docDateFormat, and a non-numeric sum throws NumberFormatException.
     */
    private void setKbk103101Fields(Map<String, String> fields, Map<String, String> fnoCodes) throws FieldValidateException {
        checkPatentNotNullWithDependence(fields, getFieldsCbc103101(fnoCodes), fields.get(FORM_911_SOCIAL_TAX_SUM));
        registry.setKbk103101DocNum(getFnoField(FORM_911_103101_DOC_NUM, fields, fnoCodes));
        if(!isNull(getFnoField(FORM_911_103101_DOC_DATE, fields, fnoCodes))) {
            try {
                registry.setKbk103101Date(docDateFormat.parse(getFnoField(FORM_911_103101_DOC_DATE, fields, fnoCodes)));
            } catch (ParseException e) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_INVALID_FORMAT,
                        FORM_911_103101_DOC_DATE, e);
            }
        }
        if(!isNull(getFnoField(FORM_911_103101_DOC_SUM, fields, fnoCodes))) {
            registry.setKbk103101Sum(new BigDecimal(getFnoField(FORM_911_103101_DOC_SUM, fields, fnoCodes)));
        }
    }

    /**
     * Copies the number unconditionally and the date and sum only when present. The dependency on
     * the income tax sum is checked by the version readers, not here.
     */
    private void setKbk101202Fields(Map<String, String> fields, Map<String, String> fnoCodes) throws FieldValidateException {
        registry.setKbk101202DocNum(getFnoField(FORM_911_101202_DOC_NUM, fields, fnoCodes));
        if(!isNull(getFnoField(FORM_911_101202_DOC_DATE, fields, fnoCodes))) {
            try {
                registry.setKbk101202Date(docDateFormat.parse(getFnoField(FORM_911_101202_DOC_DATE, fields, fnoCodes)));
            } catch (ParseException e) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_INVALID_FORMAT,
                        FORM_911_101202_DOC_DATE, e);
            }
        }
        if(!isNull(getFnoField(FORM_911_101202_DOC_SUM, fields, fnoCodes))) {
            registry.setKbk101202Sum(new BigDecimal(getFnoField(FORM_911_101202_DOC_SUM, fields, fnoCodes)));
        }
    }

    /**
     * The dependency comes from the social sum already stored on the registry and is fed back
     * through toString. A stored 3000 gives "3000", which is above zero and makes the three 902101
     * fields mandatory; a null sum skips the check.
     */
    private void setKbk902101Fields(Map<String, String> fields, Map<String, String> fnoCodes) throws FieldValidateException {
        if(registry.getSocialAssigmentSum() != null) {
            checkPatentNotNullWithDependence(fields, getFieldsCbc902101(fnoCodes), registry.getSocialAssigmentSum().toString());
        }
        registry.setKbk902101DocNum(getFnoField(FORM_911_902101_DOC_NUM, fields, fnoCodes));
        if(!isNull(getFnoField(FORM_911_902101_DOC_DATE, fields, fnoCodes))) {
            try {
                registry.setKbk902101Date(docDateFormat.parse(getFnoField(FORM_911_902101_DOC_DATE, fields, fnoCodes)));
            } catch (ParseException e) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_INVALID_FORMAT,
                        FORM_911_902101_DOC_DATE, e);
            }
        }
        if(!isNull(getFnoField(FORM_911_902101_DOC_SUM, fields, fnoCodes))) {
            registry.setKbk902101Sum(new BigDecimal(getFnoField(FORM_911_902101_DOC_SUM, fields, fnoCodes)));
        }
    }

    /**
     * Same pattern as the 902101 helper, driven by the pension sum that the version reader stored.
     */
    private void setKbk901101Fields(Map<String, String> fields, Map<String, String> fnoCodes) throws FieldValidateException {
        if(registry.getPensionChargeSum() != null) {
            checkPatentNotNullWithDependence(fields, getFieldsCbc901101(fnoCodes), registry.getPensionChargeSum().toString());
        }
        registry.setKbk901101DocNum(getFnoField(FORM_911_901101_DOC_NUM, fields, fnoCodes));
        if(!isNull(getFnoField(FORM_911_901101_DOC_DATE, fields, fnoCodes))) {
            try {
                registry.setKbk901101Date(docDateFormat.parse(getFnoField(FORM_911_901101_DOC_DATE, fields, fnoCodes)));
            } catch (ParseException e) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_INVALID_FORMAT,
                        FORM_911_901101_DOC_DATE, e);
            }
        }
        if(!isNull(getFnoField(FORM_911_901101_DOC_SUM, fields, fnoCodes))) {
            registry.setKbk901101Sum(new BigDecimal(getFnoField(FORM_911_901101_DOC_SUM, fields, fnoCodes)));
        }
    }

    /**
     * Applies from version 17 only. The order is: accounting flags, the dependency on the stored
     * medical sum, accounting yes/no, then the 904101 fields. The employer fields follow last, and
     * each one that is present replaces the 904101 value just set.
     */
    private void setKbk904101Fields(Map<String, String> fields, Map<String, String> fnoCodes) throws FieldValidateException {
        if (compatibleWithRequiredFnoVersion(fnoData, 17)) {
            checkAccountingFields(fields);
            if(registry.getMedicalInsuranceSum() != null) {
                checkPatentNotNullWithDependence(fields, getFieldsCbc904101(fnoCodes), registry.getMedicalInsuranceSum().toString());
            }
            setAccounting(fields);
            if(!isNull(getFnoField(FORM_911_904101_DOC_NUM, fields, fnoCodes))) {
                registry.setKbk904101DocNum(getFnoField(FORM_911_904101_DOC_NUM, fields, fnoCodes));
            }
            if(!isNull(getFnoField(FORM_911_904101_DOC_DATE, fields, fnoCodes))) {
                try {
                    registry.setKbk904101Date(docDateFormat.parse(getFnoField(FORM_911_904101_DOC_DATE, fields, fnoCodes)));
                } catch (ParseException e) {
                    throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_INVALID_FORMAT, FORM_911_904101_DOC_DATE);
                }
            }
            if(!isNull(getFnoField(FORM_911_904101_DOC_SUM, fields, fnoCodes))) {
                registry.setKbk904101Sum(new BigDecimal(getFnoField(FORM_911_904101_DOC_SUM, fields, fnoCodes)));
            }

            if(!isNull(getFnoField(FORM_911_901101_EMPLOYER_DOC_NUM, fields, fnoCodes))) {
                registry.setKbk904101DocNum(getFnoField(FORM_911_901101_EMPLOYER_DOC_NUM, fields, fnoCodes));
            }
            if(!isNull(getFnoField(FORM_911_901101_EMPLOYER_DOC_DATE, fields, fnoCodes))) {
                try {
                    registry.setKbk904101Date(docDateFormat.parse(getFnoField(FORM_911_901101_EMPLOYER_DOC_DATE, fields, fnoCodes)));
                } catch (ParseException e) {
                    throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_INVALID_FORMAT, FORM_911_901101_EMPLOYER_DOC_DATE, e);
                }
            }
            if(!isNull(getFnoField(FORM_911_901101_EMPLOYER_DOC_SUM, fields, fnoCodes))) {

                registry.setKbk904101Sum(new BigDecimal(getFnoField(FORM_911_901101_EMPLOYER_DOC_SUM, fields, fnoCodes)));
            }
        }
    }

    /**
     * Each of these builds the mapped names of number, date and sum through fnoCodes, in that
     * order; a code missing from fnoCodes leaves a null entry in the list.
     */
    private ArrayList<String> getFieldsCbc101202(Map<String, String> fnoCodes) {
        return new ArrayList<>(
                Arrays.asList(fnoCodes.get(FORM_911_101202_DOC_NUM),
                        fnoCodes.get(FORM_911_101202_DOC_DATE),
                        fnoCodes.get(FORM_911_101202_DOC_SUM)));
    }

    private ArrayList<String> getFieldsCbc103101(Map<String, String> fnoCodes) {
        return new ArrayList<>(
                Arrays.asList(fnoCodes.get(FORM_911_103101_DOC_NUM),
                        fnoCodes.get(FORM_911_103101_DOC_DATE),
                        fnoCodes.get(FORM_911_103101_DOC_SUM)));
    }

    private ArrayList<String> getFieldsCbc902101(Map<String, String> fnoCodes) {
        return new ArrayList<>(
                Arrays.asList(fnoCodes.get(FORM_911_902101_DOC_NUM),
                        fnoCodes.get(FORM_911_902101_DOC_DATE),
                        fnoCodes.get(FORM_911_902101_DOC_SUM)));
    }

    private ArrayList<String> getFieldsCbc901101(Map<String, String> fnoCodes) {
        return new ArrayList<>(
                Arrays.asList(fnoCodes.get(FORM_911_901101_DOC_NUM),
                        fnoCodes.get(FORM_911_901101_DOC_DATE),
                        fnoCodes.get(FORM_911_901101_DOC_SUM)));
    }

    private ArrayList<String> getFieldsCbc904101(Map<String, String> fnoCodes) {
        return new ArrayList<>(
                Arrays.asList(fnoCodes.get(FORM_911_904101_DOC_NUM),
                        fnoCodes.get(FORM_911_904101_DOC_DATE),
                        fnoCodes.get(FORM_911_904101_DOC_SUM)));
    }

    // Search field in map by key
    private String getFnoField(String fieldName, Map<String, String> fields, Map<String, String> fnoCodes) {
        // Two-step lookup: the constant is a key in fnoCodes, and its value is the name used in
        // fields. If fnoCodes maps FORM_911_904101_DOC_SUM to "x", the result is fields.get("x");
        // a miss in either map gives null.
        return fields.get(fnoCodes.get(fieldName));
    }

    /**
     * True for the required version and every later one. The gates used in this builder run from
     * 17 to 22.
     */
    private boolean compatibleWithRequiredFnoVersion(FnoData fnoData, int requiredVersion) {
        int actualVersion = fnoData.getDocument().getDocVersion().getVersion();
        return actualVersion >= requiredVersion;
    }

    /**
     * Both flags empty throws first. Otherwise at least one flag must be exactly "true"; both
     * being "true" also passes.
     */
    private void checkAccountingFields(Map<String, String> fields) throws FieldValidateException {
        String doesAcctValue = fields.get(FORM_911_DOES_ACCOUNTING);
        String doesNotAcctValue = fields.get(FORM_911_DOES_NOT_ACCOUNTING);
        if (isNull(doesAcctValue) && isNull(doesNotAcctValue)) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY,
                    FORM_911_DOES_ACCOUNTING);
        }
        if (!"true".equals(doesAcctValue) && !"true".equals(doesNotAcctValue)) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY,
                    FORM_911_DOES_ACCOUNTING);
        }
    }

    /**
     * Any value other than exactly "true" in ved_buch gives "no". checkAccountingFields has
     * already required one of the two flags to be "true".
     */
    private void setAccounting(Map<String, String> fields) {
        if ("true".equals(fields.get(FORM_911_DOES_ACCOUNTING))) {
            registry.setDoesAccounting("yes");
        } else {
            registry.setDoesAccounting("no");
        }
    }

    /**
     * Version 19 and above map to 5, version 18 to 4, and anything lower leaves the EIS version
     * unset.
     */
    private void setRegistryVersion(FnoData fnoData) {
        if (compatibleWithRequiredFnoVersion(fnoData, 19)) {
            registry.setEisDocumentVersion(5);
        } else if (compatibleWithRequiredFnoVersion(fnoData, 18)) {
            registry.setEisDocumentVersion(4);
        }
    }

    /**
     * Before version 19 the first two rows are already mandatory, so their parses get text. The
     * social tax and income tax sums are required only for main or regular forms and may be empty
     * for additional or notice forms. The 103101 and 101202 document fields depend on them.
     */
    private void checkCalculatedTaxesLessV19(Boolean formIsMainOrRegular, Map<String, String> fields, Map<String, String> fnoCodes) throws FieldValidateException {
        registry.setIncomeValue(new BigDecimal(fields.get(FORM_911_INCOME_VALUE)));
        registry.setTaxesSum(new BigDecimal(fields.get(FORM_911_TAXES_SUM)));
        if (!isNull(fields.get(FORM_911_SOCIAL_TAX_SUM))) {
            registry.setSocialTaxSum(new BigDecimal(fields.get(FORM_911_SOCIAL_TAX_SUM)));
        } else if (formIsMainOrRegular) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_SOCIAL_TAX_SUM);
        }
        setKbk103101Fields(fields, fnoCodes);

        if (!isNull(fields.get(FORM_911_IND_INCOME_TAX_SUM))) {
            registry.setIndIncomeTaxSum(new BigDecimal(fields.get(FORM_911_IND_INCOME_TAX_SUM)));
        } else if (formIsMainOrRegular) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_IND_INCOME_TAX_SUM);
        }
        checkPatentNotNullWithDependence(fields, getFieldsCbc101202(fnoCodes), fields.get(FORM_911_IND_INCOME_TAX_SUM));
    }

    /**
     * Versions 19 to 22. Rows 001 and 002 are optional only in version 19 and required from 20;
     * rows 002_A, 002_B, 003 and 004 are always required here.
     */
    private void checkCalculatedTaxesV19(Map<String, String> fields, Map<String, String> fnoCodes) throws FieldValidateException {
        if (!isNull(fields.get(FORM_911_INCOME_EXCEPT_TRADE))) {
            registry.setIncomeExceptTrade(new BigDecimal(fields.get(FORM_911_INCOME_EXCEPT_TRADE))); // п. 2
        } else {
            if (compatibleWithRequiredFnoVersion(fnoData, 20)) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_INCOME_EXCEPT_TRADE);
            }
        }
        if (!isNull(fields.get(FORM_911_INCOME_TRADE))) {
            registry.setIncomeTotalSum(new BigDecimal(fields.get(FORM_911_INCOME_TRADE))); // п. 3
        } else {
            if (compatibleWithRequiredFnoVersion(fnoData, 20)) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_INCOME_TRADE);
            }
        }
        if (isNull(fields.get(FORM_911_INCOME_TRADE)) && isNull(fields.get(FORM_911_INCOME_EXCEPT_TRADE))) {
            if (compatibleWithRequiredFnoVersion(fnoData, 20)) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_INCOME_TRADE);
            }
        }

        if (!isNull(fields.get(FORM_911_INCOME_NON_CASH))) {
            registry.setIncomeNonCash(new BigDecimal(fields.get(FORM_911_INCOME_NON_CASH))); // п. 3.1
        } else {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_INCOME_NON_CASH);
        }
        if (!isNull(fields.get(FORM_911_INCOME_CASH))) {
            registry.setIncomeCash(new BigDecimal(fields.get(FORM_911_INCOME_CASH))); // п. 3.2
        } else {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_INCOME_CASH);
        }
        if (!isNull(fields.get(FORM_911_IND_INCOME_TAX_SUM))) {
            registry.setIndIncomeTaxSum(new BigDecimal(fields.get(FORM_911_IND_INCOME_TAX_SUM))); // п. 4
        } else {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_IND_INCOME_TAX_SUM);
        }
        if (!isNull(fields.get(FORM_911_IND_INCOME_TAX_SUM_CASH))) {
            registry.setIndIncomeTaxSumCash(new BigDecimal(fields.get(FORM_911_IND_INCOME_TAX_SUM_CASH))); // п. 5
        } else {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_IND_INCOME_TAX_SUM_CASH);
        }
        // Makes the 101202 documents mandatory when the income tax sum in 003 is positive; the
        // cash sum in 004 is not passed as a value that triggers the check.
        if (!isNull(fields.get(FORM_911_IND_INCOME_TAX_SUM)) || !isNull(fields.get(FORM_911_IND_INCOME_TAX_SUM_CASH))) {
            checkPatentNotNullWithDependence(fields, getFieldsCbc101202(fnoCodes), fields.get(FORM_911_IND_INCOME_TAX_SUM));
        }
        // Trade income must equal cash plus non-cash income after each is rounded to a whole
        // number. For example, 100000.40 + 50000.30 = 150000.70 rounds to 150001, so 002 must also
        // round to 150001. In version 19 a missing 002 counts as 0.
        BigDecimal p2 = getBigDecimal(fields, FORM_911_INCOME_EXCEPT_TRADE);
        BigDecimal p3 = getBigDecimal(fields, FORM_911_INCOME_TRADE);
        BigDecimal p31 = new BigDecimal(fields.get(FORM_911_INCOME_NON_CASH));
        BigDecimal p32 = new BigDecimal(fields.get(FORM_911_INCOME_CASH));
        BigDecimal sum = p31.add(p32);
        long roundedSum = Math.round(sum.doubleValue());
        long roundedP3 = Math.round(p3.doubleValue());
        if (roundedSum != roundedP3) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_TRADE_INCOME_NOT_VALID, FORM_911_INCOME_TRADE);
        }
        //п.5 (поле FORM_911_IND_INCOME_TAX_SUM_CASH) = п.3.2 (FORM_911_INCOME_CASH) * 2%
        if (!compatibleWithRequiredFnoVersion(fnoData, 22)) {
            // Before version 22, 003 must be 1% of non-cash plus non-trade income and 004 must be
            // 2% of cash income, each rounded to a whole number. For example, 002_A of 100000 and
            // 001 of 200000 give 3000, and 002_B of 50000 gives 1000.
            Long tmpVal = Math.round(p31.add(p2).multiply(new BigDecimal(0.01)).doubleValue());//п.4
            Long taxVal2 = Math.round(p32.multiply(new BigDecimal(0.02)).doubleValue());//п.5
            if (tmpVal.longValue() != Math.round(Double.parseDouble(fields.get(FORM_911_IND_INCOME_TAX_SUM)))) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_TAX_VALUE_NOT_VALID, FORM_911_IND_INCOME_TAX_SUM);
            }
            if (taxVal2.longValue() != Math.round(Double.parseDouble(fields.get(FORM_911_IND_INCOME_TAX_SUM_CASH)))) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_TAX_VALUE_NOT_VALID, FORM_911_IND_INCOME_TAX_SUM_CASH);
            }
        }
        // Runs for every version this reader handles, but setV21V22Registry acts only from 21.
        setV21V22Registry(fields);
    }


    /**
     * Version 23 only. Row 001 is required. Row 002 must equal one percent of 001 rounded to a
     * whole number, so 500000 requires 5000.
     */
    private void checkCalculatedTaxesV23(Map<String, String> fields, Map<String, String> fnoCodes, TabDeclarationType type) throws FieldValidateException {
        if (!isNull(fields.get(FORM_911_INCOME_EXCEPT_TRADE))) {
            registry.setIncomeExceptTrade(new BigDecimal(fields.get(FORM_911_INCOME_EXCEPT_TRADE))); // п. 1
        } else {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_INCOME_EXCEPT_TRADE);
        }
        if (!isNull(fields.get(FORM_911_INCOME_TRADE))) {
           BigDecimal p1 = getBigDecimal(fields, FORM_911_INCOME_EXCEPT_TRADE);
           Long p2 = Math.round(p1.multiply(new BigDecimal(0.01)).doubleValue());
           if (p2.longValue() != Math.round(Double.parseDouble(fields.get(FORM_911_INCOME_TRADE)))) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_TAX_VALUE_NOT_VALID, FORM_911_INCOME_TRADE);
           }
           registry.setIncomeTotalSum(new BigDecimal(fields.get(FORM_911_INCOME_TRADE))); 
        } else {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_INCOME_TRADE);
        }
        // Row 003 is an optional decrease, stored as is when present.
        if (!isNull(fields.get(FORM_911_IND_INCOME_TAX_SUM))) {
            registry.setIndIncomeTaxDecrease(new BigDecimal(fields.get(FORM_911_IND_INCOME_TAX_SUM)));
        }
        // Row 004 is required and stored as the final sum. When it rounds to non-zero it must
        // equal the rounded 002 minus 003, so 5000 and 1200 require 3800; primary and regular
        // declarations also reject a negative value. A value rounding to 0 skips the comparison,
        // and the 101202 dependency is keyed to 004 here.
        if (!isNull(fields.get(FORM_911_IND_INCOME_TAX_SUM_CASH))) {
            BigDecimal p4 = getBigDecimal(fields, FORM_911_IND_INCOME_TAX_SUM_CASH);
            BigDecimal p3 = getBigDecimal(fields, FORM_911_INCOME_TRADE);
            BigDecimal p5 = getBigDecimal(fields, FORM_911_IND_INCOME_TAX_SUM);
            if ((Math.round(p4.doubleValue()) != 0L)) {
                if (DeclarationTypeEnum.REGULAR.getTypeId().equals(type.getId()) || DeclarationTypeEnum.PRIMARY.getTypeId().equals(type.getId())) {
                    if (Math.round(p4.doubleValue()) < 0L || Math.round(p4.doubleValue()) != Math.round((p3.subtract(p5)).doubleValue())) {
                        throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_TAX_VALUE_NOT_VALID, FORM_911_IND_INCOME_TAX_SUM_CASH);
                    }
                } else {
                    if ((Math.round(p4.doubleValue()) != Math.round((p3.subtract(p5)).doubleValue()))) {
                        throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_TAX_VALUE_NOT_VALID, FORM_911_IND_INCOME_TAX_SUM_CASH);
                    }
                }
            }
            checkPatentNotNullWithDependence(fields, getFieldsCbc101202(fnoCodes), fields.get(FORM_911_IND_INCOME_TAX_SUM_CASH));
            registry.setIndIncomeTaxFinalSum(p4);
        } else {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_IND_INCOME_TAX_SUM_CASH);
        }
        // Rows 005 to 008 are all required in version 23. They are read through the FORM_911_*
        // constants that name field_911_00_005 to 008.
        if (!isNull(fields.get(FORM_911_SOCIAL_ASSIGN_SUM))) {
            registry.setSocialAssigmentSum(new BigDecimal(fields.get(FORM_911_SOCIAL_ASSIGN_SUM)));
        } else {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_SOCIAL_ASSIGN_SUM);
        }
        if (!isNull(fields.get(FORM_911_DECLARED_INCOME))) {
            registry.setDeclaredIncome(new BigDecimal(fields.get(FORM_911_DECLARED_INCOME)));
        } else {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_DECLARED_INCOME);
        }
        if (!isNull(fields.get(FORM_911_PENSION_CHARGE_SUM))) {
            registry.setPensionChargeSum(new BigDecimal(fields.get(FORM_911_PENSION_CHARGE_SUM)));
        } else {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_PENSION_CHARGE_SUM);
        }
        if (!isNull(fields.get(FORM_911_MEDICAL_INSURANCE_SUM))) {
            registry.setMedicalInsuranceSum(new BigDecimal(fields.get(FORM_911_MEDICAL_INSURANCE_SUM)));
        } else {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_MEDICAL_INSURANCE_SUM);
        }
    }


    /**
     * check possibility to mandatory fields in sheet
     * @param sheetFields fields to check
     * @param mandatoryFields list of mandatory fields
     * @throws FieldValidateException
     */
    protected void checkPatentMandatoryFields(Map<String, String> sheetFields, ArrayList<String> mandatoryFields) throws FieldValidateException {
        // Stops at the first empty field in list order, so only that field is reported.
        for (String fieldName : mandatoryFields) {
            checkPatentFieldNotNull(sheetFields.get(fieldName), fieldName);
        }
    }

    /**
     * check field to mandatory
     * @param fieldValue
     * @param fieldName
     * @throws FieldValidateException
     */
    protected void checkPatentFieldNotNull(String fieldValue, String fieldName) throws FieldValidateException {
        // Empty means null, blank after trimming, or exactly the NULL_CONST text.
        if (fieldValue == null || fieldValue.trim().length() == 0 || NULL_CONST.equals(fieldValue)) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, fieldName);
        }
    }

    /**
     * Same test, but the message key is chosen by the caller; it is used for the notice number and
     * date.
     */
    protected void checkPatentFieldNotNull(String fieldValue, String fieldName, ResourceKeyHolder keyHolder) throws FieldValidateException {
        if (fieldValue == null || fieldValue.trim().length() == 0 || NULL_CONST.equals(fieldValue)) {
            throw new FieldValidateException(keyHolder, fieldName);
        }
    }

    /**
     * Check if one of the main field values is not empty and greater than zero.
     * If "yes" check checkingFieldNames for null state
     * @param fields map with all fields names and values
     * @param checkingFieldNames names of fields to check
     * @param mainFieldValues values of fields that make checkingFieldNames mandatory
     * @throws FieldValidateException
     */
    protected void checkPatentNotNullWithDependence(Map<String, String> fields,
                                                    ArrayList<String> checkingFieldNames,
                                                    String... mainFieldValues)
            throws FieldValidateException {

        // Any value that is non-empty and above zero triggers the check, while zero or negative
        // values do not: ("0", "250") triggers, ("0", "-5") does not. Values must be numeric text,
        // or NumberFormatException is thrown.
        boolean hasNotEmptyMainFieldValue = false;
        for (String mainFieldValue : mainFieldValues) {
            if (!isNull(mainFieldValue) && new BigDecimal(mainFieldValue).compareTo(new BigDecimal(0)) > 0) {
                hasNotEmptyMainFieldValue = true;
            }
        }
        if (!hasNotEmptyMainFieldValue) { // if every field from the list is null checker is unnecessary
            return;
        }

        // Stops at the first empty name. The names here are the mapped names taken from fnoCodes,
        // not the constants.
        for (String fieldName : checkingFieldNames) {
            if (isNull(fields.get(fieldName))) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, fieldName);
            }
        }
    }

    /**
     * Below version 21 this reads keys 005 to 008, from 21 keys 007 to 010. Social, declared and
     * pension sums are required only from 19 and stay unset when empty in older versions. The
     * medical sum is read only from 17 and never required here; the patent-date check decides
     * whether its absence is allowed.
     */
    private void setCommonRegistry(Map<String, String> fields) throws FieldValidateException {
        boolean v21 = compatibleWithRequiredFnoVersion(fnoData, 21);
        boolean v19 = compatibleWithRequiredFnoVersion(fnoData, 19);
        if (!isNull(fields.get(v21 ? FORM_911_V21_SOCIAL_ASSIGN_SUM : FORM_911_SOCIAL_ASSIGN_SUM))) {
            registry.setSocialAssigmentSum(new BigDecimal(fields.get(v21 ? FORM_911_V21_SOCIAL_ASSIGN_SUM : FORM_911_SOCIAL_ASSIGN_SUM)));
        } else if (v19) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, v21 ? FORM_911_V21_SOCIAL_ASSIGN_SUM : FORM_911_SOCIAL_ASSIGN_SUM);
        }
        if (!isNull(fields.get(v21 ? FORM_911_V21_DECLARED_INCOME : FORM_911_DECLARED_INCOME))) {
            registry.setDeclaredIncome(new BigDecimal(fields.get(v21 ? FORM_911_V21_DECLARED_INCOME : FORM_911_DECLARED_INCOME)));
        } else if (v19) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, v21 ? FORM_911_V21_DECLARED_INCOME : FORM_911_DECLARED_INCOME);
        }
        if (!isNull(fields.get(v21 ? FORM_911_V21_PENSION_CHARGE_SUM : FORM_911_PENSION_CHARGE_SUM))) {
            registry.setPensionChargeSum(new BigDecimal(fields.get(v21 ? FORM_911_V21_PENSION_CHARGE_SUM : FORM_911_PENSION_CHARGE_SUM)));
        } else if (v19) {
            throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, v21 ? FORM_911_V21_PENSION_CHARGE_SUM : FORM_911_PENSION_CHARGE_SUM);
        }
        if (compatibleWithRequiredFnoVersion(fnoData, 17)) {
            if (!isNull(fields.get(v21 ? FORM_911_V21_MEDICAL_INSURANCE_SUM : FORM_911_MEDICAL_INSURANCE_SUM))) {
                registry.setMedicalInsuranceSum(new BigDecimal(fields.get(v21 ? FORM_911_V21_MEDICAL_INSURANCE_SUM : FORM_911_MEDICAL_INSURANCE_SUM)));
            }
        }
    }

    /**
     * Acts only from version 21. The decrease is mandatory only in exactly version 21 and optional
     * in 22, while the final sum is always required.
     */
    private void setV21V22Registry(Map<String, String> fields) throws FieldValidateException {
        // v21 and later
        if (compatibleWithRequiredFnoVersion(fnoData, 21)) {
            if (!isNull(fields.get(FORM_911_V21_IND_INCOME_TAX_SUM_DECREASE))) {
                registry.setIndIncomeTaxDecrease(new BigDecimal(fields.get(FORM_911_V21_IND_INCOME_TAX_SUM_DECREASE)));
            } else {
                if (21 == fnoData.getDocument().getDocVersion().getVersion()) {
                    throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_V21_IND_INCOME_TAX_SUM_DECREASE);
                }
            }
            if (isNull(fields.get(FORM_911_V21_IND_INCOME_TAX_SUM))) {
                throw new FieldValidateException(AppKeyHolder.FNO_VALIDATE_911_FIELD_EMPTY, FORM_911_V21_IND_INCOME_TAX_SUM);
            }
            registry.setIndIncomeTaxFinalSum(new BigDecimal(fields.get(FORM_911_V21_IND_INCOME_TAX_SUM)));
        }

    }

    /**
     * An empty field becomes zero, for example row 001 in version 19, where it is optional.
     * Non-numeric text still throws NumberFormatException.
     */
    private BigDecimal getBigDecimal(Map<String, String> fields, String row) {
        return new BigDecimal(isNull(fields.get(row)) ? "0" : fields.get(row));
    }
}
