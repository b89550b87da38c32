/*
 * Publishes taxpayer search, registration checks and history lookups both as a local stateless EJB
 * and as a SOAP web service whose contract comes from the named endpoint interface. Every public
 * method gets the search service through the private helper and returns that service's result
 * directly, so the bean keeps no state and needs no call order. Each operation comes as a pair:
 * one variant keyed by rnn and one keyed by bin.
 */
package com.epam.sono.facade.ejb.impl.integration.eis;

import com.epam.sono.business.entity.integration.taxpayersearch.CheckRegistrationResultArray;
import com.epam.sono.business.entity.integration.taxpayersearch.SearchByRnnResultArray;
import com.epam.sono.business.entity.integration.taxpayersearch.TaxPayerHistoryResultArray;
import com.epam.sono.business.server.api.integration.TaxPayerSearchService;
import com.epam.sono.business.util.exception.TaxPayerInformException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.facade.ejb.api.local.integration.eis.TaxPayerInformFacadeLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import javax.ejb.Stateless;
import javax.jws.WebService;

/**
 * Bean for Tax Payer Inform functions.
 */
@Stateless(name = "TaxPayerInformFacade")
@WebService(endpointInterface = "com.epam.sono.facade.ws.api.integration.eis.TaxPayerInformFacadeEndpoint", serviceName = "TaxPayerInformFacade", targetNamespace = "http://impl.ws.facade.sono.epam.com/")
public class TaxPayerInformFacadeBean extends AbstractFacadeBean implements TaxPayerInformFacadeLocal {

    /**
     * Looks the service up on every call. Nothing is cached in this stateless bean.
     */
    private TaxPayerSearchService getTaxPayerSearchService() {
        // Resolves the service by its interface type through the getService method inherited from
        // AbstractFacadeBean, and every public method calls the service on this result right away.
        return getService(TaxPayerSearchService.class);
    }

    /**
     * Each method passes its arguments, including lang, unchanged to the search service and
     * returns its result as is. Exceptions propagate to the caller and are not turned into codes.
     */
    @Override
    public SearchByRnnResultArray searchTaxPayerByRnn(String rnn,
                                                      int lang) throws TaxPayerInformException {
        // Both this method and the bin search return SearchByRnnResultArray, so callers handle one
        // result type whichever key they searched by.
        return getTaxPayerSearchService().searchTaxPayerByRnn(rnn, lang);
    }

    /**
     * The bin-based variants can additionally throw FnoCheckException from the search service.
     */
    @Override
    public SearchByRnnResultArray searchTaxPayerByBin(String bin,
                                                      int lang) throws TaxPayerInformException, FnoCheckException {
        return getTaxPayerSearchService().searchTaxPayerByBin(bin, lang);
    }

    /**
     * Series and number are both Strings and are passed on in the order they are declared, so
     * swapping them here would still compile but would send the wrong values.
     */
    @Override
    public CheckRegistrationResultArray checkTaxPayerRegistration(String rnn,
                                                                  String series,
                                                                  String number,
                                                                  int lang) throws TaxPayerInformException {
        return getTaxPayerSearchService().checkTaxPayerRegistration(rnn, series, number, lang);
    }

    /**
     * Returns the same CheckRegistrationResultArray type as the rnn variant, so callers can tell
     * the two results apart only by which identifier they supplied.
     */
    @Override
    public CheckRegistrationResultArray checkTaxPayerRegistrationByBin(String bin,
                                                                       String series,
                                                                       String number,
                                                                       int lang) throws TaxPayerInformException, FnoCheckException {
        return getTaxPayerSearchService().checkTaxPayerRegistrationByBin(bin, series, number, lang);
    }

    /**
     * Forwards rnn and lang to the service in the same order they arrive, like the other methods.
     */
    @Override
    public TaxPayerHistoryResultArray getTaxPayerHistory(String rnn,
                                                         int lang) throws TaxPayerInformException {
        return getTaxPayerSearchService().getTaxPayerHistory(rnn, lang);
    }

    /**
     * Unlike the rnn history lookup, this variant also declares FnoCheckException, so callers must
     * handle both checked exceptions.
     */
    @Override
    public TaxPayerHistoryResultArray getTaxPayerHistoryByBin(String bin,
                                                              int lang) throws TaxPayerInformException, FnoCheckException {
        return getTaxPayerSearchService().getTaxPayerHistoryByBin(bin, lang);
    }
}
