package com.epam.sono.business.server.api.chain;

/**
 * Marks the result filled in along a chain of {@link ChainService} elements.
 */
public interface ChainOutcomeMarker {

    /**
     * @return false once an element has recorded a failure; executeChain then stops
     */
    boolean isChainSuccess();
}
