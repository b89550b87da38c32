/*
 * Builds the module set for the NP client variant and registers it through the inherited
 * registration helper, the same way the NI manager does but with its own modules. All three
 * variant flags return false, so NP is the case where none of isNI, isNR or isUO holds.
 */
package com.epam.sono.desktop2.shell.np;

import com.epam.sono.desktop2.api.ZModule;
import com.epam.sono.desktop2.modules.applications.ApplicationNPModule;
import com.epam.sono.desktop2.modules.fnocompletion.np.FnoCompletionNPModule;
import com.epam.sono.desktop2.modules.guides.GuidesMultipleModule;
import com.epam.sono.desktop2.modules.help.HelpModule;
import com.epam.sono.desktop2.modules.notification.np.NotificationNPModule;
import com.epam.sono.desktop2.modules.service.np.ServiceNPModule;
import com.epam.sono.desktop2.modules.settings.SettingsNPModule;
import com.epam.sono.desktop2.modules.stats.np.StatsNpModule;
import com.epam.sono.desktop2.modules.users.UsersModule;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.util.ArrayList;
import java.util.Collection;

public final class ModuleManagerNP extends ModuleManager {

    private ArrayList<ZModule> npModules;

    /**
     * The constructor is protected in a final class, so only code in this package, such as
     * SonoClientNP, can create it. Creation also replaces the manager published through the
     * inherited instance field.
     */
    protected ModuleManagerNP() {
        instance = this;
        npModules = new ArrayList<>();
    }

    @Override
    public void mountModules() {
        npModules.add(new FnoCompletionNPModule());
        npModules.add(new ApplicationNPModule());
        npModules.add(new NotificationNPModule());
        npModules.add(new GuidesMultipleModule());
        npModules.add(new ServiceNPModule());
        npModules.add(new UsersModule());
        npModules.add(new SettingsNPModule());
        npModules.add(new StatsNpModule());
        npModules.add(new HelpModule());
        ModuleManager.ModuleRegistrator moduleRegistrator = new ModuleRegistrator();
        moduleRegistrator.setModulesForRegistration(npModules);
        moduleRegistrator.run();
    }

    @Override
    public boolean isNI() {
        return false;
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
        return npModules;
    }
}
