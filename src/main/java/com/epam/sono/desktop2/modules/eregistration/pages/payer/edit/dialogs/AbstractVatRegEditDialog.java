package com.epam.sono.desktop2.modules.eregistration.pages.payer.edit.dialogs;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base abstract class for dialogs for editing of {@link VatRegistration}.
 */
public abstract class AbstractVatRegEditDialog implements IControllerLife, Controller {

    /**
     * Max length of text in base.
     */
    public static final int MAX_LENGTH = 255;

    /**
     * JDialog of edit certificate info.
     */
    protected JDialog dialog;

    /**
     * Main content panel.
     */
    protected ZwPanel content = ContainerFactory.box(false);

    /**
     * Main box.
     */
    protected ZwBox main = ContainerFactory.box(false, true);

    /**
     * Base text area.
     */
    protected ZwTextArea baseArea;

    /**
     * Save button.
     */
    protected ZwButton saveBtn;

    /**
     * Cancel button.
     */
    protected ZwButton cancelBtn;

    /**
     * Determine need update or not.
     */
    protected boolean isNeedUpdate = false;

    /**
     * Disabled Save Button at start.
     */
    protected boolean isBtnEnable = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public JPanel getPanel() {
        return (JPanel) content.getJComponent();
    }

    /**
     * Shows the dialog centered.
     */
    public void show() {
        GuiUtils.centerAndShow(dialog);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initData() {
    }

    /**
     * Inits data and components.
     */
    protected void init() {
        // Order matters: initStaticComponents creates saveBtn, cancelBtn, baseArea and the
        // subclass controls, and initDynamicComponents attaches listeners to them. Reversing the
        // two calls would hit null fields.
        initData();
        initStaticComponents();
        initDynamicComponents();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void die() {
        // dispose releases the window, so a dialog cannot be shown again after die; create a new
        // instance instead.
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * Should certificate history be updated.
     *
     * @return true - if so, false - otherwise
     */
    public boolean isNeedUpdate() {
        // Subclasses set this only after a confirmed save. It stays false after cancel or closing
        // the window.
        return isNeedUpdate;
    }

    /**
     * Initial static components, do not need get DB.
     */
    @Override
    public void initStaticComponents() {
        String title = GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DIALOG_TITLE);
        // The third argument makes the dialog modal, so the application frame takes no input while
        // the dialog is open.
        dialog = new JDialog(AbstractSonoClient.getApplicationFrame(), title, true);
        dialog.setSize(new Dimension(300, 300));
        dialog.setResizable(false);
        // main is filled by the subclass before it is added to content. createMainBox is also
        // where createBaseBox and createButtonBox assign baseArea, saveBtn and cancelBtn.
        createMainBox();
        content.add(main);
        dialog.add(content.getJComponent());
    }

    /**
     * Creates main box of dialog.
     */
    protected abstract void createMainBox();

    /**
     * Base text area and label.
     *
     * @return base box
     */
    protected ZwBox createBaseBox() {
        final ZwBox baseBox = ContainerFactory.box(false, false);
        final ZwLabel baseLbl = ComponentFactory.label(DesktopKeyHolder.HISTORYCONTROLLERCONST_TABLE_COLUMN_REASON);
        baseBox.add(baseLbl);
        baseBox.strut();
        baseArea = ComponentFactory.textArea();
        // Caps the reason at MAX_LENGTH (255) characters. It is only enforced when
        // baseArea.validate() runs in the save handler, not while typing.
        baseArea.addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(MAX_LENGTH, false));
        final ZwScrollPane pane = ContainerFactory.scrollPane(baseArea);
        baseBox.add(pane);
        return baseBox;
    }

    /**
     * Creates save and cancel button.
     *
     * @return button box
     */
    protected ZwBox createButtonBox() {
        final ZwBox buttonBox = ContainerFactory.box(true, false);
        buttonBox.glue();

        saveBtn = ComponentFactory.button(CommonKeyHolder.SAVE);
        // isBtnEnable is false, so Save starts disabled until one of the listeners calls
        // setSaveBtnEnabled.
        saveBtn.setEnabled(isBtnEnable);

        cancelBtn = ComponentFactory.button(CommonKeyHolder.ABOLITION);

        buttonBox.add(saveBtn);
        buttonBox.strut();
        buttonBox.add(cancelBtn);

        return buttonBox;
    }

    /**
     * Sets save btn enable.
     */
    protected void setSaveBtnEnabled() {
        // This checks only that the reason is non-empty; whitespace alone counts as text. The
        // length limit is left to the validator at save time.
        saveBtn.setEnabled(baseArea.getText().length() > 0);
    }


    /**
     * Validate specific controls.
     *
     * @return true - if controls are validated, false - otherwise
     */
    protected abstract boolean controlsValidate();

    /**
     * Updates save button state when a key is released.
     */
    protected KeyListener saveBtnKeyListener = new KeyListener() {
        @Override
        public void keyTyped(KeyEvent e) {

        }

        @Override
        public void keyPressed(KeyEvent e) {

        }

        @Override
        public void keyReleased(KeyEvent e) {
            // The check runs on release because by then the typed character is already in the
            // text.
            setSaveBtnEnabled();
        }
    };

    /**
     * Enable save button, when value in control changes.
     */
    protected ChangeListener saveBtnChangeListener = new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
            setSaveBtnEnabled();
        }
    };

    /**
     * Enable save button, when some value is selected.
     */
    protected ActionListener saveBtnActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            setSaveBtnEnabled();
        }
    };

}
