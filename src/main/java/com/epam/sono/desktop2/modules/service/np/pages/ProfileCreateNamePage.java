/*
 * Handles one step of the profile creation wizard. The page gets a TaxPayerProfile, or a name to
 * build one, through performShowPageEvent, lets the user edit the name and passes the profile on.
 * Next is enabled only while the name field passes its length validator. On Next, the page asks
 * TaxPayerProfileDelegateImpl for a profile with that name; a NoObjectException from that lookup
 * means the name is free. A free name renames the profile and sends it in a "profile_create"
 * show-page event, while Cancel returns the module to the profile list. Enter or Escape, released
 * while the matching button has focus, runs the same action.
 */
package com.epam.sono.desktop2.modules.service.np.pages;

import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.ServiceNPInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;
import com.epam.sono.desktop2.modules.service.np.ServiceNPModule;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Wizard step – enter name for Profile.
 */
public class ProfileCreateNamePage extends ZAbstractModulePage {

    private static final int BIG_GAP = 12;
    private static final int TEXT_SIZE = 400;
    private static final int BUTTON_SIZE = 120;

    private ZwBorderedPanel mainPanel;
    private ZwButton nextBttn;
    private ZwButton cancelBttn;
    private ZwTextField nameField;
    private ServiceNPModule serviceModule;

    /** Server dependency */
    private TaxPayerProfileDelegateImpl profileService;

    /** Profile */
    private TaxPayerProfile profile = null;

    public ProfileCreateNamePage(ServiceNPModule serviceModule) {
        super();
        this.serviceModule = serviceModule;
        // Used by NextAction to check name uniqueness against existing profiles.
        profileService = new TaxPayerProfileDelegateImpl();

        mainPanel = ContainerFactory.panelBordered();
        mainPanel.addCenter(createCenterPanel());
        mainPanel.addSouth(createSouthPanel());

        // At construction profile is still null, so initData only sets Next's state and asks for
        // focus; it runs again after each show event.
        initData();
        initDynamicComponents();
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        // startPagePanel is inherited; init wraps the bordered panel built in the constructor in a
        // one-cell panel.
        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(mainPanel);
    }

    @Override
    public String name() {
        return GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILECREATE_NAME);
    }

    private void initData() {
        // Fills the field from the profile when one exists, and leaves the typed text when it does
        // not.
        if (profile != null) {
            nameField.setText(profile.getName());
        }
        nextBttn.setEnabled(checkNextEnabed());
        nameField.getJComponent().requestFocusInWindow();
    }

    private void initDynamicComponents() {
        NextAction nextListener = new NextAction();
        CancelAction cancelListener = new CancelAction();

        nextBttn.addActionListener(nextListener);
        cancelBttn.addActionListener(cancelListener);

        nameField.addCaretListener(new CheckFieldsListener());

        // Key strokes are registered for key release and only while the button has focus, so Enter
        // and Escape act only on the focused button.
        registerKeyboardAction(nextBttn, nextListener, KeyEvent.VK_ENTER);
        registerKeyboardAction(cancelBttn, cancelListener, KeyEvent.VK_ESCAPE);
    }

    private void registerKeyboardAction(ZwButton button, ActionListener listener, int keyCode) {
        button.registerKeyboardAction(listener, KeyStroke.getKeyStroke(keyCode, 0, true),
                JComponent.WHEN_FOCUSED);
    }

    private ZwBox createCenterPanel() {
        ZwBox centerPanel = ContainerFactory.box(true, false, "");
        ZwPanel leftPanel = ContainerFactory.panel();
        leftPanel.getJComponent().setBackground(new Color(0x00, 0x00, 0x80));
        centerPanel.add(leftPanel);
        centerPanel.strut(84);
        ZwBox levelOne = ContainerFactory.box(false, false);

        levelOne.glue();

        ZwPanel wrapNameText = ContainerFactory.panelFlowed();
        wrapNameText.add(ComponentFactory.label(ServiceKeyHolder.PROFILEEDIT_PROFILE));
        nameField = ComponentFactory.textField();
        nameField.setFixWidth(TEXT_SIZE);
        final ValidatorFactory vFactory = ValidatorFactory.getInstance();
        // Limits the name to 20 characters with the validator's rules on spaces; checkNextEnabed
        // relies on this validator.
        vFactory.addLengthValidatorWithRestrictionsOnSpaces(nameField, 20, false);
        wrapNameText.add(nameField);
        // Caps the panel's height at its preferred height so the vertical box can widen it but not
        // stretch it vertically.
        wrapNameText.getJComponent().setMaximumSize(new Dimension(Short.MAX_VALUE,
                wrapNameText.getJComponent().getPreferredSize().height));

        levelOne.add(wrapNameText);
        levelOne.glue();
        centerPanel.add(levelOne);

        return centerPanel;
    }

    private ZwPanel createSouthPanel() {
        ZwPanel bttnPanel = ContainerFactory.panelFlowed(true);

        nextBttn = ComponentFactory.button(ServiceKeyHolder.PROFILEEDIT_NEXT);
        cancelBttn = ComponentFactory.button(CommonKeyHolder.ABORT);

        nextBttn.setFixWidth(BUTTON_SIZE);
        cancelBttn.setFixWidth(BUTTON_SIZE);

        bttnPanel.add(nextBttn);
        bttnPanel.getJComponent().add(Box.createHorizontalStrut(BIG_GAP));
        bttnPanel.add(cancelBttn);
        bttnPanel.getJComponent().add(Box.createHorizontalStrut(BIG_GAP));

        return bttnPanel;
    }

    private boolean checkNextEnabed() {
        return nameField.validate();
    }

    private class CheckFieldsListener implements CaretListener {

        @Override
        public void caretUpdate(CaretEvent e) {
            nextBttn.setEnabled(checkNextEnabed());
        }
    }

    private class NextAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Проверка на неуникальность
            try {
                // The lookup uses the trimmed text; a non-null result means the name is taken, and
                // a NoObjectException means no match.
                TaxPayerProfile existing = profileService.findTaxPayerProfileByName(nameField.getText().trim());
                // Shows the error and stays on this page without renaming the profile.
                if (existing != null) {
                    // Профиль с данным именем уже есть в базе
                    JOptionPane.showMessageDialog(
                            mainPanel.getJComponent(),
                            GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILECREATE_NONUNIQUE_ERROR),
                            GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILECREATE_NONUNIQUE_TITLE),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
            } catch (NoObjectException nox) {
                // Нет совпадений - все ок
                Logger.getLogger(getClass()).debug("findTaxPayerProfileByName OK");
            }

            // Установка имени и переход на следующую страничку
            profile.setName(nameField.getText().trim());
            // The profile set by performShowPageEvent is renamed in place and the same object goes
            // to the next page; Next pressed before any show event would find profile null.
            ZShowPageEvent event = new ZShowPageEvent(e, "profile_create");
            event.setIndex(3);
            event.setSendObject(new ServiceNPInteractionObject(profile));
            getShowPageListener().showPage(event);
        }
    }

    private class CancelAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            closePage();
        }
    }

    private void closePage() {
        // Leaves the wizard without saving; a name already set on the profile in an earlier step
        // stays on that object.
        serviceModule.backToProfileList();
    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        // The sent object must be a ServiceNPInteractionObject, or the cast fails.
        ServiceNPInteractionObject msg = (ServiceNPInteractionObject) event.getSendObject();
        profile = msg.getProfile();
        // If no profile was sent, a new one is built from the sent name; initData then copies its
        // name into the field and refreshes Next.
        if (profile == null) {
            profile = new TaxPayerProfile(msg.getProfileName());
        }
        // Sets the shell's info text to this page's title key every time the page is shown.
        ShellModuleArea.getInstance().setInfoText(ServiceKeyHolder.PROFILECREATE_NAME);
        initData();
    }

}
