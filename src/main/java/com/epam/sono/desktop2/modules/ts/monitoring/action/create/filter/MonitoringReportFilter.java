/*
 * Builds a Swing filter panel for creating monitoring reports and turns its inputs into a report
 * request. The selected report type, and later the group type, picks a MonitoringFilterState, and
 * refreshContent enables only the inputs that state uses. createReportRequest reads just those
 * enabled inputs into ReportRequestBuildParams and hands them to a builder chosen for the report
 * type. The owning dialog should call check before createReportRequest, because check runs the
 * period and payer ID validations and reports date errors through the shared ShowMessageCallback.
 * Two listener inner classes give immediate warnings while dates are typed.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.desktop2.modules.ts.guicommon.GuiIncomingReportGroupEnum;
import com.epam.sono.desktop2.modules.ts.guicommon.GuiMonitoringReportEnum;
import com.epam.sono.desktop2.modules.ts.journals.requests.common.TSTaxUnionCountryHelper;
import com.epam.sono.desktop2.modules.ts.monitoring.action.create.MonitoringCreateReportDialog;
import com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.components.DatePeriod;
import com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.components.MonitoringFullDatePeriod;
import com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.components.MonitoringShortDatePeriod;
import com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.help.AbstractReportRequestBuilder;
import com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.help.ReportRequestBuildParams;
import com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.help.ReportRequestBuilderFactory;
import com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.state.MonitoringFilterState;
import com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.state.MonitoringFilterStateFactory;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.TaxUnionCountry;
import com.epam.soto.reports.monitoring.request.AbstractReportRequest;
import com.epam.soto.reports.monitoring.request.IncomingRequest;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MonitoringReportFilter {

    /**
     * Accepts one to twelve digits, for example "123456"; a letter such as in "12a" or a
     * thirteenth digit falls outside it. It is paired with the RNN/BIN/IIN validator on both payer
     * ID fields.
     */
    private static final String TAX_PAYER_ID_REGEXP = "([0-9]){1,12}";
    private static final int WIDTH_COMPONENT = 355;
    private static final int WIDTH_LABEL = 200;
    /**
     * A single static calendar shared by every instance; the registry date listener compares
     * chosen dates with the end of the day of the time it holds.
     */
    private static final Calendar CALENDAR = GregorianCalendar.getInstance();

    /**
     * Decides which inputs are enabled, read into the request and validated; it is replaced
     * whenever the report type or the group type changes.
     */
    private MonitoringFilterState filterState;
    /**
     * Used here and by both kinds of date listener to show date errors, so error display stays in
     * the owning dialog.
     */
    private MonitoringCreateReportDialog.ShowMessageCallback showMessageCallback;
    private ZwBox mainBox = ContainerFactory.box(false, true);
    private ZLabeledCombo nameReport;
    private ZSearchableChooser countryChooser;

    private ZLabeledTextField taxPayerImportId;
    private ZLabeledTextField taxPayerExportId;
    private ZSearchableChooser taxOrgChooser;
    private DatePeriod<ActionListener> taxPeriod;
    private DatePeriod<ChangeListener> registryPeriod;
    private ZwButton createButton;
    private ZwButton exitButton;
    private ZLabeledCombo groupTypeCombo;

    public MonitoringReportFilter(final MonitoringCreateReportDialog.ShowMessageCallback showMessageCallback) {
        this.showMessageCallback = showMessageCallback;

        final ValidatorFactory vFactory = ValidatorFactory.getInstance();

        nameReport = ZFactory.labeledCombo(TSKeyHolder.DECLARATION_MONITORING_PAGE_NAME_REPORT,
                GuiMonitoringReportEnum.getFullNotAllList());
        // The state is taken from the initial selection before any listener exists, so
        // refreshContent at the end of the constructor has a state to read.
        filterState = MonitoringFilterStateFactory.getMonitoringFilterState((GuiMonitoringReportEnum) nameReport
                .getSelectedItem());
        nameReport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                final GuiMonitoringReportEnum reportType = (GuiMonitoringReportEnum) nameReport.getSelectedItem();
                filterState = MonitoringFilterStateFactory.getMonitoringFilterState(reportType);
                // Changing the report type first wipes every input, so values typed for one report
                // never leak into another's request, and then re-enables inputs for the new state.
                clearContent();
                refreshContent();
            }
        });
        nameReport.label().setFixWidth(WIDTH_LABEL);
        nameReport.combo().setFixWidth(515);

        countryChooser = ZFactory.labeledSearchableChooser(TSKeyHolder.DECLARATION_MONITORING_PAGE_COUNTRY,
                new TSTaxUnionCountryHelper().getTaxUnionCountryWithoutKZValuesMap());
        countryChooser.label().setFixWidth(WIDTH_LABEL);
        countryChooser.choice().setFixWidth(WIDTH_COMPONENT);

        final int taxPayerIdWidth = 160;
        taxPayerImportId = new ZLabeledTextField(TSKeyHolder.DECLARATION_MONITORING_PAGE_RNN_IMPORT);
        taxPayerImportId.label().setFixWidth(WIDTH_LABEL);
        ZwTextField textField = taxPayerImportId.textField();
        // Both validators are attached, and checkPayerId runs them only while the field is
        // enabled.
        textField.addValidators(vFactory.getPatternValidator(TAX_PAYER_ID_REGEXP, false),
                vFactory.getRnnBinIInValidator());
        textField.setFixWidth(taxPayerIdWidth);
        taxPayerExportId = new ZLabeledTextField(TSKeyHolder.DECLARATION_MONITORING_PAGE_RNN_EXPORT);
        taxPayerExportId.label().setFixWidth(WIDTH_LABEL);
        textField = taxPayerExportId.textField();
        textField.addValidators(vFactory.getPatternValidator(TAX_PAYER_ID_REGEXP, false),
                vFactory.getRnnBinIInValidator());
        textField.setFixWidth(taxPayerIdWidth);
        final ZwBox taxPayerIdentifierBox = new ZwBox(true, false);
        taxPayerIdentifierBox.add(taxPayerImportId);
        taxPayerIdentifierBox.strut();
        taxPayerIdentifierBox.add(taxPayerExportId);

        taxOrgChooser = ZFactory.labeledSearchableChooser(TSKeyHolder.DECLARATION_TAX_ORG_CODE,
                TSConstantsHelper.getInstance().getCurrentTaxDepartmentMap());
        taxOrgChooser.label().setFixWidth(WIDTH_LABEL);
        taxOrgChooser.choice().setFixWidth(510);

        taxPeriod = new MonitoringShortDatePeriod(TSKeyHolder.DECLARATION_TAX_PERIOD);
        // Separate listener instances for the two ends let each one compare its own date with its
        // own upper bound.
        taxPeriod.addBeginPeriodActionListener(new TaxPeriodActionListener(showMessageCallback,
                PartPeriodEnum.BEGIN));
        taxPeriod.addEndPeriodActionListener(new TaxPeriodActionListener(showMessageCallback,
                PartPeriodEnum.END));
        taxPeriod.setNamePeriodLabelFixWidth(WIDTH_LABEL);

        registryPeriod = new MonitoringFullDatePeriod(TSKeyHolder.REGISTRY_SEND_PERIOD_OUTGOING);
        // The same listener class serves both ends, because it reads the date from the event
        // source, not from a fixed field.
        registryPeriod.addBeginPeriodActionListener(new RegistryPeriodChangeListener(showMessageCallback));
        registryPeriod.addEndPeriodActionListener(new RegistryPeriodChangeListener(showMessageCallback));
        registryPeriod.setNamePeriodLabelFixWidth(WIDTH_LABEL);

        groupTypeCombo = ZFactory.labeledCombo(TSKeyHolder.DECLARATION_MONITORING_PAGE_GROUP_REPORT,
                Arrays.asList(GuiIncomingReportGroupEnum.values()));
        groupTypeCombo.label().setFixWidth(WIDTH_LABEL);
        // Unlike a report type change, a group type change swaps the state and refreshes enabled
        // inputs without clearing values already entered.
        groupTypeCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final GuiIncomingReportGroupEnum groupType = (GuiIncomingReportGroupEnum) groupTypeCombo.getSelectedItem();
                filterState = MonitoringFilterStateFactory.getMonitoringFilterState(groupType);
                refreshContent();
            }
        });

        ZwBox buttonsBox = ContainerFactory.box(true, true);
        createButton = ComponentFactory.button(TSKeyHolder.DECLARATION_MONITORING_PAGE_CREATE_REPORT_BTN,
                "/document-16x16.png");
        exitButton = ComponentFactory.button(TSKeyHolder.DECLARATION_MARK_DIALOG_CANCEL_BUTTON);
        buttonsBox.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonsBox.add(createButton);
        buttonsBox.strut();
        buttonsBox.add(exitButton);

        // The vertical order here is the order the user sees; the extra 20-unit strut sets the
        // group type combo apart from the date periods.
        mainBox.strut();
        mainBox.add(nameReport);
        mainBox.strut();
        mainBox.add(taxOrgChooser);
        mainBox.strut();
        mainBox.add(taxPayerIdentifierBox);
        mainBox.strut();
        mainBox.add(countryChooser);
        mainBox.strut();
        mainBox.add(taxPeriod.getComponentBox());
        mainBox.strut();
        mainBox.add(registryPeriod.getComponentBox());
        mainBox.strut(20);
        mainBox.add(groupTypeCombo);
        mainBox.strut();
        mainBox.add(buttonsBox);
        mainBox.strut();

        // Must run after every component is created, because refreshContent touches all of them to
        // set their first enabled state.
        refreshContent();
    }

    public ZwBox getComponentBox() {
        return mainBox;
    }

    public void addCreateButtonActionListener(final ActionListener actionListener) {
        createButton.addActionListener(actionListener);
    }

    public void addExitButtonActionListener(final ActionListener actionListener) {
        exitButton.addActionListener(actionListener);
    }

    /**
     * Returns the combo's index, which follows the order of
     * GuiMonitoringReportEnum.getFullNotAllList().
     */
    public int getSelectedReportIndex() {
        return nameReport.combo().getSelectedIndex();
    }

    /**
     * The builder is chosen from the report type behind the selected enum, while the parameters
     * come from whichever inputs the current filterState marks as used.
     */
    public AbstractReportRequest createReportRequest() {
        final GuiMonitoringReportEnum reportType = (GuiMonitoringReportEnum) nameReport.getSelectedItem();
        final AbstractReportRequestBuilder reportRequestBuilder = ReportRequestBuilderFactory
                .createReportRequestBuilder(reportType.getReportType());
        final ReportRequestBuildParams reportRequestBuildParams = toReportRequestBuildParams();
        return reportRequestBuilder.build(reportRequestBuildParams)
                .getReportRequest();
    }

    /**
     * The login is always set; every other parameter is set only when filterState says the report
     * uses it, so disabled inputs never reach the request even if they still hold text.
     */
    private ReportRequestBuildParams toReportRequestBuildParams() {
        final ReportRequestBuildParams buildParams = new ReportRequestBuildParams();

        buildParams.setLogin(SecurityContext.getInstance().getCurrentAccount().getLogin());

        if (filterState.useTaxPeriod()) {
            final Date beginDeclarationPeriod = taxPeriod.getBeginPeriod();
            final Date endDeclarationPeriod = taxPeriod.getEndPeriod();
            buildParams.setBeginTaxPeriod(beginDeclarationPeriod);
            buildParams.setEndTaxPeriod(endDeclarationPeriod);
        }

        if (filterState.useRegistryPeriod()) {
            final Date beginRegistryPeriod = registryPeriod.getBeginPeriod();
            buildParams.setBeginRegistryPeriod(beginRegistryPeriod);
            final Date endRegistryPeriod = registryPeriod.getEndPeriod();
            buildParams.setEndRegistryPeriod(endRegistryPeriod);
        }

        if (filterState.useGroupType()) {
            final GuiIncomingReportGroupEnum incomingReportGroupEnum = (GuiIncomingReportGroupEnum)groupTypeCombo.getSelectedItem();
            // Maps the GUI grouping onto the request's ReportGroupType; any other value leaves the
            // group type unset.
            switch (incomingReportGroupEnum) {
                case DECLARATION_GROUP:
                    buildParams.setGroupType(IncomingRequest.ReportGroupType.DECLARATION_GROUP);
                    break;
                case INVOICE_GROUP:
                    buildParams.setGroupType(IncomingRequest.ReportGroupType.INVOICE_GROUP);
                    break;
                default:
                    break;
            }
        }

        // The value comes from getTaxOrgCodeFilterValue, which may fall back to the user's own
        // department code or return null.
        if (filterState.useCno()) {
            buildParams.setCno(getTaxOrgCodeFilterValue());
        }

        if (filterState.useImporterId()) {
            buildParams.setPayerId(taxPayerImportId.getText());
        }

        if (filterState.useExporterId()) {
            buildParams.setPayerId(taxPayerExportId.getText());
        }

        if (filterState.useCountry()) {
            String countryCodeStr = countryChooser.getText();
            // With no country text, no country is set; otherwise the text is looked up as a code
            // in TaxUnionCountry.MAP_BY_CODE_STR.
            if (!StringUtil.isEmptyString(countryCodeStr)) {
                buildParams.setTaxUnionCountry(TaxUnionCountry.MAP_BY_CODE_STR.get(countryCodeStr));
            }
        }

        return buildParams;
    }

    /**
     * Check data, which we entered in filter and depending of this make decision clicking on button create report
     * @return true if checking was successful
     */
    public boolean check() {
        // Short-circuits: payer IDs are validated only after both periods pass. Only a bad period
        // shows a message through the callback here; a failed payer ID check returns false without
        // one.
        return checkDataForNewReport() && checkPayerId();
    }

    private boolean checkDataForNewReport() {
        // A period is checked only when the current state uses it, so a bad range in a disabled
        // period never blocks report creation.
        if (filterState.useTaxPeriod()) {
            if (taxPeriod.isPeriodIncorrect()) {
                showMessageCallback.showIncorrectDatePeriodError();
                return false;
            }
        }
        if ((filterState.useRegistryPeriod()) && registryPeriod.isPeriodIncorrect()) {
            showMessageCallback.showIncorrectDatePeriodError();
            return false;
        }
        return true;
    }

    private boolean checkPayerId() {
        // A disabled field counts as correct whatever it holds; an enabled field must pass both of
        // its validators.
        boolean incorrectTaxPayerImportId = taxPayerImportId.isEnabled() && !taxPayerImportId.textField().validate();
        boolean incorrectTaxPayerExportId = taxPayerExportId.isEnabled() && !taxPayerExportId.textField().validate();
        if (incorrectTaxPayerExportId || incorrectTaxPayerImportId) {
            return false;
        }
        return true;
    }

    /**
     * Clear data in filter
     */
    private void clearContent() {
        // Choosers and text fields are emptied by setting null text, and both date periods go back
        // to their reset values.
        taxOrgChooser.setText(null);
        countryChooser.setText(null);
        taxPayerExportId.setText(null);
        taxPayerImportId.setText(null);
        groupTypeCombo.setSelectedItem(0);
        taxPeriod.reset();
        registryPeriod.reset();
    }

    /**
     * Enable/disable components on filter depends of what type of report is chosen
     */
    private void refreshContent() {
        // Each input's enabled flag mirrors one flag of filterState, which also decides whether
        // toReportRequestBuildParams reads that input.
        taxOrgChooser.setEnabled(filterState.useCno());
        countryChooser.setEnabled(filterState.useCountry());
        taxPayerExportId.setEnabled(filterState.useExporterId());
        taxPayerImportId.setEnabled(filterState.useImporterId());
        taxPeriod.setEnabled(filterState.useTaxPeriod());
        final boolean useRegistryPeriod = filterState.useRegistryPeriod();
        registryPeriod.setEnabled(useRegistryPeriod);
        // The registry period label is renamed only while the period is in use, so a disabled
        // period keeps the last name it was given.
        if (useRegistryPeriod) {
            registryPeriod.setDatePeriodName(filterState.getRegistryPeriodName());
        }
        groupTypeCombo.setEnabled(filterState.useGroupType());
    }

    /**
     * "0101" returns null, whether it is chosen or is the user's own code. Any other non-empty
     * choice is returned as it stands. With no choice, the user's department code is the fallback:
     * selection "" and department "0102" gives "0102", while selection "" and department "0101"
     * gives null.
     */
    private String getTaxOrgCodeFilterValue() {
        String userCnoCode = TSConstantsHelper.getInstance().getDepartmentCode();
        String selectCno = taxOrgChooser.getText();
        if ("0101".equals(selectCno)) {
            return null;
        } else if (!StringUtil.isEmptyString(selectCno)) {
            return selectCno;
        } else {
            return userCnoCode.equals("0101") ? null : userCnoCode;
        }
    }

    /**
     * Check date period in filter
     */
    private class RegistryPeriodChangeListener implements ChangeListener {

        private MonitoringCreateReportDialog.ShowMessageCallback showMessageCallback;

        private RegistryPeriodChangeListener(
                final MonitoringCreateReportDialog.ShowMessageCallback showMessageCallback) {
            this.showMessageCallback = showMessageCallback;
        }

        @Override
        public void stateChanged(final ChangeEvent e) {
            // The source is cast to ZwDateChooser, so this listener must only be registered on
            // components that fire with one as the source.
            final ZwDateChooser dateChooser = (ZwDateChooser) e.getSource();
            {
                boolean inputCompleted = false;
                // Input counts as complete only when the editor is a JTextField whose text has no
                // "_" and is exactly 10 characters long. This keeps warnings from firing on
                // partial input; any other editor component never counts as complete, so no
                // warning is shown.
                if (dateChooser.dateChooser().getDateEditor().getUiComponent() instanceof JTextField) {
                    final JTextField textField = (JTextField) dateChooser
                            .dateChooser().getDateEditor().getUiComponent();
                    final String text = textField.getText();
                    inputCompleted = !text.contains("_") && text.length() == 10;
                }

                Date checkedDate = dateChooser.getDate();
                if (checkedDate != null && inputCompleted) {
                    // Both sides are moved to the end of their day, so any date on the current day
                    // is not treated as after it.
                    checkedDate = DateUtil.sliceToEndDate(checkedDate);
                    final Date patternDate = DateUtil.sliceToEndDate(CALENDAR.getTime());
                    if (checkedDate.after(patternDate)) {
                        showMessageCallback.showAfterCurrentDateError();
                    } else if (checkedDate.before(CommonUtil.TS_CREATE_DATE)) {
                        showMessageCallback.showBeforeSystemCreateDateError();
                    }
                }
            }
        }
    }

    private class TaxPeriodActionListener implements ActionListener {

        private MonitoringCreateReportDialog.ShowMessageCallback showMessageCallback;
        private PartPeriodEnum partPeriodEnum;

        private TaxPeriodActionListener(
                final MonitoringCreateReportDialog.ShowMessageCallback showMessageCallback,
                final PartPeriodEnum partPeriodEnum) {
            this.showMessageCallback = showMessageCallback;
            this.partPeriodEnum = partPeriodEnum;
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // The date is read back from taxPeriod, not from the event, and partPeriodEnum chooses
            // which end is read.
            final Date checkedDate = partPeriodEnum == PartPeriodEnum.BEGIN ? taxPeriod.getBeginPeriod() :
                    taxPeriod.getEndPeriod();
            final Date patternDate = partPeriodEnum == PartPeriodEnum.BEGIN ? CommonUtil
                    .getCurrentDateWithAroundMonth(true) : CommonUtil
                    .getCurrentDateWithAroundMonth(false);
            if (checkedDate.after(patternDate)) {
                showMessageCallback.showAfterCurrentDateError();
            } else if (checkedDate.before(CommonUtil.TS_CREATE_DATE)) {
                showMessageCallback.showBeforeSystemCreateDateError();
            }
        }
    }

    /**
     * Tells a TaxPeriodActionListener which end of the tax period it watches and so which upper
     * bound applies.
     */
    private enum PartPeriodEnum {
        BEGIN, END
    }

}
