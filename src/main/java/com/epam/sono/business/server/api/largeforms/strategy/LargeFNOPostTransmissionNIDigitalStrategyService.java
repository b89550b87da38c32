/*
 * Combines the post-transmission strategy contract with Service and adds no methods of its own.
 */
package com.epam.sono.business.server.api.largeforms.strategy;

import com.epam.sono.business.server.api.Service;

public interface LargeFNOPostTransmissionNIDigitalStrategyService extends LargeFNOPostTransmissionStrategy, Service {

}
