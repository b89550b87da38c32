/*
 * Incoming state chosen for grouping by invoice; it filters by tax period instead of registry
 * period.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.state;

public class IncomingGroupByInvoiceFilterState extends AbstractIncomingFilterState {

    @Override
    public boolean useTaxPeriod() {
        return true;
    }

    @Override
    public boolean useRegistryPeriod() {
        return false;
    }

}
