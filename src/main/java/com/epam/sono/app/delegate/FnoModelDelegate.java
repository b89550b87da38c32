package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoStructureInfo;
import com.epam.sono.business.entity.reference.TabChargeExclude;

import java.util.List;

/**
 * Delegate of FnoModelFacade.
 */
public interface FnoModelDelegate {

    /**
     * Returns a ListModel driven by uiProperties rather than a plain list.
     */
    ListModel<FnoHeaderInfo> searchFnoHeaderInfos(ListProperties uiProperties);

    /**
     * This lookup and the two below it are keyed by docVersionTypeId.
     */
    FnoStructureInfo structureFno(Long docVersionTypeId);

    FnoHeaderInfo fnoHeaderInfo(Long docVersionTypeId);

    FnoDescriptionInfo fnoDescriptionInfo(Long docVersionTypeId);

    void saveFnoDescriptionInfo(FnoDescriptionInfo fnoDescription);

    /**
     * Add form to FnoTemplate.
     * @param parentFnoId - the ID of Fno or Form, to which a new form is added.
     * @param form - a new form or sheetGroup to be added.
     * @return Parent Form.
     */
    Form addForm(Long parentFnoId, Form form);

    List<TabChargeExclude> findChargeExcludesByDocVersionId(Long docVersionTypeId);

    /**
     * Saving is not keyed by an id; unlike find and remove, only the list itself is passed.
     */
    void saveChargeExcludes(List<TabChargeExclude> chargeExcludeList);

    /**
     * The parameter is named docVersionId here, while the finder takes docVersionTypeId.
     */
    void removeChargeExcludesByDocVersionId(Long docVersionId);
}
