/*
 * Turns a DeclarationPrintDto into a filled JasperReports print. The constructor picks one
 * template set by the declaration end date: a main report plus section 2, commodity registry and
 * applications sub-reports. It compiles that set, and getPrint does the rest. getPrint copies
 * section 1 and section 2 values into a parameter map and converts commodities, section 2, section
 * 3 and applications into bean lists wrapped as JRBeanCollectionDataSource. It then resizes the
 * form-number elements in the compiled templates, passes the sub-reports and their data sources as
 * parameters, fills the main report and rewrites page-number texts on every page. The compiled
 * templates and the series-column width are static, so all instances share them, and each
 * construction or print replaces them. Inside getPrint the column width must be read before
 * commodities are converted, and the parameter map must be rebuilt before the form number is
 * measured.
 */
package com.epam.sono.business.client.reports.ts.declaration;

import com.epam.sono.business.client.reports.BaseJasperReport;
import com.epam.sono.business.client.reports.ts.declaration.beans.ApplicationBean;
import com.epam.sono.business.client.reports.ts.declaration.beans.CommodityRegistryItemBean;
import com.epam.sono.business.client.reports.ts.declaration.beans.MainBean;
import com.epam.sono.business.client.reports.ts.declaration.beans.Section2Bean;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.business.reports.declaration.ApplicationDto;
import com.epam.soto.business.reports.declaration.CommodityRegistryIemDto;
import com.epam.soto.business.reports.declaration.DeclarationPrintDto;
import com.epam.soto.business.reports.declaration.PriceIncreasingRegistryItemDTO;
import com.epam.soto.business.reports.declaration.Section1Dto;
import com.epam.soto.business.reports.declaration.Section3Dto;
import com.epam.soto.business.reports.declaration.SpecificationDto;
import com.epam.soto.business.reports.declaration.TransportDocumentDto;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.fill.JRTemplatePrintText;

public class DeclarationPrint extends BaseJasperReport {

    private final static Logger LOGGER = Logger.getLogger(DeclarationPrint.class);

    /**
     * Classpath locations of the templates; the constructor compiles either all four 2014 paths or
     * all four 2015 paths, as beforeEndDate decides.
     */
    private final static String REPORT_MAIN_PART_PATH_2014 = "reports/ts/declaration/main_report_2014.jrxml";
    private final static String REPORT_MAIN_PART_PATH_2015 = "reports/ts/declaration/main_report_2015.jrxml";
    private final static String REPORT_MAIN_PART_PATH_KAZ_2015 = "reports/ts/declaration/main_report_2015_kaz.jrxml";

    private final static String REPORT_SECTION_2_PART_PATH_2014 = "reports/ts/declaration/subreport2_2014.jrxml";
    private final static String REPORT_SECTION_2_PART_PATH_2015 = "reports/ts/declaration/subreport2_2015.jrxml";
    private final static String REPORT_SECTION_2_PART_PATH_KAZ_2015 = "reports/ts/declaration/subreport2_2015_kaz.jrxml";


    private final static String REPORT_COMMODITIES_PART_PATH_2014 = "reports/ts/declaration/subreport_commodity_2014.jrxml";
    private final static String REPORT_COMMODITIES_PART_PATH_2015 = "reports/ts/declaration/subreport_commodity_2015.jrxml";
    private final static String REPORT_COMMODITIES_PART_PATH_KAZ_2015 = "reports/ts/declaration/subreport_commodity_2015_kaz.jrxml";

    private final static String REPORT_APPLICATIONS_PART_PATH_2014 = "reports/ts/declaration/subreport_additional_2014.jrxml";
    private final static String REPORT_APPLICATIONS_PART_PATH_2015 = "reports/ts/declaration/subreport_additional_2015.jrxml";
    private final static String REPORT_APPLICATIONS_PART_PATH_KAZ_2015 = "reports/ts/declaration/subreport_additional_2015_kaz.jrxml";
    /**
     * Parameter names that processSectionDate fills with day, month and year: the first three for
     * the section 1 declaration date, the last three for the section 2 mark date.
     */
    private final static String FIELD_DATE_FORM = "date_form";
    private final static String FIELD_MONTH_FORM = "month_form";
    private final static String FIELD_YEAR_FORM = "year_form";
    private final static String FIELD_MARK_DAY = "mark_day";
    private final static String FIELD_MARK_MONTH = "mark_month";
    private final static String FIELD_MARK_YEAR = "mark_year";
    /**
     * Ten spaces that getTranceDocDates writes in place of a missing transport document date.
     */
    private final static String EMPTY_VALUE_FOR_TRANSPORT_DOCUMENT_FIELD = "          ";
    /**
     * Placeholders and delimiters for getSpecifications: a specification with number 12 and no
     * date becomes "12,  __.__.____;  ".
     */
    private final static String EMPTY_SPECIFICATION_NUMBER = "___________";
    private final static String EMPTY_SPECIFICATION_DATE = "__.__.____";
    private final static String SPECIFICATIONS_NUMBER_DATE_DELIMITER = ",  ";
    private final static String SPECIFICATIONS_PAIR_DELIMITER = ";  ";
    private final static String EMPTY_STRING = "";
    /**
     * Blank-date placeholder returned by getFormatDateString for the text rows of the commodity
     * registry.
     */
    private final static String EMPTY_DATE = "__.__.____";
    /**
     * Element keys looked up in the compiled templates: the transport series field in the
     * commodity detail band, whose width drives line breaks in the dates column, and the
     * form-number label and text field that changePositionElementsOnReport moves.
     */
    private static final String TRANSPORT_DOCUMENT_SERIES_FIELD_KEY = "transdoc_serie_key";
    private static final String FORM_NUMBER_LABEL_KEY = "lbNumber";
    private static final String FORM_NUMBER_TEXT_FIELD_KEY = "tfNumber";

    /**
     * MessageFormat patterns for text-only commodity rows. {0} gets a date from dateFormat or
     * EMPTY_DATE, and {1} gets a registration or mark number. In the price-increase pattern, {2}
     * gets a month name and {3} the year. All arguments are passed as strings, so MessageFormat
     * inserts them without number formatting.
     */
    private static final String PRICE_INCREASING_TEXT_INFO = "   Корректировка значений показателей, указанных в зарегистрированном в налоговом органе заявлении от {0} г. за № {1}, в  связи с увеличением цены в {2} {3} г.";
    private static final String PARTIAL_RETURN_TEXT_INFO = "Взамен ранее представленного и зарегистрированного в налоговом органе заявления от {0} г. № {1} в связи с частичным возвратом товара";
    private static final String INSTEAD_PREVIOUS_TEXT_INFO = "Взамен ранее представленного и зарегистрированного в налоговом органе заявления от {0} г. № {1}";

    /**
     * Compiled templates shared by every instance; each constructor call recompiles and overwrites
     * them, and getPrint both reads them and resizes elements inside them.
     */
    private static JasperReport mainReport;
    private static JasperReport section2SubReport;
    private static JasperReport commodityRegistrySubReport;
    private static JasperReport applicationsSubReport;
    /**
     * Result of the last getPrint call, kept so correctPageNumberInReport can rewrite page numbers
     * after the fill.
     */
    private JasperPrint jasperPrint;

    /**
     * a object to pass data into jasper report
     */
    private DeclarationPrintDto declarationPrintDto;

    /**
     * params for main report
     */
    private Map<String, Object> reportParams;

    /**
     * Width of the transport series element in the commodity detail band, read at the start of
     * getPrint. getTranceDocDates divides by it, so it must be set before commodities are
     * converted; being static, it reflects the template set read last.
     */
    private static int transdocSerieFieldWidth;
    /**
     * Per-instance formatter with the DateUtil DD_MM_YYYY_DOTS pattern, used for transport
     * document dates and for dates inside the text rows.
     */
    private DateFormat dateFormat = new SimpleDateFormat(DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS.getFormat());

    /**
     * load all declarations sub-reports
     */
    public DeclarationPrint(DeclarationPrintDto declarationPrintDto) {

        // A null DTO is rejected before any template is compiled, so later methods can dereference
        // declarationPrintDto.
        if (declarationPrintDto == null) {
            throw new IllegalStateException("No data to print");
        }

        this.declarationPrintDto = declarationPrintDto;

        try {
            // beforeEndDate is evaluated twice, once for the log and once for the branch; for the
            // same DTO both calls give the same answer.
            LOGGER.info("beforeEndDate " + beforeEndDate(declarationPrintDto));
            // An end date of 15.12.2013 selects the 2014 templates; an end date on or after
            // 01.01.2014, or a missing end date, selects the 2015 templates. All four templates
            // are compiled on every construction, through the class loader that loaded
            // JasperReport.
            if (beforeEndDate(declarationPrintDto)) {
                mainReport = compileReport(REPORT_MAIN_PART_PATH_2014, JasperReport.class.getClassLoader());
                section2SubReport = compileReport(REPORT_SECTION_2_PART_PATH_2014, JasperReport.class.getClassLoader());
                commodityRegistrySubReport = compileReport(REPORT_COMMODITIES_PART_PATH_2014, JasperReport.class.getClassLoader());
                applicationsSubReport = compileReport(REPORT_APPLICATIONS_PART_PATH_2014, JasperReport.class.getClassLoader());
            } else {
                mainReport = compileReport(REPORT_MAIN_PART_PATH_2015, JasperReport.class.getClassLoader());
                section2SubReport = compileReport(REPORT_SECTION_2_PART_PATH_2015, JasperReport.class.getClassLoader());
                commodityRegistrySubReport = compileReport(REPORT_COMMODITIES_PART_PATH_2015, JasperReport.class.getClassLoader());
                applicationsSubReport = compileReport(REPORT_APPLICATIONS_PART_PATH_2015, JasperReport.class.getClassLoader());
            }
        } catch (JRException e) {
            // Any compile failure aborts construction and is rethrown unchecked; static fields
            // assigned before the failing template keep their new values.
            LOGGER.error("Necessary reports were not compiled", e);
            throw new RuntimeException("Necessary reports were not compiled.", e);
        }
    }

    /**
     * Reads the template from the classpath and compiles it. A missing resource is only logged,
     * and the null stream is still handed to JasperCompileManager. The stream is closed in the
     * finally block whether or not compilation throws.
     */
    private JasperReport compileReport(String fileName, ClassLoader classLoader) throws JRException {
        InputStream is = classLoader.getResourceAsStream(fileName);
        if (is == null) {
            Logger.getLogger(getClass()).error("Resource " + fileName + " does not exist !");
        }
        try {
            return JasperCompileManager.compileReport(is);
        } finally {
            FileUtil.safeClose(is, fileName);
        }
    }

    /**
     * Returns true only when the DTO's end date is strictly before 01.01.2014 00:00 in the default
     * time zone, e.g. 31.12.2013 23:59 gives true and 01.01.2014 00:00 gives false. A null end
     * date gives false, while a null DTO keeps the initial true.
     */
    public boolean beforeEndDate(DeclarationPrintDto dto) {
        boolean result = true;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // The threshold is parsed on every call; a ParseException is rethrown unchecked.
            final Date d = sdf.parse("01/01/2014");
            if (dto != null) {
                if (dto.getEndDate() != null && dto.getEndDate().before(d)) {
                    result = true;
                } else {
                    result = false;
                }
            }
            return result;
        } catch (ParseException ex) {
            throw new RuntimeException("can't parse end date", ex);
        }
    }

    /**
     * func that return jasperPrint object, using filled reportParams and sub-report data sources
     *
     * @return jasperPrint object
     */
    @Override
    public JasperPrint getPrint() {

        // Order matters here: getTranceDocDates, called inside fillCommoditiesSubReportFields,
        // needs the series width, and stretchFormIdFieldsIfNeed reads "id" from the map that
        // fillReportParameters creates. The sub-reports are added to that same map just before the
        // fill.
        try {

            //save transdoc serie field width in pixels
            transdocSerieFieldWidth = commodityRegistrySubReport.getDetail().getElementByKey(TRANSPORT_DOCUMENT_SERIES_FIELD_KEY).getWidth();

            // Replaces reportParams with a new map on each call, so parameters from an earlier
            // print do not carry over.
            fillReportParameters();

            // Never empty: an empty bean is added when there is nothing to list.
            List<CommodityRegistryItemBean> commodities = fillCommoditiesSubReportFields();
            //fill commodity registry items
            JRBeanCollectionDataSource commoditiesSubReportDataSource = new JRBeanCollectionDataSource(commodities);

            //fill section2 of report along with tax inspector data
            List<Section2Bean> section2 = fillSection2SubReportFields();
            JRBeanCollectionDataSource section2SubReportDataSource = new JRBeanCollectionDataSource(section2);

            // Exactly one MainBean, filled or empty, feeds the main report's data source.
            List<MainBean> mainBeans = fillSection3ReportFields();
            //fill main part of report
            JRBeanCollectionDataSource mainDataSource = new JRBeanCollectionDataSource(mainBeans);

            //fill applications subreport
            List<ApplicationBean> applications = fillApplicationsSubReportFields();
            JRBeanCollectionDataSource applicationsSubReportDataSource = new JRBeanCollectionDataSource(applications);

            // Runs after the map is filled because it reads the "id" parameter. It changes element
            // positions in the shared compiled templates, not in the filled output.
            stretchFormIdFieldsIfNeed();

            /*
             * put sub-reports into main report
             */
            reportParams.put("subreport_1", commodityRegistrySubReport);
            // These parameter names must match the sub-report and data-source parameters the
            // templates declare.
            reportParams.put("subreportDS1", commoditiesSubReportDataSource);
            reportParams.put("subreport_2", section2SubReport);
            reportParams.put("subreportDS2", section2SubReportDataSource);
            reportParams.put("subreport_additional", applicationsSubReport);
            reportParams.put("subreport_additionalDS", applicationsSubReportDataSource);
            // Fills the main report with its single MainBean. A JRException from this fill or from
            // the element lookups above is rethrown unchecked.
            jasperPrint = JasperFillManager.fillReport(mainReport, reportParams, mainDataSource);

        } catch (JRException ex) {
            throw new RuntimeException("error print", ex);
        }

        // Runs after the fill because the page count exists only once all pages are produced; it
        // throws if no print was produced.
        correctPageNumberInReport();
        return jasperPrint;
    }

    /**
     * IS_OUTGOING_DECL is passed to the template, and the same flag decides the row order in
     * fillCommoditiesSubReportFields.
     */
    private void fillReportParameters() {
        reportParams = new HashMap<String, Object>();
        reportParams.put("IS_OUTGOING_DECL", declarationPrintDto.isOutgoingDeclarationPrint());
        fillSection1ReportParameters();
        fillSection2SubReportParameters();
    }

    /**
     * Copies section 1 fields one to one into parameters; when section 1 is missing, none of these
     * keys is set, including "id".
     */
    private void fillSection1ReportParameters() {
        if (declarationPrintDto.getSection1Dto() != null) {
            Section1Dto section1 = declarationPrintDto.getSection1Dto();
            reportParams.put("id", section1.declNum);
            // The declaration date is split into separate day, month and year parameters; a null
            // date gives three empty strings.
            processSectionDate(section1.declDate, FIELD_DATE_FORM, FIELD_MONTH_FORM, FIELD_YEAR_FORM);
            reportParams.put("id_seller", section1.sellerId);
            reportParams.put("id_buyer", section1.buyerId);

            reportParams.put("R1_seller", section1.sellerIdentifierTypeUnp);
            reportParams.put("R2_seller", section1.sellerIdentifierTypeInnKpp);
            reportParams.put("R3_seller", section1.sellerIdentifierTypeRnn);
            reportParams.put("R4_seller", section1.sellerIdentifierTypeBin);
            reportParams.put("R5_seller", section1.sellerIdentifierTypeIin);

            reportParams.put("R1_buyer", section1.buyerIdentifierTypeUnp);
            reportParams.put("R2_buyer", section1.buyerIdentifierTypeInnKpp);
            reportParams.put("R3_buyer", section1.buyerIdentifierTypeRnn);
            reportParams.put("R4_buyer", section1.buyerIdentifierTypeBin);
            reportParams.put("R5_buyer", section1.buyerIdentifierTypeIin);

            reportParams.put("name_seller", section1.sellerName);
            reportParams.put("name_buyer", section1.buyerName);
            reportParams.put("country_seller", section1.sellerCountry);

            reportParams.put("address_seller", section1.sellerAddress);
            reportParams.put("country_buyer", section1.buyerCountry);
            reportParams.put("address_buyer", section1.buyerAddress);

            reportParams.put("num_contract_1", section1.numberContract1);
            reportParams.put("date_contract_1", section1.dateContract1);
            // specifications05 and specifications07 are each joined into a single string by
            // getSpecifications.
            reportParams.put("spec_05_enum", getSpecifications(section1.specifications05));
            reportParams.put("name_consignee_1", section1.nameConsignee1);
            reportParams.put("num_contract_2", section1.numberContract2);
            reportParams.put("date_contract_2", section1.dateContract2);
            reportParams.put("spec_07_enum", getSpecifications(section1.specifications07));
            reportParams.put("lizing", section1.leasing);
            reportParams.put("processing", section1.processing);
            reportParams.put("buying", section1.personSeller);
            reportParams.put("sum_excise_base", section1.sumExciseBase);
            reportParams.put("sum_nds_base", section1.sumNdsBase);
            reportParams.put("sum_excise_sum", section1.sumExciseSum);
            reportParams.put("sum_nds_sum", section1.sumNdsSum);
            reportParams.put("head_name", section1.headName);
            reportParams.put("date_head", section1.headDate);
            reportParams.put("accountant_name", section1.accountantName);
            reportParams.put("date_accountant", section1.accountantDate);
        }
    }

    private void fillSection2SubReportParameters() {
        if (declarationPrintDto.getSection2Dto() != null) {
            // The inspector name is passed through StringUtil.convertFullNameToShort; nothing in
            // this block is set when section 2 is missing.
            reportParams.put("inspector_fio", StringUtil.convertFullNameToShort(declarationPrintDto.getSection2Dto().inspectorName));
            reportParams.put("nds_sum_all", declarationPrintDto.getSection2Dto().ndsSumAll);
            reportParams.put("excise_sum_all", declarationPrintDto.getSection2Dto().exciseSumAll);
            reportParams.put("inspector_position", declarationPrintDto.getSection2Dto().inspectorPosition);
            reportParams.put("ok_mark_date", declarationPrintDto.getSection2Dto().okMarkDate);
            // The mark date is split into mark_day, mark_month and mark_year, the same way as the
            // declaration date.
            processSectionDate(declarationPrintDto.getSection2Dto().markDate, FIELD_MARK_DAY, FIELD_MARK_MONTH, FIELD_MARK_YEAR);
        }
    }

    /**
     * fill section 3 of the main report
     *
     * @return pack of mainBeans
     */
    private List<MainBean> fillSection3ReportFields() {

        // Always returns a one-element list; when section 3 is missing the bean stays empty, so
        // the data source still has one record.
        List<MainBean> mainBeans = new ArrayList<MainBean>();
        MainBean mainBean = new MainBean();

        Section3Dto section3 = declarationPrintDto.getSection3Dto();

        if (section3 != null) {


            mainBean.setId_seller_3(section3.seller3Id);
            mainBean.setId_buyer_3(section3.buyer3Id);

            mainBean.setSeller_type_3(section3.seller3TypeSeller);
            mainBean.setSeller_type_0(section3.seller3TypeConsignor);
            mainBean.setSeller_type_1(section3.seller3TypeTrustee);
            mainBean.setSeller_type_2(section3.seller3TypePrincipal);

            mainBean.setBuyer_type_3(section3.buyer3TypeBuyer);
            mainBean.setBuyer_type_0(section3.buyer3TypeСommissionaire);
            mainBean.setBuyer_type_1(section3.buyer3TypeAttorney);
            mainBean.setBuyer_type_2(section3.buyer3TypeAgent);

            mainBean.setR1_seller_3(section3.seller3IdentifierTypeUnp);
            mainBean.setR2_seller_3(section3.seller3IdentifierTypeInnKpp);
            mainBean.setR3_seller_3(section3.seller3IdentifierTypeRnn);
            mainBean.setR4_seller_3(section3.seller3IdentifierTypeBin);
            mainBean.setR5_seller_3(section3.seller3IdentifierTypeIin);

            mainBean.setR1_buyer_3(section3.buyer3IdentifierTypeUnp);
            mainBean.setR2_buyer_3(section3.buyer3IdentifierTypeInnKpp);
            mainBean.setR3_buyer_3(section3.buyer3IdentifierTypeRnn);
            mainBean.setR4_buyer_3(section3.buyer3IdentifierTypeBin);
            mainBean.setR5_buyer_3(section3.buyer3IdentifierTypeIin);

            mainBean.setName_seller_3(section3.seller3Name);
            mainBean.setName_buyer_3(section3.buyer3Name);
            mainBean.setCountry_seller_3(section3.seller3Country);
            mainBean.setCountry_buyer_3(section3.buyer3Country);
            mainBean.setAddress_seller_3(section3.seller3Address);
            mainBean.setAddress_buyer_3(section3.buyer3Address);

            mainBean.setNum_contract_3(section3.numberContract3);
            mainBean.setDate_contract_3(section3.dateContract3);

            mainBean.setSpec_3_enum(getSpecifications(section3.specifications03));
        }
        mainBeans.add(mainBean);
        return mainBeans;
    }

    /**
     * pack of CommodityRegistrySubReport items
     */
    private List<CommodityRegistryItemBean> fillCommoditiesSubReportFields() {

        List<CommodityRegistryItemBean> commodityRegistryItemBeans = new ArrayList<CommodityRegistryItemBean>();

        Section1Dto section1Dto = declarationPrintDto.getSection1Dto();
        if (section1Dto != null) {

            List<CommodityRegistryIemDto> commodityRegistryItems = section1Dto.commodityRegistryIemDtoList;

            // The flag is tested twice with opposite senses, so for a present section 1 exactly
            // one of the two blocks runs.
            if (!declarationPrintDto.isOutgoingDeclarationPrint()) {
                //incoming declaration: replaced declaration text row for version reasons 3 and 5
                if (section1Dto.versionReasonId != null
                        && (new Integer(3).equals(section1Dto.versionReasonId) || new Integer(5).equals(section1Dto.versionReasonId))) {
                    // Integer.equals compares values, so any Integer holding 3 or 5 matches. The
                    // row may still be skipped when no complete number/date pair exists.
                    addInsteadRevokedCommodityItemBeanForIncDecl(commodityRegistryItemBeans, section1Dto);
                }

                //all commodities of the declaration
                fillCommodities(commodityRegistryItemBeans, commodityRegistryItems);

                //for each price increasing item: text row with correction info, then its commodities
                List<PriceIncreasingRegistryItemDTO> priceIncreasingRegistryItems = section1Dto.priceIncreasingRegistryItemDTOList;
                // The list is iterated without a null check, so incoming declarations need
                // priceIncreasingRegistryItemDTOList non-null, though it may be empty.
                for (PriceIncreasingRegistryItemDTO priceIncreasingRegistryItem : priceIncreasingRegistryItems) {
                    addPiCommodityItemBeanForIncDecl(commodityRegistryItemBeans, priceIncreasingRegistryItem);
                    fillCommodities(commodityRegistryItemBeans, priceIncreasingRegistryItem.commodities);
                }

            }

            // At most one text row comes first, chosen by getActualTextRowInfo's priority,
            // followed by the declaration's own commodities.
            if (declarationPrintDto.isOutgoingDeclarationPrint()) {
                //outgoing declaration: price increasing / partial return / replacement text row first
                addPrOrPiCommodityItemBean(commodityRegistryItemBeans, section1Dto);
                // выведем все остальные позиции декларации.
                fillCommodities(commodityRegistryItemBeans, commodityRegistryItems);
            }
        }
        // With no rows at all, an empty bean is added so the sub-report data source is never
        // empty.
        if (commodityRegistryItemBeans.isEmpty()) {
            commodityRegistryItemBeans.add(new CommodityRegistryItemBean());
        }
        return commodityRegistryItemBeans;
    }

    /**
     * converts commodity registry items to report beans and appends them to the list
     */
    private void fillCommodities(List<CommodityRegistryItemBean> commodityRegistryItemBeans,
                                 List<CommodityRegistryIemDto> commodityRegistryItems) {
        // A null list adds nothing; otherwise one bean per item is appended in list order after
        // whatever rows the caller already added.
        if (commodityRegistryItems != null) {
            for (CommodityRegistryIemDto commodityRegistryIem : commodityRegistryItems) {
                CommodityRegistryItemBean commodityRegistryItemBean = new CommodityRegistryItemBean();
                commodityRegistryItemBean.setOrder_n_a(commodityRegistryIem.orderNumber);
                commodityRegistryItemBean.setComm_name(commodityRegistryIem.commonName);
                commodityRegistryItemBean.setTnved(commodityRegistryIem.tnved);
                commodityRegistryItemBean.setUnit_meas_id(commodityRegistryIem.unitMeasId);
                commodityRegistryItemBean.setComm_count(commodityRegistryIem.commonCount);
                commodityRegistryItemBean.setComm_price(commodityRegistryIem.commonPrice);
                commodityRegistryItemBean.setCurrency(commodityRegistryIem.currency);
                commodityRegistryItemBean.setRate(commodityRegistryIem.rate);
                // Series and dates of the item's transport documents are built as parallel
                // multi-line strings; getTranceDocDates pads with line breaks so each date starts
                // beside its series.
                commodityRegistryItemBean.setTransdoc_serie(getTranceDocSeries(commodityRegistryIem.transportDocumentItems));
                commodityRegistryItemBean.setTransdoc_date(getTranceDocDates(commodityRegistryIem.transportDocumentItems));
                commodityRegistryItemBean.setInvoice_num(commodityRegistryIem.invoiceNumber);
                commodityRegistryItemBean.setInvoice_date(commodityRegistryIem.invoiceDate);
                commodityRegistryItemBean.setAccepting_date(commodityRegistryIem.acceptingDate);
                commodityRegistryItemBean.setExcise_base(commodityRegistryIem.exciseBase);
                commodityRegistryItemBean.setNds_base(commodityRegistryIem.ndsBase);
                commodityRegistryItemBean.setExcise_priv(commodityRegistryIem.excisePriv);
                commodityRegistryItemBean.setExcise_perc_st(commodityRegistryIem.excisePercSt);
                commodityRegistryItemBean.setExcise_perc_ad(commodityRegistryIem.excisePercAd);
                commodityRegistryItemBean.setNds_priv(commodityRegistryIem.ndsPriv);
                commodityRegistryItemBean.setNds_perc(commodityRegistryIem.ndsPerc);
                commodityRegistryItemBean.setExcise_sum(commodityRegistryIem.exciseSum);
                commodityRegistryItemBean.setNds_sum(commodityRegistryIem.ndsSum);
                commodityRegistryItemBeans.add(commodityRegistryItemBean);
            }
        }

    }

    /**
     * fills section "2. Заполняется налоговым органом"
     */
    private List<Section2Bean> fillSection2SubReportFields() {

        // Always one bean; mark number and tax department are set only when section 2 exists.
        List<Section2Bean> section2SubReport = new ArrayList<Section2Bean>();

        Section2Bean section2 = new Section2Bean();
        if (declarationPrintDto.getSection2Dto() != null) {
            section2.setMark_num(declarationPrintDto.getSection2Dto().markNumber);
            section2.setTax_department(declarationPrintDto.getSection2Dto().taxDepartmentName);
        }
        section2SubReport.add(section2);
        return section2SubReport;
    }

    private List<ApplicationBean> fillApplicationsSubReportFields() {

        // One ApplicationBean per ApplicationDto in list order; an empty bean is added when the
        // list is null or empty.
        List<ApplicationBean> applicationBeans = new ArrayList<ApplicationBean>();
        List<ApplicationDto> applications = declarationPrintDto.getApplicationsDtoList();

        if (applications != null) {
            for (ApplicationDto application : applications) {
                ApplicationBean applicationBean = new ApplicationBean();

                applicationBean.setId_seller_pril(application.sellerIdPril);
                applicationBean.setId_buyer_pril(application.buyerIdPril);

                applicationBean.setSeller_type_6(application.sellerPrilTypeSeller);
                applicationBean.setSeller_type_0(application.sellerPrilTypeСommissionaire);
                applicationBean.setSeller_type_1(application.sellerPrilTypeAttorney);
                applicationBean.setSeller_type_2(application.sellerPrilTypeAgent);
                applicationBean.setSeller_type_3(application.sellerPrilTypeConsignor);
                applicationBean.setSeller_type_4(application.sellerPrilTypeTrustee);
                applicationBean.setSeller_type_5(application.sellerPrilTypePrincipal);

                applicationBean.setBuyer_type_6(application.buyerPrilTypeBuyer);
                applicationBean.setBuyer_type_0(application.buyerPrilTypeСommissionaire);
                applicationBean.setBuyer_type_1(application.buyerPrilTypeAttorney);
                applicationBean.setBuyer_type_2(application.buyerPrilTypeAgent);
                applicationBean.setBuyer_type_3(application.buyerPrilTypeConsignor);
                applicationBean.setBuyer_type_4(application.buyerPrilTypeTrustee);
                applicationBean.setBuyer_type_5(application.buyerPrilTypePrincipal);

                applicationBean.setR1_seller_pril(application.sellerPrilIdentifierTypeUnp);
                applicationBean.setR2_seller_pril(application.sellerPrilIdentifierTypeInnKpp);
                applicationBean.setR3_seller_pril(application.sellerPrilIdentifierTypeRnn);
                applicationBean.setR4_seller_pril(application.sellerPrilIdentifierTypeBin);
                applicationBean.setR5_seller_pril(application.sellerPrilIdentifierTypeIin);

                applicationBean.setR1_buyer_pril(application.buyerPrilIdentifierTypeUnp);
                applicationBean.setR2_buyer_pril(application.buyerPrilIdentifierTypeInnKpp);
                applicationBean.setR3_buyer_pril(application.buyerPrilIdentifierTypeRnn);
                applicationBean.setR4_buyer_pril(application.buyerPrilIdentifierTypeBin);
                applicationBean.setR5_buyer_pril(application.buyerPrilIdentifierTypeIin);

                applicationBean.setName_seller_pril(application.sellerPrilName);
                applicationBean.setName_buyer_pril(application.buyerPrilName);
                applicationBean.setCountry_seller_pril(application.sellerPrilCountry);
                applicationBean.setCountry_buyer_pril(application.buyerPrilCountry);
                applicationBean.setAddress_seller_pril(application.sellerPrilAddress);
                applicationBean.setAddress_buyer_pril(application.buyerPrilAddress);

                applicationBean.setNum_contract_pril(application.numberContractPril);
                applicationBean.setDate_contract_pril(application.dateContractPril);

                applicationBean.setSpec_pril_enum(getSpecifications(application.specificationsPril));
                applicationBeans.add(applicationBean);
            }
        }
        if (applicationBeans.isEmpty()) {
            applicationBeans.add(new ApplicationBean());
        }
        return applicationBeans;
    }

    /**
     * данные о спецификациях (номер и дата) одной строкой
     */
    private String getSpecifications(List<SpecificationDto> specificationList) {

        // Joins number/date pairs into one string, each pair followed by the pair delimiter,
        // including the last. Entries with both parts empty are skipped, and a missing half is
        // replaced by its underscore placeholder. Example: [{"7","01.02.2015"}, {"",""},
        // {"","03.04.2015"}] gives "7,  01.02.2015;  ___________,  03.04.2015;  ". A null list
        // gives an empty string.
        StringBuilder specifications = new StringBuilder();

        if (specificationList != null) {
            for (SpecificationDto specification : specificationList) {
                if (!StringUtil.isEmptyString(specification.number) || !StringUtil.isEmptyString(specification.date)) {
                    String specNumber;
                    if (!StringUtil.isEmptyString(specification.number)) {
                        specNumber = specification.number;
                    } else {
                        specNumber = EMPTY_SPECIFICATION_NUMBER;
                    }
                    String specDate;
                    if (!StringUtil.isEmptyString(specification.date)) {
                        specDate = specification.date;
                    } else {
                        specDate = EMPTY_SPECIFICATION_DATE;
                    }
                    specifications.append(specNumber).append(SPECIFICATIONS_NUMBER_DATE_DELIMITER);
                    specifications.append(specDate).append(SPECIFICATIONS_PAIR_DELIMITER);
                }
            }
        }
        return specifications.toString();
    }

    /**
     * transdocSerie – серия транспортных накладных  через перенос
     */
    private String getTranceDocSeries(List<TransportDocumentDto> transportDocuments) {

        // Joins all series with a line break between them and none after the last: three documents
        // A, B, C give "A\nB\nC"; a null or empty list gives an empty string.
        StringBuffer docSeries = new StringBuffer();
        int counter = 0; //docs counter used for line separator


        if (transportDocuments != null && !transportDocuments.isEmpty()) {
            int size = transportDocuments.size();
            for (TransportDocumentDto transportDocument : transportDocuments) {
                counter++;
                // counter runs from 1 to size, so this test is true for every document except the
                // last.
                if (counter <= size - 1) {
                    docSeries.append(transportDocument.serie).append("\n");
                } else {
                    docSeries.append(transportDocument.serie);
                }
            }
        }
        return docSeries.toString();
    }

    /**
     * data on transport documents (invoices) split by row
     */
    private String getTranceDocDates(List<TransportDocumentDto> transportDocuments) {

        // Builds the dates column to line up with the series column. After each date except the
        // last, it appends as many line breaks as that document's series occupies in the series
        // field, so the next date starts beside the next series.
        StringBuffer docDates = new StringBuffer();
        //docs counter used for tdate separator
        int counter = 0;

        if (transportDocuments != null && !transportDocuments.isEmpty()) {
            int size = transportDocuments.size();
            for (TransportDocumentDto transportDocument : transportDocuments) {
                counter++;
                if (counter <= size - 1) {
                    // Series width is measured in Times New Roman, plain, 7 pt, and compared with
                    // the field width read from the template.
                    int transDocSerieWidth = getTextWidthInPixels(transportDocument.serie, "Times New Roman", Font.PLAIN, 7);
                    // An exact multiple of the field width is first increased by the quotient.
                    // With field width 50, a series 100 wide becomes 102 and gets 2 breaks from
                    // the loop plus 1 for the remainder, 3 in all. A series 120 wide gets 2 plus
                    // 1, and one 30 wide gets 0 plus 1.
                    if (transDocSerieWidth % transdocSerieFieldWidth == 0) {
                        int tmp = transDocSerieWidth / transdocSerieFieldWidth;
                        transDocSerieWidth = transDocSerieWidth + tmp;
                    }
                    if (transportDocument.date != null) {
                        docDates.append(dateFormat.format(transportDocument.date));
                    } else {
                        docDates.append(EMPTY_VALUE_FOR_TRANSPORT_DOCUMENT_FIELD);
                    }
                    // One break per full field width of series text.
                    for (int i = 0; i < (transDocSerieWidth / transdocSerieFieldWidth); i++) {
                        docDates.append("\n");
                    }
                    // One more break for a partly filled last line, so the count is the width
                    // divided by the field width, rounded up.
                    if (transDocSerieWidth % transdocSerieFieldWidth != 0) {
                        docDates.append("\n");
                    }
                } else {
                    // The last document gets only its date, with no trailing break, matching
                    // getTranceDocSeries.
                    if (transportDocument.date != null) {
                        docDates.append(dateFormat.format(transportDocument.date));
                    } else {
                        docDates.append(EMPTY_VALUE_FOR_TRANSPORT_DOCUMENT_FIELD);
                    }
                }
            }
        }
        return docDates.toString();
    }

    /**
     * Helper func to get string width in pixels
     *
     * @param text     source string
     * @param font     font name
     * @param fontType font style (bold, italic, etc.)
     * @param fontSize font size
     * @return text string width in pixels
     */
    private int getTextWidthInPixels(String text, String font, int fontType, int fontSize) {
        // Creates a throwaway 100x100 image only to obtain a Graphics for font metrics. The result
        // depends on the fonts available to the JVM, which substitutes another font when the named
        // one is absent.
        Font jfont = new java.awt.Font(font, fontType, fontSize);
        BufferedImage bufferedImage = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics graphics = bufferedImage.getGraphics();
        FontMetrics fontMetrics = graphics.getFontMetrics(jfont);
        return fontMetrics.stringWidth(text);
    }

    /**
     * operation under date/month/year fields of multi reports (for each of the reports)
     */
    private void processSectionDate(Date sourceDate, String dateFieldName, String monthFieldName, String yearFieldName) {
        // Calendar uses the default time zone; Calendar.MONTH is zero-based, hence the +1.
        // Example: 05.03.2015 puts "05", "03" and "2015" under the three given names. A null date
        // puts three empty strings, so the parameters still exist.
        if (sourceDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sourceDate);
            reportParams.put(dateFieldName, String.valueOf(addLeadingZero(calendar.get(Calendar.DAY_OF_MONTH))));
            reportParams.put(monthFieldName, String.valueOf(addLeadingZero(calendar.get(Calendar.MONTH) + 1)));
            // The year also goes through addLeadingZero, which leaves four-digit years unchanged.
            reportParams.put(yearFieldName, String.valueOf(addLeadingZero(calendar.get(Calendar.YEAR))));
        } else {
            reportParams.put(dateFieldName, EMPTY_STRING);
            reportParams.put(monthFieldName, EMPTY_STRING);
            reportParams.put(yearFieldName, EMPTY_STRING);
        }
    }

    /**
     * Checks length of id field after data is translated to report parameters,
     * and increase size and position of the id field, if it's necessary
     */
    private void stretchFormIdFieldsIfNeed() {
        // Does nothing when there is no "id" parameter, that is, when section 1 or its declNum is
        // null. Otherwise the same id resizes four label/text-field pairs: the main report title
        // and detail bands, the section 2 column header and the applications title.
        if (reportParams.get("id") != null) {
            String idValue = reportParams.get("id").toString();
            // Main report
            changePositionElementsOnReport(mainReport.getTitle().getElementByKey(FORM_NUMBER_LABEL_KEY), mainReport.getTitle().getElementByKey(FORM_NUMBER_TEXT_FIELD_KEY), idValue);
            // Section 2 report
            changePositionElementsOnReport(section2SubReport.getColumnHeader().getElementByKey(FORM_NUMBER_LABEL_KEY), section2SubReport.getColumnHeader().getElementByKey(FORM_NUMBER_TEXT_FIELD_KEY), idValue);
            // Main report detail and applications report
            changePositionElementsOnReport(mainReport.getDetail().getElementByKey(FORM_NUMBER_LABEL_KEY), mainReport.getDetail().getElementByKey(FORM_NUMBER_TEXT_FIELD_KEY), idValue);
            changePositionElementsOnReport(applicationsSubReport.getTitle().getElementByKey(FORM_NUMBER_LABEL_KEY), applicationsSubReport.getTitle().getElementByKey(FORM_NUMBER_TEXT_FIELD_KEY), idValue);
        }
    }

    /**
     * Shifts label of ID field to the left and widens the ID text field
     * when the id is longer than 7 characters; otherwise restores default position and size.
     *
     * @param lbNumber - label with data like "N ___"
     * @param tfNumber - text filed
     * @param idValue  - form id
     */
    private void changePositionElementsOnReport(JRElement lbNumber, JRElement tfNumber, String idValue) {
        // Pairs missing from a band are skipped, and the text field keeps its right edge at 620 +
        // 44 = 664. An id of 10 characters gives lengthValue 10 * 5 + 4 = 54, x = 620 - 54 + 44 =
        // 610 and width 54, so 610 + 54 = 664. Ids of 7 characters or fewer reset x to 620 and
        // width to 44, undoing an earlier stretch on the shared templates.
        if (lbNumber != null && tfNumber != null) {
            int originalX = 620;
            int originalWidth = 44;
            if (idValue.length() > 7) {
                int lengthValue = idValue.length() * 5 + 4;
                lbNumber.setX(originalX - lengthValue + originalWidth);
                tfNumber.setX(originalX - lengthValue + originalWidth);
                tfNumber.setWidth(lengthValue);
            } else {
                lbNumber.setX(originalX);
                tfNumber.setX(originalX);
                tfNumber.setWidth(originalWidth);
            }
        }
    }

    /**
     * Sets current page number and total page count on every page of the filled report.
     */
    private void correctPageNumberInReport() {
        // Overwrites top-level text elements keyed currentPageNumber with the 1-based page index,
        // and those keyed totalPageNumber with the page count; with 3 pages, the second page shows
        // 2 and 3. Other elements are left alone.
        if (jasperPrint != null) {
            List<JRPrintPage> pages = jasperPrint.getPages();
            for (int i = 0; i < pages.size(); i++) {
                JRPrintPage page = pages.get(i);
                List<?> elements = page.getElements();
                for (Object element : elements) {
                    if (element instanceof JRTemplatePrintText) {
                        JRTemplatePrintText textElement = (JRTemplatePrintText) element;
                        if (textElement.getKey() != null && textElement.getKey().equals("currentPageNumber")) {
                            textElement.setText(Integer.toString(i + 1));
                        } else if (textElement.getKey() != null && textElement.getKey().equals("totalPageNumber")) {
                            textElement.setText(Integer.toString(pages.size()));
                        }
                    }
                }
            }
        } else {
            // Reached only when no print exists; getPrint calls this right after a fill.
            throw new IllegalArgumentException("Jasper print object wasn't created!");
        }
    }

    /**
     * add leading zero to fit dd.mm.yyyy format
     */
    private String addLeadingZero(int dayOrMonth) {
        // Pads single-digit values only: 7 gives "07", 12 stays "12" and 2015 stays "2015".
        String dayOrMonthString = Integer.toString(dayOrMonth);
        if (dayOrMonthString.length() == 1) {
            // add leading zero
            return "0" + dayOrMonthString;
        } else {
            return dayOrMonthString;
        }
    }

    /**
     * Takes month number 1..12 and returns month name in declination mode.
     *
     * @param monthNum month number
     * @return month name
     */
    private String getDeclinationMonthName(Integer monthNum) {
        // Linear search over the enum constants; returns null when no constant matches, though
        // getMonthNameByNumber only passes 1 to 12.
        DeclinationMonth[] declinationMonths = DeclinationMonth.values();
        for (DeclinationMonth declinationMonth : declinationMonths) {
            if (declinationMonth.getMonthNum().equals(monthNum))
                return declinationMonth.getDeclinationName();
        }
        return null;
    }

    /**
     * Adds a row with only textRowInfo set when getActualTextRowInfo finds a price increase,
     * partial return or replacement; otherwise adds nothing.
     */
    private void addPrOrPiCommodityItemBean(List<CommodityRegistryItemBean> commodityRegistryItemBeans,
                                            Section1Dto section1Dto) {
        String textRowInfo = getActualTextRowInfo(section1Dto);
        if (textRowInfo != null) {
            CommodityRegistryItemBean commodityPrOrPiTextRow = new CommodityRegistryItemBean();
            commodityPrOrPiTextRow.setTextRowInfo(textRowInfo);
            commodityRegistryItemBeans.add(commodityPrOrPiTextRow);
        }
    }

    /**
     * getActualTextRowInfoForIncPiDecl never returns null, so a text row is added for each
     * price-increasing item.
     */
    private void addPiCommodityItemBeanForIncDecl(List<CommodityRegistryItemBean> commodityRegistryItemBeans,
                                                  PriceIncreasingRegistryItemDTO priceIncreasingRegistryItem) {
        String textRowInfo = getActualTextRowInfoForIncPiDecl(priceIncreasingRegistryItem);
        if (textRowInfo != null) {
            CommodityRegistryItemBean commodityPrOrPiTextRow = new CommodityRegistryItemBean();
            commodityPrOrPiTextRow.setTextRowInfo(textRowInfo);
            commodityRegistryItemBeans.add(commodityPrOrPiTextRow);
        }
    }

    /**
     * Adds the replacement or partial-return row only when a complete number/date pair exists.
     */
    private void addInsteadRevokedCommodityItemBeanForIncDecl(List<CommodityRegistryItemBean> commodityRegistryItemBeans,
                                                              Section1Dto section1Dto) {
        String textRowInfo = getActualTextRowInfoForIncInsteadRevokedDecl(section1Dto);
        if (textRowInfo != null) {
            CommodityRegistryItemBean commodityInsteadRevokedTextRow = new CommodityRegistryItemBean();
            commodityInsteadRevokedTextRow.setTextRowInfo(textRowInfo);
            commodityRegistryItemBeans.add(commodityInsteadRevokedTextRow);
        }
    }

    /**
     * Checks the flags in a fixed priority: price increase, then partial return, then replacement.
     * A null Boolean counts as false, and only the first true flag yields text; with none set the
     * result is null. Example: piMonth 3, piYear 2015, piMarkNum "17" and no mark date fill the
     * pattern with "__.__.____", "17", "марте" and "2015".
     */
    private String getActualTextRowInfo(Section1Dto section1Dto) {
        String result = null;
        if (section1Dto.priceIncreasing != null && section1Dto.priceIncreasing) {
            // The year becomes a string first, so MessageFormat applies no digit grouping to it; a
            // plain Integer 2015 would be formatted with a group separator.
            String piYear = parseIntToString(section1Dto.piYear);
            String piMonth = getMonthNameByNumber(section1Dto.piMonth);
            String piMarkNum = getCorrectString(section1Dto.piMarkNum);
            String piMarkDate = getFormatDateString(section1Dto.piMarkDate);
            result = MessageFormat.format(PRICE_INCREASING_TEXT_INFO, piMarkDate, piMarkNum, piMonth, piYear);
        } else if (section1Dto.partialReturn != null && section1Dto.partialReturn) {
            String prMarkNum = getCorrectString(section1Dto.prMarkNum);
            String prMarkDate = getFormatDateString(section1Dto.prMarkDate);
            result = MessageFormat.format(PARTIAL_RETURN_TEXT_INFO, prMarkDate, prMarkNum);
        } else if (section1Dto.insteadPrevious != null && section1Dto.insteadPrevious) {
            String regNumber = getCorrectString(section1Dto.insteadPrevRegNumber);
            String date = getFormatDateString(section1Dto.insteadPrevDate);
            result = MessageFormat.format(INSTEAD_PREVIOUS_TEXT_INFO, date, regNumber);
        }
        return result;
    }

    /**
     * Always returns text; a missing year, month or number prints as an empty string and a missing
     * date as the underscore placeholder.
     */
    private String getActualTextRowInfoForIncPiDecl(PriceIncreasingRegistryItemDTO priceIncreasingRegistryItem) {
        String piYear = parseIntToString(priceIncreasingRegistryItem.year);
        String piMonth = getMonthNameByNumber(priceIncreasingRegistryItem.month);
        String piMarkNum = getCorrectString(priceIncreasingRegistryItem.markNum);
        String piMarkDate = getFormatDateString(priceIncreasingRegistryItem.markDate);
        return MessageFormat.format(PRICE_INCREASING_TEXT_INFO, piMarkDate, piMarkNum, piMonth, piYear);
    }

    /**
     * Uses the replacement number and date when both are present, otherwise the partial-return
     * mark number and date when both are present. If neither pair is complete it returns null and
     * no row is added. Version reason 3 gets the replacement wording; any other value, 5 from the
     * caller, gets the partial-return wording.
     */
    private String getActualTextRowInfoForIncInsteadRevokedDecl(Section1Dto section1Dto) {
        String markNum = null;
        String markDate = null;
        if (!StringUtil.isEmptyString(section1Dto.insteadPrevRegNumber) && section1Dto.insteadPrevDate != null) {
            markNum = getCorrectString(section1Dto.insteadPrevRegNumber);
            markDate = getFormatDateString(section1Dto.insteadPrevDate);
        } else if (!StringUtil.isEmptyString(section1Dto.prMarkNum) && section1Dto.prMarkDate != null) {
            markNum = getCorrectString(section1Dto.prMarkNum);
            markDate = getFormatDateString(section1Dto.prMarkDate);
        }
        if (markNum != null && markDate != null) {
            if (new Integer(3).equals(section1Dto.versionReasonId)) {
                return MessageFormat.format(INSTEAD_PREVIOUS_TEXT_INFO, markDate, markNum);
            } else {
                return MessageFormat.format(PARTIAL_RETURN_TEXT_INFO, markDate, markNum);
            }
        }
        return null;
    }

    /**
     * Null, and anything StringUtil.isEmptyString treats as empty, become "", so MessageFormat
     * never prints "null" for a missing number.
     */
    private String getCorrectString(String s) {
        if (s != null && !StringUtil.isEmptyString(s)) {
            return s;
        } else {
            return ""; //return empty text info for commodity item
        }
    }

    /**
     * Null becomes ""; other values use Integer.toString, with no grouping.
     */
    private String parseIntToString(Integer number) {
        if (number != null) {
            return number.toString();
        } else {
            return ""; //return empty text info for commodity item
        }
    }

    /**
     * Formats with dateFormat; null gives EMPTY_DATE.
     */
    private String getFormatDateString(Date date) {
        if (date != null) {
            return dateFormat.format(date);
        } else {
            return EMPTY_DATE; //return empty text info for commodity item
        }
    }

    /**
     * Null gives "", 1 to 12 give the DeclinationMonth name, and any other number is printed as
     * digits, e.g. 13 gives "13".
     */
    private String getMonthNameByNumber(Integer monthNumber) {
        if (monthNumber == null) {
            return "";//return empty text info for commodity item
        } else if (monthNumber >= 1 && monthNumber <= 12) {
            return getDeclinationMonthName(monthNumber);
        } else { //use Integer as is
            return parseIntToString(monthNumber);
        }
    }

    /**
     * Month names in the form that fills {2} of PRICE_INCREASING_TEXT_INFO, keyed by 1-based month
     * number.
     */
    private enum DeclinationMonth {
        JANUARY(1, "январе"),
        FEBRUARY(2, "феврале"),
        MARCH(3, "марте"),
        APRIL(4, "апреле"),
        MAY(5, "мае"),
        JUNE(6, "июне"),
        JULY(7, "июле"),
        AUGUST(8, "августе"),
        SEPTEMBER(9, "сентябре"),
        OCTOBER(10, "октябре"),
        NOVEMBER(11, "ноябре"),
        DECEMBER(12, "декабре");


        private Integer monthNum;
        private String declinationName;

        public String getDeclinationName() {
            return declinationName;
        }

        public Integer getMonthNum() {
            return monthNum;
        }

        DeclinationMonth(Integer monthNum, String declinationName) {
            this.monthNum = monthNum;
            this.declinationName = declinationName;
        }
    }

}
