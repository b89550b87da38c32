/*
 * Repository event whose constructor sets the listener class to ShowRetrieveExtraListener, which
 * RepoEventManager.send uses to find its registered listeners.
 */
package com.epam.sono.desktop2.repo.event;

public class ShowRetrieveExtraEvent extends ZRepoEvent{

    private static final long serialVersionUID = -1434892481807241787L;

    /**
     * @param source
     * @param listenerClass
     */
    protected ShowRetrieveExtraEvent(Object source,Class<ShowRetrieveExtraListener> listenerClass) {
	super(source, listenerClass);
    }
    
}
