/*
 * Shows the page properties of a chosen sheet in one frame that is built once and reused. The
 * constructor builds the customizer and then the dialog, each through initStaticComponents,
 * initDynamicComponents and initData in that order. pageChosen points the customizer at the sheet,
 * reloads its data and shows the frame; Done saves the data, repaints the designer with
 * localizations and hides the frame again.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogTemplate;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class EditPagePropertiesListener implements PageChooseListener {

    public static final String PAGE_PROPERTIES_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.EDITPAGEPROPERTIESLISTENER_PAGE_PROPERTIES_TITLE);

    EditPagePropertiesDialog editPagePropertiesDialog;
    CPagePropertiesCustomizer pagePropertiesCustomizer;
    /**
     * Initialized with the field, before the constructor body runs, so the dialog's super(frame)
     * gets this frame.
     */
    JFrame frame = ComponentFactory.getContainerFactory().createDefaultJFrame();

    public EditPagePropertiesListener(LocalisationItems localisationItems, FNO fno) {
        pagePropertiesCustomizer = new CPagePropertiesCustomizer(localisationItems, fno);

        pagePropertiesCustomizer.initStaticComponents();
        pagePropertiesCustomizer.initDynamicComponents();
        pagePropertiesCustomizer.initData();

        // Built after the customizer, because the dialog's initStaticComponents adds the
        // customizer's panel.
        editPagePropertiesDialog = new EditPagePropertiesDialog();
        editPagePropertiesDialog.initStaticComponents();
        editPagePropertiesDialog.initDynamicComponents();
        editPagePropertiesDialog.initData();

        frame.add(editPagePropertiesDialog.getPanel());
        frame.setTitle(PAGE_PROPERTIES_TITLE);
        // Hiding instead of disposing keeps the frame reusable for later pageChosen calls.
        frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        frame.setSize(new Dimension(500, 350));
    }


    @Override
    public void pageChosen(Sheet sheet) {
        pagePropertiesCustomizer.setModel(sheet);
        // initData runs again so the fields show the newly chosen sheet.
        pagePropertiesCustomizer.initData();
        frame.setVisible(true);
    }

    class EditPagePropertiesDialog extends DialogTemplate {

        public EditPagePropertiesDialog() {
            super(frame);
        }


        @Override
        public void initStaticComponents() {
            super.initStaticComponents();
            mainPanel.add(pagePropertiesCustomizer.getPanel());
        }

        @Override
        public void initDynamicComponents() {
            super.initDynamicComponents();

            doneBttn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The customizer saves first; the designer repaints only when a repository
                    // context exists, and the frame hides in either case.
                    pagePropertiesCustomizer.saveData();
                    RepositoryContext context = RepositoryContext.context();
                    if (context != null) {
                        context.repaintDesignerApplyLocalizations();
                    }
                    frame.setVisible(false);
                }
            });
        }
    }
}
