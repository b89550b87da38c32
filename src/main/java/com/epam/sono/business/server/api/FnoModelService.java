/*
 * Declares form-model queries keyed by a Long fno id that return header, description and structure
 * info, plus a paged header search driven by ListProperties that returns a ListModel. It also
 * reads, saves and removes TabChargeExclude entries keyed by a document version id. Two name
 * lookups take a TabDocVersion and return a String name.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoStructureInfo;
import com.epam.sono.business.entity.reference.TabChargeExclude;
import com.epam.sono.business.entity.reference.TabDocVersion;

import java.util.List;

public interface FnoModelService extends Service {

    ListModel<FnoHeaderInfo> searchFnoHeaderInfos(ListProperties listProperties);

    FnoStructureInfo structureFno(Long fnoId);

    FnoHeaderInfo fnoHeaderInfo(Long fnoId);

    FnoDescriptionInfo fnoDescriptionInfo(Long fnoId);

    /**
     * Takes the same FnoDescriptionInfo type that fnoDescriptionInfo returns.
     */
    void saveFnoDescriptionInfo(FnoDescriptionInfo fnoDescriptionInfo);

    /**
     * Removal and lookup of charge excludes use the same Long docVersionId, while
     * saveChargeExcludes takes the entity list.
     */
    void removeChargeExcludesByDocVersionId(Long docVersionId);

    String findFnoNameByDocVersion(TabDocVersion tabDocVersion);

    String findFnoNameKkByDocVersion(TabDocVersion tabDocVersion);

    List<TabChargeExclude> findChargeExcludesByDocVersionId(Long docVersionId);

    void saveChargeExcludes(List<TabChargeExclude> chargeExcludes);


}
