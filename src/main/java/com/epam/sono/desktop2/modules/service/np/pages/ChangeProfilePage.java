/*
 * Lets the user switch to another tax-payer profile: a labeled combo lists the profiles loaded
 * when the page is created, minus the one currently active. OK, clicked or triggered by releasing
 * Enter while it has focus, stores the selected profile in ClientContext, clears the profile
 * cache, refreshes every module for a profile change and then calls the close-parent listener
 * supplied by the hosting container. Cancel and Escape call that listener directly, and cancel is
 * hidden when a choice is required. Both paths rely on addCloseParentListener having been called
 * first.
 */
package com.epam.sono.desktop2.modules.service.np.pages;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwClosingParentComponent;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class ChangeProfilePage implements ZwClosingParentComponent {

    private ZwButton okButton;

    private ZwButton cancelButton;

    private ZLabeledCombo comboProfiles;

    private ZwPanel panel;

    private ActionListener closeParentListener;

    /**
     * Loaded during field initialisation, so the list is filled before the constructor body
     * filters it.
     */
    private List<TaxPayerProfile> profiles = new TaxPayerProfileDelegateImpl().findTaxPayerProfiles();

    public ChangeProfilePage(boolean isRequired) {

        TaxPayerProfile currentProfile = ClientContext.getInstance().getTaxPayerProfile();

        TaxPayerProfile forRemove = null;

        // The active profile is excluded only when it is complete and has both an id and an RNN; a
        // match needs both values to be equal.
        if (null != currentProfile && !currentProfile.isIncomplete() && currentProfile.getId() != null
                && currentProfile.getRnn() != null) {

            for (TaxPayerProfile item : profiles) {
                if (currentProfile.getId().equals(item.getId())
                        && currentProfile.getRnn().equals(item.getRnn())) {
                    forRemove = item;
                    break;
                }
            }
        }
        // With no match forRemove is null, and remove(null) drops only a null entry if the list
        // holds one.
        profiles.remove(forRemove);

        comboProfiles = ZFactory.labeledCombo(ServiceKeyHolder.PROFILELIST_CHOOSE_PROFILE, profiles);
        okButton = new ZwButton(CommonKeyHolder.OK, null);
        cancelButton = new ZwButton(CommonKeyHolder.ABOLITION, null);
        cancelButton.setVisible(!isRequired);
        // OK takes cancel's preferred width so both buttons match, even when cancel is hidden.
        okButton.setFixWidth(cancelButton.getJComponent().getPreferredSize().width);
        // When no other profile is available to choose, OK is disabled.
        okButton.setEnabled(!profiles.isEmpty());
        ZwBox buttonBox = ContainerFactory.box(true, true);
        buttonBox.glue();
        buttonBox.addAndJam2End(okButton);
        buttonBox.strut();
        buttonBox.addAndJam2End(cancelButton);
        buttonBox.glue();

        ZwBox mainBox = ContainerFactory.box(false, true);
        mainBox.strut(20);
        mainBox.add(comboProfiles);
        mainBox.strut(20);
        mainBox.add(buttonBox);
        mainBox.strut(35);

        panel = ContainerFactory.panelFlowed();
        panel.add(mainBox);

        ChangeProfileListener changeListener = new ChangeProfileListener();
        okButton.addActionListener(changeListener);
        registerKeyboardAction(okButton, changeListener, KeyEvent.VK_ENTER);
    }

    private class ChangeProfileListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            TaxPayerProfile profile = (TaxPayerProfile) comboProfiles.getSelectedItem();
            // A null selection does nothing, and the page stays open.
            if (profile != null) {
                ClientContext.getInstance().setTaxPayerProfile(profile);
                // The cache is cleared after the new profile is set and before the modules refresh
                // for the change.
                ClientContext.getInstance().clearProfileCache();
                ModuleManager.getInstance().refreshAll(ZModuleRefreshType.PROFILE_CHANGE);
                closeParentListener.actionPerformed(e);
            }
        }
    }

    /**
     * The key stroke fires on key release, and only while the given button has focus.
     */
    private void registerKeyboardAction(ZwButton button, ActionListener listener, int value) {
        button.registerKeyboardAction(listener, KeyStroke.getKeyStroke(value, 0, true),
                JComponent.WHEN_FOCUSED);
    }

    @Override
    public void addCloseParentListener(ActionListener listener) {
        closeParentListener = listener;
        // Each call adds the listener to cancel again, and Escape on the focused cancel button
        // triggers it as well.
        cancelButton.addActionListener(closeParentListener);
        registerKeyboardAction(cancelButton, closeParentListener, KeyEvent.VK_ESCAPE);
    }

    @Override
    public void removeCloseParentListener(ActionListener listener) {
        // Only the reference used by OK is cleared, whatever the argument; the listener stays
        // attached to cancel.
        closeParentListener = null;
    }

    @Override
    public WindowListener getParentWindowListener() {
        return null;
    }

    @Override
    public JComponent getJComponent() {
        return panel.getJComponent();
    }

}
