/*
 * Caches declaration rule structures keyed by document version. A structure is stored only under
 * the version it reports for itself, and a lookup of an unknown version returns null.
 */
package com.epam.sono.business.server.util.cache;

import com.epam.sono.business.entity.reference.TabDocVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * The place for changing structure
 *
 */
public class ChargeSamplePool {
    /** Name for entire document */
    public static final String FULL_FNO = "full_fno";

    private Map<TabDocVersion, DeclarationTypeRuleStructure> declarationStructures = new HashMap<>();

    public DeclarationTypeRuleStructure getDeclarationStructure(TabDocVersion tabDocVersion) {
        return declarationStructures.get(tabDocVersion);
    }

    public void setStructure(TabDocVersion tabDocVersion, DeclarationTypeRuleStructure declarationStructure) {

        if (tabDocVersion == null) {
            throw new IllegalArgumentException(" tabDocVersion is null");
        }

        // Because of this check a structure is filed only under its own version; passing a null
        // structure here throws NullPointerException.
        if (!(tabDocVersion.equals(declarationStructure.getDocVersionId()))) {
            throw new IllegalArgumentException(" Doc tabDocVersion is not for this structure version for structure. tabDocVersion = " + tabDocVersion.getId()
                    + " but structure version = " + declarationStructure.getDocVersionId());
        }

        declarationStructures.put(tabDocVersion, declarationStructure);
    }
}
