/*
 * Bundles a document id, its FnoData and a flag saying whether business handling is needed. The
 * constructor refuses to build a container unless all three values are present, so the getters
 * return whatever was validated at construction.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.StringUtil;

public class FnoDataContainer {

    private FnoData fnoData;
    private Long documentId;
    private Boolean isBusinessHandlingNeeded;
    
    public FnoDataContainer(Long documentId, FnoData fnoData, Boolean isBusinessHandlingNeeded) {
        // All three arguments must pass StringUtil.isNullObject as non-null. If any fails, a
        // RuntimeException is thrown and no partially filled container exists.
        if (!StringUtil.isNullObject(documentId) && !StringUtil.isNullObject(fnoData)
            && !StringUtil.isNullObject(isBusinessHandlingNeeded)) {
            
            this.fnoData = fnoData;
            this.documentId = documentId;
            this.isBusinessHandlingNeeded = isBusinessHandlingNeeded;
        } else {
            throw new RuntimeException("Container must have values.");
        }
    }

    public Long getDocumentId() {
        return documentId;
    }

    public FnoData getFnoData() {
        return fnoData;
    }

    public Boolean isBusinessHandlingNeeded() {
        return isBusinessHandlingNeeded;
    }

}
