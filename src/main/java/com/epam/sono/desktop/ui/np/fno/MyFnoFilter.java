/*
 * Builds a search panel for tax forms and turns the values chosen in it into an
 * FnoSearchParameters request for a MyFnoTable. init must run first: it creates the widgets and
 * wires the Find and Clear buttons. initData then resets the widgets and fills the RNN combo and
 * the IIN/BIN field from the client context's taxpayer profile, which runs a first search. Each
 * search goes through update(), which reads every widget, sets the NP_LOCAL search case and passes
 * the request to the table, then asks the table to refresh its notifications as well.
 */
package com.epam.sono.desktop.ui.np.fno;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.business.common.util.DocumentStatusUtil;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.ui.common.listeners.RelatedComboBlockListener;
import com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst;
import com.epam.sono.desktop.ui.util.FnoStatusesHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZChoicedField;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZTaxPeriod;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.fnocompletion.FnoSearchHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class MyFnoFilter {

    /**
     * Fixed width given to the IIN/BIN field when it is laid out.
     */
    private static final int IIN_BIN_FIELD_WIDTH = 150;

    private ZwBox mainBox;
    private ZwBox fnoBox;

    private ZwLabel rnnLabel;
    private ZwComboBox rnnCombo;
    private ZIinField iinBinField;

    private ZwLabel acceptStatusLabel;
    private ZwComboBox acceptStatusCombo;
    private ZwLabel processingStatusLabel;
    private ZwComboBox processingStatusCombo;

    private ZChoicedField fnoNameField;
    private ZTaxPeriod taxPeriod;
    // box with submit date period and buttons
    private ZwBox submitButtonBox;
    private ZDatePeriod submitPeriod;
    private ZwBox buttonBox;
    private ZwButton clearBttn;
    private ZwButton searchBttn;

    /**
     * Filled as a side effect of getFnoNames while the components are built, with the full
     * description list before any application codes are filtered out.
     */
    private List<FNODescription> fnoDescriptions;

    /**
     * Receives every search request built by update(); it is supplied by the constructor and never
     * replaced.
     */
    private MyFnoTable table;

    public MyFnoFilter(MyFnoTable table) {
        this.table = table;
    }

    /**
     * Creates and lays out every widget, so every other method here except the constructor depends
     * on it having run; update() and setDefaultValues() dereference these fields directly.
     */
    private void initStaticComponents() {
        mainBox = ContainerFactory.box(false, false, FnoCompletionKeyHolder.CRITERIA_BOX_SETTITTLE);
        fnoBox = ContainerFactory.box(true, true);

        // rnn
        rnnLabel = ComponentFactory.label(CommonKeyHolder.RNN);
        // Starts empty and disabled: its only entry comes from the taxpayer profile in
        // changedProfile, not from user input.
        rnnCombo = ComponentFactory.comboBox(new ArrayList<String>());
        rnnCombo.setEnabled(false);

        iinBinField = ZFactory.iinField();
        iinBinField.setFixWidth(IIN_BIN_FIELD_WIDTH);
        // Disabled like the RNN combo, so it only shows the BIN copied from the profile.
        iinBinField.setEnabled(false);

        addRnnValidators(rnnCombo);

        // accept status
        acceptStatusLabel = ComponentFactory.label(FnoSearchDialogConst.LABEL_ACCEPT_STATUS);
        acceptStatusCombo = ComponentFactory.comboBox(FnoStatusesHolder.getAcceptingStatuses());

        processingStatusLabel = ComponentFactory.label(FnoSearchDialogConst.LABEL_PROCESSING_STATUS);
        processingStatusCombo = ComponentFactory.comboBox(FnoStatusesHolder.getNpLocProcessingStatuses());
        acceptStatusCombo.addActionListener(
                new RelatedComboBlockListener(
                        processingStatusCombo,
                        FnoSearchDialogConst.STATUS_NOT_ACCEPTED,
                        0
                )
        );

        // The choice list is loaded here through a delegate call, so building the panel also
        // fetches the FNO descriptions.
        fnoNameField = ZFactory.choiceField(FnoCompletionKeyHolder.FNO_SEARCH_ON_SERVER_PAGE_FNO_NAME, getFnoNames());
        fnoNameField.choice().setFixWidth(380);

        fnoBox.add(rnnLabel);
        fnoBox.strut();
        fnoBox.add(rnnCombo);
        fnoBox.strut();
        fnoBox.add(iinBinField);
        fnoBox.strut();
        fnoBox.add(acceptStatusLabel);
        fnoBox.strut();
        fnoBox.add(acceptStatusCombo);
        fnoBox.strut();
        fnoBox.add(processingStatusLabel);
        fnoBox.strut();
        fnoBox.add(processingStatusCombo);
        fnoBox.strut();
        fnoBox.add(fnoNameField);

        mainBox.add(fnoBox);
        mainBox.strut();

        taxPeriod = ZFactory.taxPeriod(true);

        mainBox.add(taxPeriod);
        mainBox.strut();

        submitPeriod = ZFactory.datePeriod(FnoSearchDialogConst.LABEL_SUBMITDATE);

        // finally buttons
        buttonBox = ContainerFactory.box(true, false);

        clearBttn = ComponentFactory.button(CommonKeyHolder.CLEAR);
        buttonBox.add(clearBttn);
        buttonBox.strut();
        searchBttn = ComponentFactory.button(CommonKeyHolder.FIND);
        buttonBox.add(searchBttn);

        // Holds the submit date period on the left, with glue between it and the button box, which
        // is added at the end.
        submitButtonBox = ContainerFactory.box(true, false);
        submitButtonBox.add(submitPeriod);
        submitButtonBox.glue();
        submitButtonBox.addAndJam2End(buttonBox);

        mainBox.add(submitButtonBox);
    }

    /**
     * Replaces the RNN and BIN with the current profile's values and then searches. With no
     * profile, both stay empty and the search still runs with those empty values.
     */
    public void changedProfile() {
        rnnCombo.removeAllItems();
        iinBinField.setText("");
        TaxPayerProfile profile = ClientContext.getInstance().getTaxPayerProfile();
        if (profile != null) {
            rnnCombo.addItems(new String[] { profile.getRnn() });
            iinBinField.setText(profile.getBin());
        }
        update();
    }

    private void initListeners() {
        // listener for search button
        searchBttn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                update();
            }
        });

        // listener for clear button
        clearBttn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setDefaultValues();
            }
        });
    }

    /**
     * Reads the current widget state into a new parameter object, so nothing from an earlier
     * search carries over. For example, leaving the FNO name blank gives a null code, because
     * getFnoCode finds no colon in "".
     */
    protected void update() {
        FnoSearchParameters searchParameters = new FnoSearchParameters();

        // rnn
        searchParameters.setRnn((String) rnnCombo.getSelectedItem());

        // iin/bin
        searchParameters.setBin(iinBinField.getText());

        // String.valueOf turns a null selection into the text "null" before the status lookup. The
        // lookup result is then merged with the processing status into one list of statuses to
        // search for.
        final List<DocStatusEnum> statuses = DocumentStatusUtil.getSearchDocStatuses(
                FnoSearchHelper.getDocStatusEnum(String.valueOf(acceptStatusCombo.getSelectedItem()))
                , FnoSearchHelper.getDocStatusEnum(String.valueOf(processingStatusCombo.getSelectedItem())));

        searchParameters.setDocStatuses(statuses.toArray(new DocStatusEnum[statuses.size()]));

        // period start dates and (or) end dates(tax period)
        if (taxPeriod.isPeriodSelected()) {
            searchParameters.setPeriodStartDate(taxPeriod.getStartDate());
            searchParameters.setPeriodEndDate(taxPeriod.getEndDate());
        } else {
            final TabDocPeriod period = taxPeriod.getStartPeriod().getPeriod();

            if (period != null) {
                // fno period filters
                searchParameters.setPeriodStart(period.getStartDate());
                searchParameters.setPeriodEnd(period.getEndDate());
            }

            final Integer year = taxPeriod.getStartPeriod().getYear();

            if (year != null) {
                searchParameters.setReportYear(year);
            }
        }

        // fno code
        searchParameters.setCode(getFnoCode(fnoNameField.getText()));

        // submit period
        searchParameters.setSubmitStartDate(submitPeriod.getStartDate());
        searchParameters.setSubmitEndDate(submitPeriod.getEndDate());
        
        searchParameters.setSearchCase(SearchCaseEnum.NP_LOCAL);
        
        // The table search comes first and the notification refresh second, both on the Swing
        // thread, since this runs from button listeners and from changedProfile.
        table.updateTable(searchParameters);
        table.updateNotifTable();
    }

    /**
     * Must follow init(). The defaults are applied first, while the RNN combo may still be empty,
     * which is why setDefaultValues checks its row count. changedProfile then fills the combo and
     * runs the first search.
     */
    public void initData() {
        setDefaultValues();
        changedProfile();
    }

    /**
     * Resets the criteria widgets only; it does not search, so after Clear the table keeps its old
     * rows until Find is pressed.
     */
    private void setDefaultValues() {
        if (rnnCombo.getRowCount() > 0) {
            rnnCombo.setSelectedIndex(0);
        }
        acceptStatusCombo.setSelectedIndex(0);
        processingStatusCombo.setSelectedIndex(0);
        fnoNameField.setText("");

        taxPeriod.switchToDefaultValue();
        submitPeriod.getStartDateChooser().switchToDefaultValue();
        submitPeriod.getEndDateChooser().switchToDefaultValue();
    }

    public void init() {
        initStaticComponents();
        initListeners();
    }

    /**
     * Builds the choice entries as "code : name", using the Kazakh or Russian name depending on
     * the default locale, with a blank first entry. Application codes are dropped. Descriptions
     * that produce the same text, such as two versions of one form with the same name, give one
     * entry because of the contains check.
     */
    private List<String> getFnoNames() {
        final FnoDOMDelegate domDelegate = new FnoDOMDelegateImpl();
        fnoDescriptions = domDelegate.getFNODescriptionList(null);

        final List<String> result = new ArrayList<String>();

        // add empty string to be able clear selected fno
        result.add("");

        for (FNODescription fnoDescription : fnoDescriptions) {
            // exclude applications codes
            if (PleaUtil.isApplicationsCode(fnoDescription.getCode())) {
                continue;
            }
            final String value = fnoDescription.getCode() + " : "
                    + (LocaleUtil.defaultLocaleIsKazakh() ?
                            fnoDescription.getFnoNameKaz() : fnoDescription.getFnoNameRus());

            if (!result.contains(value)) {
                result.add(fnoDescription.getCode() + " : "
                        + (LocaleUtil.defaultLocaleIsKazakh() ?
                                fnoDescription.getFnoNameKaz() : fnoDescription.getFnoNameRus()));
            }
        }
        return result;
    }

    /**
     * Takes the text before the first colon as the form code, so "200.02 : Name" gives "200.02".
     * Text without a colon, including the blank entry, gives null.
     */
    private String getFnoCode(String fnoName) {
        if (fnoName.indexOf(":") != -1) {
            return fnoName.substring(0, fnoName.indexOf(":")).trim();
        }
        return null;
    }

    /**
     * Returns null until init() has built the components.
     */
    ZwBox getPanel() {
        return mainBox;
    }

    /**
     * Adds three checks to the RNN combo: digits only, at most 12 characters, and the RNN
     * validator.
     */
    private void addRnnValidators(final ZwComboBox comboBox) {
        final ValidatorFactory vFactory = ValidatorFactory.getInstance();
        final Validator rnnValidator = vFactory.getRnnValidator();
        final Validator maxLengthValidator = vFactory.getMaxLengthValidator(12, false);
        final Validator digitValidator = vFactory.getPatternValidator("\\d+", false);

        comboBox.addValidators(digitValidator, maxLengthValidator, rnnValidator);
    }
}
