/*
 * Lists the application forms that can be filled in and opens a chosen one as a new declaration
 * for the current taxpayer profile. init loads the last-version FNO descriptions whose codes
 * PleaUtil accepts as applications and shows their localized names in a list. The list and the
 * descriptions keep the same order, so a list index picks the matching description. A button click
 * or a double click calls fillApplication, which asks for a revision in a dialog, loads that FNO,
 * opens it through the shared NPDeclarationOpener, fills it from the profile and switches to the
 * filling page. The fill button is enabled only while the user may input and edit FNO.
 */
package com.epam.sono.desktop2.modules.applications;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Revision;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.NPDeclaration;
import com.epam.sono.desktop.ui.np.NPDeclarationOpener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwList;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

public class ApplicationRegisterPage extends ZAbstractModulePage {

    private NPDeclarationOpener npOpener;
    /**
     * Source of FNO documents and revision lists for getFno and showConfirmDialog.
     */
    protected FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();
    /**
     * Filled once by init, in the same order as the entries of applicationsList.
     */
    private ArrayList<FNODescription> applications;
    private ZwList applicationsList;
    private ZwButton regAppButton;

    public ApplicationRegisterPage(NPDeclarationOpener npOpener) {
        this.npOpener = npOpener;
    }

    /**
     * Loads the FNO in the Kazakh localization when the UI locale is Kazakh and in Russian
     * otherwise. A revisionNumber of 0 means no particular revision, so the plain code-and-version
     * lookup runs. Any other number asks for that exact revision; for example code, version 3,
     * revision 2 goes to getFnoByCodeVersionAndRevision.
     */
    protected FNO getFno(String fnoCode, int versionNumber, int revisionNumber) {
        String locale;
        if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
            locale = Localizations.KZT.name();
        } else {
            locale = Localizations.RUS.name();
        }

        if (revisionNumber != 0) {
            return fnoDOMDelegate.getFnoByCodeVersionAndRevision(fnoCode, versionNumber, revisionNumber, locale);
        } else {
            return fnoDOMDelegate.getFNO(fnoCode, versionNumber, locale);
        }
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        // Loaded before the list is built, since appNames takes its size and order from it.
        applications = getApplications();

        ZwBox buttonBox = ContainerFactory.box(true, false);
        buttonBox.strut();
        regAppButton = ComponentFactory.button(FnoCompletionKeyHolder.FNO_LIST_PAGE_FILL_IN_APPLICATION);
        regAppButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fillApplication();
            }
        });
        // Must follow the creation of regAppButton, which checkPermissions uses.
        checkPermissions();
        buttonBox.add(regAppButton);
        buttonBox.glue();

        String[] appNames = new String[applications.size()];
        for (int i = 0; i < applications.size(); i++) {
            FNODescription desc = applications.get(i);
            // The name follows the locale; a name that is empty or only whitespace falls back to
            // the generic description.
            String description = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())
                ? desc.getFnoNameKaz()
                : desc.getFnoNameRus();
            if (StringUtil.isEmptyStringTrim(description)) {
                description = desc.getDescription();
            }
            appNames[i] = description;
        }
        applicationsList = ComponentFactory.list(appNames);
        JList list = applicationsList.list();
        list.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        list.setFont(list.getFont().deriveFont(Font.BOLD));
        // Single selection, so getSelectedIndex names exactly one application.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click starts filling just as the button does.
                if (e.getClickCount() == 2) {
                    fillApplication();
                }
            }
        });

        // general panel
        startPagePanel = ContainerFactory.panelBordered();

        startPagePanel.add(buttonBox, BorderLayout.PAGE_START);
        startPagePanel.add(ContainerFactory.scrollPane(applicationsList), BorderLayout.CENTER);
    }

    /**
     * Also called by the module on user and profile changes; it works only after init, because
     * regAppButton is created there.
     */
    public void checkPermissions() {
        boolean canInput = NPSecurityContext.getInstance().checkPermission(NPSecurityContext.FUNCTION_INPUT_AND_EDIT_FNO);
        regAppButton.setEnabled(canInput);
    }

    private void fillApplication() {
        int index = applicationsList.getSelectedIndex();
        // -1 means no row is selected, and then nothing happens.
        if (index != -1) {
            FNODescription desc = applications.get(index);

            TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
            // Each of these checks stops silently: no profile, dialog not confirmed, FNO not
            // found, or no declaration from the opener.
            if (profile == null)
                return;

            Integer revision = showConfirmDialog(desc.getCode(),
                desc.getVersion(), profile);

            if (revision == null)
                return;

            FNO fno = getFno(desc.getCode(), desc.getVersion(), revision);
            if (fno == null)
                return;

            CDeclaration declaration = npOpener.openByFno(fno);
            if (declaration == null)
                return;
            // The profile is set on the model before values are copied from it, the mode is set to
            // CLIENT_NP, and only then are dynamic components built and the buttons enabled.
            declaration.getFnoModel().setTaxpayerProfile(profile);
            declaration.getFnoModel().setValueFromTaxpayerProfile();
            declaration.getFnoModel().setEditable(EditorMode.CLIENT_NP);
            declaration.initDynamicComponents();
            ((NPDeclaration)declaration).enableButtons();
            npOpener.showFnoFillingPage();
        }
    }

    /**
     * Shows the profile's RNN and, in the IIN field, its BIN, both read-only, next to a revision
     * combo. Returns the chosen revision, or null when the dialog is not confirmed with OK.
     */
    private Integer showConfirmDialog(String fnoCode, int version, TaxPayerProfile profile) {
        // Grid of 3 rows by 2 columns, filled row by row as label then value.
        ZwPanel rnnRevisionPanel = ContainerFactory.panelGrided(3, 2);
        //add rnn/iin fields
        ZwTextField rnnField = ComponentFactory.textField();
        rnnField.setText(profile.getRnn());
        rnnField.setEditable(false);
        ZwTextField iinField = ComponentFactory.textField();
        iinField.setText(profile.getBin());
        iinField.setEditable(false);
        rnnRevisionPanel.add(ComponentFactory.label(DesktopKeyHolder.PERIODCHOOSINGWINDOW_RNN));
        rnnRevisionPanel.add(rnnField);
        rnnRevisionPanel.add(ComponentFactory.label(DesktopKeyHolder.PERIODCHOOSINGWINDOW_IIN));
        rnnRevisionPanel.add(iinField);

        rnnRevisionPanel.add(ComponentFactory.label(DesktopKeyHolder.PERIODCHOOSINGWINDOW_CHOOSE_REVISION));

        List<Revision> fnoRevisions = fnoDOMDelegate.findFnoRevisions(fnoCode, version);
        //find last(the biggest) revision for fno with version
        ArrayList<Object> revisions = new ArrayList<Object>();
        // Stays 0 when the lookup returns null or an empty list. Example: revisions 0, 2, 1 fill
        // the combo in that order and 2 is preselected.
        int revisionNumber = 0;
        if (fnoRevisions != null) {
            for (Revision revision : fnoRevisions) {
                revisionNumber = Math.max(revision.getNumber(), revisionNumber);
                revisions.add(revision.getNumber());
            }
        }
        ZwComboBox revisionCombo = ComponentFactory.comboBox(revisions);
        revisionCombo.setSelectedItem(revisionNumber);
        rnnRevisionPanel.add(revisionCombo);

        Dimension size = rnnRevisionPanel.getJComponent().getPreferredSize();
        // The width is fixed at 400 and the computed preferred height is kept.
        size.width = 400;
        rnnRevisionPanel.setPreferredSize(size);

        int ret = JOptionPane.showConfirmDialog(
            null, rnnRevisionPanel.getJComponent(),
            GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_APPLICATION_TITLE),
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
        // Closing the window gives CLOSED_OPTION, which, like Cancel, leads to null.
        if (ret == JOptionPane.OK_OPTION) {
            // The combo holds the revision numbers as boxed values, so the selection is read back
            // as an Integer.
            return (Integer) revisionCombo.getSelectedItem();
        }
        return null;
    }

    private ArrayList<FNODescription> getApplications() {
        ArrayList<FNODescription> applications = new ArrayList<FNODescription>();
        // Keeps only the descriptions whose code PleaUtil treats as an application code, in the
        // order the delegate returns them.
        List<FNODescription> fnoDescriptions = new FnoDOMDelegateImpl().findFNODescriptionsOfLastVersions();
        for (FNODescription fno : fnoDescriptions) {
            if (PleaUtil.isApplicationsCode(fno.getCode())) {
                applications.add(fno);
            }
        }
        return applications;
    }

}
