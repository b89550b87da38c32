/*
 * Runs format-level checks on a filled declaration (FnoData) and appends readable error lines to a
 * shared StringBuilder instead of throwing. checkForm runs four checks in a fixed order: the
 * reference to a previous document, the section 1 seller country code, the goods rows with their
 * totals, and the section 3 country. The row check walks the parallel sheets page_328_01_01 to
 * page_328_01_03 row by row in each sheet group. It adds up offset VAT and excise sums per budget
 * code, then compares them with totals on the first filled page_328_01_04 sheet. Country codes and
 * currency rates come from the inherited entity manager, and an older previous declaration is
 * fetched through a remote facade.
 */
package com.epam.sono.business.server.impl.ts;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.guides.OKSM;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.server.api.ts.Fno328FLKCheckService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.server.impl.ts.api.SotoDeclarationFacadeRemote;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.persistence.entity.data.Declaration;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Query;

public class Fno328FLKCheckServiceImpl extends AbstractPersistingService implements Fno328FLKCheckService {

    /**
     * checkPrevDoc requires this period group id for a previous document of version 10 or later;
     * any other group id counts as a period mismatch.
     */
    private static final Long ID_PERIOD_GROUP_MONTH = 2L;

    /**
     * MessageFormat patterns in which {0} receives the previous registration number. The first is
     * used when any exception occurs during the previous-period check, the second when no document
     * with that number is found.
     */
    private static final String ERROR_CHECK_PERIOD = "Произошла ошибка при определении периода в заявлении {0}";
    private static final String ERROR_CHECK_PERIOD_NOT_FOUND = "Произошла ошибка при определении периода в заявлении, заявление не найдено {0}";

    /**
     * Each check only appends to errors, so the order of calls here is the order of the error
     * lines. A runtime exception from any check, for example a blank or non-numeric period month
     * in checkRows, leaves the later checks unrun and propagates to the caller.
     */
    @Override
    public void checkForm(FnoData fnoData, StringBuilder errors) {
        checkPrevDoc(fnoData, errors);
        checkOKCM(fnoData, errors);
        checkRows(fnoData, errors);
        checkPart3(fnoData, errors);
    }

    /**
     * A CRLF is added only before the second and later entries, so the text never starts with a
     * line break; two errors give "A: x\r\nB: y".
     */
    private void makeFlkError(StringBuilder errors, String fieldName, String errorMsg) {
        if (errors.length() > 0)
            errors.append("\r\n");
        errors.append(fieldName).append(": ").append(errorMsg);
    }

    /**
     * Linear search by exact name that returns the first matching form. Callers treat the null
     * result as "form not present" and skip their checks.
     */
    private FormData getFormByName(FnoData fnoData, String name) {
        for (int i = 0; i < fnoData.getFormDatas().size(); i++) {
            FormData formData = fnoData.getFormDatas().get(i);
            if (name.equals(formData.getName())) {
                return formData;
            }
        }
        return null;
    }

    private FormData getForm_328_01(FnoData fnoData) {
        return getFormByName(fnoData, "form_328_01");
    }

    /**
     * Stops at the first failure, appending exactly one error and returning false. The code must
     * be non-blank, exactly 3 characters long and present in OKSM by nCode. If form_328_01 exists
     * and has a parseable accepting date, at least one OKSM record must also be valid on the
     * earliest such date.
     */
    private boolean checkCountryCode(FnoData fnoData, StringBuilder errors, String countryCode, String fieldName) {
        if (StringUtil.isEmptyStringTrim(countryCode)) {
            makeFlkError(errors, fieldName, "Реквизит отсутсвует");
            return false;
        }
        if (countryCode.length() != 3) {
            makeFlkError(errors, fieldName, "Длина поля должна быть равна 3 знакам");
            return false;
        }
        List<OKSM> list = getEntityManager().createQuery("from OKSM where nCode=:code").setParameter("code", countryCode).getResultList();
        if (list.isEmpty()) {
            makeFlkError(errors, fieldName, "Значение " + countryCode + " отсутствует в справочнике ОКСМ");
            return false;
        }

        FormData formData = getForm_328_01(fnoData);
        if (formData != null) {
            // Dates are gathered from every accepting_date field in the form, not from one row;
            // e.g. "15.03.2020" and "02.03.2020" give minDate 02.03.2020, and that original string
            // is kept for the message. Unparseable values are printed and skipped.
            List<FieldData> acceptingDates = FnoDataHelper.findFieldInFormByName(formData, "accepting_date");
            SimpleDateFormat sf = new SimpleDateFormat("dd.MM.yyyy");
            Date minDate = null;
            String date = null;
            for (FieldData fieldData : acceptingDates) {
                String data = fieldData.getData();
                if (!StringUtil.isEmptyTrimedString(data)) {
                    try {
                        Date dt = sf.parse(data);
                        if (minDate == null || minDate.after(dt)) {
                            minDate = dt;
                            date = data;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // When no accepting date parses, the validity-period check is skipped and a code found
            // in OKSM passes.
            if (minDate != null) {
                boolean hasActual = false;
                for (OKSM oksm : list) {
                    // A record counts as valid when it starts on or before minDate and either has
                    // no expiry or expires strictly after it. An expiry equal to minDate therefore
                    // fails.
                    if (!oksm.getStartDate().after(minDate) && (oksm.getExpireDate() == null || oksm.getExpireDate().after(minDate))) {
                        hasActual = true;
                    }
                }
                if (!hasActual) {
                    makeFlkError(errors, fieldName, "Введенное значение " + countryCode + " не актуально на дату " + date);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns the first sheet in the group with exactly this name, or null when none matches.
     */
    private SheetData getSheetByName(SheetGroupData sheetGroupData, String name) {
        for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
            if (sheetData.getName().equals(name)) {
                return sheetData;
            }
        }
        return null;
    }

    /**
     * Scans sheet groups in order and returns the first page_328_01_04 sheet that has at least one
     * non-blank field. Empty copies are skipped, so totals are always read from the first filled
     * one. Returns null when the form or any filled copy is absent.
     */
    private SheetData getFilledSheet328_01_04(FnoData fnoData) {
        FormData formData = getForm_328_01(fnoData);
        if (formData == null)
            return null;
        for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
            SheetData page_328_01_04 = getSheetByName(sheetGroupData, "page_328_01_04");
            if (page_328_01_04 == null)
                continue;
            for (FieldData fieldData : page_328_01_04.getFieldDatas()) {
                if (!StringUtil.isEmptyTrimedString(fieldData.getData())) {
                    return page_328_01_04;
                }
            }
        }
        return null;
    }


    /**
     * Returns null for a null sheet, for a missing field and for blank data alike, so callers
     * treat all three as "not filled". The first field with the name wins.
     */
    private String getFieldValueFromSheet(SheetData sheetData, String fieldName) {
        if (sheetData == null)
            return null;
        for (FieldData fieldData : sheetData.getFieldDatas()) {
            if (fieldData.getName().equals(fieldName)) {
                return StringUtil.isEmptyTrimedString(fieldData.getData()) ? null : fieldData.getData();
            }
        }
        return null;
    }

    /**
     * Searches all forms, groups and sheets in order and returns the first non-blank value for the
     * name. Blank fields with the same name that come earlier are passed over.
     */
    private String findNotEmptyFieldValue(FnoData fnoData, String fieldName) {
        for (FormData formData : fnoData.getFormDatas()) {
            for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                    for (FieldData fieldData : sheetData.getFieldDatas()) {
                        if (fieldData.getName().equals(fieldName) && !StringUtil.isEmptyTrimedString(fieldData.getData())) {
                            return fieldData.getData();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Validates the section 1 seller country through checkCountryCode. When id_seller_3 is blank,
     * the country must also be one of four listed codes. A blank country then produces two errors:
     * one from checkCountryCode and one from this list check.
     */
    private void checkOKCM(FnoData fnoData, StringBuilder errors) {
        String country_seller = "Раздел 1, строка 03, Код страны продавца";
        String sellerCountry = FnoDataHelper.getFieldValue(fnoData, "country_seller");

        checkCountryCode(fnoData, errors, sellerCountry, "Раздел 1, строка 03, Код страны продавца");

        String sellerId = FnoDataHelper.getFieldValue(fnoData, "id_seller_3");
        // checkPart3 builds the same four codes separately; both lists must change together for
        // the two checks to agree.
        List<String> codes = new ArrayList<String>(4);
        codes.add("051");
        codes.add("112");
        codes.add("417");
        codes.add("643"); // Рос Федер

        if (StringUtil.isEmptyStringTrim(sellerId)) {
            if (StringUtil.isEmptyStringTrim(sellerCountry) || !codes.contains(sellerCountry))
                makeFlkError(errors, "Раздел 1, строка 03, Код страны продавца", "Код страны должен быть равен одному из значений: 051, 112, 417, 643");
        }
    }

    /**
     * The previous registration number must be blank whenever source_mark_num is filled. The
     * period comparison below runs only when period month and year are non-null and prev_mark_num
     * is non-blank.
     */
    private void checkPrevDoc(FnoData fnoData, StringBuilder errors) {
        String source_mark_num = FnoDataHelper.getFieldValue(fnoData, "source_mark_num");
        String prev_mark_num = FnoDataHelper.getFieldValue(fnoData, "prev_mark_num");
        if (!StringUtil.isEmptyStringTrim(source_mark_num) && !StringUtil.isEmptyStringTrim(prev_mark_num)) {
            makeFlkError(errors, "Раздел 1, Регистрационный номер ранее представленного заявления",
                    "Указывать значение недопустимо, поле заполняется только при замене ранее представленного заявления по причине внесения изменений и дополнений, не влияющих на размер налоговой базы для исчисления сумм косвенных налогов, или при замене ранее представленного заявления в случае увеличения цены товаров по истечении налогового периода, если по ранее представленному заявлению был выставлен мотивированный отказ");
        }
        String period_month = FnoDataHelper.getFieldValue(fnoData, "period_month");
        String period_year = FnoDataHelper.getFieldValue(fnoData, "period_year");
        if (period_month == null || period_year == null)
            return;
        if (!StringUtil.isEmptyStringTrim(prev_mark_num)) {
            boolean hasError;
            try {
                // Builds the first day of the reporting month; month "3" and year "2020" give
                // "01.3.2020", which the "dd.MM.yyyy" pattern parses as 1 March 2020. Reporting
                // periods that start before START_VERSION_2019_DATE are not compared at all.
                String startDate = "01." + period_month + "." + period_year;
                Date periodStartDate = new SimpleDateFormat("dd.MM.yyyy").parse(startDate);
                if (periodStartDate.before(TSServiceImpl.START_VERSION_2019_DATE)) {
                    return;
                }
                hasError = false;
                // Only the first document returned for the number is used.
                List resultList = getEntityManager().createNamedQuery("findDocLightByRegNumber")
                        .setParameter("regNumber", prev_mark_num)
                        .getResultList(); // а если два документа?
                if (!resultList.isEmpty()) {
                    DocumentLight docLite = (DocumentLight) resultList.get(0);
                    // For version 10 or later, the comparison uses local data: the report year
                    // must equal period_year, a period must exist, its group must be the month
                    // group, and id minus id/4 (integer division) must equal the month. For
                    // example, id 5 gives 5 - 1 = 4, which matches month "4".
                    if (docLite.getDocVersion().getVersion() >= 10) {
                        TabDocPeriod period = docLite.getDocPeriod();
                        if (!Integer.valueOf(period_year).equals(docLite.getReportYear()) || period == null
                                || !period.getDocPeriodGroup().getId().equals(ID_PERIOD_GROUP_MONTH)
                                || !Long.valueOf(period_month).equals(period.getId() - (period.getId() / 4L))) {
                            hasError = true;
                        }
                    } else {
                        // For older versions, the comparison uses the remote declaration. Its tax
                        // period start and end, reduced to dates only, must equal the tax period
                        // extracted from the current document. A missing declaration or a missing
                        // bound counts as a mismatch.
                        SotoDeclarationFacadeRemote declarationFacade = TSServiceLocator.createDeclarationFacade();
                        Declaration prevDecl = declarationFacade.findDeclarationByNumber(docLite.getRegisterNumber());
                        if (prevDecl == null || prevDecl.getIntTaxPeriodStart() == null || prevDecl.getIntTaxPeriodEnd() == null) {
                            hasError = true;
                        } else {
                            DateInterval declInterval = new DateInterval(DateUtil.getDateOnly(prevDecl.getIntTaxPeriodStart()),
                                    DateUtil.getDateOnly(prevDecl.getIntTaxPeriodEnd()));
                            if (!DocumentUtil.extractTaxPeriod(fnoData.getDocument()).equals(declInterval)) {
                                hasError = true;
                            }
                        }
                    }
                    // The mismatch message names both the current document's registration number
                    // and the previous one.
                    if (hasError)
                        makeFlkError(errors, "Раздел 1, Регистрационный номер ранее представленного заявления",
                                MessageFormat.format("Налоговый период в заявлении {0} не соответствует налоговому периоду в заявлении {1}", fnoData.getDocument().getRegisterNumber(), prev_mark_num)
                        );
                } else {
                    // A number that matches no document is reported as an error and also written
                    // to standard output.
                    makeFlkError(errors, "Раздел 1, Регистрационный номер ранее представленного заявления",
                            MessageFormat.format(ERROR_CHECK_PERIOD_NOT_FOUND, prev_mark_num)
                    );
                    System.out.println("ERROR_CHECK_PERIOD_NOT_FOUND" + ":" + prev_mark_num + ":" + "prev_mark_num");
                }
            } catch (Exception e) {
                // Any exception in the block, such as a non-numeric year or month or a failing
                // remote lookup, becomes the single generic period error.
                makeFlkError(errors, "Раздел 1, Регистрационный номер ранее представленного заявления",
                        MessageFormat.format(ERROR_CHECK_PERIOD, prev_mark_num)
                );
            }
        }
    }

    /**
     * Handles excise for one row. If excise_sum is filled but the budget code is blank, the row is
     * reported and its sum is not counted. Otherwise the sum (blank means 0) is added to the
     * bucket for one of four codes, matched case-insensitively. For example, code "105277" with
     * "1200.50" adds 1200.5 to cbc105277. Any other non-blank code is reported, and its sum is not
     * counted.
     */
    private void checkCBC(RowData rowData1, RowData rowData3, KBKAmounts amounts, StringBuilder errors, String rowNumber) {
        String exciseAmount = FnoDataHelper.findFieldValueByNameInRow(rowData3, "excise_sum");
        String cbcExciseFieldName = "Сведения о товарах и уплаченных налогах, Графа 22, КБК по акцизам";
        String cbc = FnoDataHelper.findFieldValueByNameInRow(rowData3, "cbc_excise");
        if (!StringUtil.isEmptyStringTrim(exciseAmount) && StringUtil.isEmptyStringTrim(cbc)) {
            makeFlkError(errors, cbcExciseFieldName, "Строка №" + rowNumber + ", Реквизит отсутствует");
            return;
        }
        double exciseSum = 0;
        String exciseSumStr = FnoDataHelper.findFieldValueByNameInRow(rowData3, "excise_sum");
        // Double.valueOf throws NumberFormatException on a non-numeric sum. Neither this method
        // nor its caller catches that exception.
        exciseSum = StringUtil.isEmptyStringTrim(exciseSumStr) ? 0 : Double.valueOf(exciseSumStr);
        if ("105276".equalsIgnoreCase(cbc)) {
            amounts.cbc105276 += exciseSum;
        } else if ("105277".equalsIgnoreCase(cbc)) {
            amounts.cbc105277 += exciseSum;
        } else if ("105278".equalsIgnoreCase(cbc)) {
            amounts.cbc105278 += exciseSum;
        } else if ("105279".equalsIgnoreCase(cbc)) {
            amounts.cbc105279 += exciseSum;
        } else if (!StringUtil.isEmptyStringTrim(cbc)) {
            makeFlkError(errors, cbcExciseFieldName, "Строка №" + rowNumber + ", КБК должен быть равен одному из значений: 105276, 105277, 105278, 105279");
        }
    }

    /**
     * Per-call accumulator of excise sums by budget code. checkRows creates one instance, every
     * checkCBC call adds to it, and the totals are compared with page 04 after all rows.
     */
    private class KBKAmounts {
        double cbc105276 = 0.0;
        double cbc105277 = 0.0;
        double cbc105278 = 0.0;
        double cbc105279 = 0.0;
    }

    /**
     * Validates each goods row of form_328_01 and then the form-level totals built from those
     * rows. Offset VAT and excise sums are accumulated during the row loop, so the total checks at
     * the end depend on which rows reached that point.
     */
    private void checkRows(FnoData fnoData, StringBuilder errors) {
        FormData formData = getForm_328_01(fnoData);
        if (formData == null) {
            return;
        }

        // The key is the currency string followed directly by the accepting date's milliseconds.
        // Null results are cached too, so a missing rate is queried only once per currency and
        // date.
        Map<String, Float> rateCache = new HashMap<String, Float>();

        String sellerCountry = FnoDataHelper.getFieldValue(fnoData, "country_seller");

        // Sellers with these codes get the 01.07.2010 lower bound for accepting dates.
        Set<String> countries1 = new HashSet<String>();
        countries1.add("112");
        countries1.add("643");

        //Месяц и год в поле "Отчетный период" в разделе 1 декларации
        int periodMonth = Integer.valueOf(FnoDataHelper.getFieldValue(fnoData, "period_month"));
        // Integer.valueOf throws on a blank or non-numeric period month or year, which ends
        // checkRows and the checks after it.
        int periodYear = Integer.valueOf(FnoDataHelper.getFieldValue(fnoData, "period_year"));
        String priceIncFlagStr = FnoDataHelper.getFieldValue(fnoData, "price_increasing");
        //Признак увеличения цены
        boolean priceIncFlag = !StringUtil.isEmptyStringTrim(priceIncFlagStr) && "true".equalsIgnoreCase(priceIncFlagStr);
        // The flag is set only when price_increasing is "true", ignoring case. The price-increase
        // month and year must then equal the reporting period, e.g. pi_month "05" parses to 5 and
        // matches month 5. Values that do not parse stay 0 and always mismatch.
        if (priceIncFlag) {
            int priceIncMonth = 0;
            int priceIncYear = 0;
            try {
                priceIncMonth = Integer.valueOf(FnoDataHelper.getFieldValue(fnoData, "pi_month"));
            } catch (Exception e) {
            }
            try {
                priceIncYear = Integer.valueOf(FnoDataHelper.getFieldValue(fnoData, "pi_year"));
            } catch (Exception e) {
            }
            if (priceIncMonth != periodMonth || priceIncYear != periodYear) {
                //«Период, в который участниками  договора (контракта) увеличена цена товаров»
                makeFlkError(errors,
                             "Период, в котором участниками  договора (контракта) увеличена цена товаров",
                             "значение не соответствует налоговому периоду");
            }
        }

        // Falls back to the section 3 country when section 1 is blank. This value only selects the
        // accepting-date bounds below.
        if (StringUtil.isEmptyStringTrim(sellerCountry)) {
            sellerCountry = FnoDataHelper.getFieldValue(fnoData, "country_seller_3");
        }
        boolean isElectronic = "true".equalsIgnoreCase(FnoDataHelper.getFieldValue(fnoData, "pt_electronic"));
        BigDecimal vatOffsetTotal = BigDecimal.ZERO;
        KBKAmounts amounts = new KBKAmounts();

        // Becomes true if any row that reaches the VAT step has nds_base filled. It decides
        // whether the cbc_105115 total is computed or must be left blank.
        boolean vatBasePresents = false; // в таблице 328.01.03 заполнено поле nds_base
        // Row i of page_328_01_01 is paired with row i of pages 02 and 03 in the same group. The
        // group must contain page 01, because its rows are read without a null check.
        for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
            SheetData sheet1 = getSheetByName(sheetGroupData, "page_328_01_01");
            SheetData sheet2 = getSheetByName(sheetGroupData, "page_328_01_02");
            SheetData sheet3 = getSheetByName(sheetGroupData, "page_328_01_03");

            for (int i = 0; i < sheet1.getRowDatas().size(); i++) {
                RowData rowData1 = sheet1.getRowDatas().get(i);
                String orderNA = FnoDataHelper.findFieldValueByNameInRow(rowData1, "order_n_a");
                // The first row with a blank order number ends this group; later rows are not
                // checked even if they are filled.
                if (StringUtil.isEmptyStringTrim(orderNA)) {
                    break;
                }
                RowData rowData2;
                // A missing sheet or a shorter table is replaced by an empty row. Lookups then
                // find nothing and the fields are reported as missing.
                if (sheet2 == null || sheet2.getRowDatas() == null || sheet2.getRowDatas().size() <= i) {
                    rowData2 = new RowData();
                    rowData2.setFieldDatas(Collections.<FieldData>emptySet());
                } else {
                    rowData2 = sheet2.getRowDatas().get(i);
                }
                RowData rowData3;
                if (sheet3 == null || sheet3.getRowDatas() == null || sheet3.getRowDatas().size() <= i) {
                    rowData3 = new RowData();
                    rowData3.setFieldDatas(Collections.<FieldData>emptySet());
                } else {
                    rowData3 = sheet3.getRowDatas().get(i);
                }
                // таблица 1, графа 8
                String currency = FnoDataHelper.findFieldValueByNameInRow(rowData2, "currency");
                String rateField = "Сведения о товарах и уплаченных налогах, Графа 8, Курс валюты";
                String rate = FnoDataHelper.findFieldValueByNameInRow(rowData2, "rate");

                float fRate = 0.0F;

                // If the currency or rate is missing, fRate stays 0 after the error. A negative or
                // unparseable rate is reported, and an unparseable one also leaves fRate at 0.
                if (StringUtil.isEmptyStringTrim(currency) || StringUtil.isEmptyStringTrim(rate)) {
                    makeFlkError(errors, rateField, "Строка №" + orderNA + ", Реквизит отсутствует");
                } else {
                    try {
                        fRate = rate == null ? 0.0F : Float.valueOf(rate);
                        if (fRate < 0.0F) {
                            makeFlkError(errors, "Сведения о товарах и уплаченных налогах, Графа 8, Курс валюты", "Строка №" + orderNA + ", Значение не должно быть меньше нуля");
                        }
                    } catch (Exception e) {
                        makeFlkError(errors, "Сведения о товарах и уплаченных налогах, Графа 8, Курс валюты", "Строка №" + orderNA + ", не удалось получить числовое значение");
                    }
                }

                //Дата принятия              //[dd.mm.yyyy] - проверка наличия данных и корректности формата.
                String acceptingDateField = "Сведения о товарах и уплаченных налогах, Графа 13, Дата принятия на учет товара";
                String acceptingDate = FnoDataHelper.findFieldValueByNameInRow(rowData2, "accepting_date");
                if (StringUtil.isEmptyStringTrim(acceptingDate)) {
                    makeFlkError(errors, acceptingDateField, "Строка №" + orderNA + ", Реквизит отсутствует");
                } else {
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
                        Date dt = simpleDateFormat.parse(acceptingDate);

                        //Проверка только для строк декларации, в которых код страны относится к Белоруссии или России./112, 643
                        if (countries1.contains(sellerCountry) && (simpleDateFormat.parse("01.07.2010").after(dt) || new Date().before(dt))) {
                            makeFlkError(errors, acceptingDateField, "Строка №" + orderNA + ", Дата должна быть не ранее 01.07.2010г. и не позже текущей даты");
                        }
                        //Проверка только для строк декларации, в которых код страны относится к Армении./051
                        if ("051".equals(sellerCountry) && (simpleDateFormat.parse("01.01.2015").after(dt) || new Date().before(dt))) {
                            makeFlkError(errors, acceptingDateField, "Строка №" + orderNA + ", Дата должна быть не ранее 01.01.2015г. и не позже текущей даты");
                        }
                        //Проверка только для строк декларации, в которых код страны относится к Киргизии./417
                        if ("417".equals(sellerCountry) && (simpleDateFormat.parse("12.08.2015").after(dt) || new Date().before(dt))) {
                            makeFlkError(errors, acceptingDateField, "Строка №" + orderNA + ", Дата должна быть не ранее 12.08.2015г. и не позже текущей даты");
                        }
                        //Общая проверка  дата не меньше 01.07.2010г
                        if (simpleDateFormat.parse("01.07.2010").after(dt) || new Date().before(dt)) {
                            makeFlkError(errors, acceptingDateField, "Строка №" + orderNA + ", Дата должна быть не ранее 01.07.2010г. и не позже текущей даты");
                        }
                        //...Дата принятия на учет товара должна относиться к налоговому периоду, указанному в реквизитах текущей сведений.
                        //Если поле увеличения цены заполнено то не проверять
                        GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
                        cal.setTime(dt);
                        if (!priceIncFlag && (periodMonth != cal.get(Calendar.MONTH) + 1 || periodYear != cal.get(Calendar.YEAR))) {
                            makeFlkError(errors, acceptingDateField, "Строка №" + orderNA + ", Дата принятия на учет не соответствует налоговому периоду");
                        }

                        String offsetVatField = "Сведения о товарах и уплаченных налогах, Графа 21, НДС методом зачета";
                        String offsetVat = FnoDataHelper.findFieldValueByNameInRow(rowData3, "offset_vat");

                        // A blank nds_sum counts as zero. A non-numeric nds_sum or offset value
                        // makes new BigDecimal throw NumberFormatException, which the
                        // ParseException handler below does not catch.
                        String vatStr = FnoDataHelper.findFieldValueByNameInRow(rowData3, "nds_sum");
                        BigDecimal vat = StringUtil.isEmptyStringTrim(vatStr) ? BigDecimal.ZERO : new BigDecimal(vatStr);
                        // При способе представления «только в электронном виде» графа 21 не заполняется,
                        // иначе заполненная графа 21 должна совпадать с суммой НДС (nds_sum)
                        if (isElectronic) {
                            if (!StringUtil.isEmptyStringTrim(offsetVat)) {
                                makeFlkError(errors, offsetVatField, "Строка №" + orderNA + ", НДС методом зачета не заполняется, если способ представления «только в электронном виде");
                            }
                        } else {
                            if (!StringUtil.isEmptyStringTrim(offsetVat)) {
                                BigDecimal vatOff = new BigDecimal(offsetVat);
                                if (vat.compareTo(vatOff) != 0) {
                                    makeFlkError(errors, offsetVatField, "Строка №" + orderNA + ", Некорректный расчет");
                                }
                                vatOffsetTotal = vatOffsetTotal.add(vatOff);
                            }
                        }

                        // Rows whose accepting date is missing or unparseable never reach this
                        // step. Those rows add nothing here, skip checkCBC and skip the rate
                        // lookup.
                        vatBasePresents |= !StringUtil.isEmptyStringTrim(FnoDataHelper.findFieldValueByNameInRow(rowData3, "nds_base"));

                        checkCBC(rowData1, rowData3, amounts, errors, orderNA);

                        //Проверка значения поля «Курс валюты» по справочнику курсов валют на дату принятия на учет
                        if (!"398".equals(currency) || 1.0F != fRate) {
                            String rateCacheKey = currency + dt.getTime();
                            Float rateFromDb = null;
                            if (rateCache.containsKey(rateCacheKey)) {
                                rateFromDb = rateCache.get(rateCacheKey);
                            } else {
                                Query query = getEntityManager().createQuery("select excRate from CurrencyRate where currencyCode=:code and startExcRate<=:date order by startExcRate desc");
                                List<Float> list = query.setParameter("code", currency).setParameter("date", dt).setMaxResults(1).getResultList();
                                if (!list.isEmpty()) {
                                    rateFromDb = list.get(0);
                                }
                                rateCache.put(rateCacheKey, rateFromDb);
                            }
                            // A missing database rate also produces the "not valid on date" error.
                            if (rateFromDb == null || rateFromDb.floatValue() != fRate) {
                                makeFlkError(errors, "Сведения о товарах и уплаченных налогах, Графа 8, Курс валюты",
                                        "Строка №" + orderNA + ", Значение " + fRate + " не актуально на дату " + acceptingDate);
                            }
                        }

                    } catch (ParseException e) {
                        // Raised when accepting_date or one of the fixed bound dates cannot be
                        // parsed.
                        makeFlkError(errors, acceptingDateField, "Строка №" + orderNA + ", не удалось получить дату");
                    }
                }
            } // for (int i = 0; i < sheet1.getRowDatas().size(); i++)
        } // for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas())

        // Stays zero unless the offset total is positive and offset_vat_sum is filled. The
        // cbc_105115 expectation below subtracts it.
        BigDecimal offsetVatSum = BigDecimal.ZERO;
        String offsetVatPaymentField = "Импорт товаров, по которым НДС уплачен методом зачета";
        String offsetVatPaymentStr = findNotEmptyFieldValue(fnoData, "offset_vat_payment");
        // compareTo returning 1 means the total is strictly positive. Both totals are compared
        // after rounding to whole units, so 1000.4 and 999.6 both give 1000 and pass.
        if (vatOffsetTotal.compareTo(BigDecimal.ZERO) == 1) {
            String offsetVatSumField = "Сведения о товарах и уплаченных налогах, Итого НДС методом зачета";
            String offsetVatSumStr = findNotEmptyFieldValue(fnoData, "offset_vat_sum");
            if (StringUtil.isEmptyStringTrim(offsetVatSumStr)) {
                makeFlkError(errors, offsetVatSumField, "Реквизит отсутствует");
            } else {
                offsetVatSum = new BigDecimal(offsetVatSumStr);
                if (Math.round(offsetVatSum.doubleValue()) != Math.round(vatOffsetTotal.doubleValue())) {
                    makeFlkError(errors, offsetVatSumField, "Некорректный расчет");
                }
            }

            if (StringUtil.isEmptyStringTrim(offsetVatPaymentStr)) {
                makeFlkError(errors, offsetVatPaymentField, "Реквизит отсутствует");
            } else {
                // Double.valueOf throws on a non-numeric payment value, and that exception is not
                // caught here.
                if (Math.round(Double.valueOf(offsetVatPaymentStr)) != Math.round(vatOffsetTotal.doubleValue())) {
                    makeFlkError(errors, offsetVatPaymentField, "Некорректный расчет");
                }
            }
        }

        // Compares each excise bucket with its total on the first filled page 04.
        checkCBCAmount(fnoData, "cbc_105276", "КБК 105276", amounts.cbc105276, errors);
        checkCBCAmount(fnoData, "cbc_105277", "КБК 105277", amounts.cbc105277, errors);
        checkCBCAmount(fnoData, "cbc_105278", "КБК 105278", amounts.cbc105278, errors);
        checkCBCAmount(fnoData, "cbc_105279", "КБК 105279", amounts.cbc105279, errors);

        // With any nds_base present, cbc_105115 on page 04 must equal nds_sum_SUM minus the offset
        // VAT sum; e.g. 5000 and 1200 expect 3800. Otherwise cbc_105115, looked up through the
        // whole document, must be blank.
        if (vatBasePresents) {
            double vatTotal = 0d;
            String v = findNotEmptyFieldValue(fnoData, "nds_sum_SUM");
            if (!StringUtil.isEmptyTrimedString(v)) {
                vatTotal = Double.valueOf(v);
            }
            checkCBCAmount(fnoData, "cbc_105115", "КБК 105115", vatTotal - offsetVatSum.doubleValue(), errors);
        } else {
            String cbc105115 = FnoDataHelper.getFieldValue(fnoData, "cbc_105115");
            if (!StringUtil.isEmptyTrimedString(cbc105115))
                makeFlkError(errors, "КБК 105115", "Строка не должна быть заполнена");
        }
    }

    /**
     * Reads the amount from the first filled page 04. A non-zero sum with a blank amount is
     * reported as missing; otherwise a blank amount counts as 0 and both values are compared after
     * Math.round. A sum of 0.3 rounds to 0, but because it is non-zero a blank amount still fails.
     */
    private void checkCBCAmount(FnoData fnoData, String fieldName, String fieldDescr, double sum, StringBuilder errors) {
        String amountStr = getFieldValueFromSheet(getFilledSheet328_01_04(fnoData), fieldName);
        if (sum != 0 && StringUtil.isEmptyTrimedString(amountStr)) {
            makeFlkError(errors, fieldDescr, "Реквизит отсутствует");
        } else {
            double amountD = StringUtil.isEmptyTrimedString(amountStr) ? 0 : Double.valueOf(amountStr);
            if (Math.round(sum) != Math.round(amountD)) {
                makeFlkError(errors, fieldDescr, "Некорректный расчет");
            }
        }
    }

    /**
     * Checks section 3 only when form_328_03 exists and any field outside the ignored set is
     * non-blank. The section 3 country then goes through checkCountryCode. If the section 1
     * country is filled and not in the four-code list, the section 3 country must be in that list.
     */
    private void checkPart3(FnoData fnoData, StringBuilder errors) {

        FormData formData = getFormByName(fnoData, "form_328_03");
        if (formData == null) {
            return;
        }
        boolean flag = false;
        //Пока считаем так: если одно из полей заполнено то остальные надо заполнить и проверить
        Set<String> ignoreFields = new HashSet<String>(Arrays.asList(new String[]{"seller_type_w", "buyer_type_w", "R_seller_3_w", "R_buyer_3_w"}));
        for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
            for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                for (FieldData fieldData : sheetData.getFieldDatas()) {
                    if (ignoreFields.contains(fieldData.getName()))
                        continue;
                    flag |= !StringUtil.isEmptyStringTrim(fieldData.getData());
                }
            }
        }
        if (flag) {
            String countrySeller3 = "Раздел 3, строка 10, Код страны продавца, комитента, доверителя, принципала";
            String sellectCountry3 = FnoDataHelper.getFieldValue(fnoData, "country_seller_3");
            checkCountryCode(fnoData, errors, sellectCountry3, countrySeller3);

            String sellerId = FnoDataHelper.getFieldValue(fnoData, "country_seller"); // Раздел 1 строка 03 Код страны продавца
            List<String> codes = new ArrayList<String>(4);
            codes.add("051");
            codes.add("112");
            codes.add("417");
            codes.add("643"); // Рос Федер
            // When the section 1 country is blank or already in the list, the section 3 country is
            // not restricted to the list.
            if (!StringUtil.isEmptyStringTrim(sellerId) && !codes.contains(sellerId)) {
                if (StringUtil.isEmptyStringTrim(sellectCountry3) || !codes.contains(sellectCountry3))
                    makeFlkError(errors, countrySeller3,
                            "Код страны должен быть равен одному из значений: 051, 112, 417, 643");
            }
        }
    }
}
