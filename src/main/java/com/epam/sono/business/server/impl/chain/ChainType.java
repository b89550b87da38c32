/*
 * Enumerates four named chain kinds: three checks before accept or persist, and recall.
 */
package com.epam.sono.business.server.impl.chain;

public enum ChainType {

    CHECK_SIGNED_BEFORE_ACCEPT, 
    CHECK_BEFORE_PERSIST, 
    CHECK_UNSIGNED_BEFORE_ACCEPT, 
    RECALL;

}
