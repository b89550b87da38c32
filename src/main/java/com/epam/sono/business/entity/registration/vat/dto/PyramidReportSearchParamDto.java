/*
 * Holds the filters and paging settings for a pyramid report search and turns them into a
 * localized, human-readable summary. JAXB maps the instance fields to XML by field access. The
 * static label strings are resolved once from the message bundle when the class initialises, and
 * they are neither marshalled nor serialized. getDescription reads the current filters, formats
 * dates as dd.MM.yyyy, and both stores and returns the text, so a value set through setDescription
 * is replaced on the next call. Paging starts at page 1 with 2 elements per page, and the locale
 * defaults to LANG_RUS.
 */
package com.epam.sono.business.entity.registration.vat.dto;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.VatRepaymentKeyHolder;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(
    name = "pyramidReportSearchParamDto",
    namespace = "http://vcs.example/tax/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "pyramidReportSearchParamDto")
public class PyramidReportSearchParamDto implements Serializable {
    /**
     * Changing this value breaks deserialization of instances that were serialized with the old
     * value.
     */
    private static final long serialVersionUID = -418354764874463231L;
    @XmlAttribute(name = "rnn", required = false)
    private String rnn;
    @XmlAttribute(name = "bin", required = false)
    private String bin;
    @XmlElement(name = "taxDepartmentCode", nillable = true)
    private String taxDepartmentCode;
    @XmlElement(name = "reportType", nillable = true)
    private PyramidReportType reportType;
    @XmlElement(name = "reportStatus", nillable = true)
    private PyramidReportStatus reportStatus;
    @XmlElement(name = "taxOfficerFio", nillable = true)
    private String taxOfficerFio;
    @XmlAttribute(name = "tax-period-from", required = false)
    private Date taxPeriodFrom;
    @XmlAttribute(name = "tax-period-till", required = false)
    private Date taxPeriodTill;
    @XmlAttribute(name = "creation-date", required = false)
    private Date reportCreationDate;

    /**
     * Defaults to false. The no-argument constructor keeps that default, while the long
     * constructor sets the value explicitly.
     */
    @XmlAttribute(name = "is-archive", required = false)
    private boolean isArchive = false;
    /**
     * row counts
     */
    @XmlAttribute(name = "row-counts", required = false)
    private int elementsOnPage = 2;
    /**
     * page
     */
    @XmlAttribute(name = "page", required = false)
    private int page = 1;

    /**
     * Holds only the last text that getDescription built or setDescription stored, and the XML
     * carries whichever of the two ran last.
     */
    @XmlAttribute(name = "description", required = false)
    private String description;

    /**
     * Separate from reportCreationDate. Neither the constructor nor getDescription uses it; only
     * its getter and setter touch it.
     */
    @XmlAttribute(name = "creation-date-interval", required = false)
    private DateInterval reportCreationDateInterval;

    /**
     * reason, govOrg and initiator are Long values set only through their setters, and none of
     * them appears in the description text.
     */
    @XmlAttribute(name = "reason", required = false)
    private Long reason;
    @XmlAttribute(name = "govOrg", required = false)
    private Long govOrg;
    @XmlAttribute(name = "initiator", required = false)
    private Long initiator;

    /**
     * Язык локализации.
     */
    @XmlAttribute(name = "locale", required = false)
    private SettingLangTypeEnum locale = SettingLangTypeEnum.LANG_RUS;

    /**
     * Each label is looked up once, during class initialisation, so every instance shares the same
     * text whatever its locale field holds. A change in the bundle takes effect only when the
     * class is initialised again.
     */
    private static final String SEARCH_PARAMS = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_PARAMS);
    private static final String PYRAMID_REPORT_SEARCH_RNN = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_RNN);
    private static final String PYRAMID_REPORT_SEARCH_BIN = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_BIN);
    private static final String PYRAMID_REPORT_SEARCH_KNO = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_KNO);
    private static final String PYRAMID_REPORT_SEARCH_ALL = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_ALL);
    private static final String PYRAMID_REPORT_SEARCH_SUPP_BEFORE_2009 = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_SUPP_BEFORE_2009);
    private static final String PYRAMID_REPORT_SEARCH_CUST_BEFORE_2009 = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_CUST_BEFORE_2009);
    private static final String PYRAMID_REPORT_SEARCH_MLVL = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_MLVL);
    private static final String PYRAMID_REPORT_SEARCH_SUPP = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_SUPP);
    private static final String PYRAMID_REPORT_SEARCH_CUST = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_CUST);
    private static final String PYRAMID_REPORT_SEARCH_REPORT_TYPE = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_REPORT_TYPE);
    private static final String PYRAMID_REPORT_SEARCH_PERIOD_FROM = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_PERIOD_FROM);
    private static final String PYRAMID_REPORT_SEARCH_PERIOD_TILL = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_PERIOD_TILL);
    private static final String PYRAMID_REPORT_SEARCH_TAXOFFICER_FIO = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_TAXOFFICER_FIO);
    private static final String PYRAMID_REPORT_SEARCH_REPORT_CREATE_DATE = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_REPORT_CREATE_DATE);
    private static final String PYRAMID_REPORT_SEARCH_ELEMENTS_ON_PAGE = CommonBundleHolder
        .getMessage(VatRepaymentKeyHolder.PYRAMID_REPORT_SEARCH_ELEMENTS_ON_PAGE);

    /**
     * Sets every filter but leaves page at 1, description and the creation-date interval null, and
     * locale at LANG_RUS. rowCounts is narrowed with intValue, so null throws
     * NullPointerException, a Double of 2.9 becomes 2, and the Long 2147483648 wraps to
     * -2147483648.
     */
    public PyramidReportSearchParamDto(String rnn, String taxDepartmentCode, PyramidReportType reportType,
                                       PyramidReportStatus reportStatus, String taxOfficerFio, Date taxPeriodFrom, Date taxPeriodTill,
                                       Date reportCreationDate, Number rowCounts, boolean isArchive, String bin) {
        super();
        this.rnn = rnn;
        this.taxDepartmentCode = taxDepartmentCode;
        this.reportType = reportType;
        this.reportStatus = reportStatus;
        this.taxOfficerFio = taxOfficerFio;
        this.taxPeriodFrom = taxPeriodFrom;
        this.taxPeriodTill = taxPeriodTill;
        this.reportCreationDate = reportCreationDate;
        this.elementsOnPage = rowCounts.intValue();
        this.isArchive = isArchive;
        this.bin = bin;
    }

    /**
     * JAXB needs this no-argument constructor for unmarshalling. All fields keep their declared
     * defaults.
     */
    public PyramidReportSearchParamDto() {
        super();
    }

    /**
     * @return the rnn
     */
    public String getRnn() {
        return rnn;
    }

    /**
     * @return the taxDepartmentCode
     */
    public String getTaxDepartmentCode() {
        return taxDepartmentCode;
    }

    /**
     * @return the reportType
     */
    public PyramidReportType getReportType() {
        return reportType;
    }

    public PyramidReportStatus getReportStatus() {
        return reportStatus;
    }

    /**
     * @return the taxOfficerFio
     */
    public String getTaxOfficerFio() {
        return taxOfficerFio;
    }

    /**
     * @return the taxPeriodFrom
     */
    public Date getTaxPeriodFrom() {
        return taxPeriodFrom;
    }

    /**
     * @return the reportCreationDate
     */
    public Date getReportCreationDate() {
        return reportCreationDate;
    }

    /**
     * @return the taxPeriodTill
     */
    public Date getTaxPeriodTill() {
        return taxPeriodTill;
    }

    /**
     * @return the bin
     */
    public String getBin() {
        return bin;
    }

    /**
     * @param bin the bin to set
     */
    public void setBin(String bin) {
        this.bin = bin;
    }

    /**
     * @return the elementsOnPage
     */
    public int getElementsOnPage() {
        return elementsOnPage;
    }

    /**
     * @return the page
     */
    public int getPage() {
        return page;
    }

    /**
     * @return is show archive or not
     */
    public boolean isArchive() {
        // JAXB reads the field directly, so this getter's name has no effect on the is-archive
        // attribute.
        return isArchive;
    }

    /**
     * @param page the page to set
     */
    public void setPage(int page) {
        // The value is stored as given, with no range check, so zero or a negative page is kept.
        this.page = page;
    }

    /**
     * Builds the description from the current search parameters and stores it.
     *
     * @return the description
     */
    public String getDescription() {
        StringBuffer searchString = new StringBuffer();
        // A new formatter is created on each call because SimpleDateFormat keeps mutable state.
        // The pattern writes the day and month as two digits and the year as four, separated by
        // dots.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        searchString.append(SEARCH_PARAMS + " ");
        // rnn, bin, taxDepartmentCode and taxOfficerFio are skipped when null or empty, while the
        // dates below are skipped only when null. Each value follows its label directly and is
        // then followed by a comma and a space.
        if (rnn != null && rnn.length() > 0) {
            searchString.append(PYRAMID_REPORT_SEARCH_RNN + rnn + ", ");
        }
        if (bin != null && bin.length() > 0) {
            searchString.append(PYRAMID_REPORT_SEARCH_BIN + bin + ", ");
        }
        if (taxDepartmentCode != null && taxDepartmentCode.length() > 0) {
            searchString.append(PYRAMID_REPORT_SEARCH_KNO + taxDepartmentCode + ", ");
        }
        // The type part is always appended, and a null reportType means all types. Constants
        // without the _2009 suffix map to the BEFORE_2009 labels and the _2009 ones to the plain
        // labels, so BY_SUPPLIERS gives PYRAMID_REPORT_SEARCH_SUPP_BEFORE_2009. A constant not
        // handled below leaves type null, and string concatenation then writes the text null.
        String type = null;
        if (reportType == null) {
            type = PYRAMID_REPORT_SEARCH_ALL;
        } else {
            if (reportType.equals(PyramidReportType.BY_CUSTOMERS)) {
                type = PYRAMID_REPORT_SEARCH_CUST_BEFORE_2009;
            } else if (reportType.equals(PyramidReportType.BY_CUSTOMERS_2009)) {
                type = PYRAMID_REPORT_SEARCH_CUST;
            } else if (reportType.equals(PyramidReportType.BY_SUPPLIERS)) {
                type = PYRAMID_REPORT_SEARCH_SUPP_BEFORE_2009;
            } else if (reportType.equals(PyramidReportType.BY_SUPPLIERS_2009)) {
                type = PYRAMID_REPORT_SEARCH_SUPP;
            } else {
                if (reportType.equals(PyramidReportType.MULTILEVEL_BY_SUPPLIERS)) {
                    type = PYRAMID_REPORT_SEARCH_MLVL;
                }
            }
        }
        searchString.append(PYRAMID_REPORT_SEARCH_REPORT_TYPE + type + ", ");
        if (taxPeriodFrom != null) {
            searchString.append(PYRAMID_REPORT_SEARCH_PERIOD_FROM + sdf.format(taxPeriodFrom) + ", ");
        }
        if (taxPeriodTill != null) {
            // Unlike the other items, the period end is followed by a single space instead of a
            // comma.
            searchString.append(PYRAMID_REPORT_SEARCH_PERIOD_TILL + sdf.format(taxPeriodTill) + " ");
        }
        if (taxOfficerFio != null && taxOfficerFio.length() > 0) {
            searchString.append(PYRAMID_REPORT_SEARCH_TAXOFFICER_FIO + taxOfficerFio + ", ");
        }
        if (reportCreationDate != null) {
            searchString.append(PYRAMID_REPORT_SEARCH_REPORT_CREATE_DATE + sdf.format(reportCreationDate) + ", ");
        }
        // The page size closes the text, with no trailing separator. With rnn set, bin empty, no
        // type, no dates and 2 per page, the result is SEARCH_PARAMS, a space, the rnn label and
        // value, a comma, the report-type label with the all label, a comma, then the page-size
        // label and 2. reportStatus, isArchive and page never appear.
        searchString.append(PYRAMID_REPORT_SEARCH_ELEMENTS_ON_PAGE + elementsOnPage);
        // Because the text is stored here, marshalling after a getDescription call carries it.
        description = searchString.toString();
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the reportCreationDateInterval
     */
    public DateInterval getReportCreationDateInterval() {
        return reportCreationDateInterval;
    }

    /**
     * @param reportCreationDateInterval the reportCreationDateInterval to set
     */
    public void setReportCreationDateInterval(DateInterval reportCreationDateInterval) {
        this.reportCreationDateInterval = reportCreationDateInterval;
    }

    public Long getReason() {
        return reason;
    }

    public void setReason(Long reason) {
        this.reason = reason;
    }

    public Long getGovOrg() {
        return govOrg;
    }

    public void setGovOrg(Long govOrg) {
        this.govOrg = govOrg;
    }

    public Long getInitiator() {
        return initiator;
    }

    public void setInitiator(Long initiator) {
        this.initiator = initiator;
    }

    /**
     * Возвращает язык клиента (для локализации).
     *
     * @return выбранный язык
     */
    public SettingLangTypeEnum getLocale() {
        return locale;
    }

    /**
     * Устанавливает язык клиента (для локализации).
     *
     * @param locale выбранный язык
     */
    public void setLocale(SettingLangTypeEnum locale) {
        this.locale = locale;
    }
}
