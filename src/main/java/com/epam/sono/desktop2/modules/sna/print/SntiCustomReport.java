/*
 * Builds a printable JasperReports document for one tobacco waybill. The constructor loads country
 * names from the guide records into countryMap. getJasperPrint then compiles the main template,
 * fills every value in through parameters from getReportParams, and uses an empty data source. The
 * tobacco table is a separately compiled subreport, passed as a parameter together with its own
 * parameter map and a map-collection data source built from the bill's tobacco list. The current
 * LocaleUtil locale selects the template variant and the country and currency names.
 */
package com.epam.sono.desktop2.modules.sna.print;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.SntiDelegateImpl;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.OKCM;
import com.epam.sono.business.entity.waybill.tobacco.Tobacco;
import com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.resources.ZJasperReport;
import com.epam.sono.resources.api.ZJasperCustomReport;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

/**
 * Country names are loaded once per instance and reused for both the supplier and the receiver
 * lines; templates and reference values are fetched again on each print.
 */
public class SntiCustomReport implements ZJasperCustomReport {

    public static final Logger logger = Logger.getLogger(SntiCustomReport.class);
    private SntiDelegateImpl delegate;
    private GuidesDelegate guidesDelegate = new GuidesDelegateImpl();

    private static final String BASE_REPORT_PATH = "reports/sna/";
    private static final String WAYBILL_REPORT = "TobaccoBillReport";
    private static final String TOBACCO_SUBREPORT = "TobaccoBillReportTobacco";
    private static final String WATERMARKS_PATH = BASE_REPORT_PATH + "snti_watermarks.gif";
    private static final String COMMA = ", ";
    /**
     * Names longer than this are cut to 177 characters plus "..." by abbreviate, so the result is
     * exactly 180 long.
     */
    private static final int NAME_MAX_LENGTH = 180;
    private TobaccoWayBill wayBill;
    /**
     * Keyed by the OKCM code3Sim value; each entry holds only the Russian and Kazakh names under
     * LocaleUtil.RUS_LOCALE and LocaleUtil.KAZ_LOCALE.
     */
    private Map<String, Map<Locale, String>> countryMap = new HashMap<>();

    public SntiCustomReport(TobaccoWayBill wayBill, SntiDelegateImpl delegate) {
        this.wayBill = wayBill;
        this.delegate = delegate;
        // Field initializers have already run at this point, so guidesDelegate and countryMap are
        // usable here; getCountryTitle depends on this call having filled the map.
        initCountryList();
    }

    @Override
    public JasperPrint getJasperPrint() throws JRException {
        return buildReport(wayBill);
    }

    private JasperPrint buildReport(TobaccoWayBill wayBill) throws JRException {
        // The jrxml resources under reports/sna/ are resolved through the ZJasperReport class
        // loader, the same loader used for the subreport.
        ClassLoader cl = ZJasperReport.class.getClassLoader();

        Map<String, Object> parameters = new HashMap<String, Object>();

        parameters.putAll(getReportParams(wayBill));

        JasperReport jr = compileReport(WAYBILL_REPORT, cl);
        // The empty data source gives the main report one blank record, so the title and second
        // page draw only on parameters.
        return JasperFillManager.fillReport(jr, parameters, new JREmptyDataSource());
    }

    private JasperReport compileReport(String reportFileName, ClassLoader cl)
            throws JRException {
        return compileReport(reportFileName, cl, false);
    }

    /**
     * Resource path example: "TobaccoBillReport" under a Kazakh locale becomes
     * "reports/sna/TobaccoBillReport_KZ.jrxml", otherwise "reports/sna/TobaccoBillReport.jrxml".
     * No caller in this class passes ignoreLocale as true.
     */
    private JasperReport compileReport(String reportFileName, ClassLoader cl, boolean ignoreLocale) throws JRException {
        StringBuilder reportPath = new StringBuilder();
        reportPath.append(BASE_REPORT_PATH).append(reportFileName);
        if (!ignoreLocale) {
            if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
                reportPath.append("_KZ");
            }
        }
        reportPath.append(".jrxml");
        InputStream reportStream = cl.getResourceAsStream(reportPath.toString());
        // A missing resource is only logged with the path that was tried; the null stream is still
        // handed to compilation.
        if (reportStream == null) {
            Logger.getLogger(getClass()).error("Resource " + reportPath + " does not exist!");
        }
        try {
            return JasperCompileManager.compileReport(reportStream);
        } finally {
            // The stream is closed in finally whether or not compilation succeeds.
            FileUtil.safeClose(reportStream, "mainNotification");
        }
    }

    private void initCountryList() {
        // Records with a null code3Sim are skipped and cannot be looked up later; when two records
        // share a code, the later one overwrites the earlier one.
        List<? extends Guide> guideList = guidesDelegate.getGuideRecords(OKCM.class);
        for (Object object : guideList) {
            OKCM okcm = (OKCM) object;
            if (okcm.getCode3Sim() != null) {
                Map<Locale, String> map = new HashMap<>();
                map.put(LocaleUtil.RUS_LOCALE, okcm.getNameRus());
                map.put(LocaleUtil.KAZ_LOCALE, okcm.getNameKaz());

                countryMap.put(okcm.getCode3Sim(), map);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    protected Map<String, Object> getReportParams(TobaccoWayBill tobaccoBill)
            throws JRException {
        Map<String, Object> params = new HashMap<String, Object>();

        Map<String, String> snRefTypes;

        try {
            // One delegate call resolves the operation, supplier and transporter types for the
            // current locale; the keys "CodeOper", "TypeProvider" and "Carrier" are read from the
            // result below. A BusinessException is rethrown unchecked, so the whole report fails
            // instead of printing blanks.
            snRefTypes = delegate.getSnRefTypes(tobaccoBill.getOperationCode(), tobaccoBill.getTransporterType(), tobaccoBill.getSupplType(), new LocaleWrapper(LocaleUtil.getLocale()));
        } catch (BusinessException e) {
            logger.error("Could not build report", e);
            throw new RuntimeException("Ошибка получения справочных значений", e);
        }

        /**
         * Поля титульного листа
         **/
        params.put(TobaccoBillParam.SNTI_NUMBER.name(), tobaccoBill.getNumber());
        params.put(TobaccoBillParam.REGISTRATION_DATE.name(), DateUtil.formatDate(tobaccoBill.getRegistrationDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_COLONS));
        params.put(TobaccoBillParam.CODE_OPERATION.name(), snRefTypes.get("CodeOper"));

        // A null supplier IIN/BIN is printed as an empty string, while the receiver's value below
        // is passed as is.
        params.put(TobaccoBillParam.SUPPLIER_IIN_BIN.name(), tobaccoBill.getSupplIinBin() != null ? tobaccoBill.getSupplIinBin() : "");
        // The summary line is built from the shortened name, the localized country title (null
        // when the code is unknown) and both addresses, joined with ", ".
        params.put(TobaccoBillParam.SUPPLIER_NAME.name(), getSummaryName(abbreviate(tobaccoBill.getSupplName(), NAME_MAX_LENGTH), getCountryTitle(tobaccoBill.getImportingCountry()),
                tobaccoBill.getSupplierJurAddress(), tobaccoBill.getShippingAddress()));
        params.put(TobaccoBillParam.SUPPLIER_TYPE.name(), snRefTypes.get("TypeProvider"));
        params.put(TobaccoBillParam.SUPPLIER_KNO.name(), tobaccoBill.getSupplierKno());

        params.put(TobaccoBillParam.RECEIVER_IIN_BIN.name(), tobaccoBill.getRecIinBin());
        params.put(TobaccoBillParam.RECEIVER_NAME.name(), getSummaryName(abbreviate(tobaccoBill.getRecName(), NAME_MAX_LENGTH), getCountryTitle(tobaccoBill.getExportingCountry()),
                tobaccoBill.getReceiverJurAddress(), tobaccoBill.getDeliveryAddress()));
        params.put(TobaccoBillParam.RECEIVER_KNO.name(), tobaccoBill.getReceiverKno());

        params.put(TobaccoBillParam.CONTRACT_NUMBER.name(), tobaccoBill.getContractNumber());
        params.put(TobaccoBillParam.CONTRACT_DATE.name(), DateUtil.formatDate(tobaccoBill.getContractDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));

        params.put(TobaccoBillParam.TRANSPORTER_TYPE.name(), snRefTypes.get("Carrier"));
        params.put(TobaccoBillParam.TRANSPORTER_NAME.name(), tobaccoBill.getTransporterName());
        params.put(TobaccoBillParam.VEHICLE_INFO.name(), tobaccoBill.getVehicleInfo());

        /** Поля второго листа **/
        //Водяные знаки с текстом
        params.put(TobaccoBillParam.WATERMARKS_IMAGE.name(), WATERMARKS_PATH);

        // The subreport is compiled with the same locale suffix rule as the main report and is
        // passed as a compiled object.
        params.put(TobaccoBillParam.TOBACCO_SUB_REPORT.name(), compileReport(TOBACCO_SUBREPORT, ZJasperReport.class.getClassLoader()));
        params.put(TobaccoBillParam.TOBACCO_SUBREPORT_PARAMS.name(), getTobaccoSubReportParam(tobaccoBill));
        params.put(TobaccoBillParam.TOBACCO_SUB_REPORT_DATA_SOURCE.name(), getTobaccoSubDataSource(tobaccoBill));

        return params;
    }


    /**
     * Works in two passes: it collects every pin code for a single delegate lookup, then builds
     * one row per tobacco item in list order, numbered from 1. A BusinessException from the lookup
     * is rethrown unchecked.
     */
    private JRDataSource getTobaccoSubDataSource(TobaccoWayBill tobaccoBill) throws JRException {

        List<String> pinCodes = new ArrayList<>();
        for (Tobacco tobacco : tobaccoBill.getTobaccoList()) {
            pinCodes.add(tobacco.getPinCode());
        }

        Map<String, String> tobaccoNamesByPins;
        try {
            tobaccoNamesByPins = this.delegate.getTobaccoNamesByPins(pinCodes);
        } catch (BusinessException e) {
            logger.error("Could not get tobacco types", e);
            throw new RuntimeException("Ошибка получения справочника наименований табачных изделий", e);
        }

        List<Object> collection = new ArrayList<>();
        int i = 1;
        for (Tobacco tobacco : tobaccoBill.getTobaccoList()) {
            // The name is null when the lookup returned nothing for this pin code.
            String tobaccoName = tobaccoNamesByPins.get(tobacco.getPinCode());
            collection.add(getTobaccoRowFields(i++, tobacco, tobaccoName));
        }
        // With an empty tobacco list, one empty row keeps the subreport supplied with a record;
        // SHOWED_TOBACCO_TABLE is false in that case.
        if (collection.isEmpty()) {
            collection.add(new HashMap());
        }

        return new JRMapCollectionDataSource(collection);
    }

    /**
     * Keys are the TobaccoBillField constant names; the three computed values are null whenever
     * one of their factors is null.
     */
    private Map<String, Object> getTobaccoRowFields(int num, Tobacco tobacco, String tobaccoName) {
        Map<String, Object> row = new HashMap<>();
        row.put(TobaccoBillField.TOBACCO_TABLE_NUM.name(), num);
        row.put(TobaccoBillField.TOBACCO_NAME.name(), tobaccoName);
        row.put(TobaccoBillField.TOBACCO_PIN_CODE.name(), tobacco.getPinCode());
        row.put(TobaccoBillField.TOBACCO_PACK_CAPACITY.name(), tobacco.getPackCapacity());
        row.put(TobaccoBillField.TOBACCO_PACK_COUNT.name(), tobacco.getPackCount());
        row.put(TobaccoBillField.TOBACCO_TOTAL_COUNT.name(), calculateTotalCount(tobacco));
        row.put(TobaccoBillField.TOBACCO_PRICE_PER_PACK.name(), tobacco.getPricePerPack());
        row.put(TobaccoBillField.TOBACCO_PRICE_PER_PACK_KZT.name(), calculatePricePerPackOnKZT(tobacco));
        row.put(TobaccoBillField.TOBACCO_TOTAL_PRICE.name(), calculateTotalPrice(tobacco));
        row.put(TobaccoBillField.TOBACCO_REG_NUMBER.name(), tobacco.getRegNumber());

        return row;
    }

    private Map<String, Object> getTobaccoSubReportParam(TobaccoWayBill tobaccoBill) {
        Map<String, Object> params = new HashMap<>();

        params.put(TobaccoBillParam.TOBACCO_COUNT.name(), calculateAllTobacco(tobaccoBill));
        params.put(TobaccoBillParam.TOBACCO_TOTAL_PRICE.name(), calculateAllTobaccoPrice(tobaccoBill));
        params.put(TobaccoBillParam.TOBACCO_CURRENCY_CODE.name(), getCurrencyCodeTitle(tobaccoBill));
        params.put(TobaccoBillParam.TOBACCO_CURRENCY_RATE.name(), tobaccoBill.getCurrencyRate());
        // Only items with both pack capacity and pack count set are counted. For example, three
        // items, one lacking a pack count, give 2.
        params.put(TobaccoBillParam.TOBACCO_TOTAL_LINES.name(), calculateAllTobaccoLinesCount(tobaccoBill));
        params.put(TobaccoBillParam.SHOWED_TOBACCO_TABLE.name(), !tobaccoBill.getTobaccoList().isEmpty());


        return params;
    }

    /**
     * The four parts are passed in order, with the ", " separator, to
     * StringUtil.concatNonEmptyToString.
     */
    private String getSummaryName(String name, String countryTitle, String jurAddress, String address) {
        return StringUtil.concatNonEmptyToString(Arrays.asList(name, countryTitle, jurAddress, address), COMMA);
    }

    /**
     * Returns null for a null code, a code missing from countryMap, or a current locale that is
     * neither RUS_LOCALE nor KAZ_LOCALE.
     */
    private String getCountryTitle(String countryCode) {
        if (countryCode != null) {
            Map<Locale, String> map = countryMap.get(countryCode);
            return map != null ? map.get(LocaleUtil.getLocale()) : null;
        }
        return null;
    }

    /**
     * The currency is found by the bill's currency code. Its Kazakh name is used under a Kazakh
     * locale and its default name otherwise; an unknown code gives "".
     */
    private String getCurrencyCodeTitle(TobaccoWayBill bill) {
        CurrencyType currencyType = guidesDelegate.getCurrencyBySymbol(bill.getCurrencyCode());
        if (currencyType != null) {
            return LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? currencyType.getNameKaz() : currencyType.getName();
        }
        return "";
    }


    /**
     * The rate is read from the tobacco item's own waybill. For example, rate 450 and price per
     * pack 2 give 900.
     */
    private BigDecimal calculatePricePerPackOnKZT(Tobacco tobacco) {
        BigDecimal currencyRate = tobacco.getWayBill().getCurrencyRate();
        if (currencyRate != null && tobacco.getPricePerPack() != null) {
            return currencyRate.multiply(tobacco.getPricePerPack());
        }
        return null;
    }

    /**
     * Equals rate × price per pack × pack count. For example, 900 per pack × 10 packs gives 9000;
     * the result is null if any factor is null.
     */
    private BigDecimal calculateTotalPrice(Tobacco tobacco) {
        BigDecimal pricePerPackOnKZT = calculatePricePerPackOnKZT(tobacco);
        if (pricePerPackOnKZT != null && tobacco.getPackCount() != null) {
            return pricePerPackOnKZT.multiply(tobacco.getPackCount());
        }
        return null;
    }

    /**
     * Equals pack capacity × pack count. For example, 20 × 10 gives 200; the result is null if
     * either is null.
     */
    private BigDecimal calculateTotalCount(Tobacco tobacco) {
        if (tobacco.getPackCapacity() != null && tobacco.getPackCount() != null) {
            return tobacco.getPackCapacity().multiply(tobacco.getPackCount());
        }
        return null;
    }

    /**
     * Sums the per-row totals and skips rows whose total is null; an empty list gives
     * BigDecimal.ZERO.
     */
    private BigDecimal calculateAllTobaccoPrice(TobaccoWayBill tobaccoBill) {
        BigDecimal result = BigDecimal.ZERO;
        for (Tobacco tobacco : tobaccoBill.getTobaccoList()) {
            BigDecimal tobaccoTotalPrice = calculateTotalPrice(tobacco);
            if (tobaccoTotalPrice != null)
                result = result.add(tobaccoTotalPrice);
        }
        return result;
    }

    /**
     * Sums the per-row counts and skips null rows, so its value matches the rows counted in
     * calculateAllTobaccoLinesCount.
     */
    private BigDecimal calculateAllTobacco(TobaccoWayBill tobaccoBill) {
        BigDecimal result = BigDecimal.ZERO;
        for (Tobacco tobacco : tobaccoBill.getTobaccoList()) {
            BigDecimal tobaccoTotalCount = calculateTotalCount(tobacco);
            if (tobaccoTotalCount != null)
                result = result.add(tobaccoTotalCount);
        }
        return result;
    }

    private int calculateAllTobaccoLinesCount(TobaccoWayBill tobaccoBill) {
        int linesCount = 0;
        for (Tobacco tobacco : tobaccoBill.getTobaccoList()) {
            if (calculateTotalCount(tobacco) != null)
                linesCount++;
        }
        return linesCount;
    }
    /**
     * For example, a 200-character string becomes its first 177 characters plus "..."; a null
     * string or one of 180 characters or fewer is returned unchanged. maxWidth must be at least 3
     * for the substring call to work.
     */
    private static String abbreviate(final String str, final int maxWidth) {
        if (str == null) {
            return null;
        }
        if (str.length() <= maxWidth) {
            return str;
        }
        return str.substring(0, maxWidth - 3) + "...";
    }

}
