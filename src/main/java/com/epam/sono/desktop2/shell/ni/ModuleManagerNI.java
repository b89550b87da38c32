/*
 * Builds the fixed module set for the NI client variant and hands it to the inherited registration
 * helper. The constructor publishes this manager through the inherited instance field and creates
 * an empty list. mountModules fills that list and registers it, and mountForRegistrationModules
 * returns the same list object. Of the three variant flags, only isNI answers true.
 */
package com.epam.sono.desktop2.shell.ni;

import com.epam.sono.desktop2.api.ZModule;
import com.epam.sono.desktop2.modules.administration.AdministrationModule;
import com.epam.sono.desktop2.modules.conversion.ConversionListModule;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationModule2;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.VatRegistrationModule;
import com.epam.sono.desktop2.modules.fnocompletion.ni.FnoCompletionNIModule2;
import com.epam.sono.desktop2.modules.guides.GuidesMultipleModule;
import com.epam.sono.desktop2.modules.isa.IsaModule;
import com.epam.sono.desktop2.modules.logger.LoggerModule;
import com.epam.sono.desktop2.modules.monitoringlist.MonitoringListModule;
import com.epam.sono.desktop2.modules.notification.ni.NotificationNIModule;
import com.epam.sono.desktop2.modules.owngoodslist.OwnGoodsListModule;
import com.epam.sono.desktop2.modules.scf.ni.SCFModule;
import com.epam.sono.desktop2.modules.service.ni.ServiceNIModule;
import com.epam.sono.desktop2.modules.settings.SettingsNIModule;
import com.epam.sono.desktop2.modules.sna.SnaModule;
import com.epam.sono.desktop2.modules.suspension.SuspensionModule;
import com.epam.sono.desktop2.modules.ts.TSModule;
import com.epam.sono.desktop2.modules.vat.VatModule;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.util.ArrayList;
import java.util.Collection;

public final class ModuleManagerNI extends ModuleManager {
    /**
     * Holds the module instances in the order mountModules adds them, and stays empty until
     * mountModules runs.
     */
    private ArrayList<ZModule> niModules;

    public ModuleManagerNI() {
        // Assigning the inherited instance field makes the most recently constructed manager the
        // one reached through it.
        instance = this;
        niModules = new ArrayList<>();
    }

    /**
     * Each call appends a new instance of every module and nothing clears the list first, so a
     * second call adds the whole set again.
     */
    public void mountModules() {
        niModules.add(new ServiceNIModule());
        niModules.add(new FnoCompletionNIModule2());
        niModules.add(new VatModule());
        niModules.add(new GuidesMultipleModule());
        niModules.add(new MonitoringListModule());
        niModules.add(new OwnGoodsListModule());
        niModules.add(new ConversionListModule());
        niModules.add(new VatRegistrationModule());
        niModules.add(new ERegistrationModule2());
        niModules.add(new NotificationNIModule());
        niModules.add(new AdministrationModule());
        niModules.add(new SCFModule());
        niModules.add(new LoggerModule());
        niModules.add(new SuspensionModule());
        niModules.add(new SnaModule());
        niModules.add(new IsaModule());
        niModules.add(new SettingsNIModule());
        niModules.add(new TSModule());

        // The registrator receives the live list rather than a copy, and its run method is called
        // directly, so registration happens on the current thread before mountModules returns.
        ModuleManager.ModuleRegistrator moduleRegistrator = new ModuleRegistrator();
        moduleRegistrator.setModulesForRegistration(niModules);
        moduleRegistrator.run();
    }

    @Override
    public boolean isNI() {
        return true;
    }

    @Override
    public boolean isNR() {
        return false;
    }

    @Override
    public boolean isUO() {
        return false;
    }

    @Override
    public Collection<ZModule> mountForRegistrationModules() {
        return niModules;
    }
}
