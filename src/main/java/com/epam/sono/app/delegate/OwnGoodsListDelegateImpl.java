/*
 * Implements OwnGoodsListDelegate by passing every call unchanged to an OwnGoodsListFacade. The
 * facade comes from the default ServiceLocator.getInstance(), with no online or offline choice. It
 * is looked up on the first call and cached in a field for all later calls. Arguments go through
 * and return values come back as is, and facade exceptions such as NoObjectException or
 * CreateAuditObjectException reach the caller unaltered.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListPayer;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.api.OwnGoodsListFacade;

import java.util.List;

public class OwnGoodsListDelegateImpl implements OwnGoodsListDelegate {
    /**
     * Null until the first delegated call; afterwards every method shares this single instance.
     */
    private OwnGoodsListFacade ownGoodsListFacade;

    /**
     * Lazy lookup: the locator is consulted only while the field is null, so a facade is resolved
     * once per delegate instance.
     */
    private OwnGoodsListFacade getOwnGoodsListFacade() {
        if (null == ownGoodsListFacade) {
            ownGoodsListFacade = ServiceLocator.getInstance().getService("OwnGoodsListFacade", OwnGoodsListFacade.class);
        }
        return ownGoodsListFacade;
    }

    @Override
    public OwnGoodsList findOwnGoodsListById(Long id) throws NoObjectException {
        return this.getOwnGoodsListFacade().findOwnGoodsListById((id));
    }

    @Override
    public boolean findOwnGoodsListByVersion(String version) {
        return this.getOwnGoodsListFacade().findOwnGoodsListByVersion(version);
    }

    @Override
    public List<OwnGoodsListPayer> findOwnGoodsTaxPayersActive(String iinBin) {
        return this.getOwnGoodsListFacade().findOwnGoodsTaxPayersActive(iinBin);
    }

    @Override
    public List<OwnGoodsListPayer> findOwnGoodsTaxPayers(String iinBin) {
        return this.getOwnGoodsListFacade().findOwnGoodsTaxPayers(iinBin);
    }

    @Override
    public List<OwnGoodsList> findOwnGoodsList(ListProperties property) throws NoObjectException {
        return this.getOwnGoodsListFacade().findOwnGoodsList(property);
    }

    @Override
    public List<OwnGoodsList> findOwnGoodsList(Long status_id) throws NoObjectException {
        return this.getOwnGoodsListFacade().findOwnGoodsList((status_id));
    }

    @Override
    public List<OwnGoodsList> findAllOwnGoodsList() throws NoObjectException {
        return this.getOwnGoodsListFacade().findAllOwnGoodsList();
    }

    @Override
    public List<OwnGoodsList> findDraftOwnGoodsList() throws NoObjectException {
        return this.getOwnGoodsListFacade().findDraftOwnGoodsList();
    }

    @Override
    public List<OwnGoodsList> findCurrentOwnGoodsList() throws NoObjectException {
        return this.getOwnGoodsListFacade().findCurrentOwnGoodsList();
    }

    @Override
    public Long saveOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException {
        // The Long returned by the facade is passed back to the caller without change.
        return this.getOwnGoodsListFacade().saveOwnGoodsList(ownGoodsList);
    }

    @Override
    public Long updateOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException {
        // Same pass-through as saveOwnGoodsList, but routed to the facade's update method.
        return this.getOwnGoodsListFacade().updateOwnGoodsList(ownGoodsList);
    }

    @Override
    public void createOwnGoodsListRevision(Long ownGoodsListId, Long revisionLogId) throws CreateAuditObjectException {
        // Any CreateAuditObjectException from the facade reaches the caller unchanged.
        this.getOwnGoodsListFacade().createOwnGoodsListRevision(ownGoodsListId, revisionLogId);
    }

    @Override
    public List<RevisionInfoEntity> findOwnGoodsListRevisions(Long ownGoodsListId) throws NoObjectException {
        return this.getOwnGoodsListFacade().findOwnGoodsListRevisions(ownGoodsListId);
    }

    @Override
    public void deleteOwnGoodsList(OwnGoodsList ownGoodsList) throws NoObjectException {
        // The whole entity is passed to the facade, not just its id.
        this.getOwnGoodsListFacade().deleteOwnGoodsList(ownGoodsList);
    }

}
