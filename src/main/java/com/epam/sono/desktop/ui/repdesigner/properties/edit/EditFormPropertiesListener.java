/*
 * Opens a reusable form-properties window when a form is chosen. The constructor builds and
 * initializes a CFormPropertiesCustomizer first, then an inner dialog whose static setup embeds
 * the customizer's panel, so that order is required. Each formChosen call points the customizer at
 * the new form, reloads its data and shows the same frame centered over the parent. The done
 * button saves through the customizer and hides the frame.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogTemplate;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.repdesigner.properties.listeners.FormPropertiesChangeListener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class EditFormPropertiesListener implements FormChooseListener {

    /**
     * The titles are looked up once, when the class is loaded.
     */
    public static final String FORM_PROPERTIES_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.EDITFORMPROPERTIESLISTENER_FORM_PROPERTIES_TITLE);
    public static final String LOCALIZATION_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.EDITFORMPROPERTIESLISTENER_LOCALIZATION_TITLE);

    EditFormPropertiesDialog editFormPropertiesDialog;
    CFormPropertiesCustomizer formPropertiesCustomizer;

    /**
     * Created during field initialization, before the constructor body runs, so the inner dialog
     * can pass it to its superclass.
     */
    private JFrame frame = ComponentFactory.getContainerFactory().createDefaultJFrame();

    private JFrame parentWindow;

    public EditFormPropertiesListener(LocalisationItems localisationItems, com.epam.sono.business.entity.fnodom.Form form, JFrame parentWindow) {
        this.parentWindow = parentWindow;
        formPropertiesCustomizer = new CFormPropertiesCustomizer(localisationItems, form);
        formPropertiesCustomizer.initStaticComponents();
        formPropertiesCustomizer.initDynamicComponents();
        formPropertiesCustomizer.initData();

        editFormPropertiesDialog = new EditFormPropertiesDialog();
        editFormPropertiesDialog.initStaticComponents();
        editFormPropertiesDialog.initDynamicComponents();
        editFormPropertiesDialog.initData();

        frame.add(editFormPropertiesDialog.getPanel());
        frame.setTitle(FORM_PROPERTIES_TITLE);
        // Closing the window only hides it, so the same frame is reused; closing it this way does
        // not save.
        frame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        frame.setSize(new Dimension(500, 350));
    }

    /**
     * Registration is forwarded to the customizer; this class keeps no listener list of its own.
     */
    public void addFormPropertiesChangeListener(FormPropertiesChangeListener fl) {
        formPropertiesCustomizer.addFormPropertiesChangeListener(fl);
    }

    public void removeFormPropertiesChangeListener(FormPropertiesChangeListener fl) {
        formPropertiesCustomizer.removeFormPropertiesChangeListener(fl);
    }

    @Override
    public void formChosen(Form form) {
        // Points the customizer at the new form before initData, so the fields show the chosen
        // form and not the one passed to the constructor.
        formPropertiesCustomizer.setModel(form);
        formPropertiesCustomizer.initData();
        GuiUtils.centerOverOwnerAndShow(frame, parentWindow);
    }

    /**
     * An inner class, so it can reach the outer frame and customizer; its done button is the only
     * place in this class that calls saveData.
     */
    class EditFormPropertiesDialog extends DialogTemplate {

        public EditFormPropertiesDialog() {
            super(frame);
        }

        @Override
        public void initStaticComponents() {
            super.initStaticComponents();
            mainPanel.add(formPropertiesCustomizer.getPanel());
        }

        @Override
        public void initDynamicComponents() {
            super.initDynamicComponents();
            doneBttn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    formPropertiesCustomizer.saveData();
                    frame.setVisible(false);
                }
            });
        }
    }

    public JFrame getFrame() {
        return frame;
    }
}
