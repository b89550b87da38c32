/*
 * Stateless bean bound to the registry remote interface. Both of its methods throw
 * UnsupportedOperationException without a message, so no registry list or history is ever returned
 * and the filter argument is ignored.
 */
package com.epam.sono.facade.ejb.impl.ts;

import com.epam.sono.facade.ejb.api.remote.ts.SotoRegistryFacadeRemote;
import com.epam.soto.persistence.entity.data.Registry;
import com.epam.soto.persistence.entity.search.RegistryHistoryFilter;
import com.epam.soto.persistence.entity.search.RegistryHistoryResult;

import java.util.Collection;

import javax.ejb.Stateless;

/**
 * @see SotoRegistryFacadeRemote
 */
@Stateless
public class SotoRegistryFacadeBeanStub implements SotoRegistryFacadeRemote {

    @Override
    public Collection<Registry> getAllRegistries() {
        throw new UnsupportedOperationException();
    }

    @Override
    public RegistryHistoryResult getHistory(RegistryHistoryFilter filter) {
        throw new UnsupportedOperationException();
    }

}
