/*
 * prepareDocument returns false for every code it is given and does no other work.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.server.api.PerformanceTestService;

public class PerformanceTestServiceImpl extends AbstractService implements PerformanceTestService {
    @Override
    public boolean prepareDocument(String code) {
        return false;
    }
}
