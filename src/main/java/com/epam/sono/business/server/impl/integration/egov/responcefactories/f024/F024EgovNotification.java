/*
 * Builds a JAXB notification element from a FnoReceptionNotification. It copies identity, tax
 * authority and registration fields and derives a result status from the processing history. The
 * converting constructor does all the work once, and the setters only overwrite fields afterwards.
 * Dates go from java.util.Date to XMLGregorianCalendar through a GregorianCalendar in the default
 * time zone. JAXB uses the no-argument constructor when unmarshalling.
 */
package com.epam.sono.business.server.impl.integration.egov.responcefactories.f024;

import com.epam.sono.business.entity.notification.reception.FnoHistoryElement;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "F024EgovNotification", propOrder = {
		"iin",
		"nameRu",
		"nameKk",
		"taxCode",
		"taxNameRu",
		"taxNameKk",
		"fnoRegNumber",
		"fnoStatus",
		"fnoStatusDate",
		"resultStatus",
		"resultStatusDate",
		"reason"
})
@XmlRootElement(name = "notification")
public class F024EgovNotification {
	
	@XmlElement(name = "iin")
	private String iin;
	@XmlElement(name = "name_rus")
	private String nameRu;
	@XmlElement(name = "name_kaz")
	private String nameKk;
	@XmlElement(name = "tax_code")
	private String taxCode;
	@XmlElement(name = "tax_name_rus")
	private String taxNameRu;
	@XmlElement(name = "tax_name_kaz")
	private String taxNameKk;
	@XmlElement(name = "fno-reg-number")
	private String fnoRegNumber;
	// Starts as "accepted", and the converting constructor never changes it, so every instance
	// reports this value unless the setter is called.
	@XmlElement(name = "fno-status")
	private String fnoStatus = "accepted";
	@XmlElement(name = "fno-status_date")
	private XMLGregorianCalendar fnoStatusDate;
	@XmlElement(name = "result_status")
	private String resultStatus; 
	@XmlElement(name = "result_status_date")
	private XMLGregorianCalendar resultStatusDate;
	@XmlElement(name = "reason")
	private String reason;
	
	public F024EgovNotification() {}
	
	
	public F024EgovNotification(FnoReceptionNotification ntf) {
		this.iin = ntf.getNpInnBin();
		this.nameRu = ntf.getNpJurName();
		// The same name fills both language variants, as the tax authority name does below.
		this.nameKk = ntf.getNpJurName();
		this.taxCode = ntf.getCodeNk();
		this.taxNameRu = ntf.getNameNk();
		this.taxNameKk = ntf.getNameNk();
		this.fnoRegNumber = ntf.getFnoRegNumber();
		// fnoStatusDate is set only when an accept date exists; otherwise the element is left out
		// of the output.
		if (ntf.getFnoAcceptDate() != null) {
			GregorianCalendar cl = new GregorianCalendar();						
			cl.setTime(ntf.getFnoAcceptDate());			
			// If DatatypeFactory cannot be created, the stack trace is printed and the date stays
			// null, so construction still completes.
			try {
				this.fnoStatusDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(cl);
			} catch (DatatypeConfigurationException e) {
				e.printStackTrace();
			}						
		}
		this.reason = ntf.getErrorDescription();
		
		
		/*---Result status---*/
		TabDocStatus lastStatus = null;
		Date lastDate = null;
		// need last status
		for (FnoHistoryElement historyElement : ntf.getFnoProcessingHistory()) {
			Date hDate = historyElement.getStatusDate();
			// Keeps the entry with the latest status date. Because after() is strict, the first of
			// several equal dates wins: dates 1, 3 and 3 pick the second entry.
			if (lastDate == null || hDate.after(lastDate)) {
				lastDate = hDate;
				lastStatus = historyElement.getStatus();	
			}
		}
		// no history: fall back to the notification's status text
		if (lastStatus == null) {
			// A fallback is used only when the history gave nothing and the notification's status
			// text equals this fixed string. It uses the APPLICATION_PROCESSED id and the
			// notification's creation date. Any other text leaves lastStatus null, and no result
			// status is written.
			String statusDescription = ntf.getFnoStatus();
			if ("Обработано".equals(statusDescription)) {
				lastStatus = new TabDocStatus();
				lastDate = ntf.getCreateDate();
				lastStatus.setId(DocStatusEnum.APPLICATION_PROCESSED.getStatusId());
			}		
		}
		if (lastStatus != null) {
			GregorianCalendar cl = new GregorianCalendar();						
			cl.setTime(lastDate);	
			
			// If the factory fails, xCl stays null and the result status below is written without
			// a date.
			XMLGregorianCalendar xCl = null;
			try {
				xCl = DatatypeFactory.newInstance().newXMLGregorianCalendar(cl);
			} catch (DatatypeConfigurationException e) {
				e.printStackTrace();
			}
			
			
			// Only two status ids map to output values: APPLICATION_PROCESSED gives "processed"
			// and DECLINED1 gives "denied". A latest status with any other id leaves resultStatus
			// and resultStatusDate unset, even if an earlier history entry had a matching id.
			if (DocStatusEnum.APPLICATION_PROCESSED.getStatusId().equals(lastStatus.getId())) {
				this.resultStatus = "processed";
				this.resultStatusDate = xCl;
			} else if (DocStatusEnum.DECLINED1.getStatusId().equals(lastStatus.getId())) {
				this.resultStatus = "denied";
				this.resultStatusDate = xCl;
			}
		}		
	}
	
	
	
	public String getIin() {
		return iin;
	}
	public void setIin(String iin) {
		this.iin = iin;
	}
	public String getNameRu() {
		return nameRu;
	}
	public void setNameRu(String nameRu) {
		this.nameRu = nameRu;
	}
	public String getNameKk() {
		return nameKk;
	}
	public void setNameKk(String nameKk) {
		this.nameKk = nameKk;
	}
	public String getTaxCode() {
		return taxCode;
	}
	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}
	public String getTaxNameRu() {
		return taxNameRu;
	}
	public void setTaxNameRu(String taxNameRu) {
		this.taxNameRu = taxNameRu;
	}
	public String getTaxNameKk() {
		return taxNameKk;
	}
	public void setTaxNameKk(String taxNameKk) {
		this.taxNameKk = taxNameKk;
	}
	public String getFnoRegNumber() {
		return fnoRegNumber;
	}
	public void setFnoRegNumber(String fnoRegNumber) {
		this.fnoRegNumber = fnoRegNumber;
	}
	public String getFnoStatus() {
		return fnoStatus;
	}
	public void setFnoStatus(String fnoStatus) {
		this.fnoStatus = fnoStatus;
	}	
	public XMLGregorianCalendar getFnoStatusDate() {
		return fnoStatusDate;
	}
	public void setFnoStatusDate(XMLGregorianCalendar fnoStatusDate) {
		this.fnoStatusDate = fnoStatusDate;
	}
	public String getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}
	public XMLGregorianCalendar getResultStatusDate() {
		return resultStatusDate;
	}
	public void setResultStatusDate(XMLGregorianCalendar resultStatusDate) {
		this.resultStatusDate = resultStatusDate;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}	
}
