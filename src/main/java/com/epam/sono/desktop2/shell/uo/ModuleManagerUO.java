/*
 * Module manager for the UO client; the class is final and its constructor protected, and
 * SonoClientUO in the same package creates it. mountModules puts the completion module first and
 * the service module second into the list, then registers that list through a ModuleRegistrator.
 * isUO is the only mode flag that answers true.
 */
package com.epam.sono.desktop2.shell.uo;

import com.epam.sono.desktop2.api.ZModule;
import com.epam.sono.desktop2.modules.fnocompletion.uo.FnoCompletionUOModule;
import com.epam.sono.desktop2.modules.service.uo.ServiceUOModule;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ModuleManagerUO extends ModuleManager {

    private List<ZModule> uoModules;

    protected ModuleManagerUO() {
        instance = this;
        uoModules = new ArrayList<>();
    }

    @Override
    public void mountModules(){
        // SonoClientUO activates this completion module by its static name after login, unless the
        // key has expired.
        final FnoCompletionUOModule defaultActiveModule = new FnoCompletionUOModule();
        uoModules.add(defaultActiveModule);
        uoModules.add(new ServiceUOModule());
        final ModuleRegistrator registrator = new ModuleRegistrator();
        registrator.setModulesForRegistration(uoModules);
        registrator.run();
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
        return true;
    }

    @Override
    public Collection<ZModule> mountForRegistrationModules() {
        return uoModules;
    }
}
