/*
 * Builds the help module's menu and outlook tab, each with a user-guide entry and an about entry;
 * the menu also gets a tax lawbook entry. When codex index files are found, the lawbook entry is a
 * submenu with one item per file; otherwise it is a single item that downloads the codex.
 * constructMenu reuses the mainMenu and taxLawbook instances across calls, clearing their items,
 * but replaces codex with a new CodexUtils each time. refreshLocale rebuilds the menu and then
 * runs the codex update check on a background thread, using the codex instance that rebuild just
 * created.
 */
package com.epam.sono.desktop2.modules.help;

import com.epam.sono.business.util.help.HelpMapKey;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.help.CodexUtils;
import com.epam.sono.desktop2.core.help.HelpUtils;
import com.epam.sono.desktop2.modules.about.AboutPage;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.MainPanelFactory;
import com.epam.sono.desktop2.shell.ShellStatusBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HelpModule extends ZAbstractModule {

    public static final String MODULE_NAME = "help_np";
    private ZwMenu taxLawbook;
    private ZwMenu mainMenu;
    private CodexUtils codex;

    @Override
    public void initStartPage() {
        //nothing to do
    }

    @Override
    public MessageWraper startupInfo() {
        return null;
    }

    @Override
    public String name() {
        return MODULE_NAME;
    }

    @Override
    public void setLiteModeMenu(boolean isLite) {
        // In lite mode the outlook switches to the tab returned by outlookMenuTab; otherwise
        // nothing changes.
        if(isLite){
            MainPanelFactory.getOutlook().selectTab(outlookMenuTab());
        }
    }

    @Override
    public ZwMenu constructMenu() {
        // The menu object is kept across rebuilds and only emptied, so repeated calls from
        // refreshLocale do not stack duplicate items.
        if(mainMenu == null){
            mainMenu = ContainerFactory.menu(CommonKeyHolder.MENU_HELP);
        }else{
            mainMenu.clear();
        }
        ZwMenuItem userGuide = ComponentFactory.menuItem(CommonKeyHolder.MENU_HELP);
        userGuide.setActivateModuleFlag(false);
        HelpUtils.getInstance().addDisplayHelpListener(userGuide, HelpMapKey.NP_USER_MANUAL_MAIN);
        mainMenu.add(userGuide);
        // A new CodexUtils replaces the previous one on every rebuild, and the download listener
        // and refreshLocale both use this latest instance.
        codex = new CodexUtils();
        ArrayList<String> files = codex.getCodexIndexFiles();
        if (files.size() != 0) {
            // An existing submenu is emptied and refilled below rather than recreated.
            if(this.taxLawbook != null){
                this.taxLawbook.clear();
            }else{
                this.taxLawbook = ContainerFactory.menu(CommonKeyHolder.MENU_TAX_LAWBOOK);
                mainMenu.add(this.taxLawbook);
            }
            for (String name : files) {
                // The greedy pattern keeps the last four-digit run that has text on both sides,
                // e.g. "file:/codex/index_2023.html" gives the label suffix "2023"; a name with no
                // such run is used whole.
                ZwMenuItem taxLawbookItem = ComponentFactory.menuItem(GuiBundleHolder.getMessage(CommonKeyHolder.MENU_TAX_LAWBOOK)
                        + " " + name.replaceAll(".+(\\d{4}).+", "$1"));
                taxLawbookItem.setActivateModuleFlag(false);
                
                // A leading "file:/" is stripped before the name is registered as the help target,
                // e.g. "file:/C:/codex/idx.html" becomes "C:/codex/idx.html".
                HelpUtils.getInstance().addDisplayHelpListener(taxLawbookItem, name.replaceAll("file:/(.+)", "$1"));
                this.taxLawbook.add(taxLawbookItem);
                mainMenu.add(this.taxLawbook);
            }
        } else {
            // With no index files there is nothing to list, so one item downloads and unzips the
            // codex for the current calendar year, and the status-bar codex update control is
            // hidden.
            ZwMenuItem taxLawbook = ComponentFactory.menuItem(CommonKeyHolder.MENU_TAX_LAWBOOK);
            taxLawbook.setActivateModuleFlag(false);
            HelpUtils.getInstance().addDisplayHelpListener(taxLawbook, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    codex.downloadAndUnZip(false, Calendar.getInstance().get(Calendar.YEAR));
                }
            });
            ShellStatusBar.getInstance().getUpdateCodex().setVisible(false);
            mainMenu.add(taxLawbook);
        }
        ZwMenuItem about =ComponentFactory.menuItem(CommonKeyHolder.MENU_ABOUT);
        about.addActionListener(new AboutListener());
        about.setActivateModuleFlag(false);
        mainMenu.add(about);
        return mainMenu;
    }
    
    /**
     * Rebuilds the menu and checks for codex updates in the background.
     */
    @Override
    public void refreshLocale() {
        constructMenu();
        if (codex != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    codex.checkUpdate();
                }
            };
            Thread t = new Thread(runnable);
            // Daemon so the update check never keeps the application alive on exit, and running it
            // off the calling thread keeps the menu rebuild from waiting on it.
            t.setDaemon(true);
            t.start();   // spawn thread
        }
    }

    @Override
    public ZwOutlookTab constructOutlookTab() {
        List<ZwButton> tabButtons = new ArrayList<ZwButton>();
        ZwButton btnGuide = ComponentFactory.button(CommonKeyHolder.MENU_HELP, null);
        HelpUtils.getInstance().addDisplayHelpListener(btnGuide, HelpMapKey.NP_USER_MANUAL_MAIN);
        tabButtons.add(btnGuide);
        
        ZwButton btnAbout = ComponentFactory.button(CommonKeyHolder.MENU_ABOUT, null);
        btnAbout.addActionListener(new AboutListener());
        tabButtons.add(btnAbout);

        return ComponentFactory.outlookTab(CommonKeyHolder.MENU_HELP, tabButtons);

    }

    /**
     * Shared by the about menu item and the about outlook button; each click builds a fresh
     * AboutPage and dialog owned by the application frame.
     */
    private class AboutListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            AboutPage dialogPage = new AboutPage(true);
            ZwDialog dlg = new ZwDialog(dialogPage, AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(CommonKeyHolder.MENU_ABOUT), true);
            dlg.setVisible(true);
        }
    }
}
