/*
 * Selects the actual OkedFull record for an oked code from a list passed in by the caller.
 */
package com.epam.sono.business.server.api.guide;

import com.epam.sono.business.entity.guides.OkedFull;

import java.util.List;

public interface OkedGuideService {
	OkedFull getActualOkedRecord(String oked, List<OkedFull> okedFullList);
}
