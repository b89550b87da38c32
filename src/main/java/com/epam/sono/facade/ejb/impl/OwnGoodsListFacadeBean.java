/*
 * Exposes own-goods list operations as a stateless session bean named OwnGoodsListFacade, for both
 * remote and local callers. Each method resolves OwnGoodsListService through the private helper
 * and forwards its arguments unchanged. Results, and the checked NoObjectException or
 * CreateAuditObjectException, pass back to the caller without wrapping or translation. The bean
 * holds no state of its own, so calls can come in any order.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListPayer;
import com.epam.sono.business.server.api.OwnGoodsListService;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.ejb.api.local.OwnGoodsListFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.OwnGoodsListFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "OwnGoodsListFacade")
public class OwnGoodsListFacadeBean extends AbstractFacadeBean implements OwnGoodsListFacadeRemote, OwnGoodsListFacadeLocal {

    /**
     * The service is looked up through the inherited getService on every call and is not kept in a
     * field.
     */
    private OwnGoodsListService getOwnGoodsListService() {
        return getService(OwnGoodsListService.class);
    }

    @Override
    public OwnGoodsList findOwnGoodsListById(Long id) throws NoObjectException {
        return getOwnGoodsListService().findOwnGoodsListById(id);
    }

    /**
     * Returns the service's boolean answer for the given version string rather than a list object.
     */
    @Override
    public boolean findOwnGoodsListByVersion(String version) {
        return getOwnGoodsListService().findOwnGoodsListByVersion(version);
    }

    @Override
    public List<OwnGoodsListPayer> findOwnGoodsTaxPayersActive(String iinBin) {
        return getOwnGoodsListService().findOwnGoodsTaxPayersActive(iinBin);
    }

    @Override
    public List<OwnGoodsListPayer> findOwnGoodsTaxPayers(String iinBin) {
        return getOwnGoodsListService().findOwnGoodsTaxPayers(iinBin);
    }

    /**
     * The two findOwnGoodsList overloads are chosen at compile time: one takes list properties,
     * the other a tax payer id, and each calls the matching service overload.
     */
    @Override
    public List<OwnGoodsList> findOwnGoodsList(ListProperties listProperties) throws NoObjectException {
        return getOwnGoodsListService().findOwnGoodsList(listProperties);
    }

    @Override
    public List<OwnGoodsList> findOwnGoodsList(Long tp_id) throws NoObjectException {
        return getOwnGoodsListService().findOwnGoodsList(tp_id);
    }

    @Override
    public List<OwnGoodsList> findAllOwnGoodsList() throws NoObjectException {
        return getOwnGoodsListService().findAllOwnGoodsList();
    }

    @Override
    public List<OwnGoodsList> findDraftOwnGoodsList() throws NoObjectException {
        return getOwnGoodsListService().findDraftOwnGoodsList();
    }

    @Override
    public List<OwnGoodsList> findCurrentOwnGoodsList() throws NoObjectException {
        return getOwnGoodsListService().findCurrentOwnGoodsList();
    }

    /**
     * Save and update both return the Long produced by the service, and the facade does nothing
     * with it before handing it back.
     */
    @Override
    public Long saveOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException {
        return getOwnGoodsListService().saveOwnGoodsList(ownGoodsList);
    }

    @Override
    public Long updateOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException {
        return getOwnGoodsListService().updateOwnGoodsList(ownGoodsList);
    }

    /**
     * The id and action code go to the service as given; a failure to build the audit object
     * surfaces as CreateAuditObjectException.
     */
    @Override
    public void createOwnGoodsListRevision(Long id, Long action) throws CreateAuditObjectException {
        getOwnGoodsListService().createOwnGoodsListRevision(id, action);
    }

    @Override
    public List<RevisionInfoEntity> findOwnGoodsListRevisions(Long id) throws NoObjectException {
        return getOwnGoodsListService().findOwnGoodsListRevisions(id);
    }

    @Override
    public void deleteOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException {
        getOwnGoodsListService().deleteOwnGoodsList(ownGoodsList);
    }
}
