/*
 * Maps the fnoResponse XML root element to fields for JAXB, with field access and elements written
 * in the propOrder sequence. The class has setters but no getters, so callers fill it and hand it
 * to a marshaller. All elements are in the response namespace given on the type.
 */
package com.epam.sono.business.server.impl.integration.egov;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Response to an FNO request sent through the government bus; the attachment holds the notice as
 * PDF bytes (base64 in XML).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EgovFNOResponseType", namespace = "http://tax-service.example/kaz-pnk/sono/business/entity/egov/response", propOrder = {
		"requestNumber",
		"responseDate",
		"status",
		"messageRu",
		"messageKk",
		"attachment"
})
@XmlRootElement(name = "fnoResponse")
public class EgovFNOResponseType {

	// required = true marks the element as mandatory in a schema generated from this class. The
	// setter still accepts null.
	@XmlElement(required = true)
	private String requestNumber;
	// The dateTime schema type makes the calendar be written in xsd:dateTime lexical form, so it
	// should carry at least a date and a time.
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	private XMLGregorianCalendar responseDate;
	@XmlElement(required = true)
	private String status;
	// Both message texts are optional elements. A null field is left out of the XML instead of
	// being written empty.
	private String messageRu;
	private String messageKk;
	// JAXB writes a byte array as base64Binary. A null array leaves the element out.
	private byte[] attachment;

	public void setRequestNumber(String requestNumber) {
		this.requestNumber = requestNumber;
	}

	public void setResponseDate(XMLGregorianCalendar responseDate) {
		this.responseDate = responseDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessageRu(String messageRu) {
		this.messageRu = messageRu;
	}

	public void setMessageKk(String messageKk) {
		this.messageKk = messageKk;
	}

	public void setAttachment(byte[] attachment) {
		this.attachment = attachment;
	}
}
