/*
 * Stateless EJB facade that passes XSL transformation requests on to TransformationService. The
 * service picks the transformation by document code and version. Either call can throw
 * TransformerException, which propagates to the caller.
 */
package com.epam.sono.facade.ejb.impl.migration.transform;

import com.epam.sono.business.server.api.migration.transform.TransformationService;
import com.epam.sono.facade.ejb.api.remote.TransformationExecutorFacade;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import javax.ejb.Stateless;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

/**
 * Facade for using XSL Transformations of document list entities.
 *
 */
@Stateless(name = "ejb/com/epam/sono/facade/ejb/impl/migration/transform/TransformationExecutorFacadeBean")
public class TransformationExecutorFacadeBean extends AbstractFacadeBean implements TransformationExecutorFacade {

	/**
	 * Reads xmlSource and writes the transformed output into xmlResult, using the transformation
	 * picked for documentCode and version.
	 */
	@Override
	public void transform(Source xmlSource, Result xmlResult, String documentCode, Integer version) throws TransformerException {
		getService(TransformationService.class).transform(xmlSource, xmlResult, documentCode, version);
	}

	/**
	 * Takes only a source and no Result, so nothing is written back to the caller.
	 */
	@Override
	public void load(Source xmlSource, String documentCode, Integer version) throws TransformerException {
		getService(TransformationService.class).load(xmlSource, documentCode, version);
	}
}
