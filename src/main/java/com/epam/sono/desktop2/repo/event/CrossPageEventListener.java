/*
 * Listener type for cross-page events that also reports the page id it serves.
 */
package com.epam.sono.desktop2.repo.event;

public interface CrossPageEventListener<T extends CrossPageEvent<?>> extends ZRepoEventListener<T>{
    int getPageId();
    
}
