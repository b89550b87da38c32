/*
 * Another combination of the post-transmission strategy and Service, with no added members.
 */
package com.epam.sono.business.server.api.largeforms.strategy;

import com.epam.sono.business.server.api.Service;

public interface LargeFNOPostTransmissionNPStrategyService extends LargeFNOPostTransmissionStrategy, Service {
}
