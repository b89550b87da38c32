/*
 * Request wrapper for checkRNNSerNumbByIinBin. It has the same shape as the RNN registration
 * check, except that the first element is iinBin instead of rnn. JAXB binds the fields directly,
 * with the wrapper in the service namespace and the iinBin, serial, number and lang elements in
 * the impl namespace.
 */
package com.epam.sono.facade.ws.api.integration.eis.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element keeps the RNN prefix in its name even though the key is an IIN/BIN. This name
 * must stay equal to the operation name declared on the endpoint interface.
 */
@XmlRootElement(name = "checkRNNSerNumbByIinBin",
	namespace = "http://kz.nat.fno.nds.service")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkRNNSerNumbByIinBin",
	namespace = "http://kz.nat.fno.nds.service",
	propOrder = {
	"iinBin",
	"serial",
	"number",
	"lang"
})
public class CheckTaxPayerRegistrationByBin {
	@XmlElement(name = "iinBin", namespace = "http://impl.service.nds.fno.nat.kz")
	private String iinBin;
	@XmlElement(name = "serial", namespace = "http://impl.service.nds.fno.nat.kz")
	private String serial;
	@XmlElement(name = "number", namespace = "http://impl.service.nds.fno.nat.kz")
	private String number;
	// Because lang is a primitive, an unset language reads as 0, never as null.
	@XmlElement(name = "lang", namespace = "http://impl.service.nds.fno.nat.kz")
	private int lang;

	public String getIinBin() {
		return iinBin;
	}

	public void setIinBin(String iinBin) {
		this.iinBin = iinBin;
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
