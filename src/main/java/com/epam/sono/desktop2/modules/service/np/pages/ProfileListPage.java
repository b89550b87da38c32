/*
 * Lists the locally stored taxpayer profiles and sends new and edit actions to sibling pages by
 * index through the show-page listener. Static state is shared across instances: a lazily cached
 * start-up list, a profile kept for deletion on close, and an Observable that broadcasts the
 * profile count after each reload and after any import that stored something. importProfile parses
 * the chosen XML file with DOM, unmarshals each taxPayerProfile element with JAXB and saves the
 * new ones. init builds the panel and loads the list, and every show event reloads it.
 */
package com.epam.sono.desktop2.modules.service.np.pages;

import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.combined.OpenSaveFileDialog;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.ServiceNPInteractionObject;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.ZwList;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.np.FnoCompletionNPModule;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;
import com.epam.sono.desktop2.modules.service.np.ServiceNPModule;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;
import com.epam.sono.desktop2.shell.np.SonoClientNP;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.NodeList;

/**
 * The list of local taxpayer profiles: create, edit, delete and import them. In create-profile mode a "further"
 * button leads on to the forms once a profile exists.
 */
public class ProfileListPage extends ZAbstractModulePage {

    private static final Logger LOGGER = Logger.getLogger(ProfileListPage.class);
    private static final int PROFILE_EDIT_PAGE = 1;
    private static final int PROFILE_CREATE_NAME_PAGE = 2;
    private static final String PROFILE_TAG = "taxPayerProfile";

    /**
     * setChanged is called before each broadcast because java.util.Observable skips notification
     * while hasChanged is false, so every notifyObservers call reaches all observers, even when
     * the count is unchanged.
     */
    private static final Observable PROFILE_COUNT = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };
    /**
     * Assigned only in getInitialProfiles, so after the first call it keeps that snapshot.
     */
    private static List<TaxPayerProfile> initialProfiles;
    /**
     * Static, so it outlives any page instance; this class only stores and returns it.
     */
    private static TaxPayerProfile profileForDeleteOnClose;

    private final TaxPayerProfileDelegateImpl profileService = new TaxPayerProfileDelegateImpl();
    private final ZwList profileList = ComponentFactory.list();
    private final ZwButton furtherButton = ComponentFactory.button(CommonKeyHolder.FURTHER);
    /**
     * Kept in the same order as the list data so that selected() can map a selection index
     * straight to a profile; reload replaces both together.
     */
    private List<TaxPayerProfile> profiles = new ArrayList<>();

    public ProfileListPage(ServiceNPModule serviceModule) {
        // Hidden until showFurterButton(true) is called for create-profile mode.
        furtherButton.setVisible(false);
        furtherButton.addActionListener(e -> further());
    }

    /**
     * The profiles stored when the list was first asked for, i.e. at start-up.
     */
    public static synchronized List<TaxPayerProfile> getInitialProfiles() {
        // Guarded by the method's class-level lock, so concurrent first calls load the profiles
        // only once.
        if (initialProfiles == null) {
            initialProfiles = new TaxPayerProfileDelegateImpl().findTaxPayerProfiles();
        }
        return initialProfiles;
    }

    public static TaxPayerProfile getProfileForDeleteOnClose() {
        return profileForDeleteOnClose;
    }

    public static void setProfileForDeleteOnClose(TaxPayerProfile profile) {
        profileForDeleteOnClose = profile;
    }

    public static void addProfileCountObserver(Observer observer) {
        PROFILE_COUNT.addObserver(observer);
    }

    public static boolean isProfilePresentFlag() {
        Long count = new TaxPayerProfileDelegateImpl().getTaxPayerProfilesCount();
        // A null count from the delegate counts as no profiles.
        return count != null && count > 0;
    }

    /**
     * Reads the taxPayerProfile elements of an XML file the user picks and stores those whose RNN or BIN/IIN is not
     * yet held locally. Returns the stored profiles, or null when no file was chosen or it could not be read.
     */
    public static List<TaxPayerProfile> importProfile(ZwJComponentHolder parent) {
        OpenSaveFileDialog dialog = new OpenSaveFileDialog("xml", true);
        // Cancelling returns null, just as a read failure does, so the import button skips its
        // reload in both cases.
        if (dialog.showDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        TaxPayerProfileDelegateImpl service = new TaxPayerProfileDelegateImpl();
        List<TaxPayerProfile> imported = new ArrayList<>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness lets the wildcard lookup below find taxPayerProfile elements in
            // any namespace or none.
            factory.setNamespaceAware(true);
            NodeList nodes = factory.newDocumentBuilder().parse(dialog.getFile()).getElementsByTagNameNS("*", PROFILE_TAG);
            // A file without such elements gives a warning and null, not an empty list.
            if (nodes.getLength() == 0) {
                showMessage(parent, ServiceKeyHolder.PROFILELIST_MESSAGE_TAGNOTFOUND);
                return null;
            }
            // One unmarshaller serves every node, and unmarshalling with a declared type does not
            // need the element to be a root element of the class.
            Unmarshaller unmarshaller = JAXBContext.newInstance(TaxPayerProfile.class).createUnmarshaller();
            for (int i = 0; i < nodes.getLength(); i++) {
                TaxPayerProfile profile = unmarshaller.unmarshal(nodes.item(i), TaxPayerProfile.class).getValue();
                // RNN is checked first: a profile whose RNN is already stored is skipped with the
                // RNN warning even if its BIN is new, and BIN is checked only when the RNN is null
                // or unknown.
                if (profile.getRnn() != null && service.isTaxPayerProfileForRnnExist(profile.getRnn())) {
                    showMessage(parent, ServiceKeyHolder.PROFILELIST_MESSAGE_PROFILEALREADYEXIST_RNN, profile.getRnn());
                } else if (profile.getBin() != null && service.isTaxPayerProfileForIinBinExist(profile.getBin())) {
                    showMessage(parent, ServiceKeyHolder.PROFILELIST_MESSAGE_PROFILEALREADYEXIST_BIN, profile.getBin());
                } else {
                    // The id is cleared so that the saved record does not take its id from the
                    // file.
                    profile.setId(null);
                    service.saveTaxPayerProfile(profile);
                    imported.add(profile);
                }
            }
        } catch (Exception e) {
            // Any failure, even midway through the loop, returns null, although profiles saved
            // from earlier nodes stay stored.
            LOGGER.error("Profile import failed", e);
            showMessage(parent, ServiceKeyHolder.PROFILELIST_MESSAGE_FOUNDEDERRORS);
            return null;
        }
        // Observers get the stored count only when something was saved; a file of duplicates
        // returns an empty list without any notification.
        if (!imported.isEmpty()) {
            PROFILE_COUNT.notifyObservers(new TaxPayerProfileDelegateImpl().getTaxPayerProfilesCount().intValue());
        }
        return imported;
    }

    private static void showMessage(ZwJComponentHolder parent, ServiceKeyHolder key, Object... params) {
        // Every import message is a warning dialog under the import title; params fill the message
        // placeholders, such as the duplicate RNN or BIN.
        JOptionPane.showMessageDialog(parent.getJComponent(), GuiBundleHolder.getMessage(key, params),
                GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILELIST_IMPORTTITLE), JOptionPane.WARNING_MESSAGE);
    }

    @Override
    public void init() {
        ZwButton newButton = ComponentFactory.button(ServiceKeyHolder.PROFILELIST_NEW);
        ZwButton editButton = ComponentFactory.button(ServiceKeyHolder.PROFILELIST_EDIT);
        ZwButton deleteButton = ComponentFactory.button(ServiceKeyHolder.PROFILELIST_DELETE);
        ZwButton importButton = ComponentFactory.button(ServiceKeyHolder.PROFILELIST_IMPORT);
        // The cast to String selects the String constructor over the profile one, so the name page
        // gets a null string payload.
        newButton.addActionListener(e -> showPage(e, PROFILE_CREATE_NAME_PAGE, new ServiceNPInteractionObject((String) null)));
        editButton.addActionListener(e -> {
            TaxPayerProfile profile = selected();
            // With nothing selected, edit does nothing.
            if (profile != null) {
                showPage(e, PROFILE_EDIT_PAGE, new ServiceNPInteractionObject(profile));
            }
        });
        deleteButton.addActionListener(e -> delete());
        importButton.addActionListener(e -> {
            // An empty list still triggers a reload; only null, meaning cancel or failure, skips
            // it.
            if (importProfile(getPanel()) != null) {
                reload();
            }
        });

        ZwBox buttons = ContainerFactory.box(true, true);
        buttons.add(newButton);
        buttons.strut();
        buttons.add(editButton);
        buttons.strut();
        buttons.add(deleteButton);
        buttons.strut();
        buttons.add(importButton);
        buttons.glue();
        buttons.add(furtherButton);

        ZwBorderedPanel mainPanel = ContainerFactory.panelBordered();
        mainPanel.addNorth(ComponentFactory.label(ServiceKeyHolder.PROFILELIST_NAME));
        mainPanel.addCenter(ContainerFactory.scrollPane(profileList));
        mainPanel.addSouth(buttons);
        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(mainPanel);
        // The first load also notifies count observers while the page is being built.
        reload();
    }

    @Override
    public String name() {
        return GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILELIST_NAME);
    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        ShellModuleArea.getInstance().setInfoText(ServiceKeyHolder.PROFILELIST_NAME);
        reload();
    }

    public void showFurterButton(boolean visible) {
        furtherButton.setVisible(visible);
    }

    private void reload() {
        profiles = profileService.findTaxPayerProfiles();
        // The array keeps the profiles' order, which selected() depends on.
        profileList.list().setListData(profiles.toArray());
        PROFILE_COUNT.notifyObservers(profiles.size());
    }

    private TaxPayerProfile selected() {
        int index = profileList.getSelectedIndex();
        // getSelectedIndex gives a negative value when nothing is selected, which maps to null.
        return index < 0 ? null : profiles.get(index);
    }

    private void showPage(ActionEvent e, int index, ServiceNPInteractionObject object) {
        ZShowPageEvent event = new ZShowPageEvent(e, "profile_list");
        event.setIndex(index);
        event.setSendObject(object);
        // The listener uses the index to pick the page to show and passes the interaction object
        // on as its payload.
        getShowPageListener().showPage(event);
    }

    private void delete() {
        TaxPayerProfile profile = selected();
        // A null selection returns before any dialog appears; after that, only a Yes answer goes
        // on, while No or closing the dialog aborts.
        if (profile == null || JOptionPane.showConfirmDialog(getPanel().getJComponent(),
                GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILELIST_DELETEQUESTION, profile.getName()),
                GuiBundleHolder.getMessage(ServiceKeyHolder.PROFILELIST_DELETETITLE),
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            profileService.removeTaxPayerProfile(profile);
        } catch (NoObjectException ex) {
            LOGGER.error("Profile already removed", ex);
        }
        reload();
    }

    /**
     * Leaves create-profile mode for the forms module once a profile is stored.
     */
    private void further() {
        // While no profile is stored, further does nothing and the button stays visible.
        if (isProfilePresentFlag()) {
            furtherButton.setVisible(false);
            // Leaves the reduced menu once a profile exists.
            ModuleManager.getInstance().setLiteModeMenu(false);
            if (!NPSecurityContext.getInstance().isLoggedIn()) {
                // create-profile mode entered from the login page: log in with the stored profile
                SonoClientNP.tryFirstAuthentication();
            } else {
                // Already logged in: switch straight to the forms module.
                ModuleManager.getInstance().activate(FnoCompletionNPModule.staticName());
            }
        }
    }
}
