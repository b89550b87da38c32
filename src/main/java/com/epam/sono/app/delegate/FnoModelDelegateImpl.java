/*
 * Gives client code access to form model data (header info, description info, structure and
 * charge-exclude records) by forwarding calls to a FnoModelFacade. Every forwarding method reaches
 * the facade through the private accessor at the bottom, which looks the facade up in
 * ServiceLocator on first use and reuses it afterwards. Results and exceptions from the facade are
 * passed back unchanged.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoStructureInfo;
import com.epam.sono.business.entity.reference.TabChargeExclude;
import com.epam.sono.facade.api.FnoModelFacade;

import java.util.List;

public class FnoModelDelegateImpl implements FnoModelDelegate {

    /**
     * Cached facade reference, null until the first call to fnoModelFacade() stores the looked-up
     * instance.
     */
    private FnoModelFacade fnoModelFacade;

    @Override
    public FnoHeaderInfo fnoHeaderInfo(Long id) {
        return fnoModelFacade().fnoHeaderInfo(id);
    }

    @Override
    public FnoDescriptionInfo fnoDescriptionInfo(Long fnoId) {
        return fnoModelFacade().fnoDescriptionInfo(fnoId);
    }

    @Override
    public void saveFnoDescriptionInfo(FnoDescriptionInfo fnoDescriptionInfo) {
        fnoModelFacade().saveFnoDescriptionInfo(fnoDescriptionInfo);
    }

    @Override
    public ListModel<FnoHeaderInfo> searchFnoHeaderInfos(ListProperties listProperties) {
        return fnoModelFacade().searchFnoHeaderInfos(listProperties);
    }

    @Override
    public FnoStructureInfo structureFno(Long fnoId) {
        return fnoModelFacade().structureFno(fnoId);
    }

    @Override
    public Form addForm(Long fnoId, Form form) {
        return null;
    }

    /**
     * The id is passed to the facade as a document version id, under the parameter name fnoId.
     */
    @Override
    public List<TabChargeExclude> findChargeExcludesByDocVersionId(Long fnoId) {
        return fnoModelFacade().findChargeExcludesByDocVersionId(fnoId);
    }

    @Override
    public void saveChargeExcludes(List<TabChargeExclude> excludes) {
        fnoModelFacade().saveChargeExcludes(excludes);
    }

    @Override
    public void removeChargeExcludesByDocVersionId(Long fnoId) {
        fnoModelFacade().removeChargeExcludesByDocVersionId(fnoId);
    }

    /**
     * Looks the facade up under the service name "FnoModelFacade" only while the field is null, so
     * later calls reuse the same instance.
     */
    private FnoModelFacade fnoModelFacade() {
        if (fnoModelFacade == null) {
            fnoModelFacade = ServiceLocator.getInstance()
                    .getService("FnoModelFacade", FnoModelFacade.class);
        }
        return fnoModelFacade;
    }

}
