/*
 * Maps a reply to and from XML through JAXB. The reply carries a request number, a response
 * timestamp, a status, two message texts and a notification payload held as a string. Field access
 * is used, so JAXB reads and writes the private fields directly, and the getters and setters serve
 * only Java callers. The propOrder list fixes the order of the child elements when the object is
 * marshalled.
 */
package com.epam.sono.business.server.impl.integration.egov.responcefactories.f007;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "F007EgovResponseType", namespace = "http://tax-service.example/kaz-pnk/sono/business/entity/egov/response", propOrder = {
		"requestNumber",
		"responseDate",
		"status",
		"messageRu",
		"messageKk",
		"notificationXml"
})
@XmlRootElement(name = "f007EgovResponce")
public class F007EgovResponse {
	
	// requestNumber, responseDate and status are marked required in the generated schema, while
	// the other three elements may be absent.
	@XmlElement(required = true)
	private String requestNumber;
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	private XMLGregorianCalendar responseDate;
	@XmlElement(required = true)
	private String status;
	@XmlElement
	private String messageRu;
	@XmlElement
	private String messageKk;
	// Holds XML as plain text, so when marshalled its markup is escaped as character data instead
	// of being nested as child elements.
	@XmlElement
	private String notificationXml;
	public String getRequestNumber() {
		return requestNumber;
	}
	public void setRequestNumber(String requestNumber) {
		this.requestNumber = requestNumber;
	}
	public XMLGregorianCalendar getResponseDate() {
		return responseDate;
	}
	public void setResponseDate(XMLGregorianCalendar responseDate) {
		this.responseDate = responseDate;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMessageRu() {
		return messageRu;
	}
	public void setMessageRu(String messageRu) {
		this.messageRu = messageRu;
	}
	public String getMessageKk() {
		return messageKk;
	}
	public void setMessageKk(String messageKk) {
		this.messageKk = messageKk;
	}
	public String getNotificationXml() {
		return notificationXml;
	}
	public void setNotificationXml(String notificationXml) {
		this.notificationXml = notificationXml;
	}
}
