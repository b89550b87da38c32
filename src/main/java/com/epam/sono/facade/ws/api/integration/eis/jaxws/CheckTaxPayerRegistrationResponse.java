/*
 * Response wrapper for checkRNNSerNumb. It carries a single CheckRegistrationResultArray, bound by
 * field access, with the wrapper and its child both in the service namespace.
 */
package com.epam.sono.facade.ws.api.integration.eis.jaxws;

import com.epam.sono.business.entity.integration.taxpayersearch.CheckRegistrationResultArray;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "checkRNNSerNumbResponse",
	namespace = "http://kz.nat.fno.nds.service")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkRNNSerNumbResponse",
	namespace = "http://kz.nat.fno.nds.service")
public class CheckTaxPayerRegistrationResponse {
	/**
	 * This element name matches the WebResult of the RNN registration check on the endpoint
	 * interface, and it is the only child that JAXB writes here.
	 */
	@XmlElement(name = "checkRNNSerNumbReturn",
		namespace = "http://kz.nat.fno.nds.service")
	private CheckRegistrationResultArray checkRNNSerNumbReturn;

	public CheckRegistrationResultArray getCheckRNNSerNumbReturn() {
		return checkRNNSerNumbReturn;
	}

	public void setCheckRNNSerNumbReturn(CheckRegistrationResultArray checkRNNSerNumbReturn) {
		this.checkRNNSerNumbReturn = checkRNNSerNumbReturn;
	}

}
