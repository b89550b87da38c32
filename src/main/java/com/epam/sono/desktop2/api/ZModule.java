/*
 * Contract a desktop module implements so the shell can manage it: its name and startup info,
 * activation into a ShellModuleArea, deactivation, refreshes and locale refresh, a conditional
 * close that reports a ZModuleClosureResponse, and the menus, outlook tab and page listener it
 * exposes.
 */
package com.epam.sono.desktop2.api;

import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.shell.ShellModuleArea;

public interface ZModule {

    String name();

    MessageWraper startupInfo();

    void activate(ShellModuleArea toModuleArea);

    void deactivate();

    void setLiteModeMenu(final boolean liteMode);

    void initStartPage();

    void refresh(final ZModuleRefreshType refresherType);

    void refreshLocale();

    ZModuleClosureResponse closeConditional();

    ZModuleMenuType getModuleMenuType();

    ZwMenu menu();

    ZModuleMenu moduleMenu();

    ZShowPageEventListener pageShower();

    ZwOutlookTab outlookMenuTab();
}
