/*
 * Reads guide history through a filter that yields a result object, and records one history entry
 * passed as a DTO.
 */
package com.epam.sono.facade.api.ts;

import com.epam.soto.persistence.dto.data.GuidesHistoryDTO;
import com.epam.soto.persistence.entity.search.GuidesHistoryFilter;
import com.epam.soto.persistence.entity.search.GuidesHistoryResult;

public interface SotoGuidesHistoryFacade {

    GuidesHistoryResult getGuidesHistory(GuidesHistoryFilter filter);

    void saveAction(GuidesHistoryDTO historyDTO);
}
