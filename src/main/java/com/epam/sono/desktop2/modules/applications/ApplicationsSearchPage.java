/*
 * Builds a search page with a filter panel (application type, submit date period, status) above a
 * results table, and turns the filter choices into FnoSearchParameters that a subclass-supplied
 * table model runs. The constructor loads the application descriptions for the plea application
 * codes and puts a null at index 0, so list indices line up with the type combo box, whose first
 * entry is blank. Subclasses supply the table model, the action box and whether the search is
 * server-side. search copies the current client tax payer profile, checks the client certificate,
 * builds parameters, journals server searches, refreshes the model and then puts the copy back
 * into the client context.
 */
package com.epam.sono.desktop2.modules.applications;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.ReflectionUsageException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.np.NPDeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.core.util.taxpayerprofile.ClientCertificateChecker;
import com.epam.sono.desktop2.modules.fnocompletion.FnoSearchHelper;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

/**
 * Base page for searching applications by type, submit date and status.
 *
 */
public abstract class ApplicationsSearchPage extends ZAbstractModulePage {

    /**
     * Fixed width shared by the submit period and the status combo box in the filter panel.
     */
    protected static final int FIELD_WIDTH = 300;
    protected static final int LABEL_WIDTH = 40;

    public static final String VIEW_ICON = "/page.png";
    public static final String COPY_ICON = "/page_copy.png";
    public static final String DELETE_ICON = "/cross.png";

    public static final String SYNC_ICON = "/reload.png";

    /**
     * The statuses.
     */
    private final String[] statuses;

    protected ZwComboBox docStatus;
    /**
     * Search button
     */
    protected ZwButton btSearch = ComponentFactory.button(CommonKeyHolder.FIND, "/find.png");
    /**
     * The application type.
     */
    protected ZwComboBox applicationType;
    /**
     * The result table.
     */
    protected ZwTable resultTable;
    /**
     * The data model.
     */
    protected ApplicationsTableModel dataModel;
    /**
     * The np opener.
     */
    protected NPDeclarationOpener npOpener;
    /**
     * The tax payer profile.
     */
    protected TaxPayerProfile taxPayerProfile;

    /**
     * The applications.
     */
    private List<FNODescription> applications;
    /**
     * The submit period.
     */
    private ZDatePeriod submitPeriod;

    /**
     * The Constant logger.
     */
    private static final Logger LOGGER = Logger.getLogger(ApplicationsSearchPage.class);
    /**
     * The Constant COPY_PROP_ERROR_MESSAGE.
     */
    private static final String COPY_PROP_ERROR_MESSAGE = "impossible to create clone of taxPayerContext";

    /**
     * Constructor.
     *
     * @param npOpener the np opener
     */
    public ApplicationsSearchPage(NPDeclarationOpener npOpener) {
        // The order of these entries is relied on by buildSearchParameters: index 0 is blank and
        // means no status filter, and indices 1 to 7 map in this order to SENT through DRAFT, so
        // index 7 (draft) becomes DocStatusEnum.DRAFT.
        statuses = new String[] {"",
                GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_SENT),
                GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_ACCEPTED2),
                GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_NOT_ACCEPTED),
                GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_PROCESSED),
                GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_PROCESSED_BY_NK),
                GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_PROCESSED_BY_NK_WITH_REJECTION),
                GuiBundleHolder.getMessage(DesktopKeyHolder.MYFNOTABLE_DRAFT)};
        this.npOpener = npOpener;

        // Captured once here; only profileChange replaces it, and buildSearchParameters reads RNN
        // and BIN from this field rather than from the context.
        this.taxPayerProfile = ClientContext.getInstance().getTaxPayerProfile();
        this.applications = getApplications();
        // The null placeholder matches the blank first entry that initFilter creates, so a combo
        // index can be used directly as an index into this list; the returned list must allow
        // insertion for this call to succeed.
        this.applications.add(0, null);
    }

    /**
     * Gets the fno name.
     *
     * @param code the code
     * @param version the version
     * @return the fno name
     */
    protected String getFnoName(String code, Integer version) {
        // Code 002.00 with a version below 3 always gets the old postponement name, whatever the
        // descriptions say; for example, version 2 gives the old name, while version 3 falls
        // through to the lookup.
        if(code.equals("002.00") && version.intValue() < 3) {
            return GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_APPLICATION_OLD_NAME);
        }
        // Skips the null placeholder and returns the first description whose code matches, in
        // Kazakh or Russian according to the default locale; returns null when no description has
        // the code.
        for (FNODescription fnoDescription : applications) {
            if (fnoDescription != null && fnoDescription.getCode().equals(code)) {
                return LocaleUtil.defaultLocaleIsKazakh() ? fnoDescription.getFnoNameKaz() : fnoDescription.getFnoNameRus();
            }
        }
        return null;
    }

    /**
     * Gets the applications.
     *
     * @return the applications
     */
    private List<FNODescription> getApplications() {
        // The order of this result sets the order of the type combo box entries after the blank
        // one.
        return new FnoDOMDelegateImpl().findFNODescriptionsByCodes(PleaUtil.getApplicationCodes());
    }

    /**
     * Builds one filter row: the label in a left box fixed at 200 by 23, and every given component
     * added in turn to a right box beside it.
     */
    protected ZwBox labelEdit(ResourceKeyHolder label, ZwAbstractComponent... components) {
        ZwBox box = ContainerFactory.box(true, false);
        ZwBox leftBox = ContainerFactory.box(true, true);
        ZwBox rightBox = ContainerFactory.box(true, true);
        leftBox.add(ComponentFactory.label(label));

        leftBox.setFixSize(new Dimension(200, 23));
        for (ZwAbstractComponent element : components) {
            rightBox.add(element);
        }
        box.add(leftBox);
        box.add(rightBox);
        return box;
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        // Java evaluates the arguments left to right, so initFilter runs before initTable; the
        // filter goes in the top half of the split and the table in the bottom half.
        startPagePanel = ContainerFactory.box(false);
        ZwSplitPane split = ContainerFactory.splitPaneVertical(initFilter(), initTable());
        split.setDividerLocation(0.5);
        startPagePanel.add(split);
    }

    /**
     * Empty hook that profileChange calls after a profile switch; subclasses may override it.
     */
    public void checkPermissions() {
    }

    /**
     * Init table.
     *
     * @return the table panel
     */
    private ZwPanel initTable() {
        ZwBox tableBox = ContainerFactory.box(false, false, DesktopKeyHolder.MYFNOTABLE_TABLE_TITLE);
        resultTable = ComponentFactory.table();
        // Single selection means actions working on the table see at most one selected row.
        resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ZwScrollPane fnoTableScroll = ContainerFactory.scrollPane(resultTable);

        // initActions runs below, after dataModel and resultTable are both assigned, so actions
        // built by a subclass can refer to them.
        dataModel = initModel();
        resultTable.setModel(dataModel);
        // Starts the table empty until the first search.
        dataModel.clear();

        tableBox.add(initActions());
        tableBox.strut();
        tableBox.add(fnoTableScroll);

        return tableBox;
    }

    /**
     * Inits the model.
     *
     * @return the applications table model
     */
    protected abstract ApplicationsTableModel initModel();

    /**
     * Inits the actions.
     *
     * @return the panel
     */
    protected abstract ZwBox initActions();

    /**
     * Checks if is server.
     *
     * @return true, if is server
     */
    protected abstract boolean isServer();

    /**
     * Clears old results so rows of the previous profile are not shown, then rereads the profile
     * so later searches use its RNN and BIN.
     */
    protected void profileChange() {
        dataModel.clear();
        taxPayerProfile = ClientContext.getInstance().getTaxPayerProfile();
        checkPermissions();
    }

    /**
     * Inits the filter panel.
     *
     * @return the filter panel
     */
    protected ZwPanel initFilter() {

        ZwBox filterBox = ContainerFactory.box( false, false);
        // appTypes has the same size and order as applications, so the placeholder at index 0
        // becomes the blank entry and combo index i stands for applications.get(i).
        String[] appTypes = new String[applications.size()];
        for (int i = 0; i < applications.size(); i++) {
            FNODescription application = applications.get(i);
            if (application == null) {
                appTypes[i] = "";
            } else {
                appTypes[i] = LocaleUtil.defaultLocaleIsKazakh() ? application.getFnoNameKaz() : application.getFnoNameRus();
            }
        }
        applicationType = ComponentFactory.comboBox(appTypes);
        applicationType.setFixWidth(550);
        applicationType.setItemToolTipEnabled(true);

        filterBox.strut();
        filterBox.add(labelEdit(SuspensionKeyHolder.APPLICATION_TYPE, applicationType));
        filterBox.strut(5);

        // The period starts with both dates null, which buildSearchParameters passes on unchanged.
        submitPeriod = ZFactory.datePeriod((String)null, false, 0);
        submitPeriod.getStartDateChooser().dateChooser().setMaximumSize(null);
        submitPeriod.setStartDate(null);
        submitPeriod.setEndDate(null);
        submitPeriod.getEndDateChooser().dateChooser().setMaximumSize(null);
        submitPeriod.setFixSize(new Dimension(ApplicationsSearchPage.FIELD_WIDTH, 23));
        filterBox.add(labelEdit(DesktopKeyHolder.FNOSEARCHDIALOGCONST_LABEL_SUBMITDATE, submitPeriod));
        filterBox.strut(5);

        docStatus = ComponentFactory.comboBox(statuses);
        docStatus.setFixWidth(FIELD_WIDTH);
        filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_STATUS, docStatus));
        filterBox.strut(5);
        return filterBox;
    }

    /**
     * Search.
     */
    protected void search() {
        // A copy of the current profile is taken by copying properties into a new object; it is
        // put back into the context only at the end of a search that passes the certificate check.
        TaxPayerProfile currentProfile = ClientContext.getInstance().getTaxPayerProfile();
        TaxPayerProfile oldProfile = new TaxPayerProfile();
        try {
            BeanUtils.copyProperties(currentProfile, oldProfile, null);
        } catch (ReflectionUsageException e) {
            String message = COPY_PROP_ERROR_MESSAGE;
            LOGGER.error(message);
            // A failed copy is logged and stops the search with an IllegalStateException before
            // any dialog or query.
            throw new IllegalStateException(message, e);
        }
        // If the certificate check fails, a warning dialog with a single OK button is shown and
        // the search ends without touching the table.
        if (!ClientCertificateChecker.checkCertificate(true, true)) {
            JOptionPane.showOptionDialog(startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(DialogsKeyHolder.APPLICATION_FNO_SEARCH_NOT_ALLOWED),
                    GuiBundleHolder.getMessage(DialogsKeyHolder.APPLICATION_FNO_SEARCH_TITLE),
                    JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, new String[] {
                            GuiBundleHolder.getMessage(CommonKeyHolder.OK)}, null);
            return;
        }
        FnoSearchParameters searchParameters = buildSearchParameters();
        // Only server-side searches are written to the action journal, with the current profile's
        // RNN and the parameters rendered as text.
        if(SearchCaseEnum.NP_SERVER.equals(searchParameters.getSearchCase())) {
            new FnoActionJournalDelegateImpl().saveFnoAction(null, 28L, null, ClientContext.getInstance().getTaxPayerProfile().getRnn(), FnoSearchHelper.getSearchParametersToString(searchParameters));
        }
        // The model runs the search itself; revalidate then lays the table out again for the new
        // rows.
        dataModel.updateModel(searchParameters);
        resultTable.revalidate();
        ClientContext.getInstance().setTaxPayerProfile(oldProfile);
    }

    /**
     * Builds the search parameters.
     *
     * @return the fno search parameters
     */
    protected FnoSearchParameters buildSearchParameters() {
        FnoSearchParameters searchParameters = new FnoSearchParameters();
        // Takes RNN and BIN from the taxPayerProfile field, so a profile change only takes effect
        // after profileChange has run.
        searchParameters.setRnn(taxPayerProfile.getRnn());
        searchParameters.setBin(taxPayerProfile.getBin());
        // A null combo or index 0 leaves the status unset; other indices follow the order of
        // statuses, for example index 1 gives SENT and index 5 gives PROCESSED_BY_NK_SUSPENSION.
        if (docStatus != null && docStatus.getSelectedIndex() != 0) {
            switch (docStatus.getSelectedIndex()) {
                case 1: {
                    searchParameters.setDocStatus(DocStatusEnum.SENT);
                    break;
                }
                case 2: {
                    searchParameters.setDocStatus(DocStatusEnum.ACCEPTED);
                    break;
                }
                case 3: {
                    searchParameters.setDocStatus(DocStatusEnum.NOT_ACCEPTED);
                    break;
                }
                case 4: {
                    searchParameters.setDocStatus(DocStatusEnum.APPLICATION_PROCESSED);
                    break;
                }
                case 5: {
                    searchParameters.setDocStatus(DocStatusEnum.PROCESSED_BY_NK_SUSPENSION);
                    break;
                }
                case 6: {
                    searchParameters.setDocStatus(DocStatusEnum.PROCESSED_BY_NK_SUSPENSION_WITH_REJECTION);
                    break;
                }
                case 7: {
                    searchParameters.setDocStatus(DocStatusEnum.DRAFT);
                    break;
                }
            }
        }
        if (applicationType != null) {
            int index = applicationType.getSelectedIndex();
            // Index -1 (nothing selected) or 0 (blank) searches all application codes through a
            // new list holding the plea codes.
            if (index == -1 || index == 0) {
                List<String> applicationCodes = new ArrayList<String>();
                applicationCodes.addAll(PleaUtil.getApplicationCodes());
                searchParameters.setCodes(applicationCodes);
            } else {
                // Uses the combo index directly: index 2 gives applications.get(2), the second
                // real description, because index 0 is the null placeholder.
                String code = applications.get(index).getCode();
                searchParameters.setCode(code);
            }
        }
        // Requires initFilter to have run, since submitPeriod is only assigned there; a date left
        // empty is passed as null.
        searchParameters.setSubmitStartDate(submitPeriod.getStartDate());
        searchParameters.setSubmitEndDate(submitPeriod.getEndDate());
        // The mode chosen here also decides whether search writes a journal entry.
        searchParameters.setSearchCase(isServer() ? SearchCaseEnum.NP_SERVER : SearchCaseEnum.NP_LOCAL);
        return searchParameters;
    }

    /**
     * Adds three validators to an RNN field in this order: digits only, at most 12 characters,
     * then the RNN check; for example, 12345abc fails the digit pattern.
     */
    protected void addRnnValidators(ZwTextField field) {

        ValidatorFactory vFactory = ValidatorFactory.getInstance();

        Validator rnnValidator = vFactory.getRnnValidator();
        Validator maxLengthValidator = vFactory.getMaxLengthValidator(12, false);
        Validator digitValidator = vFactory.getPatternValidator("\\d+", false);

        field.addValidators(digitValidator, maxLengthValidator, rnnValidator);
    }

}
