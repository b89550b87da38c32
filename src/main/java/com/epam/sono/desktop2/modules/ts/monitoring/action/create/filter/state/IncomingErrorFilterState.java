/*
 * Filter state for the incoming-error report, which shows the CNO, exporter id and tax period
 * filters. It implements the interface directly rather than extending the incoming base class, so
 * that group type can be turned off. Because it turns off the registry period, asking for that
 * period's label throws.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.state;

public class IncomingErrorFilterState implements MonitoringFilterState {

    @Override
    public boolean useCountry() {
        return false;
    }

    @Override
    public boolean useCno() {
        return true;
    }

    @Override
    public boolean useImporterId() {
        return false;
    }

    @Override
    public boolean useExporterId() {
        return true;
    }

    @Override
    public boolean useTaxPeriod() {
        return true;
    }

    @Override
    public boolean useRegistryPeriod() {
        return false;
    }

    @Override
    public boolean useGroupType() {
        return false;
    }

    @Override
    public String getRegistryPeriodName() {
        throw new UnsupportedOperationException();
    }
}
