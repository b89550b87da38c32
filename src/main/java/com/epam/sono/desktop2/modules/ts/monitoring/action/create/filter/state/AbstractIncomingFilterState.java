/*
 * Base for the incoming-declaration filter states, which differ only in whether the tax period or
 * the registry period is used. Every subclass shows the CNO, exporter id and group type filters
 * and hides the country and importer id filters. The registry period label is read from the GUI
 * message bundle under the incoming load-period key.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.state;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;

abstract public class AbstractIncomingFilterState implements MonitoringFilterState {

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
    public boolean useGroupType() {
        return true;
    }

    @Override
    public String getRegistryPeriodName() {
        return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_LOAD_PERIOD_INCOMING);
    }
}
