/*
 * Stateless bean that satisfies the guides history remote interface without doing any work. Both
 * methods throw UnsupportedOperationException with the message "Not supported yet.", so callers
 * get that exception instead of a result, and nothing is read or saved.
 */
package com.epam.sono.facade.ejb.impl.ts;

import com.epam.sono.facade.ejb.api.remote.ts.SotoGuidesHistoryFacadeRemote;
import com.epam.soto.persistence.dto.data.GuidesHistoryDTO;
import com.epam.soto.persistence.entity.search.GuidesHistoryFilter;
import com.epam.soto.persistence.entity.search.GuidesHistoryResult;

import javax.ejb.Stateless;

/**
 * @see SotoGuidesHistoryFacadeRemote
 */
@Stateless
public class SotoGuidesHistoryFacadeBeanStub implements SotoGuidesHistoryFacadeRemote {

    @Override
    public GuidesHistoryResult getGuidesHistory(GuidesHistoryFilter filter) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void saveAction(GuidesHistoryDTO historyDTO) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

}
