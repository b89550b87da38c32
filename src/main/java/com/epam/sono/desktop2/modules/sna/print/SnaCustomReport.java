/*
 * Builds a printable JasperReports document for a waybill of alcohol and beer lines. The
 * constructor fills a country-name map from guide records; getJasperPrint then compiles the main
 * template, choosing a Kazakh variant by current locale, and fills it from a single parameter map
 * with an empty data source. That map merges the delegate's reference-type strings with waybill
 * header values, totals, two compiled subreports, their parameter maps and their row data sources
 * built from the alcohol and beer lists. Nothing is cached between builds: each build compiles the
 * templates again.
 */
package com.epam.sono.desktop2.modules.sna.print;

import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.SnaDelegateImpl;
import com.epam.sono.business.entity.alco.BeerDto;
import com.epam.sono.business.entity.alco.WayBillAlcoholDto;
import com.epam.sono.business.entity.alco.WayBillDto;
import com.epam.sono.business.entity.alco.directory.AlcoholDirectory;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.OKCM;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.NumberUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZJasperReport;
import com.epam.sono.desktop2.modules.sna.SnaUtil;
import com.epam.sono.resources.api.ZJasperCustomReport;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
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


public class SnaCustomReport implements ZJasperCustomReport {
    public static final Logger logger = Logger.getLogger(SnaCustomReport.class);

    /**
     * Supplies the reference-type strings merged into the parameters and the alcohol directory
     * used to resolve line details.
     */
    private SnaDelegateImpl snaDelegate;

    //Report param
    private static final String BASE_REPORT_PATH = "reports/sna/";
    //main
    private static final String WAYBILL_REPORT = "WayBillReport";

    //sub
    private static final String ALCO_SUBREPORT = "WayBillReportAlco";
    /**
     * Subreport template names; they go through compileReport, so they follow the same path and
     * locale rule as the main report.
     */
    private static final String BEER_SUBREPORT = "WayBillReportBeer";

    //params
    private static final String WATERMARKS_PATH = "reports/sna/sna_watermarks.gif";

    /**
     * Width handed to StringUtil.padLeft with a '0' fill when a directory pin code is turned into
     * text for the alcohol rows.
     */
    public static final int PIN_CODE_LENGTH = 12;

    /**
     * Source of every printed value; set once in the constructor and passed down through the build
     * methods.
     */
    private WayBillDto wayBill;

    /**
     * Maps a three-letter country code to its Russian and Kazakh names; filled once by the
     * constructor and read only when the supplier is an importer.
     */
    private Map<String, Map<Locale, String>> countryMap = new HashMap<>();

    /**
     * The country map is loaded here, before any report build, because getRequisitesProvider reads
     * it during getReportParams.
     */
    public SnaCustomReport(WayBillDto wayBill, SnaDelegateImpl snaDelegate) {
        this.wayBill = wayBill;
        this.snaDelegate = snaDelegate;
        initCountryList(countryMap);
    }

    @Override
    public JasperPrint getJasperPrint() throws JRException {
        return buildReport(wayBill);
    }

    /**
     * All data reaches the main template through parameters; the default JREmptyDataSource
     * supplies a single empty record, so the main body is filled once.
     */
    private JasperPrint buildReport(WayBillDto wayBill) throws JRException {
        // Templates are resolved as classpath resources through the loader that loaded
        // ZJasperReport.
        ClassLoader cl = ZJasperReport.class.getClassLoader();
        Map<String, Object> parameters = new HashMap<>();
        parameters.putAll(getReportParams(wayBill));
        JasperReport jr = compileReport(WAYBILL_REPORT, cl);

        return JasperFillManager.fillReport(jr, parameters, new JREmptyDataSource());
    }


    /**
     * Resolves reports/sna/<name>[_KZ].jrxml and compiles it: WayBillReport under a Kazakh locale
     * becomes reports/sna/WayBillReport_KZ.jrxml, otherwise reports/sna/WayBillReport.jrxml. Each
     * call reads and compiles the template again.
     */
    private JasperReport compileReport(String reportFileName, ClassLoader cl) throws JRException {
        StringBuilder mainNotificationPath = new StringBuilder();
        mainNotificationPath.append(BASE_REPORT_PATH).append(reportFileName);
        if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
            mainNotificationPath.append("_KZ");
        }
        mainNotificationPath.append(".jrxml");

        InputStream mainNotification = cl.getResourceAsStream(mainNotificationPath.toString());
        // A missing resource is only logged with the path that was tried; compilation is still
        // attempted with the stream as it is.
        if (mainNotification == null) {
            Logger.getLogger((Class<?>) getClass()).error("Resource " + mainNotificationPath + " does not exist!");
        }
        try {
            return JasperCompileManager.compileReport(mainNotification);
        } finally {
            // The finally block closes the stream whether compilation succeeds or throws.
            FileUtil.safeClose(mainNotification, "mainNotification");
        }
    }

    /**
     * Fills the given map from the OKCM guide records. Records with no three-letter code are
     * skipped, and a code seen twice keeps the later record's names. Only the Russian and Kazakh
     * locales are stored, so a lookup under any other locale finds no name.
     */
    static void initCountryList(Map<String, Map<Locale, String>> countryMap) {
        List<? extends Guide> guideList = new GuidesDelegateImpl().getGuideRecords(OKCM.class);
        for (Object object : guideList) {
            // The cast relies on the OKCM.class request returning OKCM records; any other element
            // type would fail here.
            OKCM okcm = (OKCM) object;
            if (okcm.getCode3Sim() != null) {
                Map<Locale, String> map = new HashMap<>();
                map.put(LocaleUtil.RUS_LOCALE, okcm.getNameRus());
                map.put(LocaleUtil.KAZ_LOCALE, okcm.getNameKaz());
                countryMap.put(okcm.getCode3Sim(), map);
            }
        }
    }


    /**
     * Builds the main report's parameter map. Reference-type strings go in first, so any waybill
     * key written afterwards under the same name replaces them. A BusinessException from the
     * delegate is logged and rethrown as JRException, the only checked exception getJasperPrint
     * declares. Several numeric totals have null replaced by zero so report expressions get a
     * number, while text values pass through unchanged.
     */
    protected Map<String, Object> getReportParams(WayBillDto wayBill) throws JRException {
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            Map<String, String> snaRefTypes = snaDelegate.getSnRefTypes(
                    wayBill.getOperationCode(), wayBill.getTransporterType(), wayBill.getSupplType(),
                    new LocaleWrapper(LocaleUtil.getLocale())
            );
            params.putAll(snaRefTypes);
        } catch (BusinessException e) {
            logger.error("Could not build report", e);
            throw new JRException(e);
        }

        params.put(WayBillParam.AgentInfo.name(), wayBill.getForwarderInfo());
        // A null total is sent as zero; the same pattern repeats for the other counts and costs
        // below.
        params.put(WayBillParam.AlcTotal.name(), wayBill.getAlcTotalCount() != null ? wayBill.getAlcTotalCount() : new BigDecimal(0));
        params.put(WayBillParam.BinIinProvider.name(), wayBill.getSupplIinBin());
        params.put(WayBillParam.BinIinReceiver.name(), wayBill.getRecIinBin());
        params.put(WayBillParam.CognacTotal.name(), wayBill.getCognacTotalCount() != null ? wayBill.getCognacTotalCount() : new BigDecimal(0));
        params.put(WayBillParam.ContractDate.name(), DateUtil.formatDate((wayBill.getContractDate()), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        params.put(WayBillParam.ContractNum.name(), wayBill.getContractNumber());
        // The document date keeps the time of day, unlike the contract and warrant dates, which
        // carry day, month and year only.
        params.put(WayBillParam.DocDate.name(), DateUtil.formatDate((wayBill.getRegistrationDate()), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_COLONS));
        params.put(WayBillParam.DocNum.name(), wayBill.getNumber());

        params.put(WayBillParam.FioAccountant.name(), wayBill.getAccountantName());
        params.put(WayBillParam.FioManager.name(), wayBill.getDirectorName());
        params.put(WayBillParam.InfoTransport.name(), wayBill.getVehicleInfo());
        params.put(WayBillParam.NameCarrier.name(), wayBill.getTransporterName());
        params.put(WayBillParam.NameProvider.name(), wayBill.getSupplName());
        params.put(WayBillParam.NameReceiver.name(), wayBill.getRecName());

        // Label and value both hinge on SnaUtil.isSupplTypeImporter: an importer shows the
        // importing country, any other supplier its licence.
        params.put(WayBillParam.RequisitesProviderLabel.name(), getRequisitesProviderLabel(wayBill));
        params.put(WayBillParam.RequisitesProvider.name(), getRequisitesProvider(wayBill));

        params.put(WayBillParam.RequisitesReceiver.name(), wayBill.getRecLicence());
        params.put(WayBillParam.RnnProvider.name(), wayBill.getSupplRnn());
        params.put(WayBillParam.RnnReceiver.name(), wayBill.getRecRnn());
        params.put(WayBillParam.WarrantDate.name(), DateUtil.formatDate((wayBill.getWarrantDate()), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        params.put(WayBillParam.WarrantReceiver.name(), wayBill.getWarrantNumber());

        //Row3
        params.put(WayBillParam.SpiritCountByFab.name(), wayBill.getAlcForManufacture() != null ? wayBill.getAlcForManufacture() : new BigDecimal(0));
        params.put(WayBillParam.SpiritCountByMed.name(), wayBill.getAlcForMedicine() != null ? wayBill.getAlcForMedicine() : new BigDecimal(0));
        params.put(WayBillParam.SpiritCountByTech.name(), wayBill.getAlcForTechnicalNeed() != null ? wayBill.getAlcForTechnicalNeed() : new BigDecimal(0));
        // The sum is taken over the raw getters, not the zero-substituted values placed above, so
        // null handling here is up to NumberUtil.getSum.
        BigDecimal sumAllSpirit = NumberUtil.getSum(
                wayBill.getAlcForManufacture(),
                wayBill.getAlcForMedicine(),
                wayBill.getAlcForTechnicalNeed()

        );
        params.put(WayBillParam.SummAllSpirit.name(), sumAllSpirit);
        // The wine sum combines the alcohol and cognac totals, again from the raw getters.
        BigDecimal sumAllWine = NumberUtil.getSum(
                wayBill.getAlcTotalCount(),
                wayBill.getCognacTotalCount()
        );
        params.put(WayBillParam.SummAllVine.name(), sumAllWine);
        params.put(WayBillParam.FioReceiver.name(), wayBill.getReceiverName());

        //Row4

        params.put(WayBillParam.TotalCostSpirit.name(), wayBill.getTotalPriceSpirt() != null ? wayBill.getTotalPriceSpirt() : BigDecimal.ZERO);
        params.put(WayBillParam.TotalCostVine.name(), wayBill.getTotalPriceVine() != null ? wayBill.getTotalPriceVine() : BigDecimal.ZERO);


        // Only the resource path string is passed; the template is responsible for loading the
        // image.
        params.put(WayBillParam.watermarksImage.name(), WATERMARKS_PATH);


        //Block 2
        params.put(WayBillParam.ShowedBeerTable.name(), !wayBill.getBeerList().isEmpty());

        //Sub reports
        params.put(WayBillParam.AlcoSubReport.name(), compileReport(ALCO_SUBREPORT, ZJasperReport.class.getClassLoader()));
        params.put(WayBillParam.BeerSubReport.name(), compileReport(BEER_SUBREPORT, ZJasperReport.class.getClassLoader()));

        params.put(WayBillParam.ALCO_SUBREPORT_PARAMS.name(), getAlcoSubReportParam(wayBill));
        params.put(WayBillParam.BEER_SUBREPORT_PARAMS.name(), getBeerSubReportParam(wayBill));


        // Each subreport receives its rows through a data source parameter; both sources always
        // hold at least one record.
        params.put(WayBillParam.AlcoSubReportDataSource.name(), getAlcoSubDataSource(wayBill));
        params.put(WayBillParam.BeerSubReportDataSource.name(), getBeerSubDataSource(wayBill));

        return params;
    }

    /**
     * Builds the alcohol rows. One delegate call returns directory entries keyed by pin code for
     * the whole line list. Lines whose pin code has no entry are logged and skipped, and the
     * counter advances only for kept rows, so numbering stays consecutive: with three lines where
     * the second has no entry, the rows are numbered 1 and 2. A null directory map yields no rows.
     */
    private JRDataSource getAlcoSubDataSource(WayBillDto wayBill) {
        List<Object> collection = new ArrayList<>();
        int i = 1;
        Map<Long, AlcoholDirectory> alcoholDirectory = snaDelegate.getAlcoholDirectory(wayBill.getAlcoholTotalList());
        if (alcoholDirectory != null) {
            for (WayBillAlcoholDto wayBillAlcohol : wayBill.getAlcoholTotalList()) {

                AlcoholDirectory directory = alcoholDirectory.get(wayBillAlcohol.getAlcoholPinCode());
                if (directory == null) {
                    logger.warn("Alcohol directory for WayBillAlcoholDto with id {} is null", wayBillAlcohol.getId());
                    continue;
                }
                collection.add(getRowFields(i++, wayBillAlcohol, directory));
            }
        } else {
            logger.warn("Could not get Alcohol Directory!");
        }
        // With no rows, one empty map is added so the subreport data source is never empty; every
        // field of that record reads as absent.
        if (collection.isEmpty()) {
            collection.add(new HashMap());
        }
        return new JRMapCollectionDataSource(collection);
    }

    /**
     * Every beer line becomes a row, numbered from 1 in list order; no lookup is needed because
     * each line carries its own details.
     */
    private JRDataSource getBeerSubDataSource(WayBillDto wayBill) {
        List<Object> collection = new ArrayList<>();
        int i = 1;
        for (BeerDto wa : wayBill.getBeerList()) {
            collection.add(getBeerRowFields(i++, wa));
        }

        // Same single empty-record fallback as the alcohol rows.
        if (collection.isEmpty()) {
            collection.add(new HashMap());
        }

        return new JRMapCollectionDataSource(collection);
    }


    /**
     * Totals for the alcohol subreport. Litres and the line count include only lines with a
     * non-null litre value: litres 0.5, null and 1.5 give a count of 2.0 over 2 lines. These
     * figures cover the whole alcohol list, including lines that getAlcoSubDataSource drops for
     * lacking a directory entry, and ShowedTable likewise depends only on whether that list is
     * empty.
     */
    private Map<String, Object> getAlcoSubReportParam(WayBillDto wayBill) {
        Map<String, Object> params = new HashMap<>();

        BigDecimal count = new BigDecimal(0);
        int linesCount = 0;
        for (WayBillAlcoholDto wa : wayBill.getAlcoholTotalList()) {
            if (wa.getLitreCount() != null) {
                count = count.add(wa.getLitreCount());
                linesCount++;
            }
        }
        params.put(WayBillParam.AlcoholCount.name(), count);
        params.put(WayBillParam.AlcoholTotalPrice.name(), calculateAllAlcohol(wayBill));
        params.put(WayBillParam.AlcoholTotalLines.name(), linesCount);
        params.put(WayBillParam.ShowedTable.name(), !wayBill.getAlcoholTotalList().isEmpty());
        return params;

    }

    /**
     * Beer totals follow the same rules: only lines with non-null litres are summed and counted,
     * and the table flag reflects whether the beer list has any entries.
     */
    private Map<String, Object> getBeerSubReportParam(WayBillDto wayBill) {
        Map<String, Object> params = new HashMap<>();

        BigDecimal beerCount = new BigDecimal(0);
        int linesCount = 0;
        for (BeerDto wb : wayBill.getBeerList()) {
            if (wb.getLitreCount() != null) {
                beerCount = beerCount.add(wb.getLitreCount());
                linesCount++;
            }
        }
        params.put(WayBillParam.BeerCount.name(), beerCount);
        params.put(WayBillParam.BeerеTotalPrice.name(), calculateAllBeerPrice(wayBill));
        params.put(WayBillParam.BeerTotalLines.name(), linesCount);
        params.put(WayBillParam.ShowedBeerTable.name(), !wayBill.getBeerList().isEmpty());
        return params;
    }

    /**
     * Sums cost times bottle count, skipping any line where either is null: lines of 2.50 × 4 and
     * null × 3 give 10.00, the scale coming from BigDecimal multiplication.
     */
    private BigDecimal calculateAllBeerPrice(WayBillDto wayBill) {
        BigDecimal result = new BigDecimal(0);

        for (BeerDto b : wayBill.getBeerList()) {
            if (b.getCost() != null && b.getBottleCount() != null) {
                result = result.add(b.getCost().multiply(b.getBottleCount()));
            }
        }
        return result;
    }

    /**
     * Same rule as calculateAllBeerPrice over the alcohol lines, so it matches the non-null PRICE
     * values getRowFields produces.
     */
    private BigDecimal calculateAllAlcohol(WayBillDto wayBill) {
        BigDecimal result = new BigDecimal(0);

        for (WayBillAlcoholDto wa : wayBill.getAlcoholTotalList()) {
            if (wa.getCost() != null && wa.getBottleCount() != null) {
                result = result.add(wa.getCost().multiply(wa.getBottleCount()));
            }
        }

        return result;
    }

    /**
     * Combines directory data (capacity, product name and group, pin code) with the line's own
     * values. Bottle and litre counts default to zero, cost is passed as is, and PRICE is cost
     * times bottles only when both exist, otherwise null, mirroring calculateAllAlcohol.
     */
    private Map<String, Object> getRowFields(int num, WayBillAlcoholDto wayBillAlcohol, AlcoholDirectory directory) {
        Map<String, Object> row = new HashMap<>();
        row.put(WayBillField.CAPACITY.name(), directory.getContainerCapacity());
        row.put(WayBillField.CN_NUM.name(), wayBillAlcohol.getWayBillNumber());
        row.put(WayBillField.COUNT_BOTTLE.name(), wayBillAlcohol.getBottleCount() != null ? wayBillAlcohol.getBottleCount() : new BigDecimal(0));
        row.put(WayBillField.LITRE.name(), wayBillAlcohol.getLitreCount() != null ? wayBillAlcohol.getLitreCount() : new BigDecimal(0));
        row.put(WayBillField.NAME_PRODUCT.name(), directory.getProductName());
        // The printed pin code comes from the directory entry, not from the line.
        row.put(WayBillField.PIN_CODE.name(), getPinCodeStringValue(directory.getPinCode()));
        row.put(WayBillField.TABLE_NUM.name(), num);
        row.put(WayBillField.TYPE_PRODUCT.name(), directory.getProductGroupName());
        row.put(WayBillField.COST.name(), wayBillAlcohol.getCost());
        row.put(WayBillField.PRICE.name(), (wayBillAlcohol.getCost() != null && wayBillAlcohol.getBottleCount() != null) ? wayBillAlcohol.getCost().multiply(wayBillAlcohol.getBottleCount()) : null);
        return row;
    }


    /**
     * Beer rows take everything from the line itself; unlike alcohol rows, capacity also defaults
     * to zero when missing.
     */
    private Map<String, Object> getBeerRowFields(int num, BeerDto beer) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put(WayBillField.BEER_CAPACITY.name(), beer.getCapacity() != null ? beer.getCapacity() : new BigDecimal(0));
        row.put(WayBillField.BEER_CN_NUM.name(), beer.getWayBillNumber());
        row.put(WayBillField.BEER_COUNT.name(), beer.getBottleCount() != null ? beer.getBottleCount() : new BigDecimal(0));
        row.put(WayBillField.BEER_LITRE.name(), beer.getLitreCount() != null ? beer.getLitreCount() : new BigDecimal(0));
        row.put(WayBillField.BEER_NAME_PRODUCT.name(), beer.getProductName());
        row.put(WayBillField.BEER_COST.name(), beer.getCost());
        row.put(WayBillField.BEER_PRICE.name(), beer.getCost() != null && beer.getBottleCount() != null ? beer.getCost().multiply(beer.getBottleCount()) : null);
        row.put(WayBillField.BEER_TABLE_NUM.name(), num);
        return row;
    }


    /**
     * Returns null for a null code, an unknown code, or a locale other than the two stored by
     * initCountryList; otherwise the name for the current locale.
     */
    static String getCountryTitle(String code, Map<String, Map<Locale, String>> countryMap) {
        if (code != null) {
            Map<Locale, String> map = countryMap.get(code);
            return map != null ? map.get(LocaleUtil.getLocale()) : null;
        }
        return null;
    }

    /**
     * Takes the label text from the GUI bundle and appends a colon, so a label X prints as X:.
     */
    private String getRequisitesProviderLabel(WayBillDto wayBill) {
        String labelName = SnaUtil.isSupplTypeImporter(wayBill) ? GuiBundleHolder.getMessage(CommonKeyHolder.SNA_MESSAGE_IMPORTING_COUNTRY_SUPPL)
                : GuiBundleHolder.getMessage(CommonKeyHolder.SNA_MESSAGE_NUMBER_LICENCE_SUPPL);
        return labelName + ":";
    }

    private String getRequisitesProvider(WayBillDto wayBill) {
        return SnaUtil.isSupplTypeImporter(wayBill) ?
                getCountryTitle(wayBill.getImportingCountry(), countryMap)
                : wayBill.getSupplLicence();
    }

    /**
     * A missing pin code prints as an empty string instead of a padded number.
     */
    private String getPinCodeStringValue(Long pinCode) {
        if (pinCode == null) {
            return "";
        }

        return StringUtil.padLeft(pinCode.toString(), '0', PIN_CODE_LENGTH);
    }
}
