package com.epam.sono.business.common.util;

import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoDataLight;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.util.DocumentKeyFieldEnum;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Helper methods for the FnoData (and related classes) for fno processing logic 
 * 
 */
public final class FnoDataHelper {

    public static final Integer IIN_BIN_YEAR = 2013;

    public static final Integer VAT_DEC_YEAR_FOR_CONTRACT_FORM = 2012;

    private final static Logger LOG = Logger.getLogger(FnoDataHelper.class);

    public static final String SUBMIT_DATE = "submit_date"; // Дата ввода

    public static final String ACCEPT_DATE = "accept_date"; // Дата сдачи

    public static final String NOTICE_NUMBER = "notice_number"; // Номер уведомления

    public static final String NOTICE_DATE = "notice_date"; // Дата уведомления

    public static final String IN_DOC_NUMBER = "in_doc_number"; // Вх.№

    /**
     * Read buffer of 32768 bytes for putFromInputToOutput.
     */
    public static final int CHANK_SIZE = 32768; // NOPMD

    public static final int YEAR_FOR_NEW_FORM = 2009;

    public final static String CONTRACT_NUMBER = "num";

    public final static String CONTRACT_DATE = "date_";

    public final static String LICENCE_DATE = "date_licence";

    public final static String LETTER_DATE = "date_letter";

    public static final String CURRENCY_CODE = "currency_code";

    public static final String NOT_RESIDENT_2008 = "cb_n"; // Нерезидент 2008

    public static final String RESIDENT_2009 = "cb_n2"; // Резидент 2009

    public static final String RESIDENT_FNO_200_00 = "rezident"; // Резидент ФНО 200.00 

    public static final String NOT_RESIDENT_2009 = "cb_n1"; // Нерезидент 2009

    public static final String NOT_RESIDENT_FNO_200_00 = "not_rezident"; // Нерезидент ФНО 200.00 

    public static final String TAX_ORG_CODE = "rating_auth_code"; // Код налогового органа

    public static final String DT_REGULAR = "dt_regular"; // Признак периодической декларации

    public static final String DT_FINAL = "dt_final"; // Признак финальной декларации

    public static final String IIN_BIN = "iin"; //Поле IIN_BIN

    public static final String PERIOD_MONTH = "period_month"; //Поле указания конкретного месяца

    public static final String MONTH = "month_"; // Prefix for the month field

    public static final String PERIOD_QUARTER = "period_quarter"; //Поле указания квартала

    public static final String PERIOD_YEAR = "period_year"; // Налоговый период: год

    public static final String PERIOD_HALF_YEAR = "period_half_year"; // Налоговый период: полгода

    public static final String PERIOD_START_DATE = "from_tax_period"; // Начало налогового периода

    public static final String PERIOD_END_DATE = "to_tax_period"; // Конец налогового периода

    public static final String UO_CODE = "kuouvr";

    public static final String BY_CONTRACT = "po";

    public static final String OUT_OF_CONTRACT = "vne";

    public static final String RESIDENT_COUNTRY_CODE = "country_num"; // Код страны резидента

    public static final String RESIDENT_REGISTRATION_NUMBER = "taxreg_num"; // Регистрационный номер налогоплательщика у нерезидента

    /**
     * Unlike most constants here, these are full "sheet.field" names, as setFieldData expects.
     */
    public static final String WITNESS_NAME = "page_860_00_02.witness_name";
    
	public static final String CERT_DATE = "page_860_00_02.d_zr";

    public static final String MRP_HIDDEN_FIELD_NAME = "mrp_sp_w";

    public static final String USE_ARTICLE_6C = "use_article";

    public static final String USE_ANOTHER_6C = "use_another";

    private static final Map<DeclarationTypeEnum, DeclarationTypeEnum> docMainTypesMap;

    /**
     * Maps a quarter number to its first month, counted from 1: quarter 3 starts in month 7.
     */
    private static final Map<Integer, Integer> QUARTER_MONTH_MAP = new HashMap<Integer, Integer>() {
        private static final long serialVersionUID = 6519903798010797641L;

        {
            put(1, 1);
            put(2, 4);
            put(3, 7);
            put(4, 10);
        }
    };

    private static final List<String> formCodesWithMonthQuantity = Arrays.asList(new String[]{ "230.00" });

    public static final String FNO_323_328_BUYER = "id_buyer";

    public static final String FNO_328_RNN_ID_TYPE = "R3_buyer";

    public static final String FNO_328_IIN_ID_TYPE = "R5_buyer";

    public static final String FNO_328_BIN_ID_TYPE = "R4_buyer";

    public static final String FNO_328_00 = "328.00";

    public static final String FNO_323_00 = "323.00";

    public static final String RNN = "rnn";

    public static final String TAX_ORG_CODE_1 = "rating_auth_code_1";

    public static final String TAX_ORG_CODE_2 = "rating_auth_code_2";

    public static final String TAX_ORG_CODE_3 = "rating_auth_code_3";

    public static final String TAX_ORG_CODE_STRUCT = "rating_auth_code_struct";

    public static final String TAX_ORG_CODE_AGENT = "rating_auth_code_agent";

    public static final String RNN_FIL = "rnn_fil";

    public static final String IIN_FIL = "iin_fil";

    public static final String WIN_DATE = "win_date";
    public static final String CONVERSATION_DATE = "win_date1";

    // initialize non null map
    static {
        // Declaration types map
        docMainTypesMap = new TreeMap<DeclarationTypeEnum, DeclarationTypeEnum>();
        docMainTypesMap.put(DeclarationTypeEnum.PRIMARY, DeclarationTypeEnum.PRIMARY);
        docMainTypesMap.put(DeclarationTypeEnum.REGULAR, DeclarationTypeEnum.REGULAR);
        docMainTypesMap.put(DeclarationTypeEnum.LIQUIDATION, DeclarationTypeEnum.LIQUIDATION);
        docMainTypesMap.put(DeclarationTypeEnum.ADDITIONAL, DeclarationTypeEnum.ADDITIONAL);
        // NOTICE is not a main type of its own. A document flagged as notice is reported by
        // getDeclarationMainType as ADDITIONAL.
        docMainTypesMap.put(DeclarationTypeEnum.NOTICE, DeclarationTypeEnum.ADDITIONAL);
    }

    private FnoDataHelper() {
    }

    /**
     * Extracting all possible declaration types from FnoData
     * @param fnoData FnoData
     * @return Map<DeclarationTypeEnum, String> of DeclarationTypeEnum and String values of that types from FnoData 
     */
    public static Map<DeclarationTypeEnum, String> getTypeFields(FnoData fnoData) {
        Map<DeclarationTypeEnum, String> typeFields = new HashMap<DeclarationTypeEnum, String>();
        for (DeclarationTypeEnum type : DeclarationTypeEnum.values()) {
            if (type.getTagName() != null) {
                // Only types with a tag name are looked up. A type is left out of the map when its
                // field is absent or its copies hold different values.
                List<FieldData> fieldsListOnMainForm = findFieldsListOnMainForm(fnoData, type.getTagName());
                String value = getFieldValue(fieldsListOnMainForm);
                if (value != null) {
                    typeFields.put(type, value);
                }
            }
        }
        return typeFields;
    }

    /**
     * Extract set of declaration types (DeclarationTypeEnum) whose fields in FnoData are set to true
     * @param fnoData FnoData
     * @return Set<DeclarationTypeEnum> of selected declaration types as DeclarationTypeEnum objects 
     */
    public static Set<DeclarationTypeEnum> getSelectedDeclarationTypes(FnoData fnoData) {
        Set<DeclarationTypeEnum> res = new HashSet<DeclarationTypeEnum>();
        Map<DeclarationTypeEnum, String> typeFields = getTypeFields(fnoData);
        for (Map.Entry<DeclarationTypeEnum, String> entry : typeFields.entrySet()) {
            // Boolean.valueOf ignores case and treats null, or anything other than "true", as
            // false.
            if (Boolean.valueOf(entry.getValue())) {
                res.add(entry.getKey());
            }
        }
        return res;
    }

    /**
     * Return a list of fields by field code that contained in the sheets of the FormData object 
     * (without checking contain values)
     * @param data FormData where needed fields were searched
     * @param fieldName name of field
     * @return List<FieldData> field data list
     */
    public static List<FieldData> findFieldInFormByName(FormData data, String fieldName) {
        List<FieldData> resultList = new ArrayList<FieldData>();
        for (SheetGroupData sheetGroup : data.getSheetGroupDatas()) {
            for (SheetData sheet : sheetGroup.getSheetDatas()) {
                FnoDataFieldsEnumeration enumeration = new FnoDataFieldsEnumeration(sheet);

                while (enumeration.hasMoreElements()) {
                    FieldData field = enumeration.nextElement();

                    if (field.getName().equals(fieldName)) {
                        resultList.add(field);
                    }

                }
            }
        }
        return resultList;
    }

    /**
     * Return a list of fields by field code that contained in different FormData objects 
     * (without checking contain values)
     * For FNO with formatVersion >= 2 the first sheet of each form is checked first
     * @param data FnoData where needed fields were searched
     * @param fieldName name of field
     * @return List<FieldData> field data list
     */
    public static List<FieldData> findFieldByName(FnoData data, String fieldName) {
        List<FieldData> resultList = new ArrayList<FieldData>();
        for (FormData form : data.getFormDatas()) {
            // For formatVersion 2 and above, the first sheet of each form is checked first. A
            // match there returns a one-element list at once, so later forms are never searched.
            // Without a match, the loop below scans every sheet, including that first sheet again.
            // get(0) requires each form to have at least one sheet group holding at least one
            // sheet.
            if (data.getFormatVersion() >= 2) {
                SheetData sheet = form.getSheetGroupDatas().get(0).getSheetDatas().get(0);
                FieldData field = findFieldDataInSheetByName(sheet, fieldName);
                if (field != null) {
                    resultList.add(field);
                    return resultList;
                }
            }
            for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
                for (SheetData sheet : sheetGroup.getSheetDatas()) {
                    FieldData field = findFieldDataInSheetByName(sheet, fieldName);
                    if (field != null) {
                        resultList.add(field);
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Return a list of fields by field code that contained in different FormData objects 
     * (without checking contain values)
     * For FNO with formatVersion >= 2 the first sheet of each form is checked first
     * @param data FnoDataLight where needed fields were searched
     * @param fieldName name of field
     * @return List<FieldData> field data list
     */
    public static List<FieldData> findFieldByName(FnoDataLight data, String fieldName) {
        List<FieldData> resultList = new ArrayList<FieldData>();
        for (FormData form : data.getFormDatas()) {
            // Same early return as the FnoData overload: a match on the first sheet of a form ends
            // the search with a single field.
            if (data.getFormatVersion() >= 2) {
                SheetData sheet = form.getSheetGroupDatas().get(0).getSheetDatas().get(0);
                FieldData field = findFieldDataInSheetByName(sheet, fieldName);
                if (field != null) {
                    resultList.add(field);
                    return resultList;
                }
            }
            for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
                for (SheetData sheet : sheetGroup.getSheetDatas()) {
                    FieldData field = findFieldDataInSheetByName(sheet, fieldName);
                    if (field != null) {
                        resultList.add(field);
                    }
                }
            }
        }
        return resultList;
    }

    public static FieldData findFieldDataInSheetByName(SheetData sheet, String fieldName) {
        FnoDataFieldsEnumeration enumerator = new FnoDataFieldsEnumeration(sheet);
        while (enumerator.hasMoreElements()) {
            FieldData field = enumerator.nextElement();
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        return null;
    }

    public static FieldData findFieldDataInFirstSheetGroupFirstForm(FnoData fnoData, String fullFieldName) {
        // Iterator.next throws NoSuchElementException when there is no form or no sheet group.
        return findFieldDataInSheetGroupDataByFullName(
                fnoData.getFormDatas().iterator().next().getSheetGroupDatas().iterator().next(), fullFieldName);
    }

    public static FieldData findFieldDataInFormDataFirstSheetGroup(FnoData fnoData, String formDataName,
            String fieldName) {
        for (FormData formData : fnoData.getFormDatas()) {
            if (formData.getName().equals(formDataName)) {
                for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                    for (SheetData sheet : sheetGroupData.getSheetDatas()) {
                        FnoDataFieldsEnumeration enumeration = new FnoDataFieldsEnumeration(sheet);
                        while (enumeration.hasMoreElements()) {
                            FieldData field = enumeration.nextElement();
                            if (fieldName.equals(field.getName())) {
                                return field;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public static FieldData findFieldDataByNameInFirstSheetGroup(FnoData fnoData, String fieldName) {
        // Searches only the first sheet group of the first form. Iterator.next throws
        // NoSuchElementException when either is missing.
        return findFieldDataInSheetGroupDataByName(
                fnoData.getFormDatas().iterator().next().getSheetGroupDatas().iterator().next(), fieldName);
    }

    /**
     * To find field by full name, that include sheet name and field name (sheetName.fieldName)
     * @param sheetGroupData SheetGroupData where needed fields were searched
     * @param fullFieldName String with field data name
     * @return FieldData
     */
    public static FieldData findFieldDataInSheetGroupDataByFullName(SheetGroupData sheetGroupData,
            String fullFieldName) {
        for (SheetData sheet : sheetGroupData.getSheetDatas()) {
            FnoDataFieldsEnumeration enumeration = new FnoDataFieldsEnumeration(sheet);
            while (enumeration.hasMoreElements()) {
                FieldData field = enumeration.nextElement();
                if (getFullFieldName(field).equals(fullFieldName)) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * To find field by simple field name (without sheet name).
     * @param sheetGroupData SheetGroupData where needed fields were searched
     * @param fullFieldName String with field data name
     * @return FieldData
     */
    public static FieldData findFieldDataInSheetGroupDataByName(SheetGroupData sheetGroupData, // NOPMD
            String fullFieldName) {

        for (SheetData sheet : sheetGroupData.getSheetDatas()) {
            FnoDataFieldsEnumeration enumeration = new FnoDataFieldsEnumeration(sheet);
            while (enumeration.hasMoreElements()) {
                FieldData field = enumeration.nextElement();
                if (fullFieldName.equals(field.getName())) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * Return field name with sheet name
     * @param field FieldData
     * @return String with full field name
     */
    private static String getFullFieldName(FieldData field) {
        // For example, sheet "page_1" and field "rnn" give "page_1.rnn".
        return field.getParentSheetData().getName() + "." + field.getName();
    }

    /**
     * Return value of the field list if value equals for all FieldData objects in the list  
     * (check equal FieldData.data in the list elements)
     * @param fieldList field list
     * @return value of the field otherwise null 
     */
    public static String getFieldValue(List<FieldData> fieldList) {
        // An empty list returns null, just as differing values do, so callers cannot tell a
        // missing field from conflicting copies.
        if (!fieldList.isEmpty()) {
            List<String> valueList = new ArrayList<String>();
            for (FieldData field : fieldList) {
                valueList.add(field.getData());
            }
            boolean checkResult = checkEquality(valueList);
            if (checkResult) {
                return valueList.get(0);
            }
        }
        return null;
    }

    /**
     * return Field value by it's field name. Note that 
     * if more than one field with different values is found then null is returned.
     * @param fnoData FnoData where needed field is searched
     * @param field field name
     * @return String with field value or null if no field found or found fields have different values.
     */
    public static String getFieldValue(FnoData fnoData, String field) {
        return getFieldValue(findFieldByName(fnoData, field));
    }

    /**
     * Check values equality of the elements 
     * @param valueList values list
     * @return true if all elements of the value list (List<String>) are equal otherwise false
     */
    public static boolean checkEquality(List<String> valueList) {
        // Lists of size 0 or 1 are trivially equal. Otherwise every element is compared with the
        // first, with null equal only to null. For example, [a, a, null] gives counter 1 against
        // the 2 needed.
        int listLength = valueList.size();
        if (listLength > 1) {
            int counter = 0;
            Iterator<String> iter = valueList.iterator();
            String marker = iter.next();
            for (; iter.hasNext();) {
                String currentValue = iter.next();
                if (marker != null ? marker.equals(currentValue) : currentValue == null) {
                    counter++;
                }
            }
            return counter == listLength - 1;
        }
        return true;
    }

    /**
     * returns field value list if any
     */

    public static HashMap<String, String> getFieldsValues(FnoData fnoData, List<String> fieldsNames) {
        // Every requested name is seeded with null, so containsKey acts as the filter and names
        // not found stay mapped to null. Names must be full "sheet.field" names. If one full name
        // occurs several times, the last visited value wins.
        HashMap<String, String> fieldsValues = new HashMap<String, String>();
        for (String name : fieldsNames) {
            fieldsValues.put(name, null);
        }
        for (FormData form : fnoData.getFormDatas()) {
            for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
                for (SheetData sheet : sheetGroup.getSheetDatas()) {
                    FnoDataFieldsEnumeration enumeration = new FnoDataFieldsEnumeration(sheet);
                    while (enumeration.hasMoreElements()) {
                        FieldData field = enumeration.nextElement();
                        String fullName = sheet.getName() + "." + field.getName();
                        if (fieldsValues.containsKey(fullName)) {
                            fieldsValues.put(fullName, field.getData());
                        }
                    }
                }
            }
        }
        return fieldsValues;
    }

    /**
     * sets field data by fieldFullName. field full name is consists 
     * of sheet name + field name delimited by dot.
     * @param fnoData
     * @param fieldFullName
     * @param fieldValue
     * @return true if the field was found
     */
    public static boolean setFieldData(FnoData fnoData, String fieldFullName, String fieldValue) {
        // Only the first matching field is set. Other fields with the same full name keep their
        // data.
        for (FormData form : fnoData.getFormDatas()) {
            for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
                for (SheetData sheet : sheetGroup.getSheetDatas()) {
                    FnoDataFieldsEnumeration enumeration = new FnoDataFieldsEnumeration(sheet);
                    while (enumeration.hasMoreElements()) {
                        FieldData field = enumeration.nextElement();
                        String fullName = sheet.getName() + "." + field.getName();
                        if (fieldFullName.equals(fullName)) {
                            field.setData(fieldValue);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static String findFieldValueByNameInRow(RowData row, String fieldName) {
        for (FieldData field : row.getFieldDatas()) {
            if (field.getName().equals(fieldName)) {
                return field.getData();
            }
        }
        return null;
    }

    /**
     * Set ouput document notice Number and Date from notice_number and notice_date
     * @param doc output object
     * @param fnoData input fno data
     */
    public static void setNoticeNumberAndDate(Document doc, FnoData fnoData) {
        String noticeNumber = getFieldValue(findFieldByName(fnoData, NOTICE_NUMBER));
        // An empty notice number and an unparseable notice date are both skipped, leaving the
        // document's values as they were.
        if (!StringUtil.isEmptyString(noticeNumber)) {
            doc.setNoticeNumberStr(noticeNumber);
        }
        String noticeDateStr = getFieldValue(findFieldByName(fnoData, NOTICE_DATE));
        if (noticeDateStr != null) {
            Date noticeDate = DateUtil.parseDate(noticeDateStr, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            if (noticeDate != null) {
                doc.setNoticeDate(noticeDate);
            }
        }
    }

    /**
     * Set ouput document Contract Number and Date from pages
     * @param doc output object
     * @param fnoData input fno data
     */
    public static void setContractNumberAndDate(Document doc, FnoData fnoData) {
        String contractNumber = getFieldValue(findFieldByName(fnoData, CONTRACT_NUMBER));
        if (!StringUtil.isEmptyString(contractNumber)) {
            try {
                doc.setContractNumberStr(contractNumber);
            } catch (NumberFormatException ex) {
                // The setter may reject the string with NumberFormatException. That is logged at
                // debug level and the contract number stays unset, while the date below is still
                // processed.
                LOG.debug("NumberFormatException: contract number ", contractNumber);
            }
        }
        String contractDateStr = getFieldValue(findFieldByName(fnoData, CONTRACT_DATE));
        if (contractDateStr != null) {
            Date contractDate = DateUtil.parseDate(contractDateStr, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            if (contractDate != null) {
                doc.setContractDate(contractDate);
            }
        }
    }

    /**
     * Fill accept date field based on mail accept date check. If mail => submit date, Else accept date
     * @param doc document
     * @param fnoData document data
     */
    public static void fillAcceptDate(Document doc, FnoData fnoData) {
        // For mail submissions the submit date is written into accept_date instead of the accept
        // date.
        String acceptDate =
                DateFormat.simpleFormat(MediaTypeEnum.MAIL.getMediaTypeId().equals(doc.getMediaType().getId())
                        ? doc.getSubmitDate() : doc.getAcceptDate());
        List<FieldData> fields = findFieldByName(fnoData, ACCEPT_DATE);
        for (FieldData fieldData : fields) {
            fieldData.setData(acceptDate);
        }
    }

    /**
     * Fill submit date field with the document submit date
     * @param doc document
     * @param fnoData document data
     */
    public static void fillSubmitDate(Document doc, FnoData fnoData) {
        List<FieldData> fields = findFieldByName(fnoData, SUBMIT_DATE);
        for (FieldData fieldData : fields) {
            fieldData.setData(DateFormat.simpleFormat(doc.getSubmitDate()));
        }
    }

    /**
     * Set in_doc_number field with the last 5 characters of the document registration number
     * @param doc document
     * @param fnoData document data
     */
    public static void setInDocNumber(Document doc, FnoData fnoData) {
        String regNumber = doc.getRegisterNumber();
        List<FieldData> fields = findFieldByName(fnoData, IN_DOC_NUMBER);
        for (FieldData fieldData : fields) {
            // A registration number shorter than 5 characters leaves the fields unchanged. For
            // example, "ABC0012345" yields "12345".
            if (regNumber.length() >= 5) {
                fieldData.setData(regNumber.substring(regNumber.length() - 5));
            }
        }
    }

    /**
     * Search in declaration fields with codes "payer_name1", "payer_name2", "payer_name3" 
     * and concate there values.
     *
     * @param fnoData Data
     * @return String value
     */
    public static String getPayerName(FnoData fnoData) {
        String field1 = getFieldValue(findFieldByName(fnoData, "payer_name1")); // Имя страхователя. Строка 1
        String field2 = getFieldValue(findFieldByName(fnoData, "payer_name2")); // Имя страхователя. Строка 2
        String field3 = getFieldValue(findFieldByName(fnoData, "payer_name3")); // Имя страхователя. Строка 3
        // Each part is null when its field is absent or its copies differ, and is passed to
        // concatenatePayerName as is.
        return StringUtil.concatenatePayerName(field1, field2, field3);
    }

    /**
     * Check the buyer id type flags on the main form of fno: the RNN flag, or the IIN and BIN flags.
     * @param fnoData FNO data
     * @param rnn true to check the RNN flag, false to check the IIN/BIN flags
     * @return true if the flag is set
     */
    private static Boolean isTsIdEnabled(FnoData fnoData, boolean rnn) {
        Boolean isEnabled;
        if (rnn) {
            String rnnFlag = getFieldDataOnMainForm(fnoData, FNO_328_RNN_ID_TYPE);
            isEnabled = Boolean.valueOf(rnnFlag);
        } else {
            String iinFlag = getFieldDataOnMainForm(fnoData, FNO_328_IIN_ID_TYPE);
            isEnabled = Boolean.valueOf(iinFlag);
            // The BIN flag is read only when the IIN flag is not "true". A missing flag reads as
            // false, since Boolean.valueOf(null) is false.
            if (!isEnabled) {
                String binFlag = getFieldDataOnMainForm(fnoData, FNO_328_BIN_ID_TYPE);
                isEnabled = Boolean.valueOf(binFlag);
            }
        }
        return isEnabled;
    }

    /**
     * method to search FNO main form field value on the main form
     * @param fnoData FnoData object
     * @param fieldName field name to search
     * @return fieldValue
     */
    private static String getFieldDataOnMainForm(FnoData fnoData, String fieldName) {
        //search on the main form
        FormData formData = fnoData.getFormDatas().get(0);
        // The main form is the first FormData in the list. Only getFieldDatas of each sheet is
        // read here, not the FnoDataFieldsEnumeration used by the other lookups, and the first
        // match wins.
        for (SheetGroupData sgd : formData.getSheetGroupDatas()) {
            for (SheetData sd : sgd.getSheetDatas()) {
                for (FieldData fd : sd.getFieldDatas()) {
                    if (fd.getName().equals(fieldName)) {
                        return fd.getData();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Search in declaration fields with code IIN/BIN or constant IIN_BIN.
     *
     * @param fnoData Data
     * @return String value
     */
    public static String getPayerIin(FnoData fnoData) {
        String iinBinField = getIinBinFieldName(fnoData, false);
        return getFieldValue(findFieldByName(fnoData, iinBinField));

    }

    public static String getIinBinFieldName(FnoData fnoData) {
        // Skips the flag check, so for 323.00 this always returns id_buyer.
        return getIinBinFieldName(fnoData, true);
    }

    /**
     * Return the name of the iin/bin field depending on the fno code (and tsIdEnabled, optionally)
     * (323 has it's own field for iin/bin, which name depends on the tsIdEnabled)
     * @param fnoData FNO data
     * @param ignoreIsTsIdEnabled 
     * @return "id_buyer" for 328.00, and for 323.00 if the id type flag is ignored or set,
     * otherwise IIN_BIN
     */
    public static String getIinBinFieldName(FnoData fnoData, boolean ignoreIsTsIdEnabled) {
        String iinBinField = IIN_BIN;
        // 328.00 always uses id_buyer. 323.00 uses it only when the IIN/BIN flag is set or the
        // check is skipped. All other codes use "iin".
        if (fnoData.getCode().equals(FNO_328_00)) {
            iinBinField = FNO_323_328_BUYER;
        } else if (fnoData.getCode().equals(FNO_323_00)) {
            if (ignoreIsTsIdEnabled || isTsIdEnabled(fnoData, false)) {
                iinBinField = FNO_323_328_BUYER;
            }
        }
        return iinBinField;
    }

    /**
     * Search in declaration fields with code RNN or "id_buyer".
     *
     * @param fnoData Data
     * @return String value
     */
    public static String getPayerRnn(FnoData fnoData) {
        String rnnField = getRnnFieldName(fnoData, false);
        return getFieldValue(findFieldByName(fnoData, rnnField));

    }

    public static String getRnnFieldName(FnoData fnoData) {
        // Skips the flag check, so for 323.00 and 328.00 this always returns id_buyer.
        return getRnnFieldName(fnoData, true);
    }

    /**
     * Return the name of the rnn field depending on the fno code (and tsIdEnabled, optionally)
     * (323 and 328 have their own field for rnn, which name depends on the tsIdEnabled)
     * @param fnoData FNO data
     * @param ignoreIsTsIdEnabled if true, the RNN id type flag is not checked
     * @return "id_buyer" for 323.00 and 328.00 if the flag is ignored or set, otherwise RNN
     */
    public static String getRnnFieldName(FnoData fnoData, boolean ignoreIsTsIdEnabled) {
        String rnnField = RNN;
        if (fnoData.getCode().equals(FNO_328_00) || fnoData.getCode().equals(FNO_323_00)) {
            // With the check active and the RNN flag not set, the name stays "rnn". Otherwise
            // 323.00 and 328.00 read RNN from id_buyer too, so id_buyer can serve both RNN and
            // IIN/BIN.
            if (!ignoreIsTsIdEnabled && !isTsIdEnabled(fnoData, true)) {
                //do nothing
            } else {
                rnnField = FNO_323_328_BUYER;
            }
        }
        return rnnField;
    }

    /**
     * Search in declaration fields with code fieldName.
     *
     * @param fnoData Data
     * @return String value
     */
    public static String getFieldValueByName(FnoData fnoData, String name) {
        return getFieldValue(findFieldByName(fnoData, name));
    }

    /**
     * Check is entity field exsist depend on IIN BIN
     * @param fnoData
     * @return
     */
    public static boolean isPayerIinFieldExist(FnoData fnoData) {
        String iinBinField = getIinBinFieldName(fnoData, false);
        return isFieldExist(fnoData, iinBinField);
    }

    /**
     * Check is entity field exists depend on RNN
     * @param fnoData
     * @return
     */
    public static boolean isPayerRnnFieldExist(FnoData fnoData) {
        String rnnField = getRnnFieldName(fnoData, false);
        return isFieldExist(fnoData, rnnField);
    }

    /**
     * Check is fno field exsit by 'fieldName'
     * @param fnoData
     * @param fieldName
     * @return
     */
    public static boolean isFieldExist(FnoData fnoData, String fieldName) {
        return !findFieldByName(fnoData, fieldName).isEmpty();
    }

    public static ByteArrayOutputStream getXmlByFnoData(FnoData fnoData) throws BusinessException {
        XMLParser p = XMLParser.getInstance(ParserType.SONO_DATA);
        return p.marshal(fnoData);
    }

    /**
     * Fill in document with certifired data.
     * @param fnoData
     * @param certifierName
     * @param certifyDate
     * @return XML Document
     */
    public static byte[] fillDocumentByCertData(FnoData fnoData, String certifierName, Date certifyDate) {
        try {
            // The result of setFieldData is ignored. If either field is absent, the XML is still
            // produced without that value.
            setFieldData(fnoData, WITNESS_NAME, certifierName);
            setFieldData(fnoData, CERT_DATE, DateUtil.formatDate(certifyDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));

            // conversion to byte[]
            ByteArrayOutputStream bos = getXmlByFnoData(fnoData);

            return bos.toByteArray();
        } catch (BusinessException be) {
            LOG.error("Getting XML exeption...", be);
        }
        // null is returned when marshalling fails; the error is only logged.
        return null;
    }

    /**
     * Puts all data from input to output.
     *
     * @param output - OutputStream
     * @param input - InputStream
     */
    public static void putFromInputToOutput(OutputStream output, InputStream input) throws IOException {

        LOG.debug(" >>> Start read from input.");
        int bytesRead = 0;
        byte[] buffer = new byte[CHANK_SIZE];
        // read may return fewer bytes than the buffer on any pass, not only the last. The loop
        // ends only at -1, and neither stream is closed here.
        while ((bytesRead = input.read(buffer)) != -1) {
            // A full buffer is written whole; a short read writes only the bytes actually read.
            if (bytesRead == CHANK_SIZE) {
                output.write(buffer);
            } else {
                // an exact implementation might produce fewer bytes in the
                // last cycle
                output.write(buffer, 0, bytesRead);
            }
        }
        LOG.debug(" <<< End read from input");

        LOG.debug("End input stream!");
    }


	/**
     * Check main page fields for declaration
     * @param taxFormList taxFormList
     * @param onMainFnoMandFieldsList onMainFnoMandFieldsList
     * @return true if main page fields are valid otherwise false
     */
    private static boolean isValidTaxPeriod(List<String> taxFormList, List<String> onMainFnoMandFieldsList,
            boolean periodMonth, boolean periodQuarter, 
            boolean periodHalfYear, boolean periodRandom, boolean periodYear) {
        boolean result = true;
        //если документ годовой - проверим наличие поля года и сотрем его обязательность
        if (periodYear) {
            // Each matched period field is removed from onMainFnoMandFieldsList itself, so the
            // caller's list is shortened in place.
            if (taxFormList.contains(FnoDataHelper.PERIOD_YEAR)) {
                onMainFnoMandFieldsList.remove(FnoDataHelper.PERIOD_YEAR);
            } else {
                return false;
            }
        }

        //если месяц и квартал не обязательны - документ должен быть месячным или квартальным
        if (isTaxPeriodMonthOrQuarter(taxFormList, onMainFnoMandFieldsList)) {
            if (!periodMonth && !periodQuarter) {
                return false;
            }
        }

        //если месячный
        if (periodMonth) {
            if (taxFormList.contains(FnoDataHelper.PERIOD_MONTH)) {
                onMainFnoMandFieldsList.remove(FnoDataHelper.PERIOD_MONTH);
            } else {
                return false;
            }
        }

        //если квартальный
        if (periodQuarter) {
            if (taxFormList.contains(FnoDataHelper.PERIOD_QUARTER)) {
                onMainFnoMandFieldsList.remove(FnoDataHelper.PERIOD_QUARTER);
            } else {
                return false;
            }
        }

        //если полугодовой
        if (periodHalfYear) {
            if (taxFormList.contains(FnoDataHelper.PERIOD_HALF_YEAR)) {
                onMainFnoMandFieldsList.remove(FnoDataHelper.PERIOD_HALF_YEAR);
            } else {
                return false;
            }
        }

        //если произвольный
        if (periodRandom) {
            if (taxFormList.contains(FnoDataHelper.PERIOD_START_DATE) && taxFormList.contains(FnoDataHelper.PERIOD_END_DATE)) {
                onMainFnoMandFieldsList.remove(FnoDataHelper.PERIOD_START_DATE);
                onMainFnoMandFieldsList.remove(FnoDataHelper.PERIOD_END_DATE);
            } else {
                return false;
            }

        }

        // проверим, у нас все правильно
        result = onMainFnoMandFieldsList.isEmpty();
                
        return result;
    }

    /**
     * Check main page fields for declaration
     * @param taxFormList taxFormList
     * @param onMainFnoMandFieldsList onMainFnoMandFieldsList
     * @param doc document
     * @return true if main page fields are valid otherwise false
     */
    public static boolean isValidTaxPeriod(List<String> taxFormList, List<String> onMainFnoMandFieldsList, Document doc) {
        // A null mandatory list means nothing is required and passes. A null list of form fields
        // fails whenever requirements exist.
        if (onMainFnoMandFieldsList == null) {
            return true;
        }

        if (taxFormList == null) {
            return false;
        }

        boolean periodYear = doc.getReportYear() != null;
        // DocPeriodGroup ids: 2 is month, 1 is quarter, 3 is half-year. A doc period with no group
        // counts as a free from/to period. periodYear is set independently whenever a report year
        // exists, so a document can be yearly and monthly at once.
        boolean periodMonth = (doc.getDocPeriod() != null && doc.getDocPeriod().getDocPeriodGroup() != null && doc.getDocPeriod().getDocPeriodGroup().getId().longValue() == 2);
        boolean periodQuarter = (doc.getDocPeriod() != null && doc.getDocPeriod().getDocPeriodGroup() != null && doc.getDocPeriod().getDocPeriodGroup().getId().longValue() == 1);
        boolean periodHalfYear = (doc.getDocPeriod() != null && doc.getDocPeriod().getDocPeriodGroup() != null && doc.getDocPeriod().getDocPeriodGroup().getId().longValue() == 3);
        boolean periodRandom = doc.getDocPeriod() != null && doc.getDocPeriod().getDocPeriodGroup() == null;
        
    	return isValidTaxPeriod(taxFormList, onMainFnoMandFieldsList, periodMonth, periodQuarter, periodHalfYear, periodRandom, periodYear);
    }

	/**
     * Checking for declaration is tax form type specific period.
     * @param taxFormList taxFormList
     * @param onMainFnoMandFieldsList onMainFnoMandFieldsList
     * @return true if the form has month, quarter and year fields and only the year is mandatory
     */
    private static boolean isTaxPeriodMonthOrQuarter(List<String> taxFormList, List<String> onMainFnoMandFieldsList) {
        // True only when the form offers month, quarter and year fields and, of these, only the
        // year is mandatory. In that case the document itself must supply a month or a quarter.
        return ((taxFormList.containsAll(Arrays.asList(new String[] { FnoDataHelper.PERIOD_MONTH,
                FnoDataHelper.PERIOD_QUARTER, FnoDataHelper.PERIOD_YEAR }))) && (onMainFnoMandFieldsList
                .contains(FnoDataHelper.PERIOD_YEAR) && !onMainFnoMandFieldsList.contains(FnoDataHelper.PERIOD_MONTH) && !onMainFnoMandFieldsList
                .contains(FnoDataHelper.PERIOD_QUARTER)));
    }

    /**
     * Method to retrieve auth code for any fno.
     * 
     * For specific Fnos auth code is saved in the "rating_auth_code_1" field ,
     * for other FNOs auth code is saved in the "rating_auth_code" field.
     *
     * @param fnoData fnoDate
     * @return RATING_AUTH_CODE_1 tag value for 200.00 version 7 and 210.00 version 8 versions,
     *                            RATING_AUTH_CODE tag value for all other versions
     */
    public static String retrieveAuthCode(FnoData fnoData) {

        // For the special versions the code is read from rating_auth_code_1, and
        // findFieldsListOnMainForm limits that search to the main form.
        return specialCase200and210(fnoData) ? getFieldValue(findFieldsListOnMainForm(fnoData,
                TAX_ORG_CODE_1)) : getFieldValue(findFieldsListOnMainForm(fnoData, TAX_ORG_CODE));
    }

    /**
     * Special case to process 200.00 v.7 and 210.00 v.8 FNOs.
     * @param fnoData
     * @return  boolean
     */
    public static boolean specialCase200and210(FnoData fnoData) {
        if (fnoData == null) {
            throw new IllegalArgumentException("fnoData can not be null");
        }
        // && binds tighter than ||, so this reads as (200.00 and version 7) or (210.00 and version
        // 8).
        return "200.00".equals(fnoData.getCode()) && Integer.valueOf(7).equals(fnoData.getVersion())
                || "210.00".equals(fnoData.getCode()) && Integer.valueOf(8).equals(fnoData.getVersion());
    }

    /**
     * Special case to process 200.00 v.7 and 210.00 v.8 FNOs.
     * @param document
     * @return  boolean
     */
    public static boolean specialCase200and210(Document document) {
        return "200.00".equals(document.getCode())
                && Integer.valueOf(7).equals(document.getDocVersion().getVersion())
                || "210.00".equals(document.getCode())
                && Integer.valueOf(8).equals(document.getDocVersion().getVersion());
    }

    /**
     * Special case to process 210.00 v.16 FNOs.
     * @param fnoData
     * @return  boolean
     */
    public static boolean specialCase210(FnoData fnoData) {
        if (fnoData == null) {
            throw new IllegalArgumentException("fnoData can not be null");
        }
        return "210.00".equals(fnoData.getCode()) && Integer.valueOf(16).equals(fnoData.getVersion());
    }

    /**
     * Special cases for FNO emulation.
     * If FNO must be shown as not a declaration - set true for such FNO
     * @param fnoCode
     * @param fnoVersion
     * @return
     */
    public static boolean specialCaseEmulateDeclarationType(String fnoCode, Integer fnoVersion) {
        // Null arguments are rejected even for codes whose result does not depend on the version.
        if (fnoCode == null || fnoVersion == null) {
            throw new IllegalArgumentException("fnoCode or fnoVersion can not be null");
        }
        if ("000.10".equals(fnoCode)) {
            return true;
        } else if ("000.12".equals(fnoCode)) {
            return true;
        } else if ("000.20".equals(fnoCode)) {
            return true;
        } else if ("000.25".equals(fnoCode)) {
            return true;
        } else if (FNO_328_00.equals(fnoCode) && fnoVersion >= 7) {
            return true;
        } else if ("017.00".equals(fnoCode)) {
            return true;
        }
        return false;
    }

    /**
     * Find document for specified interval in documents list.
     * @param docs documents list
     * @param interval date interval 
     * @return document for specified interval
     */
    public static DocumentLight selectDocForInterval(List<DocumentLight> docs, DateInterval interval) {
        for (DocumentLight doc : docs) {
            if (FnoDataHelper.checkDocTaxPeriod(doc, interval)) {
                return doc;
            }
        }
        // When nothing matches, the first document is returned anyway. null comes back only for an
        // empty list.
        return (docs.isEmpty() ? null : docs.get(0));
    }

    /**
     * Find document for specified interval in documents list.
     * @param docs documents list
     * @param interval date interval 
     * @return document for specified interval
     */
    public static DocumentLight selectDocForIntervalConsideringLeapYear(List<DocumentLight> docs,
            DateInterval interval) {
        for (DocumentLight doc : docs) {
            if (FnoDataHelper.checkDocTaxPeriodConsideringLeapYear(doc, interval)) {
                return doc;
            }
        }
        // Same fallback as selectDocForInterval: the first document when none matches, null only
        // for an empty list.
        return (docs.isEmpty() ? null : docs.get(0));
    }

    /**
     * Check document tax period for the date interval.
     * @param doc document
     * @param interval date interval
     * @return true if document contains and tax period that is equal to passed date interval, otherwise false
     */
    public static boolean checkDocTaxPeriod(DocumentLight doc, DateInterval interval) {
        DateInterval docInterval = DocumentUtil.extractTaxPeriod(doc);
        // A document without an extractable tax period never matches.
        return (docInterval != null ? docInterval.equals(interval) : false);
    }

    /**
     * Check document tax period for the date interval considering leap year
     * @param doc document
     * @param interval date interval
     * @return true if document contains and tax period that is equal to passed date interval, otherwise false
     */
    public static boolean checkDocTaxPeriodConsideringLeapYear(DocumentLight doc, DateInterval interval) {
        DateInterval docInterval = DocumentUtil.extractTaxPeriod(doc);
        if (docInterval == null) {
            return false;
        }
        // For a leap year whose end date DateUtil.getMonth reports as 2, the end date is moved one
        // day later before comparing. For example, 28.02.2012 becomes 29.02.2012.
        Integer year = DateUtil.getYear(docInterval.getEndDate());
        boolean isLeapYear = new GregorianCalendar().isLeapYear(year);
        if (isLeapYear) {
            boolean isFebruary = DateUtil.getMonth(docInterval.getEndDate()) == 2;
            if (isFebruary) {
                Date endDate = DateUtil.addDays2(docInterval.getEndDate(), 1);
                // The shifted end date is written back into docInterval before the equality test.
                docInterval.setEndDate(endDate);
            }
        }
        return docInterval.equals(interval);
    }

    /**
     * Determine the existence of the declaration fields.
     *
     * @param fnoData fnoData
     * @return true if declaration types exist otherwise false
     */
    public static boolean isExistDeclarationTypes(FnoData fnoData) {
        Map<DeclarationTypeEnum, String> typeFields = getTypeFields(fnoData);
        // True as soon as any type field is present, whatever its value.
        return (!typeFields.isEmpty());
    }

    /**
     * Find fields list on the main FNO form. For the special 200.00 and 210.00 versions
     * the fields are searched in the main form only.
     * Also add special cases of getting fields from main page.
     */
    public static List<FieldData> findFieldsListOnMainForm(FnoData fnoData, String fieldName) {

        if (specialCase200and210(fnoData)) {
            // For these versions the tax organ key field is rating_auth_code_1, so a lookup by the
            // TAX_ORG tag name is redirected there.
            if (DocumentKeyFieldEnum.TAX_ORG.getTagName().equalsIgnoreCase(fieldName)) {
                fieldName = TAX_ORG_CODE_1;
            }

            // Let's find main form of the fno by its name.
            FormData mainFormData = null;
            if (fnoData.getFormDatas() == null || fnoData.getFormDatas().isEmpty()) {
                throw new IllegalArgumentException("Provided fnoData does not have any formData objects");
            }
            // There is no break: if both form names are present, the last one in list order
            // becomes the main form.
            for (FormData formData : fnoData.getFormDatas()) {
                if ("form_200_00".equals(formData.getName())
                        || "form_210_00".equals(formData.getName())) {
                    mainFormData = formData;
                }
            }
            if (mainFormData == null) {
                throw new IllegalArgumentException("Provided fnoData does not contain formData with name 'form_200_00' or 'form_210_00'");
            }
            // Only the main form is searched. Other forms are ignored even when they carry the
            // same field.
            return FnoDataHelper.findFieldInFormByName(mainFormData, fieldName);
        } else if ((FNO_328_00.equals(fnoData.getCode())
                && DocumentKeyFieldEnum.PAYER_RNN.getTagName().equalsIgnoreCase(fieldName) ||
        // In case when FNO 323.00 contain RNN
                (FNO_323_00.equals(fnoData.getCode()) && DocumentKeyFieldEnum.PAYER_RNN.getTagName()
                        .equalsIgnoreCase(fieldName)))) {
            return findFno328Rnn(fnoData);
        } else {
            List<FieldData> fieldsByName = FnoDataHelper.findFieldByName(fnoData, fieldName);
            // RNN field may not exist, but we still need an empty field 
            // with empty value to get stuff done
            if (DocumentKeyFieldEnum.PAYER_RNN.getTagName().equalsIgnoreCase(fieldName)) {
                // A missing payer RNN field yields one detached FieldData holding "", so
                // getFieldValue returns "" here instead of null.
                if (fieldsByName.size() == 0) {
                    FieldData fd = new FieldData();
                    fd.setData("");
                    fieldsByName.add(fd);
                }
            }
            return fieldsByName;
        }
    }

    /**
     * Special method for finding rnn in FNO 328.00 and 323.00. There you can choose TS ID type:
     * RNN or IIN/BIN. Only RNN is showed in the list of RNNs for Payer_rnn field. The "id_buyer"
     * fields may hold any of three values: RNN or IIN or BIN. 
     */
    private static List<FieldData> findFno328Rnn(FnoData fnoData) {
        List<FieldData> fno328IdBuyerFields = FnoDataHelper.findFieldByName(fnoData, FNO_323_328_BUYER);
        String rnnFlag = getFieldDataOnMainForm(fnoData, FNO_328_RNN_ID_TYPE);
        Boolean rnnFlagChecked = Boolean.valueOf(rnnFlag);
        List<FieldData> fieldDatas = new ArrayList<FieldData>();
        for (FieldData fieldData : fno328IdBuyerFields) {
            // The value is taken over all id_buyer fields at once, so the test gives the same
            // result for every element: either all id_buyer fields are returned or none. If their
            // values differ, getFieldValue yields null.
            String fieldValue = FnoDataHelper.getFieldValue(fno328IdBuyerFields);
            if (RnnCheck.isValid(fieldValue) && rnnFlagChecked) {
                fieldDatas.add(fieldData);
            }
        }
        // Callers always get at least one field. A detached FieldData holding "" stands in when
        // the RNN flag is not set or the value is not a valid RNN.
        if (fieldDatas.size() == 0) {
            FieldData fd = new FieldData();
            fd.setData("");
            fieldDatas.add(fd);
        }
        return fieldDatas;
    }

    /**
     * Method for getting main declaration type.
     * @param fnoData
     * @return declaration type
     */
    public static DeclarationTypeEnum getDeclarationMainType(FnoData fnoData) {
        Map<DeclarationTypeEnum, String> types = getTypeFields(fnoData);
        // docMainTypesMap is a TreeMap keyed by an enum, so keys come in enum declaration order.
        // The first type set to "true" in that order wins, even when several are set.
        for (DeclarationTypeEnum mainType : docMainTypesMap.keySet()) {
            String value = types.get(mainType);
            // The value is compared case-sensitively with "true". getSelectedDeclarationTypes uses
            // Boolean.valueOf, which also accepts "TRUE" or "True", so the two methods can
            // disagree on such values.
            if ((value != null) && (value.equals("true"))) {
                return docMainTypesMap.get(mainType);
            }
        }
        return null;
    }

    /**
     * Method returns sub-types of primary fno.
     * @param fnoData fnoData
     * @return list of declaration types.
     */
    public static List<DeclarationTypeEnum> getDeclarationSubTypes(FnoData fnoData) {
        Map<DeclarationTypeEnum, String> types = getTypeFields(fnoData);
        List<DeclarationTypeEnum> subTypes = new ArrayList<DeclarationTypeEnum>();
        for (DeclarationTypeEnum subType : DeclarationTypeEnum.values()) {
            String value = types.get(subType);
            if ((value != null) && (value.equals("true"))) {
                subTypes.add(subType);
            }
        }
        return subTypes;
    }

    /**
     * Getting fno year if exist or return current year.
     * "period_year", "from_tax_period"
     * @param fnoData
     * @return
     * @throws BusinessException 
     */
    public static int getFormYear(FnoData fnoData) throws BusinessException {

        Integer year = null;
        // period_year takes precedence over from_tax_period when both exist. A present field whose
        // value is null (absent data or differing copies) or unparseable raises BusinessException.
        // The current year applies only when neither field exists.
        boolean isPeriodYear = FnoDataHelper.isFieldExist(fnoData, FnoDataHelper.PERIOD_YEAR);
        boolean isPeriodStartDate = FnoDataHelper.isFieldExist(fnoData, PERIOD_START_DATE);
        if (isPeriodYear) {
            String periodYear = FnoDataHelper.getFieldValueByName(fnoData, FnoDataHelper.PERIOD_YEAR);
            if (periodYear != null) {
                try {
                    year = Integer.parseInt(periodYear);
                } catch (NumberFormatException ex) {
                    throw new BusinessException(FnoDataHelper.PERIOD_YEAR);
                }
            }
        } else if (isPeriodStartDate) {
            String periodStartDate = FnoDataHelper.getFieldValueByName(fnoData, PERIOD_START_DATE);
            if (periodStartDate != null) {
                Date startDate = DateUtil.parseDate(periodStartDate, DateUtil.DateFormatEnum.DD_MM_YY_DOTS);
                if (startDate != null) {
                    year = DateUtil.getYear(startDate);
                }
            }
        }
        if (year == null) {
            if (isPeriodYear || isPeriodStartDate) {
                throw new BusinessException(isPeriodStartDate ? PERIOD_START_DATE : FnoDataHelper.PERIOD_YEAR);
            }
            year = DateUtil.getYear(new Date());
        }
        LOG.debug("getFormYear=" + year);
        return year;
    }

    /**
     * Getting fno year. If exist and >= 2009 returns true others false.
     * "period_year", "from_tax_period"
     * @param fnoData
     * @return
     */
    public static boolean isNewFormVersion(FnoData fnoData) {
        try {
            // A form without any period field counts as new, since getFormYear then returns the
            // current year. A bad period value counts as old.
            return getFormYear(fnoData) >= YEAR_FOR_NEW_FORM;
        } catch (BusinessException e) {
            LOG.error("Field period is empty", e);
            return false;
        }
    }

    /**
     * Getting fno year. If exist and >= IIN_BIN_YEAR returns true others false.
     * "period_year", "from_tax_period"
     * @param fnoData
     * @return
     */
    public static boolean isIinBinYear(FnoData fnoData) {
        try {
            // As with isNewFormVersion, a form without period fields passes with the current year,
            // and a bad period value gives false.
            return getFormYear(fnoData) >= IIN_BIN_YEAR.intValue();
        } catch (BusinessException e) {
            LOG.error("Field period is empty", e);
            return false;
        }
    }

    /**
     * Extract fno period start date.
     * for quarter periods the first month of the quarter is returned.
     * @param fnoData
     * @return
     */
    public static Date getStartDateForPeriod(FnoData fnoData) {
        String periodYear = getFieldValueByName(fnoData, PERIOD_YEAR);

        //get year
        if (!StringUtil.isEmptyString(periodYear) && StringUtil.isNumber(periodYear)) {
            int year = Integer.parseInt(periodYear);

            //get quarter
            String periodQuarter = getFieldValueByName(fnoData, PERIOD_QUARTER);
            // Quarter takes precedence over month. With neither present, the year's first month is
            // used.
            if (!StringUtil.isEmptyString(periodQuarter) && StringUtil.isNumber(periodQuarter)) {
                int quarter = Integer.parseInt(periodQuarter);
                int month = 0;
                if (QUARTER_MONTH_MAP.containsKey(quarter)) {
                    // As with the month branch below, sliceToDate receives month minus one:
                    // quarter 3 gives 7, which becomes 6. A quarter outside 1..4 falls back to 0,
                    // the same value used when no month is given.
                    month = QUARTER_MONTH_MAP.get(quarter) - 1;
                }
                return DateUtil.sliceToDate(year, month);
            } else {
                String periodMonth = getFieldValueByName(fnoData, PERIOD_MONTH);

                if (!StringUtil.isEmptyString(periodMonth) && StringUtil.isNumber(periodMonth)) {
                    int month = Integer.parseInt(periodMonth);
                    return DateUtil.sliceToDate(year, month - 1);
                } else {
                    return DateUtil.sliceToDate(year, 0);
                }
            }
        } else {

            // Without a numeric period_year, the start date field is parsed. If that field is
            // missing or unparseable, the current date is returned.
            String periodStartDate = getFieldValueByName(fnoData, PERIOD_START_DATE);
            if (!StringUtil.isEmptyString(periodStartDate)) {
                Date startDate = DateUtil.parseDate(periodStartDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
                if (startDate != null) {
                    return startDate;
                }
            }
        }
        return new Date();
    }

    /**
     * Check the possibility to use month quantity type of document
     * @param fnoCode fno code
     * @return true if fno with passed fnocode can be processed by month quantity valid process
     */
    public static boolean isFnoWithMonthQuantity(String fnoCode) {
        // Only "230.00" is listed.
        return formCodesWithMonthQuantity.contains(fnoCode);
    }

    public static boolean isNeedToChangeDate(Date date) {
        // True only for null.
        return date == null;
    }

    public static boolean check6CFilled(Document document) {
        // A property counts as used unless its value is "false" in any case. Any other value,
        // including an empty string, counts as filled.
        boolean has6C1 =
                document.getProperty(USE_ARTICLE_6C) != null
                        && !(Boolean.FALSE.toString().equalsIgnoreCase(document.getProperty(USE_ARTICLE_6C)
                                .getPropertyValue()));
        boolean has6C2 =
                document.getProperty(USE_ANOTHER_6C) != null
                        && !(Boolean.FALSE.toString().equalsIgnoreCase(document.getProperty(USE_ANOTHER_6C)
                                .getPropertyValue()));
        return has6C1 || has6C2;
    }

    public static boolean checkContract(Document document) {
        String contractNumber = document.getContractNumberStr();
        return !StringUtil.isEmptyString(contractNumber);
    }

}
