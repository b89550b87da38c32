package com.epam.sono.business.server.api.chain;

/**
 * Marks the input passed unchanged along a chain of {@link ChainService} elements.
 */
public interface ChainIncomeMarker {
}
