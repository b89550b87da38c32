/*
 * Callback interface for ShowRetrieveExtraEvent, registered in RepoEventManager under this
 * interface's class.
 */
package com.epam.sono.desktop2.repo.event;

public interface ShowRetrieveExtraListener extends ZRepoEventListener<ShowRetrieveExtraEvent>{

    void perform(ShowRetrieveExtraEvent event);
    
}
