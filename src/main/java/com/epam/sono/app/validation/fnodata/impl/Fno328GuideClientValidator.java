/*
 * Checks codes in a 328 declaration against reference guides whose records are valid over date
 * intervals, and checks currency rates against guide rates. validate stores the model and takes
 * the earliest parseable accepting date from form_328_01. If there is none, no check runs. Country
 * fields are checked at that date. Commodity rows from two sheets are joined by order number, and
 * each commodity is checked at its own accepting date. Guide maps are loaded from guidesDelegate
 * on every call and cleared afterwards. All state lives in fields, and the same errors collection
 * is returned and then cleared by the next call.
 */
package com.epam.sono.app.validation.fnodata.impl;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.validation.fnodata.api.error.FnoClientValidatorError;
import com.epam.sono.app.validation.fnodata.api.error.IFnoClientValidatorError;
import com.epam.sono.app.validation.fnodata.api.validator.AbstractFnoClientValidator;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.guides.ActualGuide;
import com.epam.sono.business.entity.guides.CurrencyRate;
import com.epam.sono.business.entity.guides.OKEI;
import com.epam.sono.business.entity.guides.OKSM;
import com.epam.sono.business.entity.guides.OKV;
import com.epam.sono.business.entity.guides.TNVED;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.FnoValidateKeyHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fno328GuideClientValidator extends AbstractFnoClientValidator {

    /**
     * Compared with the currency field in checkCurrency; with a rate of exactly 1 for this code,
     * no rate lookup is made.
     */
    public static final String COUNTRY_KZ = "398";

    private FnoData fnoData;
    private GuidesDelegate guidesDelegate;
    /**
     * Reused across calls; prepare clears it, so a collection returned earlier is emptied by the
     * next validate.
     */
    private Collection<IFnoClientValidatorError> errors = new ArrayList<IFnoClientValidatorError>();
    /**
     * Earliest parsed accepting date; it is the checking date for all country fields and the
     * switch for the whole validation.
     */
    private Date commodityMinAcceptDate;

    private Map<String, List<ActualGuide>> oksmGuideMap;

    private Map<String, List<ActualGuide>> tnvedGuideMap;

    private Map<String, List<ActualGuide>> okeiGuideMap;

    private Map<String, List<ActualGuide>> okvGuideMap;

    /**
     * Commodity data keyed by order number, filled from two sheets and cleared after each
     * validation.
     */
    private Map<String, CommodityContext> commodityMap = new HashMap<String, Fno328GuideClientValidator.CommodityContext>();

    public Fno328GuideClientValidator(GuidesDelegate guidesDelegate) {
        this.guidesDelegate = guidesDelegate;
    }

    @Override
    public Collection<IFnoClientValidatorError> validate(FnoData fnoData) {
        this.fnoData = fnoData;
        prepare();
        // Without any parseable accepting date nothing is checked, and the cleared error list is
        // returned.
        if (commodityMinAcceptDate != null) {
            oksmGuideMap = getActualGuideMap(OKSM.class);
            validateCountries();
            // Each map is cleared as soon as its checks are done; all maps are rebuilt on the next
            // call.
            oksmGuideMap.clear();
            tnvedGuideMap = getActualGuideMap(TNVED.class);
            okeiGuideMap = getActualGuideMap(OKEI.class);
            okvGuideMap = getActualGuideMap(OKV.class);
            validateCommodity();
            commodityMap.clear();
            tnvedGuideMap.clear();
            okeiGuideMap.clear();
            okvGuideMap.clear();
        }
        return errors;
    }

    private void prepare() {
        errors.clear();
        commodityMinAcceptDate = getCommoditiesMinimalAcceptDate();
    }

    /**
     * Keeps the smallest parsed date by comparing getTime; values that parse to null are skipped,
     * so only unparseable dates leads to null.
     */
    private Date getCommoditiesMinimalAcceptDate() {
        Date minAcceptDate = null;
        for (FieldData data : FnoDataHelper.findFieldInFormByName(
                getFormDataByName(fnoData, "form_328_01"),
                "accepting_date")) {
            Date acceptDate = DateUtil.parseDate(data.getData(),
                    DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            if (acceptDate != null) {
                if (minAcceptDate == null
                        || minAcceptDate.getTime() > acceptDate.getTime()) {
                    minAcceptDate = acceptDate;
                }
            }
        }
        return minAcceptDate;
    }

    /**
     * Five country fields in three forms, all checked against the OKSM guide at the earliest
     * accepting date.
     */
    private void validateCountries() {
        validateCountry(
                "form_328_00",
                "page_328_00_01",
                "country_seller",
                FnoValidateKeyHolder.FNO_VALIDATE_COUNTRY_SELLER
        );

        validateCountry(
                "form_328_03",
                "page_328_03_01",
                "country_seller_3",
                FnoValidateKeyHolder.FNO_VALIDATE_COUNTRY_SELLER_3
        );

        validateCountry(
                "form_328_03",
                "page_328_03_01",
                "country_buyer_3",
                FnoValidateKeyHolder.FNO_VALIDATE_COUNTRY_BUYER_3
        );

        validateCountry(
                "form_328_04",
                "page_328_04_01",
                "country_seller_pril",
                FnoValidateKeyHolder.FNO_VALIDATE_COUNTRY_SELLER_PRIL
        );

        validateCountry(
                "form_328_04",
                "page_328_04_01",
                "country_buyer_pril",
                FnoValidateKeyHolder.FNO_VALIDATE_COUNTRY_BUYER_PRIL
        );
    }

    /**
     * Joins two sheets by order number. Rows on page_328_01_01 supply the commodity code and unit,
     * and rows on page_328_01_02 supply the date, currency and rate. A row without an order number
     * or without its needed fields is skipped. A commodity found on one sheet only keeps nulls,
     * and the null checks in the callees then skip it.
     */
    private void validateCommodity() {
        for (RowData row : getRowDatas(fnoData,
                "form_328_01", "page_328_01_01")) {
            FieldData order = com.epam.sono.app.helper.fno.FnoDataHelper.findFieldDataInRowByName(row,
                    "order_n_a");
            if (order == null || StringUtil.isEmptyString(order.getData())) {
                continue;
            }
            FieldData tnved = com.epam.sono.app.helper.fno.FnoDataHelper.findFieldDataInRowByName(row,
                    "Tnved");
            FieldData unitMeasId = com.epam.sono.app.helper.fno.FnoDataHelper.findFieldDataInRowByName(row,
                    "unit_meas_id");
            if (tnved == null || unitMeasId == null) {
                continue;
            }
            // A later row with the same order number overwrites the fields set by an earlier one.
            CommodityContext commodity = getCommodityContext(order.getData());
            commodity.tnved = tnved;
            commodity.unitMeasId = unitMeasId;
        }
        for (RowData row : getRowDatas(fnoData,
                "form_328_01", "page_328_01_02")) {
            FieldData order = com.epam.sono.app.helper.fno.FnoDataHelper.findFieldDataInRowByName(row,
                    "order_n_a");
            if (order == null || StringUtil.isEmptyString(order.getData())) {
                continue;
            }
            FieldData acceptingDate = com.epam.sono.app.helper.fno.FnoDataHelper.findFieldDataInRowByName(
                    row, "accepting_date");
            FieldData currency = com.epam.sono.app.helper.fno.FnoDataHelper.findFieldDataInRowByName(row,
                    "currency");
            FieldData rate = com.epam.sono.app.helper.fno.FnoDataHelper.findFieldDataInRowByName(row,
                    "rate");
            if (acceptingDate == null || currency == null || rate == null) {
                continue;
            }
            CommodityContext commodity = getCommodityContext(order.getData());
            // If the date does not parse, it stays null and every check for this commodity returns
            // early.
            commodity.acceptingDate = DateUtil.parseDate(
                    acceptingDate.getData(),
                    DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS
            );
            commodity.currency = currency;
            commodity.rate = rate;
        }
        for (Map.Entry<String, CommodityContext> entry : commodityMap.entrySet()) {
            CommodityContext ctx = entry.getValue();
            // Each commodity is checked against three guides and then for its rate, with the order
            // number as the message parameter.
            validateActualGuideField(
                    tnvedGuideMap,
                    ctx.tnved,
                    ctx.acceptingDate,
                    FnoValidateKeyHolder.FNO_VALIDATE_TNVED,
                    FnoValidateKeyHolder.FNO_VALIDATE_GUIDE_NOT_ACTUAL_COMMODITY,
                    entry.getKey()
            );
            validateActualGuideField(
                    okeiGuideMap,
                    ctx.unitMeasId,
                    ctx.acceptingDate,
                    FnoValidateKeyHolder.FNO_VALIDATE_UNIT_MEAS_ID,
                    FnoValidateKeyHolder.FNO_VALIDATE_GUIDE_NOT_ACTUAL_COMMODITY,
                    entry.getKey()
            );
            validateActualGuideField(
                    okvGuideMap,
                    ctx.currency,
                    ctx.acceptingDate,
                    FnoValidateKeyHolder.FNO_VALIDATE_CURRENCY,
                    FnoValidateKeyHolder.FNO_VALIDATE_GUIDE_NOT_ACTUAL_COMMODITY,
                    entry.getKey()
            );
            checkCurrency(
                    ctx.currency,
                    ctx.rate,
                    ctx.acceptingDate,
                    entry.getKey()
            );
        }
    }

    /**
     * Creates the context on first use, so both sheet loops share one object per order number.
     */
    private CommodityContext getCommodityContext(String order) {
        if (!commodityMap.containsKey(order)) {
            commodityMap.put(order, new CommodityContext());
        }
        return commodityMap.get(order);
    }

    /**
     * Skips commodities without a date, currency or rate. Otherwise it parses the rate and reports
     * an error when the guide has no rate for that currency and date or the rate differs. For
     * example, rate "1" with currency 398 returns before any lookup.
     */
    private void checkCurrency(FieldData currency,
                               FieldData rate,
                               Date checkingDate,
                               String order) {
        if (checkingDate == null
                || currency.getData() == null
                || "".equals(currency.getData())
                || rate.getData() == null
                || "".equals(rate.getData())) {
            return;
        }
        float fRate = 0.0f;
        try {
            // A rate that does not parse leaves fRate at 0 and is still compared below.
            fRate = rate == null ? 0.0f : Float.valueOf(rate.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (COUNTRY_KZ.equals(currency.getData()) && 1.0f == fRate) {
            return;
        }
        CurrencyRate currencyRate = guidesDelegate.getCurrencyRate(currency.getData(), checkingDate);
        ResourceKeyHolder fieldKey = FnoValidateKeyHolder.FNO_VALIDATE_CURRENCY_RATE;
        ResourceKeyHolder messageKey = FnoValidateKeyHolder.FNO_VALIDATE_GUIDE_NOT_ACTUAL_COMMODITY;
        // Exact float comparison: "470.50" and a guide value of 470.5 match, while any rounding
        // difference is reported.
        if (currencyRate == null || currencyRate.getExcRate().floatValue() != fRate) {
            errors.add(new FnoClientValidatorError(fieldKey, messageKey, order));
        }
    }

    /**
     * Country fields are single fields, so getFieldData takes the first match, and the date used
     * is the earliest accepting date.
     */
    private void validateCountry(String formName, String sheetName, String fieldName, ResourceKeyHolder fieldKey) {
        FieldData country = getFieldData(fnoData, formName, sheetName, fieldName);
        validateActualGuideField(oksmGuideMap, country, commodityMinAcceptDate, fieldKey,
                FnoValidateKeyHolder.FNO_VALIDATE_GUIDE_NOT_ACTUAL);
    }

    /**
     * Codes that do not appear in the guide at all are not reported. A known code passes if any of
     * its records covers checkingDate, and fails if none does. For example, a code with two
     * records passes when either interval contains the date.
     */
    private void validateActualGuideField(Map<String, List<ActualGuide>> actualGuide,
                                          FieldData field,
                                          Date checkingDate,
                                          ResourceKeyHolder fieldKey,
                                          ResourceKeyHolder messageKey,
                                          Object... params) {
        if (field == null || field.getData() == null || checkingDate == null) {
            return;
        }
        String value = field.getData();
        if (actualGuide.containsKey(value)) {
            for (ActualGuide actual : actualGuide.get(value)) {
                if (checkDateInInterval(actual, checkingDate)) {
                    return;
                }
            }
            // params become message arguments, such as the order number for commodity errors.
            errors.add(new FnoClientValidatorError(fieldKey, messageKey, params));
        }

    }

    private boolean checkDateInInterval(ActualGuide actualGuide, Date checkingDate) {
        return DateUtil.checkDateInInterval(actualGuide.getStartDate(), actualGuide.getExpireDate(), checkingDate);
    }

    /**
     * Groups the active guide records by client code; one code can have several records with
     * different validity intervals.
     */
    private Map<String, List<ActualGuide>> getActualGuideMap(Class<? extends ActualGuide> clazz) {
        Map<String, List<ActualGuide>> guideMap = new HashMap<String, List<ActualGuide>>();
        List<? extends ActualGuide> records = guidesDelegate.getActiveGuideRecords(true, clazz);
        for (ActualGuide row : records) {
            if (!guideMap.containsKey(row.getClientCode())) {
                List<ActualGuide> initList = new ArrayList<ActualGuide>();
                initList.add(row);
                guideMap.put(row.getClientCode(), initList);
            } else {
                guideMap.get(row.getClientCode()).add(row);
            }
        }
        return guideMap;
    }

    /**
     * Fields stay null until a row on the matching sheet sets them.
     */
    private class CommodityContext {
        public Date acceptingDate;
        public FieldData tnved;
        public FieldData unitMeasId;
        public FieldData currency;
        public FieldData rate;
    }
}
