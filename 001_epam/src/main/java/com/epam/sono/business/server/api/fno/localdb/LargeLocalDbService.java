package com.epam.sono.business.server.api.fno.localdb;

import com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping;
import com.epam.sono.business.server.api.Service;

import java.util.List;

public interface LargeLocalDbService extends Service {

    LargeFnoDBMapping getLargeDBMappingByDocumentId(Long documentId, boolean includeObsolete);

    void updateLargeDBMapping(Long documentId, Long localDbId);

    /**
     * Takes the mapping's own id, whereas the lookup and update methods take a document id.
     */
    void markDBMappingAsObsolete(Long dbMappingId);

    List<LargeFnoDBMapping> getUnboundLargeDBMappings();

    void removeLargeDBMapping(LargeFnoDBMapping dbMapping);
}
