/*
 * Forwards each large-mapping operation unchanged to a LargeLocalDbFacade and adds no logic of its
 * own. The facade is looked up through ServiceLocator on first use and then cached in a field, so
 * an instance performs the lookup only once.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping;
import com.epam.sono.facade.api.LargeLocalDbFacade;

import java.util.List;

public class LargeLocalDbDelegateImpl implements LargeLocalDbDelegate {

    /**
     * Null until the first delegated call; afterwards it holds the located facade for the life of
     * this delegate.
     */
    private LargeLocalDbFacade facade;

    @Override
    public LargeFnoDBMapping getLargeDBMappingByDocumentId(final Long docId, final boolean createIfNotExists) {
        return getLargeLocalDbFacade().getLargeDBMappingByDocumentId(docId, createIfNotExists);
    }

    @Override
    public void updateLargeDBMapping(final Long mappingId, final Long docId) {
        getLargeLocalDbFacade().updateLargeDBMapping(mappingId, docId);
    }

    @Override
    public void markDBMappingAsObsolete(final Long mappingId) {
        getLargeLocalDbFacade().markDBMappingAsObsolete(mappingId);
    }

    @Override
    public List<LargeFnoDBMapping> getUnboundLargeDBMappings() {
        return getLargeLocalDbFacade().getUnboundLargeDBMappings();
    }

    @Override
    public void removeLargeDBMapping(final LargeFnoDBMapping mapping) {
        getLargeLocalDbFacade().removeLargeDBMapping(mapping);
    }

    /**
     * Looks up the facade by the name "LargeLocalDbFacade" using getInstance(false), and keeps it
     * so that later calls skip the locator.
     */
    private LargeLocalDbFacade getLargeLocalDbFacade() {
        if (facade == null) {
            final ServiceLocator locator = ServiceLocator.getInstance(false);
            facade = locator.getService("LargeLocalDbFacade", LargeLocalDbFacade.class);
        }

        return facade;
    }
}
