/*
 * Local EJB contract for one NDS registration check, taking and returning the JAXB request and
 * response types from the nds package.
 */
package com.epam.sono.facade.api.integration.eis.extapi;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.facade.api.integration.eis.extapi.nds.CheckNdsRegRequest;
import com.epam.sono.facade.api.integration.eis.extapi.nds.CheckNdsRegResponse;

import javax.ejb.Local;
import javax.xml.bind.JAXBException;

@Local
public interface NdsRegService extends Service
{
	/**
	 * Lookups must use this string, which differs from the interface name.
	 */
	public static final String SERVICE_NAME="CheckNdsRegService";
	
	public CheckNdsRegResponse checkNdsReg(CheckNdsRegRequest request) throws JAXBException;
}
