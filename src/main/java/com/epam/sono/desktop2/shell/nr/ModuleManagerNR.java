/*
 * Module manager for the NR client. The constructor publishes this object as the inherited
 * instance and creates an empty list. mountModules fills that list with the completion and
 * settings modules and passes it to a ModuleRegistrator. Of the three mode flags, only isNR
 * answers true.
 */
package com.epam.sono.desktop2.shell.nr;

import com.epam.sono.desktop2.api.ZModule;
import com.epam.sono.desktop2.modules.fnocompletion.ni.FnoCompletionNIModule2;
import com.epam.sono.desktop2.modules.settings.SettingsNIModule;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.util.ArrayList;
import java.util.Collection;

public class ModuleManagerNR extends ModuleManager {

    private ArrayList<ZModule> niModules;

    public ModuleManagerNR() {
        instance = this;
        niModules = new ArrayList<>();
    }

    @Override
    public void mountModules(){
        niModules.add(new FnoCompletionNIModule2());
        niModules.add(new SettingsNIModule());
        final ModuleRegistrator registrator = new ModuleRegistrator();
        registrator.setModulesForRegistration(niModules);
        registrator.run();
    }


    @Override
    public boolean isNI() {
        return false;
    }

    @Override
    public boolean isNR() {
        return true;
    }

    @Override
    public boolean isUO() {
        return false;
    }

    @Override
    public Collection<ZModule> mountForRegistrationModules() {
        // Returns the same list that mountModules fills, so it is empty until mountModules has
        // run.
        return niModules;
    }
}
