/*
 * Shows one repayment record's simplified data as a read-only grid of label/value pairs, plus
 * three edit fields (forming date, repayment sum, repayment date) that are revalidated on every
 * change. The editable flag is shared by the field listeners, validateAll and the save action, and
 * save button state follows validateAll. Save copies the fields into the record's SimplifiedInfo,
 * persists it through VatRepaymentHelper and locks the form. Refresh reloads the record through
 * the helper and rewrites the display labels. Print passes the record to a Jasper template chosen
 * by the default locale.
 */
package com.epam.sono.desktop2.modules.vat.repayment.simplified;

import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.business.entity.registration.vat.SimplifiedInfo;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.FractionCellRenderer;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.core.api.validation.validator.DateOnlyValidator;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class SimplifiedDataPageController extends AbstractRegistrationController {
    private static final String REPORT_FILE_RU = "reports/SimplifiedDataReport_RU.jrxml";
    private static final String REPORT_FILE_KZ = "reports/SimplifiedDataReport_KZ.jrxml";

    /**
     * The record being shown; the constructor assigns it before init() runs, because every builder
     * method reads from it.
     */
    private SimplifiedData data;
    /**
     * Starts true and becomes false either in init(), when the stored values already pass
     * validation, or after a save; once false, validateAll can only return false.
     */
    private boolean editable = true;

    private ZwPanel startPagePanel;

    private ZwButton refreshButton;
    private ZwButton saveButton;
    private ZwButton printButton;
    private ZwLabel taxPeriodLabel;
    private ZwLabel tabDeclarationTypeLabel;
    private ZwLabel repaymentSum;
    private ZwLabel taxObligationAccountNameLabel;
    private ZwLabel taxObligationListStatusLabel;
    private ZwLabel debitBalanceAccountNameLabel;
    private ZwLabel debitBalanceLabel;
    private ZwLabel fno332AcceptDateLabel;
    private ZwLabel simplifiedRejectionDateLabel;
    private ZwLabel simplifiedAnswerDateLabel;

    private ZwTextField fieldRepaymentSum;
    private ZwDateChooser fieldRepaymentDate;
    private ZwDateChooser fieldFormingDate;

    private FractionCellRenderer fractionRenderer;
    private VatRepaymentHelper helper;

    private static final int CELL_WIDTH = 550;
    private static final int CELL_HEIGHT = 40;
    private static final int BUTTON_WIDTH = 140;
    private static final int EDITOR_WIDTH = 130;
    private static final String SAVE_ICON = "/save.png";

    /**
     * init() is called here, so the whole UI and the record's initial values are in place as soon
     * as the object exists.
     */
    public SimplifiedDataPageController(RegistrationWindow registrationWindow, SimplifiedData repayment) {
        super(registrationWindow);
        this.data = repayment;
        init();
    }

    @Override
    public void initData() {
    }

    @Override
    public JPanel createPanel() {
        // getPanel() delegates here, so every caller gets the same content panel built once in
        // init().
        return (JPanel) startPagePanel.getJComponent();
    }

    @Override
    public JPanel getPanel() {
        return createPanel();
    }

    @Override
    public String createTitle() {
        return GuiBundleHolder.getMessage(VatKeyHolder.SIMPLIFIED_DATA_MENU_TITLE) + " " + data.getRnn();
    }

    @Override
    public String getTitle() {
        return createTitle();
    }

    @Override
    public JPanel createToolbar() {
        // Delegates to getToolbar(), which builds a new JPanel on each call. The three button
        // components are reused, and a Swing component can have only one parent, so each new
        // toolbar takes them from the previous one.
        return getToolbar();
    }

    @Override
    public void init() {
        // Buttons must exist before the edit fields are built, because the field listeners call
        // validateAll, which sets saveButton's enabled state.
        initButtons();
        // Created before initFilter1, which formats the sum and balance values with this renderer.
        fractionRenderer = new FractionCellRenderer(13, 0, 4);

        ZwPanel content = ContainerFactory.box(false);
        content.add(initFilter1());
        content.add(initFilter2());
        content.add(initContainers());

        startPagePanel = content;

        helper = new VatRepaymentHelper();
        // The edit fields exist only after initFilter2 has run, so they are filled after the
        // content is assembled. Setting them may already fire their listeners and call
        // validateAll.
        fieldRepaymentSum.setText(convertToString(data.getSimplifiedInfo().getEknaRepaymentSum()));
        fieldFormingDate.setDate(data.getSimplifiedInfo().getEknaFormingDate());
        fieldRepaymentDate.setDate(data.getSimplifiedInfo().getEknaRepaymentDate());
        // With editable still true, validateAll returns true only if all three stored values are
        // valid. In that case the form becomes read-only. If any value is missing or invalid, the
        // user may edit and save.
        editable = !validateAll();
        if (!editable) {
            saveButton.setEnabled(false);
            fieldRepaymentSum.setEditable(false);
            fieldRepaymentDate.setEnabled(false);
            fieldFormingDate.setEnabled(false);
        }
    }

    /**
     * Contributes only an empty box wrapped in a panel to the page.
     */
    private ZwPanel initContainers() {
        ZwBox resultBox = ContainerFactory.box(false, false);
        ZwPanel resultPanel = ContainerFactory.box(false);

        resultPanel.add(resultBox);

        return resultPanel;
    }

    private ZwBox initFilter1() {
        // 13 rows by 2 columns, filled left to right with exactly 13 caption/value pairs. Adding
        // or removing a pair means changing the row count.
        ZwPanel grid = ContainerFactory.panelGrided(13, 2);

        grid.add(new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT_RNN));
        grid.add(new ZwLabel(data.getRnn()));
        grid.add(new ZwLabel(CommonKeyHolder.IIN_BIN));
        grid.add(new ZwLabel(data.getIinBin()));
        grid.add(new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT_NAME));
        grid.add(new ZwLabel(data.getTaxPayerName()));
        grid.add(new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT2));
        // The value labels that refreshReport rewrites are kept in fields. The RNN, IIN/BIN and
        // name labels are not, so they keep their constructor values.
        taxPeriodLabel = new ZwLabel(data.getTaxPeriod());
        grid.add(taxPeriodLabel);
        grid.add(new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT3));
        tabDeclarationTypeLabel = new ZwLabel(data.getTabDeclarationType() == null ? ""
            : data.getTabDeclarationType().getTypeDesc());
        grid.add(tabDeclarationTypeLabel);
        grid.add(new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT4));
        repaymentSum = new ZwLabel(fractionRenderer.getFormatted(data.getRepaymentSum()));
        grid.add(repaymentSum);
        grid.add(new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT5));
        // Null account names are shown as empty strings, the same way refreshReport handles a
        // missing account id.
        taxObligationAccountNameLabel = new ZwLabel(data.getSimplifiedInfo().getTaxObligationAccountName() == null
            ? ""
            : data.getSimplifiedInfo().getTaxObligationAccountName());
        grid.add(taxObligationAccountNameLabel);
        // The status label is created before its caption is added, but it goes into the grid after
        // the caption, so the pair order holds.
        taxObligationListStatusLabel = new ZwLabel(data.getTaxObligationListStatus());
        taxObligationListStatusLabel.setFixSize(new Dimension(CELL_WIDTH, CELL_HEIGHT));
        grid.add(new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT6));
        grid.add(taxObligationListStatusLabel);
        grid.add(new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT7));
        debitBalanceAccountNameLabel = new ZwLabel(data.getSimplifiedInfo().getDebitBalanceAccountName() == null
            ? ""
            : data.getSimplifiedInfo().getDebitBalanceAccountName());
        grid.add(debitBalanceAccountNameLabel);
        grid.add(new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT8));
        debitBalanceLabel = new ZwLabel(fractionRenderer.getFormatted(data.getDebitBalance()));
        grid.add(debitBalanceLabel);

        grid.add(new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT9));
        fno332AcceptDateLabel = new ZwLabel(formatDate(data.getFno332AcceptDate()));
        grid.add(fno332AcceptDateLabel);
        grid.add(new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT10));
        simplifiedRejectionDateLabel = new ZwLabel(formatDate(data.getSimplifiedInfo().getSimplifiedRejectionDate()));
        grid.add(simplifiedRejectionDateLabel);
        grid.add(new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT11));
        simplifiedAnswerDateLabel = new ZwLabel(formatDate(data.getSimplifiedInfo().getSimplifiedAnswerDate()));
        grid.add(simplifiedAnswerDateLabel);

        ZwPanel flow = ContainerFactory.panelFlowed(false);
        flow.add(grid);
        ZwBox box = ContainerFactory.box(false, false, VatKeyHolder.SIMPLIFIED_DATA_TITLE1);
        box.add(flow);

        return box;
    }

    private ZwBox initFilter2() {
        // Three caption/editor rows. Only the first caption has a fixed size, matching the status
        // label width in the first grid.
        ZwPanel grid = ContainerFactory.panelGrided(3, 2);

        ZwLabel label = new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT12);
        label.setFixSize(new Dimension(CELL_WIDTH, CELL_HEIGHT));
        grid.add(label);
        grid.add(getValue12Panel());
        grid.add(new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT13));
        grid.add(getValue13Panel());
        grid.add(new ZwLabel(VatKeyHolder.SIMPLIFIED_DATA_TEXT14));
        grid.add(getValue14Panel());

        ZwPanel flow = ContainerFactory.panelFlowed(false);
        flow.add(grid);
        ZwBox box = ContainerFactory.box(false, false, VatKeyHolder.SIMPLIFIED_DATA_TITLE2);
        box.add(flow);

        return box;
    }

    /**
     * Each call returns a new chooser. Its display format and the validator's format are both
     * dd.MM.yyyy, so a date shown by the chooser is also one the validator accepts. The not-empty
     * validator makes a cleared date invalid.
     */
    private ZwDateChooser createDateChooser() {
        ZwDateChooser dateChooser = new ZwDateChooser();
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        DateOnlyValidator dateValidator = vFactory.getDateOnlyValidator("dd.MM.yyyy", true);

        dateChooser.setDateFormatString("dd.MM.yyyy");
        dateChooser.addValidators(vFactory.getNotEmptyValidator(true), dateValidator);

        return dateChooser;
    }

    private ZwBox getValue12Panel() {
        fieldFormingDate = createDateChooser();
        // Each date change rechecks all three fields, so the save button's state reflects the
        // whole form, not just this field.
        fieldFormingDate.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                validateAll();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(fieldFormingDate);

        return box;
    }

    private ZwBox getValue13Panel() {
        fieldRepaymentSum = new ZwTextField();
        fieldRepaymentSum.setFixWidth(EDITOR_WIDTH);

        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        // Accepts an optional minus sign and 1 to 16 integer digits, then either an optional
        // trailing dot or a dot with 1 or 2 fraction digits. For example, "-123.45" and "500."
        // pass, while "1.234" and "12,5" fail.
        fieldRepaymentSum.addValidators(vFactory.getNotEmptyValidator(true),
            vFactory.getPatternValidator("(\\-?\\d{1,16}+\\.?)|(\\-?\\d{1,16}+\\.\\d{1,2}+)", false));
        // Caret events fire on each keystroke and cursor move, so validation and the save button
        // follow typing as it happens.
        fieldRepaymentSum.textField().addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e) {
                validateAll();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(fieldRepaymentSum);

        return box;
    }

    private ZwBox getValue14Panel() {
        fieldRepaymentDate = createDateChooser();
        fieldRepaymentDate.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                validateAll();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.add(fieldRepaymentDate);

        return box;
    }

    private boolean validateAll() {
        // Short-circuits on editable first. A locked form therefore never runs the field
        // validators, and the save button stays disabled.
        boolean b = editable && fieldRepaymentSum.validate() && fieldFormingDate.validate()
            && fieldRepaymentDate.validate();
        saveButton.setEnabled(b);
        return b;
    }

    private String formatDate(Date date) {
        return DateUtil.formatDate(date, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }

    private String convertToString(BigDecimal value) {
        // A null sum becomes null text rather than "null", so the field stays empty.
        return value == null ? null : value.toString();
    }

    private BigDecimal convertToBigDecimal(String value) {
        BigDecimal number;

        try {
            // Text that is not a valid number yields null, and that null is what gets stored as
            // the repayment sum.
            number = new BigDecimal(value);
        } catch (NumberFormatException e) {
            number = null;
        }

        return number;
    }

    private void initButtons() {
        refreshButton = ComponentFactory.button(VatKeyHolder.SIMPLIFIED_DATA_REFRESH_BUTTON, "/table_refresh.png");
        refreshButton.setFixWidth(BUTTON_WIDTH);
        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshReport();
            }
        });

        saveButton = ComponentFactory.button(VatKeyHolder.SIMPLIFIED_DATA_SAVE_BUTTON, SAVE_ICON);
        saveButton.setFixWidth(BUTTON_WIDTH);
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Custom option labels replace the standard Yes/No. The second option, No, is the
                // default button.
                Object[] selValues = new Object[] { GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC),
                    GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC) };
                int result = JOptionPane.showOptionDialog(getPanel(),
                    GuiBundleHolder.getMessage(VatKeyHolder.SIMPLIFIED_DATA_SAVE_MESSAGE),
                    GuiBundleHolder.getMessage(VatKeyHolder.SIMPLIFIED_DATA_SAVE_TITLE),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, selValues, selValues[1]);
                // With custom options the dialog returns the chosen index. Yes is at index 0,
                // which equals YES_OPTION. Choosing No (1) or closing the dialog (CLOSED_OPTION)
                // skips the save.
                if (result == JOptionPane.YES_OPTION) {
                    BigDecimal sum = convertToBigDecimal(fieldRepaymentSum.getText());
                    // The record's SimplifiedInfo is changed in place before it is handed to the
                    // helper, so the shown record and the persisted data agree.
                    data.getSimplifiedInfo().setEknaRepaymentSum(sum);
                    data.getSimplifiedInfo().setEknaFormingDate(fieldFormingDate.getDate());
                    data.getSimplifiedInfo().setEknaRepaymentDate(fieldRepaymentDate.getDate());
                    helper.updateSimplifiedInfo(data.getRepaymentId(), data.getSimplifiedInfo());

                    // Clearing editable matters as well as disabling the controls. It makes any
                    // later validateAll keep save disabled, so the record is saved at most once
                    // per page.
                    editable = false;
                    saveButton.setEnabled(false);
                    fieldRepaymentSum.setEditable(false);
                    fieldRepaymentDate.setEnabled(false);
                    fieldFormingDate.setEnabled(false);

                    JOptionPane.showMessageDialog(getPanel(),
                        GuiBundleHolder.getMessage(VatKeyHolder.SIMPLIFIED_DATA_RESULT_MESSAGE),
                        GuiBundleHolder.getMessage(VatKeyHolder.SIMPLIFIED_DATA_RESULT_TITLE),
                        JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });

        printButton = ComponentFactory.button(VatKeyHolder.SIMPLIFIED_DATA_PRINT_BUTTON, "/printer.png");
        printButton.setFixWidth(BUTTON_WIDTH);
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showReport();
            }
        });
    }

    @Override
    public JPanel getToolbar() {
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        toolbar.add(refreshButton.getJComponent());
        toolbar.add(saveButton.getJComponent());
        toolbar.add(printButton.getJComponent());

        return toolbar;
    }

    private void showReport() {
        // The report gets a one-element bean collection: only the current record.
        List<SimplifiedData> bean = new ArrayList<>();
        bean.add(data);
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(bean);

        String status = data.getTaxObligationListStatus();
        if (status != null) {
            // The status text holds HTML for the Swing label. Here the "<html>" prefix is removed
            // and each "<br>" becomes a newline for the report. For example, "<html>A<br>B"
            // becomes "A\nB".
            status = status.replaceAll("<html>", "").replaceAll("<br>", "\n");
        }

        Map<String, Object> params = new HashMap<>();
        params.put("taxObligationListStatus", status);

        // The template is chosen by the default locale: Kazakh selects the KZ file, and any other
        // locale selects the RU file.
        new JasperPrinter(dataSource, params,
            LocaleUtil.defaultLocaleIsKazakh() ? REPORT_FILE_KZ : REPORT_FILE_RU);
    }

    private void refreshReport() {
        VatRepayment repayment = helper.findRepayment(data.getRepaymentId());
        // If the record is no longer found, an error dialog is shown and the labels and data are
        // left unchanged.
        if (repayment == null) {
            JOptionPane.showMessageDialog(getPanel(),
                GuiBundleHolder.getMessage(VatKeyHolder.SIMPLIFIED_DATA_REFRESH_MESSAGE),
                GuiBundleHolder.getMessage(VatKeyHolder.SIMPLIFIED_DATA_REFRESH_TITLE), JOptionPane.ERROR_MESSAGE);
        } else {
            // A missing SimplifiedInfo is replaced by an empty one, so the getters used below and
            // by the save action never run on null.
            data.setSimplifiedInfo(repayment.getSimplifiedInfo() == null ? new SimplifiedInfo() : repayment
                .getSimplifiedInfo());
            // The period is shown through the FROM_TILL resource with both dates as parameters,
            // and only when both are present. Otherwise the label is blank.
            if (repayment.getTaxPeriodStartDate() != null && repayment.getTaxPeriodEndDate() != null) {
                taxPeriodLabel.setResourceParams(repayment.getTaxPeriodStartDate(), repayment.getTaxPeriodEndDate());
                taxPeriodLabel.setResKeyAndRefreshLocale(CommonKeyHolder.FROM_TILL);
            } else {
                taxPeriodLabel.setText("");
            }
            // Only the labels and the record's SimplifiedInfo are updated. The edit fields and the
            // editable flag keep their current state.
            tabDeclarationTypeLabel.setText(repayment.getDocument() == null ? ""
                : repayment.getDocument().getDeclarationType().getTypeDesc());
            repaymentSum.setText(fractionRenderer.getFormatted(repayment.getRepaymentSum()));
            // Account names are looked up by id from the newly loaded SimplifiedInfo. A null id
            // gives an empty label.
            Long accountId = data.getSimplifiedInfo().getTaxObligationAccountId();
            taxObligationAccountNameLabel.setText(accountId == null ? ""
                : VatRepaymentHelper.findAccountNameById(accountId));
            TaxObligationList obligation = helper.findTaxObligationByRepaymentId(data.getRepaymentId());
            // A missing obligation or status gives an empty label. Otherwise the long status text
            // is shown.
            taxObligationListStatusLabel.setText(obligation == null || obligation.getStatus() == null ? ""
                : obligation.getStatus().getLongStatus());
            accountId = data.getSimplifiedInfo().getDebitBalanceAccountId();
            debitBalanceAccountNameLabel.setText(accountId == null ? ""
                : VatRepaymentHelper.findAccountNameById(accountId));
            debitBalanceLabel.setText(fractionRenderer.getFormatted(repayment.getDebitBalance()));
            // The acceptance date is shown only when a 332 document is attached. Otherwise the
            // label is blank.
            fno332AcceptDateLabel.setText(repayment.getDocument332() == null ? ""
                : formatDate(repayment.getDocument332().getAcceptDate()));
            simplifiedRejectionDateLabel.setText(formatDate(data.getSimplifiedInfo().getSimplifiedRejectionDate()));
            simplifiedAnswerDateLabel.setText(formatDate(data.getSimplifiedInfo().getSimplifiedAnswerDate()));
        }
    }
}
