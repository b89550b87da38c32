/*
 * Incoming state chosen for grouping by declaration; it filters by registry period instead of tax
 * period.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.state;

public class IncomingGroupByDeclarationFilterState extends AbstractIncomingFilterState {

    @Override
    public boolean useTaxPeriod() {
        return false;
    }

    @Override
    public boolean useRegistryPeriod() {
        return true;
    }

}
