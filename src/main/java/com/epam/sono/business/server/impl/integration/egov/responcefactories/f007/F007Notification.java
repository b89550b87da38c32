/*
 * Maps a result notification to and from XML through JAXB. It carries a tax authority name in two
 * languages, a registration number, a rejection cause in two languages and an accepted flag. Field
 * access binds the private fields directly, and propOrder fixes the element order.
 */
package com.epam.sono.business.server.impl.integration.egov.responcefactories.f007;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "F007NotificationType", namespace = "http://tax-service.example/kaz-pnk/sono/business/entity/egov/response", propOrder = {
		"taxOrgName",
		"taxOrgNameKz",
		"regNumber",
		"rejectCause",
		"rejectCauseKz",
		"accepted"
})
@XmlRootElement(name = "f007Notification")
public class F007Notification {
	
	// None of the six elements carries required = true, so all of them are optional in the
	// generated schema.
	@XmlElement
	private String taxOrgName;
	@XmlElement
	private String taxOrgNameKz;
	@XmlElement
	private String regNumber;
	@XmlElement
	private String rejectCause;
	@XmlElement
	private String rejectCauseKz;
	// A primitive boolean, so it defaults to false and is always written, while the String fields
	// are left out whenever they are null.
	@XmlElement
	private boolean accepted;
	
	public String getTaxOrgName() {
		return taxOrgName;
	}
	public void setTaxOrgName(String taxOrgName) {
		this.taxOrgName = taxOrgName;
	}
	public String getTaxOrgNameKz() {
		return taxOrgNameKz;
	}
	public void setTaxOrgNameKz(String taxOrgNameKz) {
		this.taxOrgNameKz = taxOrgNameKz;
	}
	public String getRegNumber() {
		return regNumber;
	}
	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}
	public String getRejectCause() {
		return rejectCause;
	}
	public void setRejectCause(String rejectCause) {
		this.rejectCause = rejectCause;
	}
	public String getRejectCauseKz() {
		return rejectCauseKz;
	}
	public void setRejectCauseKz(String rejectCauseKz) {
		this.rejectCauseKz = rejectCauseKz;
	}
	public boolean isAccepted() {
		return accepted;
	}
	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}
}
