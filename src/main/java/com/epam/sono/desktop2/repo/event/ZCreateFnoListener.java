/*
 * Listener for CreateFNOEvent whose perform method takes no action on the event.
 */
package com.epam.sono.desktop2.repo.event;

public class ZCreateFnoListener implements ZRepoEventListener<CreateFNOEvent>{

    @Override
    public void perform(CreateFNOEvent event) {
        
    }

}
