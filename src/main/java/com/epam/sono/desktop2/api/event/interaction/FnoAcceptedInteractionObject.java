/*
 * Cross-module payload holding a list of document ids and a root module page that is set after
 * construction. Its page name is always null.
 */
package com.epam.sono.desktop2.api.event.interaction;

import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZCrossModuleInteractionObject;

import java.util.List;

public class FnoAcceptedInteractionObject implements ZCrossModuleInteractionObject {

    private List<Long> docIds;
    private ZRootModulePage rootModulePage;

    /**
     * Keeps the caller's list reference, so later changes to that list show through getDocIds.
     */
    public FnoAcceptedInteractionObject(List<Long> docIds) {
        this.docIds = docIds;
    }

    @Override
    public List<Long> getDocIds() {
        return this.docIds;
    }

    @Override
    public Long getDocId(int index) {
        // Delegates to List.get, so an out-of-range index throws, and a null list throws
        // NullPointerException.
        return this.docIds.get(index);
    }

    @Override
    public String getNamingPage() {
        return null;
    }

    @Override
    public ZRootModulePage getRootModulePage() {
        // Null until setRootModulePage is called.
        return this.rootModulePage;
    }

    @Override
    public void setRootModulePage(ZRootModulePage rootModulePage) {
        this.rootModulePage = rootModulePage;
        
    }

    

}
