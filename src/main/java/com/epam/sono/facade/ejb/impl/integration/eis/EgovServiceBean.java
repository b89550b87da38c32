/*
 * Reads the XML that was received for an e-government request number, using a named JPA query with
 * the request number bound as positional parameter 1.
 */
package com.epam.sono.facade.ejb.impl.integration.eis;

import com.epam.sono.facade.ejb.api.local.integration.eis.EgovServiceLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import javax.ejb.Stateless;

@Stateless(name = "EgovService")
public class EgovServiceBean extends AbstractFacadeBean implements EgovServiceLocal {
    @Override
    public String getRecievedXMLByRequestNumber(String requestNumber) {
        // getSingleResult throws NoResultException when no row matches and
        // NonUniqueResultException when several rows match.
        return (String) getEntityManager()
                .createNamedQuery("com.epam.sono.business.entity.integration.egov.EgovFnoDocumentMessage.findXMLByReqNumber")
                .setParameter(1, requestNumber)
                .getSingleResult();
    }
}
