package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping;
import com.epam.sono.business.server.api.fno.localdb.LargeLocalDbService;
import com.epam.sono.facade.ejb.api.local.LargeLocalDbFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.LargeLocalDbFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

/**
 * Mappings between documents and the large local databases of their forms. The arguments go to the
 * service in the order the callers pass them: a mapping id first for update and obsolete marking,
 * and a create-if-missing flag with the document id for the lookup.
 */
@Stateless(name = "LargeLocalDbFacade")
public class LargeLocalDbFacadeBean extends AbstractFacadeBean implements LargeLocalDbFacadeRemote, LargeLocalDbFacadeLocal {

    @Override
    public LargeFnoDBMapping getLargeDBMappingByDocumentId(Long docId, boolean createIfNotExists) {
        return getService(LargeLocalDbService.class).getLargeDBMappingByDocumentId(docId, createIfNotExists);
    }

    @Override
    public void updateLargeDBMapping(Long mappingId, Long docId) {
        getService(LargeLocalDbService.class).updateLargeDBMapping(mappingId, docId);
    }

    @Override
    public void markDBMappingAsObsolete(Long mappingId) {
        getService(LargeLocalDbService.class).markDBMappingAsObsolete(mappingId);
    }

    @Override
    public List<LargeFnoDBMapping> getUnboundLargeDBMappings() {
        return getService(LargeLocalDbService.class).getUnboundLargeDBMappings();
    }

    @Override
    public void removeLargeDBMapping(LargeFnoDBMapping mapping) {
        getService(LargeLocalDbService.class).removeLargeDBMapping(mapping);
    }
}
