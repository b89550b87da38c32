/*
 * Builds the designer's search panel: a tabbed pane with an FNO search tab and a script search
 * tab, backed by FnoSearchPage and ScriptSearchPage. Callers run initStaticComponents before
 * initData, because initData enables or disables a tab of the pane built there. The script tab, at
 * index 1, is disabled while the main window has no declaration. openDeclaration enables it and
 * gives it the opened FNO as its model. The page also opens the modal unload dialog and forwards
 * declaration closing to the designer menu.
 */
package com.epam.sono.desktop.ui.repdesigner.search;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.FnoDomModel;
import com.epam.sono.desktop.ui.repdesigner.CDesignerMainWindow;
import com.epam.sono.desktop.ui.repdesigner.CDesignerMenu;
import com.epam.sono.desktop.ui.repdesigner.DesignerContext;
import com.epam.sono.desktop.ui.repdesigner.fnoactions.unload.FnoUnloadComponent;
import com.epam.sono.desktop.ui.repdesigner.fnoactions.unload.FnoUnloadModeEnum;
import com.epam.sono.desktop.ui.repdesigner.fnoactions.unload.FnoUnloadModel;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class DesignerSearchPage {

    private JPanel contentPanel;
    private JTabbedPane tabbedPane;    
    private JPanel fnoTab;
    private JPanel scriptTab;
    private FnoSearchPage fnoSearchPage;
    private ScriptSearchPage scriptSearchPage;

    private static final String TAB_FNO = GuiBundleHolder.getMessage(DesktopKeyHolder.DESIGNERSEARCHPAGE_TAB_FNO);
    private static final String TAB_SCRIPT = GuiBundleHolder.getMessage(DesktopKeyHolder.DESIGNERSEARCHPAGE_TAB_SCRIPT);
    private static final String TITLE_UNLOAD = GuiBundleHolder.getMessage(DesktopKeyHolder.DESIGNERSEARCHPAGE_TITLE_UNLOAD);

    private CDesignerMainWindow mainWindow;
    private CDesignerMenu designerMenu;

    /**
     * The main window is taken from the menu once, here, and is used later by initData and
     * openDeclaration.
     */
    public DesignerSearchPage(final CDesignerMenu designerMenu) {
        super();
        this.designerMenu = designerMenu;
        this.mainWindow = designerMenu.getDesignerMainWindow();
        // FnoSearchPage receives this page, which FnoSearchPageTableModel later reaches through
        // getParent() to find the menu frame that owns its progress dialogs.
        fnoSearchPage = new FnoSearchPage(this);
        scriptSearchPage = new ScriptSearchPage();
    }

    public void initStaticComponents() {
        
        fnoSearchPage.initStaticComponents();
        scriptSearchPage.initStaticComponents();

        tabbedPane = ComponentFactory.getContainerFactory().createScrollableTabbedPane();

        fnoTab = fnoSearchPage.getPanel();
        scriptTab = scriptSearchPage.getPanel();

        // Tab order matters: the script tab lands at index 1, the index that initData and
        // openDeclaration toggle.
        tabbedPane.addTab(TAB_FNO, fnoTab);
        tabbedPane.addTab(TAB_SCRIPT, scriptTab);

        contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(tabbedPane, BorderLayout.CENTER);
    }

    public void initDynamicComponents() {
        
        fnoSearchPage.initDynamicComponents();
        scriptSearchPage.initDynamicComponents();
    }
    
    public void initData() {
        
        fnoSearchPage.initData();
        scriptSearchPage.initData();

        // With no declaration open there is no FNO to search scripts in, so the script tab stays
        // disabled until openDeclaration enables it.
        if (mainWindow.getDeclaration() == null) {
            tabbedPane.setEnabledAt(1, false);
        } else{
            FnoDomModel fnoDomModel = mainWindow.getDeclaration().getModel();
            scriptSearchPage.setModel(fnoDomModel.getFno());
        }
    }

    public void die() {

    }

    public JPanel getPanel() {
        return contentPanel;
    }

    public void closeDeclaration(){
        designerMenu.disposeDialogs();
    }

    public void openDeclaration(FnoDomModel fnoDomModel){

        mainWindow.openDeclaration(fnoDomModel);

        String postfix = "";
        boolean isEditEnabled = DesignerContext.getInstance().isEditEnabled();

        // When editing is disabled, the window title gains a suffix and the script page is made
        // read-only below.
        if(!isEditEnabled) {
            postfix = " : " + GuiBundleHolder.getMessage(DesktopKeyHolder.EEAGREEMENT_INFO_TITLE);
        }
        
        String title = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMAINWINDOW_FRAME_SETTITLE) + postfix;
        mainWindow.getMainWindow().setTitle(title);

        scriptSearchPage.setEditable(isEditEnabled);
        designerMenu.setMenuItemsEnabled(true);
        // The script page's model is replaced with the newly opened FNO before its tab is
        // re-enabled.
        scriptSearchPage.setModel(fnoDomModel.getFno());
        tabbedPane.setEnabledAt(1, true);
    }

    public void openUnloader(List<FnoUnloadModel> fnoList, FnoUnloadModeEnum unloadMode) {

        JFrame parentFrame = designerMenu.getCDesignerMenuFrame();
        FnoUnloadComponent unloadComponent = new FnoUnloadComponent(fnoList, unloadMode);

        // The dialog is modal to the menu frame and is handed to the unload component as its
        // parent; its size is fixed at 640 by 400 before packing and centering.
        final JDialog dialog = new JDialog(parentFrame, true);
        unloadComponent.setParentFrame(dialog);
        dialog.setTitle(TITLE_UNLOAD);
        dialog.setPreferredSize(new Dimension(640, 400));
        dialog.setSize(dialog.getPreferredSize());
        dialog.add(unloadComponent.getComponent());
        dialog.pack();
        GuiUtils.centerOverOwnerAndShow(dialog, parentFrame);
    }
    
    public CDesignerMenu getDesignerMenu() {
        return designerMenu;
    }
}
