/*
 * Interaction payload that also carries a root module page, which a sender sets and a receiver
 * reads.
 */
package com.epam.sono.desktop2.api.event;

import com.epam.sono.desktop2.api.ZRootModulePage;

public interface ZCrossModuleInteractionObject extends ZInteractionObject{

    public ZRootModulePage getRootModulePage();
    public void setRootModulePage(ZRootModulePage zRootModulePage);
    
    
}
