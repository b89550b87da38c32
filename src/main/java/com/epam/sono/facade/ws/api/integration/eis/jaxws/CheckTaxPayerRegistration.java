/*
 * Request wrapper for the checkRNNSerNumb operation. With field access, JAXB reads and writes the
 * private fields directly. The wrapper element sits in the service namespace, and its four
 * children go in the impl namespace in the order rnn, serial, number, lang.
 */
package com.epam.sono.facade.ws.api.integration.eis.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root name and namespace match the checkRNNSerNumb operation on the endpoint interface, and
 * the propOrder matches its parameter order.
 */
@XmlRootElement(name = "checkRNNSerNumb", namespace = "http://kz.nat.fno.nds.service")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkRNNSerNumb", namespace = "http://kz.nat.fno.nds.service", propOrder = {
	"rnn",
	"serial",
	"number",
	"lang"
})
public class CheckTaxPayerRegistration {
	@XmlElement(name = "rnn", namespace = "http://impl.service.nds.fno.nat.kz")
	private String rnn;
	@XmlElement(name = "serial", namespace = "http://impl.service.nds.fno.nat.kz")
	private String serial;
	@XmlElement(name = "number", namespace = "http://impl.service.nds.fno.nat.kz")
	private String number;
	// Being a primitive int, lang holds 0 when it is never set, rather than null.
	@XmlElement(name = "lang", namespace = "http://impl.service.nds.fno.nat.kz")
	private int lang;

	public String getRnn() {
		return rnn;
	}

	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getLang() {
		return lang;
	}

	public void setLang(int lang) {
		this.lang = lang;
	}
}
