/*
 * Implements ConversionListDelegate by passing each call unchanged to ConversionListFacade and
 * returning its result, with no checks or conversion of its own. The facade is looked up by name
 * through ServiceLocator on the first call and kept in a field, so every later method of the same
 * instance reuses it. Exceptions from the facade reach the caller as thrown.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionListPayer;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.api.ConversionListFacade;

import java.util.List;

public class ConversionListDelegateImpl implements ConversionListDelegate {

    private ConversionListFacade conversionListFacade;

    /**
     * Every public method goes through this getter rather than reading the field directly, so a
     * first call from any of them performs the lookup.
     */
    private ConversionListFacade getConversionListFacade() {
        if (null == conversionListFacade) {
            conversionListFacade = ServiceLocator.getInstance().getService("ConversionListFacade", ConversionListFacade.class);
        }
        return conversionListFacade;
    }

    @Override
    public ConversionList findConversionListById(Long id) throws NoObjectException {
        return getConversionListFacade().findConversionListById(id);
    }

    @Override
    public boolean findConversionListByVersion(String version) {
        // Passes the facade's boolean straight through.
        return getConversionListFacade().findConversionListByVersion(version);
    }

    @Override
    public List<ConversionListPayer> findConversionTaxPayersActive(String iinBin) {
        return getConversionListFacade().findConversionTaxPayersActive(iinBin);
    }

    @Override
    public List<ConversionListPayer> findConversionTaxPayers(String iinBin) {
        return getConversionListFacade().findConversionTaxPayers(iinBin);
    }

    @Override
    public List<ConversionList> findConversionList(ListProperties listProperties) throws NoObjectException {
        // The two overloads go to the facade's matching overloads: this one takes list properties,
        // the other a taxpayer id.
        return getConversionListFacade().findConversionList(listProperties);
    }

    @Override
    public List<ConversionList> findConversionList(Long tpId) throws NoObjectException {
        return getConversionListFacade().findConversionList(tpId);
    }

    @Override
    public List<ConversionList> findAllConversionList() throws NoObjectException {
        return getConversionListFacade().findAllConversionList();
    }

    @Override
    public List<ConversionList> findDraftConversionList() throws NoObjectException {
        return getConversionListFacade().findDraftConversionList();
    }

    @Override
    public List<ConversionList> findCurrentConversionList() throws NoObjectException {
        return getConversionListFacade().findCurrentConversionList();
    }

    @Override
    public Long saveConversionList(ConversionList conversionList) throws NoObjectException {
        // Returns the Long that the facade gives back for the saved list.
        return getConversionListFacade().saveConversionList(conversionList);
    }

    @Override
    public Long updateConversionList(ConversionList conversionList) throws NoObjectException {
        return getConversionListFacade().updateConversionList(conversionList);
    }

    @Override
    public void createConversionListRevision(Long conversionListId, Long registerMode) throws CreateAuditObjectException {
        // Forwards the list id and register mode unchanged; a failure to create the audit record
        // surfaces as CreateAuditObjectException.
        getConversionListFacade().createConversionListRevision(conversionListId, registerMode);
    }

    @Override
    public List<RevisionInfoEntity> findConversionListRevisions(Long conversionListId) throws NoObjectException {
        return getConversionListFacade().findConversionListRevisions(conversionListId);
    }

    @Override
    public void deleteConversionList(ConversionList conversionList) throws NoObjectException {
        // Deletion is done entirely by the facade; nothing cached here is affected.
        getConversionListFacade().deleteConversionList(conversionList);
    }
}
