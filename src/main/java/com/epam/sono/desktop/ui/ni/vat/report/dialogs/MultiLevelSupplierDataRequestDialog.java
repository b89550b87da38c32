/*
 * Collects the inputs for a multilevel-by-suppliers pyramid report: a taxpayer identifier, a
 * from/till period and, for users with the special-pyramid permission, a checkbox. The layout is
 * built in createContentPanel, which also starts tabOrder, and createButtonsToolbar then appends
 * the buttons, so it must run after the content panel exists. On Generate, the listener validates
 * the fields, looks up the taxpayer and checks its registration against the current account's tax
 * department. It then builds the report DTO and asks GenerateReportRequestDialog how to proceed;
 * only result 0 stores the DTO in requestData for the caller.
 */
package com.epam.sono.desktop.ui.ni.vat.report.dialogs;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.guides.CaKgdEmployee;
import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.CreateReasonedPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.ui.common.control.FormCalendarControl;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.RegistrationWindowConst;
import com.epam.sono.desktop2.api.combined.validated.ZIinRnnField;
import com.toedter.calendar.JDateChooser;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class MultiLevelSupplierDataRequestDialog extends GuideDataRequestDialogBase {

    private final static Logger LOG = Logger.getLogger(MultiLevelSupplierDataRequestDialog.class);

    /**
     * Resource key for the heading, resolved through the inherited bundle; it hides the parent's
     * constant of the same name.
     */
    protected static final String DATA_REQUEST_LABEL = "MultiLevelSupplierDataRequestDialog.create.title";
    protected static final int DIALOG_WIDTH = 570;
    protected static final int DIALOG_HEIGHT = 670;

    /**
     * Identifier input; isFieldsCorrect requires it to be valid and non-empty, and the confirm
     * listener reads either its RNN or its IIN value.
     */
    private ZIinRnnField iinRnnField;

    /**
     * Period bounds; isInputFieldCorrect requires till to be strictly after from and from to be no
     * earlier than NEW_NP_2009_DATE.
     */
    private FormCalendarControl fromCalendar;
    private FormCalendarControl tillCalendar;


    public MultiLevelSupplierDataRequestDialog() {
        super();
    }

    /**
     * The pyramid type is assigned after super() returns, so nothing the base constructor does can
     * see it.
     */
    public MultiLevelSupplierDataRequestDialog(PyramidReportType reportType) {
        super();
        this.pyramidType = reportType;
    }

    public MultiLevelSupplierDataRequestDialog(Frame owner, boolean modal,
                                               PyramidReportType pyramidType) {
        super(owner, modal, pyramidType);
    }

    public MultiLevelSupplierDataRequestDialog(Frame owner, boolean modal,
                                               PyramidReportType pyramidType, List<ReasonsFormReport> formReports,
                                               List<GovOrg> govOrgNames, List<CaKgdEmployee> employees) {
        super(owner, modal, pyramidType, formReports, govOrgNames, employees);
    }

    @Override
    protected JPanel createContentPanel() {
        // Vertical stack: heading, identifier row, period row, the base class's panel, then the
        // optional special-pyramid row.
        final JPanel contentPanel = createBoxPanel(BoxLayout.Y_AXIS);
        contentPanel.setBorder(CreatorUtil.createEmptyBorder(SMALL_GAP));

        final JPanel titlePanel = createBoxPanel(BoxLayout.X_AXIS);
        final JLabel titleLabel;
        if (LocaleUtil.defaultLocaleIsKazakh()) {
            titleLabel = new JLabel(bundle.getString(DATA_REQUEST_LABEL), SwingConstants.CENTER);
        } else {
            titleLabel = new JLabel(bundle.getString(DATA_REQUEST_LABEL), SwingConstants.CENTER);
        }
        titlePanel.add(titleLabel);

        // Focus order list; creating it here is a precondition for createButtonsToolbar, whose add
        // calls would otherwise throw NullPointerException.
        tabOrder = new LinkedList();

        final JPanel rnnBinPanel = createBoxPanel(BoxLayout.X_AXIS);
        iinRnnField = new ZIinRnnField();

        // When the helper reports the identifier is not required, the field's required state
        // becomes 1; the confirm check still demands a non-empty valid value.
        if (!TaxPayerHelper.isIinBinRequired()) {
            iinRnnField.setRequiredState(1);
        }

        rnnBinPanel.add(iinRnnField.getJComponent());
        tabOrder.add(iinRnnField.getJComponent());

        final JPanel taxPeriodPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        taxPeriodPanel.add(Box.createHorizontalStrut(SMALL_GAP + 4));
        final JLabel taxPeriodLabel = new JLabel(TAX_PERIOD_LABEL);
        taxPeriodPanel.add(taxPeriodLabel);
        taxPeriodPanel.add(Box.createHorizontalStrut(SMALL_GAP));

        fromCalendar = new FormCalendarControl(LABEL_FROM, null, "dd.MM.yyyy");
        tillCalendar = new FormCalendarControl(LABEL_TILL, null, "dd.MM.yyyy");
        // Both calendars start blank, so the user must enter both dates before validation can
        // pass.
        fromCalendar.updateValue(null);
        tillCalendar.updateValue(null);

        // The casts assume each calendar's functional component is a JDateChooser; the inner
        // editor is the focus target instead of the wrapper.
        tabOrder.add(((JDateChooser) fromCalendar.getFunctionalComponent()).getDateEditor().getUiComponent());
        tabOrder.add(((JDateChooser) tillCalendar.getFunctionalComponent()).getDateEditor().getUiComponent());

        taxPeriodPanel.add(fromCalendar.getComponent());
        taxPeriodPanel.add(Box.createHorizontalStrut(BIG_GAP - 4));
        taxPeriodPanel.add(tillCalendar.getComponent());

        contentPanel.add(titlePanel);

        contentPanel.add(Box.createVerticalStrut(BIG_GAP));
        // Built after tabOrder already holds the identifier and both date editors, so anything the
        // base appends to it comes after them; it is placed below the period row.
        final JPanel levelCountPanel = super.createContentPanel();
        contentPanel.add(rnnBinPanel);

        contentPanel.add(Box.createVerticalStrut(SMALL_GAP));
        contentPanel.add(taxPeriodPanel);
        contentPanel.add(levelCountPanel);

        // The checkbox panel is only added with this permission; without it isSpecialPyramid stays
        // null and the DTO gets false.
        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SPECIAL_PYRAMID_CREATION)) {
            contentPanel.add(Box.createVerticalStrut(SMALL_GAP));
            contentPanel.add(createSpecialPanel());
        }

        return contentPanel;
    }

    @Override
    protected JPanel createButtonsToolbar() {
        final JPanel buttonsToolbar = ComponentFactory.getContainerFactory().createHorizontalCenterAlignedToolbar();

        confirmButton = ComponentFactory.getButtonComponentFactory().createButton(BUTTON_GENERATE, null);
        cancelButton = createButtonUseResource(BUTTON_CANCEL, null);

        buttonsToolbar.add(confirmButton);
        buttonsToolbar.add(cancelButton);
        // Buttons are appended last, so tabbing reaches them after every input.
        tabOrder.add(confirmButton);
        tabOrder.add(cancelButton);
        return buttonsToolbar;
    }

    @Override
    protected void initListeners() {

        confirmButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                // A non-null errMsg at any step skips the remaining checks and is shown in an
                // error box instead.
                String errMsg = validateData();
                TaxPayer taxPayer = null;
                if (errMsg == null) {
                    // RNN wins when its trimmed length is 12; otherwise the IIN is tried under the
                    // same 12-character rule; if neither qualifies taxPayer stays null.
                    if (iinRnnField.getRnn() != null
                            && iinRnnField.getRnn().trim().length() == 12) {
                        taxPayer = PyramidReportHelper.findTaxPayerByRnn(iinRnnField.getRnn());
                    } else if (iinRnnField.getIin() != null
                            && iinRnnField.getIin().trim().length() == 12) {
                        taxPayer = PyramidReportHelper.findTaxPayerByIinBin(iinRnnField.getIin());
                    }
                    if (taxPayer != null) {
                        // The taxpayer must be registered in the current account's tax department,
                        // otherwise the no-permission text is shown.
                        boolean canCreateReport = PyramidReportHelper.checkRegistrationInTaxOrg(taxPayer, SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode());
                        if (!canCreateReport) {
                            errMsg = NO_PERMISSION_TEXT;
                        }
                    } else {
                        // Reached both when no identifier had 12 characters and when the lookup
                        // found nobody.
                        errMsg = FIELDS_INCORRECT_TEXT;
                    }
                }
                if (errMsg == null) {
                    // Bundles taxpayer, pyramid type, the entered period, the current time, the
                    // constant 1 and the special flag; the same object is attached to the reasoned
                    // DTO below.
                    CreatePyramidReportDto oldDTO = new CreatePyramidReportDto(null, taxPayer, null, pyramidType,
                            new DateInterval(fromCalendar.getValue(), tillCalendar.getValue()), new Date(), 1, isSpecialPyramid == null ? false : isSpecialPyramid.isSelected());
                    final CreateReasonedPyramidReportDto reportDto = fillReportDto();
                    reportDto.setCreationParameters(oldDTO);
                    // The third argument is true when the RNN field holds non-blank text, so the
                    // follow-up dialog knows which identifier was used.
                    GenerateReportRequestDialog queryDialog = new GenerateReportRequestDialog(dialog, oldDTO, !StringUtil.isEmptyStringTrim(iinRnnField.getRnn()));
                    int resultCode = queryDialog.showAndGetValue();
                    // Result 0 keeps the DTO and closes, 1 closes without a result, any other
                    // value leaves this dialog open for edits.
                    switch (resultCode) {
                        case 0:
                            LOG.debug(e.getActionCommand());
                            requestData = reportDto;
                            getDialog().dispose();
                            break;
                        case 1:
                            getDialog().dispose();
                            break;
                        default:
                            break;
                    }
                } else {
                    JOptionPane.showMessageDialog(dialog, errMsg,
                            RegistrationWindowConst.TITLE_PYRAMID_REPORT, JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        // Closing here leaves requestData untouched, so the caller gets whatever was stored
        // before, normally null.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                getDialog().dispose();
            }
        });
    }

    @Override
    protected String validateData() {
        // The parent's checks run first; field checks add FIELDS_INCORRECT_TEXT only if those
        // pass.
        String errMsg = super.validateData();
        if (errMsg == null && !isFieldsCorrect()) {
            errMsg = FIELDS_INCORRECT_TEXT;
        }
        return errMsg;
    }

    @Override
    protected int getWidth() {
        // Used by the base class when sizing the dialog, together with getHeight.
        return DIALOG_WIDTH;
    }

    @Override
    protected int getHeight() {
        return DIALOG_HEIGHT;
    }

    /**
     * Checks if common data is correct.
     *
     * @return <b>true</b> if input fields are correct, otherwise <b>false</b>.
     */
    private boolean isFieldsCorrect() {
        // An empty or invalid identifier fails immediately without checking the dates.
        if (iinRnnField.isValid() && !iinRnnField.isEmpty()) {
            return isInputFieldCorrect();
        }
        return false;
    }

    private boolean check2009Dates() {
        // Any other pyramid type makes this return false, which makes isInputFieldCorrect fail for
        // it.
        if (pyramidType.equals(PyramidReportType.MULTILEVEL_BY_SUPPLIERS)) {
            // Example: from 31.12.2008 compares below 01.01.2009 and fails; from 01.01.2009 gives
            // 0 and passes.
            return DateUtil.compareWithoutTime(fromCalendar.getValue(), DateUtil.getDateOnly(NEW_NP_2009_DATE)) >= 0;
        }
        return false;
    }

    private boolean isInputFieldCorrect() {
        // The till comparison must be strictly positive, so from 10.03.2009 with till 10.03.2009
        // gives 0 and is rejected.
        return fromCalendar.isValidValue()
                && tillCalendar.isValidValue()
                && DateUtil.compareWithoutTime(tillCalendar.getValue(), fromCalendar.getValue()) > 0 && check2009Dates();
    }
}
