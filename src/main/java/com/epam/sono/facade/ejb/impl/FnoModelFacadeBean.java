/*
 * Exposes, as the stateless EJB named FnoModelFacade, read and write operations on form
 * descriptions for remote and local clients. These cover header search and lookup, structure and
 * description retrieval, and the charge-exclude rows of a document version. Every method delegates
 * with unchanged arguments to FnoModelService, which the private helper looks up anew on each
 * call, so the bean keeps no state of its own.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoStructureInfo;
import com.epam.sono.business.entity.reference.TabChargeExclude;
import com.epam.sono.business.server.api.FnoModelService;
import com.epam.sono.facade.ejb.api.local.FnoModelFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.FnoModelFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

/**
 * Facade for some operation with Fnodom
 *
 */
@Stateless(name = "FnoModelFacade")
public class FnoModelFacadeBean
    extends AbstractFacadeBean 
    implements FnoModelFacadeRemote, FnoModelFacadeLocal {
	
    @Override
    public ListModel<FnoHeaderInfo> searchFnoHeaderInfos(ListProperties criteria) {
    	// Criteria go in as ListProperties and come back as a ListModel, so any paging or sorting
    	// is whatever the service applies.
    	return fnoModelService().searchFnoHeaderInfos(criteria);
    }
        
    @Override
	public FnoStructureInfo structureFno(Long id) {
    	return fnoModelService().structureFno(id);
    }
    
    @Override
	public FnoHeaderInfo fnoHeaderInfo(Long id) {
    	return fnoModelService().fnoHeaderInfo(id);
    }                   
    
    @Override
	public FnoDescriptionInfo fnoDescriptionInfo(Long id) {
    	return fnoModelService().fnoDescriptionInfo(id);
    }                           
    
    @Override
	public void saveFnoDescriptionInfo(FnoDescriptionInfo info) {
    	fnoModelService().saveFnoDescriptionInfo(info);
    }

	@Override
	public List<TabChargeExclude> findChargeExcludesByDocVersionId(Long tabDocVersionId) {
		return fnoModelService().findChargeExcludesByDocVersionId(tabDocVersionId);
	}

	@Override
	public void saveChargeExcludes(List<TabChargeExclude> chargeExcludes) {
		fnoModelService().saveChargeExcludes(chargeExcludes);
	}

	@Override
	public void removeChargeExcludesByDocVersionId(Long docVersionId) {
		// Removal is keyed by document version id, which pairs it with
		// findChargeExcludesByDocVersionId.
		fnoModelService().removeChargeExcludesByDocVersionId(docVersionId);
	}
    
    private FnoModelService fnoModelService() {
    	return getService(FnoModelService.class);
    }   
}
