/*
 * Response wrapper for checkRNNSerNumbByIinBin. It holds a single CheckRegistrationResultArray,
 * which JAXB binds straight to the field in the service namespace.
 */
package com.epam.sono.facade.ws.api.integration.eis.jaxws;

import com.epam.sono.business.entity.integration.taxpayersearch.CheckRegistrationResultArray;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "checkRNNSerNumbByIinBinResponse",
	namespace = "http://kz.nat.fno.nds.service")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkRNNSerNumbByIinBinResponse",
	namespace = "http://kz.nat.fno.nds.service")
public class CheckTaxPayerRegistrationByBinResponse {
	/**
	 * The element is named checkIinBinSerNumbReturn rather than following the operation name,
	 * matching the WebResult name on the endpoint interface.
	 */
	@XmlElement(name = "checkIinBinSerNumbReturn",
		namespace = "http://kz.nat.fno.nds.service")
	private CheckRegistrationResultArray checkIinBinSerNumbReturn;

	public CheckRegistrationResultArray getCheckIinBinSerNumbReturn() {
		return checkIinBinSerNumbReturn;
	}

	public void setCheckIinBinSerNumbReturn(CheckRegistrationResultArray checkIinBinSerNumbReturn) {
		this.checkIinBinSerNumbReturn = checkIinBinSerNumbReturn;
	}
}
