/*
 * Holds four optional search filters, bound as XML attributes of an actionSearchCriteria element:
 * a payer RNN, a form code and the two ends of a date range. Every field may be null. The order of
 * the two dates is left to whoever fills the bean.
 */
package com.epam.sono.business.entity.fnodata.authority;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "actionSearchCriteriaType", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "actionSearchCriteria")
public class ActionSearchCriteria implements Serializable {

	private static final long serialVersionUID = -4195363430765700100L;

	@XmlAttribute(name = "payer-rnn", required = false)
	private String payerRnn;
	
	@XmlAttribute(name = "form-code", required = false)
	private String formCode;
	
	/**
	 * JAXB writes a Date attribute in xs:dateTime form, and because required is false a null date
	 * is simply omitted.
	 */
	@XmlAttribute(name = "from-date", required = false)
	private Date fromDate;
	
	@XmlAttribute(name = "to-date", required = false)
	private Date toDate;

	public String getPayerRnn() {
		return payerRnn;
	}

	public void setPayerRnn(String payerRnn) {
		this.payerRnn = payerRnn;
	}

	public void setFormCode(String formCode) {
		this.formCode = formCode;
	}

	public String getFormCode() {
		return formCode;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
}
