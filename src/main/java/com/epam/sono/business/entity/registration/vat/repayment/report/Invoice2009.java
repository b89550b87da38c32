/*
 * Holds one line of an invoice attachment as mostly text values for XML binding, with no
 * persistence mapping. The two constructors fill it from different sources: one takes a ready
 * document period and a TabDeclarationType, the other takes a numeric declaration code, a start
 * date and a year and leaves the period to be derived. getDeclarationType and getDocumentPeriod
 * then turn whichever form was supplied into display text. FIELD access binds every non-static,
 * non-transient field, so startDate and periodYear are written to XML too, as elements named after
 * the fields.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import com.epam.sono.business.entity.reference.TabDeclarationType;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class Invoice2009 is class for attachment of 2009 year.
 */

@XmlType(name = "attachment2009Type", namespace = "http://repo.vendor.example/project/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "invoice2009")
public class Invoice2009 implements Serializable {

    @XmlAttribute(name = "line-num", required = false)
    private String lineNumber;

    @XmlAttribute(name = "status", required = false)
    private String status;
    
    @XmlAttribute(name = "invoice-kind1", required = false)
    private String invoiceKind1;
    
    @XmlAttribute(name = "invoice-kind2", required = false)
    private String invoiceKind2;
    
    @XmlElement(name = "rnn", nillable = true)
    private String rnn;

    @XmlElement(name = "bin", nillable = true)
    private String bin;

    @XmlAttribute(name = "invoice-num", required = false)
    private String invoiceNumber;

    @XmlAttribute(name = "issue-date", required = false)
    private String issueDate;

    @XmlAttribute(name = "total-cost-without-vat", required = false)
    private String totalCostWithoutVat;

    @XmlAttribute(name = "vat-sum", required = false)
    private String vatSum;

    @XmlAttribute(name = "vat-sum-reckoned", required = false)
    private String vatSumReckoned;

    /**
     * This numeric declaration code is used by getDeclarationType only when declarationType is
     * null. The class has a setter for it but no getter.
     */
    @XmlElement(name = "decl-type", required = false)
    private Integer declType;

    /**
     * When set, this takes precedence over declType in getDeclarationType. Because JAXB uses FIELD
     * access, the XML holds this object itself, not the text that getDeclarationType returns.
     */
    @XmlElement(name = "declaration-type", required = false)
    private TabDeclarationType declarationType;

    /**
     * When this is null, getDocumentPeriod builds the period text from startDate and periodYear
     * instead.
     */
    @XmlAttribute(name = "document-period", required = false)
    private String documentPeriod;
    
    private Date startDate;

    private Integer periodYear;
    
    /**
     * Instantiates a new invoice2009.
     */
    public Invoice2009() {
    }

    /**
     * Builds a line whose period text and declaration type are already known; declType, startDate
     * and periodYear stay null. If documentPeriod is passed as null, getDocumentPeriod falls back
     * to getQuarter with a null startDate, and Calendar.setTime then throws NullPointerException.
     * The many positional String arguments mean that swapping two of them goes unnoticed by the
     * compiler.
     */
    public Invoice2009(String lineNumber, String rnn, String invoiceNumber, String issueDate,
	    String totalCostWithoutVat, String vatSum, String vatSumReckoned, String documentPeriod,
	    TabDeclarationType declarationType, String status, String invoiceKind1, String invoiceKind2,
	    String bin) {
	this.invoiceNumber = invoiceNumber;
	this.issueDate = issueDate;
	this.lineNumber = lineNumber;
	this.rnn = rnn;
	this.totalCostWithoutVat = totalCostWithoutVat;
	this.vatSum = vatSum;
	this.vatSumReckoned = vatSumReckoned;
	this.documentPeriod = documentPeriod;
	this.declarationType = declarationType;
	this.status = status;
	this.invoiceKind1 = invoiceKind1;
	this.invoiceKind2 = invoiceKind2;
	this.bin = bin;
    }

    /**
     * Builds a line from a numeric declaration code and period parts. documentPeriod and
     * declarationType stay null here, so both getters derive their text from declType, startDate
     * and periodYear.
     */
    public Invoice2009(String lineNumber, String rnn, String invoiceNumber, String issueDate,
	    String totalCostWithoutVat, String vatSum, String vatSumReckoned, Date startDate, Integer periodYear, Integer declType,
	    String status, String invoiceKind1, String invoiceKind2, String bin) {
	this.invoiceNumber = invoiceNumber;
	this.issueDate = issueDate;
	this.lineNumber = lineNumber;
	this.rnn = rnn;
	this.totalCostWithoutVat = totalCostWithoutVat;
	this.vatSum = vatSum;
	this.vatSumReckoned = vatSumReckoned;
	this.declType = declType;
	this.status = status;
	this.invoiceKind1 = invoiceKind1;
	this.invoiceKind2 = invoiceKind2;
	this.bin = bin;
	this.startDate = startDate;
	this.periodYear = periodYear;
    }

    /**
     * @return the lineNumber
     */
    public String getLineNumber() {
	return this.lineNumber;
    }

    /**
     * @param lineNumber
     *            the lineNumber to set
     */
    public void setLineNumber(String lineNumber) {
	this.lineNumber = lineNumber;
    }

    /**
     * @return the rnn
     */
    public String getRnn() {
	return this.rnn;
    }

    /**
     * @param rnn
     *            the rnn to set
     */
    public void setRnn(String rnn) {
	this.rnn = rnn;
    }

    /**
     * @return the invoiceNumber
     */
    public String getInvoiceNumber() {
	return this.invoiceNumber;
    }

    /**
     * @param invoiceNumber
     *            the invoiceNumber to set
     */
    public void setInvoiceNumber(String invoiceNumber) {
	this.invoiceNumber = invoiceNumber;
    }

    /**
     * @return the issueDate
     */
    public String getIssueDate() {
	return this.issueDate;
    }

    /**
     * @param issueDate
     *            the issueDate to set
     */
    public void setIssueDate(String issueDate) {
	this.issueDate = issueDate;
    }

    /**
     * @return the totalCostWithoutVat
     */
    public String getTotalCostWithoutVat() {
	return this.totalCostWithoutVat;
    }

    /**
     * @param totalCostWithoutVat
     *            the totalCostWithoutVat to set
     */
    public void setTotalCostWithoutVat(String totalCostWithoutVat) {
	this.totalCostWithoutVat = totalCostWithoutVat;
    }

    /**
     * @return the vatSum
     */
    public String getVatSum() {
	return this.vatSum;
    }

    /**
     * @param vatSum
     *            the vatSum to set
     */
    public void setVatSum(String vatSum) {
	this.vatSum = vatSum;
    }

    /**
     * @return the vatSumReckoned
     */
    public String getVatSumReckoned() {
	return this.vatSumReckoned;
    }

    /**
     * @param vatSumReckoned
     *            the vatSumReckoned to set
     */
    public void setVatSumReckoned(String vatSumReckoned) {
	this.vatSumReckoned = vatSumReckoned;
    }

    /**
     * @return the description of the declaration type
     */
    public String getDeclarationType() {

	// An attached TabDeclarationType wins, and its description is returned even when declType is
	// also set.
	if (declarationType != null) {
	    return declarationType.getTypeDesc();
	}

	if (this.declType == null) {
	    return null;
	}

	// Codes 1 to 8 and 99 map to fixed Russian labels. Any other code, such as 0 or 9, yields
	// null, just as a missing code does. Unboxing in this switch is reached only after the null
	// check above, so it cannot throw here.
	switch (this.declType) {
	case 1:
	    return "Первоначальная";
	case 2:
	    return "Очередная";
	case 3:
	    return "Ликвидационная";
	case 4:
	    return "Дополнительная";
	case 5:
	    return "По уведомлению";

	case 6:
	    return "Долгосрочные контракты";
	case 7:
	    return "Изменение налоговых обязательств";
	case 8:
	    return "Измененный перерасчет";
	case 99:
	    return "Дубликат";
	default:
	    return null;
	}

    }

    /**
     * @param declType
     *            the declType to set
     */
    public void setDeclType(Integer declType) {
	this.declType = declType;
    }

    public void setDeclarationType(TabDeclarationType declarationType) {
	this.declarationType = declarationType;
    }

    /**
     * Derives the quarter label from the calendar month of startDate, using the default time zone.
     * Calendar months count from 0, so only months 0, 3, 6 and 9 (January, April, July, October)
     * match; a start date in any other month gives null. A null startDate makes setTime throw
     * NullPointerException.
     */
    private String getQuarter() {
	Calendar date = Calendar.getInstance();
	date.setTime(startDate);

	int month = date.get(Calendar.MONTH);

	switch (month) {
	case 0:
	    return "1 квартал";
	case 3:
	    return "2 квартал";
	case 6:
	    return "3 квартал";
	case 9:
	    return "4 квартал";
	default:
	    return null;
	}
    }

    /**
     * @return the documentPeriod
     */
    public String getDocumentPeriod() {
	// A stored documentPeriod is returned as it is. Otherwise the quarter label, a space and
	// periodYear are joined. For example, a startDate in July gives month 6 and so the
	// third-quarter label, followed by the year. String concatenation writes a null quarter or a
	// null year as the text null.
	return this.documentPeriod != null ? this.documentPeriod : getQuarter() + " " + periodYear;
    }

    /**
     * @param documentPeriod
     *            the documentPeriod to set
     */
    public void setDocumentPeriod(String documentPeriod) {
	this.documentPeriod = documentPeriod;
    }

    /**
     * @return the status
     */
    public String getStatus() {
	return this.status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(String status) {
	this.status = status;
    }

    /**
     * @return the invoiceKind1
     */
    public String getInvoiceKind1() {
	return this.invoiceKind1;
    }

    /**
     * @param invoiceKind1
     *            the invoiceKind1 to set
     */
    public void setInvoiceKind1(String invoiceKind1) {
	this.invoiceKind1 = invoiceKind1;
    }

    /**
     * @return the invoiceKind2
     */
    public String getInvoiceKind2() {
	return this.invoiceKind2;
    }

    /**
     * @param invoiceKind2
     *            the invoiceKind2 to set
     */
    public void setInvoiceKind2(String invoiceKind2) {
	this.invoiceKind2 = invoiceKind2;
    }

    /**
     * @return the bin
     */
    public String getBin() {
	return this.bin;
    }

    /**
     * @param bin
     *            the bin to set
     */
    public void setBin(String bin) {
	this.bin = bin;
    }

    public Date getStartDate() {
	return this.startDate;
    }

    public void setStartDate(Date startDate) {
	this.startDate = startDate;
    }

    public Integer getPeriodYear() {
	return this.periodYear;
    }

    public void setPeriodYear(Integer periodYear) {
	this.periodYear = periodYear;
    }

    private static final long serialVersionUID = -6390576483203519051L;
}
