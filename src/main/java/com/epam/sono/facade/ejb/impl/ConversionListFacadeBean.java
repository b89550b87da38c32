/*
 * Exposes conversion-list operations to remote and local clients as a stateless bean. Every method
 * forwards its arguments unchanged to ConversionListService, obtained through the inherited
 * getService, and either returns the service's result or lets its checked exception propagate. No
 * state is held between calls. Lookups, the payer searches by text, save, update, delete and
 * revision history all run in the container's default transaction for a stateless bean, since no
 * method declares its own attribute.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionListPayer;
import com.epam.sono.business.server.api.ConversionListService;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.ejb.api.local.ConversionListFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.ConversionListFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "ConversionListFacade")
public class ConversionListFacadeBean extends AbstractFacadeBean implements ConversionListFacadeRemote, ConversionListFacadeLocal {

    /**
     * The service is looked up anew on every call rather than cached in a field.
     */
    private ConversionListService getConversionListService() {
        return getService(ConversionListService.class);
    }

    @Override
    public ConversionList findConversionListById(Long listId) throws NoObjectException {
        return getConversionListService().findConversionListById(listId);
    }

    /**
     * Despite the find prefix, this returns only the boolean the service gives for the version
     * string, not a list.
     */
    @Override
    public boolean findConversionListByVersion(String version) {
        return getConversionListService().findConversionListByVersion(version);
    }

    /**
     * This method and the next take the same search text and differ only in which service method
     * they reach.
     */
    @Override
    public List<ConversionListPayer> findConversionTaxPayersActive(String text) {
        return getConversionListService().findConversionTaxPayersActive(text);
    }

    @Override
    public List<ConversionListPayer> findConversionTaxPayers(String text) {
        return getConversionListService().findConversionTaxPayers(text);
    }

    /**
     * This is one of two overloads: this one is driven by a ListProperties object, the next by a
     * taxpayer id.
     */
    @Override
    public List<ConversionList> findConversionList(ListProperties prop) throws NoObjectException {
        return getConversionListService().findConversionList(prop);
    }

    @Override
    public List<ConversionList> findConversionList(Long tpId) throws NoObjectException {
        return getConversionListService().findConversionList(tpId);
    }

    @Override
    public List<ConversionList> findAllConversionList() throws NoObjectException {
        return getConversionListService().findAllConversionList();
    }

    @Override
    public List<ConversionList> findDraftConversionList() throws NoObjectException {
        return getConversionListService().findDraftConversionList();
    }

    @Override
    public List<ConversionList> findCurrentConversionList() throws NoObjectException {
        return getConversionListService().findCurrentConversionList();
    }

    /**
     * Save and update each return the Long that the service hands back. The facade does not check
     * whether the list is new, so the caller chooses which method applies.
     */
    @Override
    public Long saveConversionList(ConversionList list) throws NoObjectException {
        return getConversionListService().saveConversionList(list);
    }

    @Override
    public Long updateConversionList(ConversionList list) throws NoObjectException {
        return getConversionListService().updateConversionList(list);
    }

    /**
     * Records a revision of the list under the given action id. The stored revisions are read back
     * through findConversionListRevisions with the same list id.
     */
    @Override
    public void createConversionListRevision(Long listId, Long actionId) throws CreateAuditObjectException {
        getConversionListService().createConversionListRevision(listId, actionId);
    }

    @Override
    public List<RevisionInfoEntity> findConversionListRevisions(Long listId) throws NoObjectException {
        return getConversionListService().findConversionListRevisions(listId);
    }

    @Override
    public void deleteConversionList(ConversionList list) throws NoObjectException {
        getConversionListService().deleteConversionList(list);
    }

}
