/*
 * Abstract modal dialog where the user picks a tax period for a form identified by its code: a
 * month, quarter or half-year of a chosen year, a whole year, or a date range. The user also
 * enters an RNN/IIN pair and may pick a revision. setFnoCode loads the form's last published
 * version, decides whether the form is declaration-type, and refills the year list. Afterwards
 * each change to the period controls runs TaxPeriodListener, which builds a TaxPeriod, resolves
 * the form version through FnoDOMDelegate, and then either loads that version's revisions or
 * disables OK. OK repeats the lookup, validates the period and calls the subclass hooks before
 * closing; callers then read isApproved, getTaxPeriod and getVersion.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Revision;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.TaxPeriodModel;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Subclasses supply the top panel through createFnoPanel and the OK-time hooks
 * performClientSpecificChecks, getFno and proceed; createFnoPanel is called after okBttn, the
 * period controls and the revision controls have been built.
 */
public abstract class PeriodChoosingWindow {

    private JDialog dialog;
    /**
     * Default size for the full period layout; the constructor switches to 350 by 150 only when
     * isDeclaration is already true at that point.
     */
    private int height = 350;
    private int width = 400;

    /**
     * Allowed versions: when non-null and non-empty, findVersion discards any found version not in
     * this list; null or empty means no restriction.
     */
    private List<Integer> versions;

    private JRadioButton monthRadio;
    private JComboBox monthCombo;

    private JRadioButton quarterRadio;
    private JComboBox quarterCombo;

    private JRadioButton halfYearRadio;
    private JComboBox halfYearCombo;

    private JRadioButton yearRadio;
    private JComboBox yearCombo;

    private JRadioButton periodRadio;
    private ZDatePeriod datePeriod;
    private ZIinField iinField;
    private ZRnnField rnnField;

    private ButtonGroup buttonGroup;
    /**
     * Radio last switched on by a click, kept so resetPeriod can clear it; deselecting a radio
     * does not reset it.
     */
    private JRadioButton selectedRadio;

    protected JButton okBttn;

    protected JCheckBox revisionCheckBox;
    protected JComboBox revisionCombo;

    /**
     * Set only when OK passes every check in checkParamsAndProceed; Cancel and closing the window
     * leave it unchanged.
     */
    protected boolean isApproved;

    private static final String TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_TITLE);
    private static final String CHOOSE_MONTH = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_CHOOSE_MONTH);
    private static final String CHOOSE_QUARTER = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_CHOOSE_QUARTER);
    private static final String CHOOSE_HALFYEAR = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_CHOOSE_HALFYEAR);
    private static final String CHOOSE_YEAR = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_CHOOSE_YEAR);
    private static final String CHOOSE_PERIOD = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_CHOOSE_PERIOD);
    private static final String FROM = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_FROM);
    private static final String TO = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_TO);
    private static final String RNN = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_RNN);
    private static final String CHOOSE_REVISION = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_CHOOSE_REVISION);
    private static final String SELECT_YEAR_CORRECTION_FNO = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_SELECT_YEAR_CORRECTION_FNO);
    private static final String SELECT_YEAR_CORRECTION_TEXT1 = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_SELECT_YEAR_CORRECTION_TEXT1);
    private static final String SELECT_YEAR_CORRECTION_TEXT2 = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_SELECT_YEAR_CORRECTION_TEXT2);

    private static final String OK = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_OK);
    private static final String CANCEL = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_CANCEL);

    private static final int IIN_RNN_WIDTH = 100;

    /**
     * Form codes whose year list starts one year ahead and whose version lookup may retry with the
     * current year.
     */
    private static final List UPCOMING_FNO_CODES = Arrays.asList(FnoCodeEnum.FNO_911_00.getCode(), FnoCodeEnum.FNO_000_05.getCode());

    private static final String[] MONTHS = new String[]{
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOREGISTRATIONPAGE_JANUARY),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOREGISTRATIONPAGE_FEBRUARY),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOREGISTRATIONPAGE_MARCH),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOREGISTRATIONPAGE_APRIL),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOREGISTRATIONPAGE_MAY),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOREGISTRATIONPAGE_JUNE),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOREGISTRATIONPAGE_JULE),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOREGISTRATIONPAGE_AUGUST),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOREGISTRATIONPAGE_SEPTEMBER),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOREGISTRATIONPAGE_OCTOBER),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOREGISTRATIONPAGE_NOVEMBER),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOREGISTRATIONPAGE_DECEMBER)};

    private static final String QUARTER = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_QUARTER);

    private static final String HALFYEAR = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_HALFYEAR);

    //default false (possible choose the tax period)
    private boolean isDeclaration;

    /**
     * Loaded by setFnoCode; it is the version used for 328.00 and for declaration forms, and the
     * fallback for 016.00 and 017.00.
     */
    private Integer lastPublishedVersion;

    /**
     * Result of the last findVersion made by the OK handler, kept even when a later check fails;
     * exposed through getVersion.
     */
    private Integer version;

    protected String fnoCode;

    protected FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();

    public static final String INCORRECT_TAX_PERIOD = GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_TAXPERIODINCORRECT);

    /**
     * Last TaxPeriod built by saveTaxPeriod, either from the OK handler or from TaxPeriodListener,
     * so it reflects the latest control change.
     */
    private TaxPeriod taxPeriod;

    /**
     * createContentPanel runs before the dialog is created, so nothing it builds, including the
     * subclass's createFnoPanel, may use dialog. The dialog is modal to the given frame, and
     * closing it from the window frame disposes it just as Cancel does.
     */
    public PeriodChoosingWindow(Frame frame) {
        JPanel contentPanel = createContentPanel();
        dialog = new JDialog(frame, true);

        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.add(contentPanel);
        if (isDeclaration) {
            height = 150;
            width = 350;
        }

        dialog.setSize(width, height);
        dialog.setResizable(false);
        dialog.setTitle(TITLE);
    }

    protected JDialog getDialog() {
        return dialog;
    }

    /**
     * Takes effect on the next findVersion call; nothing here reruns the version lookup when the
     * list changes.
     */
    public void setVersions(List<Integer> versions) {
        this.versions = versions;
    }

    /**
     * Fills fnoCode, lastPublishedVersion and isDeclaration, which findVersion and
     * TaxPeriodListener depend on, so it has to run before the period controls are used. A form
     * counts as a declaration when its document type description equals the fixed text in the
     * code, with code 328.00 excluded. setRevisions(null) clears revisions left over from a
     * previous code before the year list is rebuilt.
     */
    protected void setFnoCode(String fnoCode) {
        this.fnoCode = fnoCode;
        dialog.setTitle(TITLE + " " + fnoCode);
        lastPublishedVersion = fnoDOMDelegate.getLastPublishedVersionByFnoCode(fnoCode);
        TabDoc tabDoc = new TabDelegateImpl().findFnoTypeByCode(fnoCode);
        if (tabDoc != null) {
            TabDocType tabDocType = tabDoc.getDocType();
            isDeclaration = tabDocType != null && "Заявление".equals(tabDocType.getTypeDesc()) && !"328.00".equalsIgnoreCase(fnoCode);
        }
        setRevisions(null);
        actualizeYearCombo(fnoCode);
    }

    /**
     * Only codes in UPCOMING_FNO_CODES get a list starting at next year; every other code starts
     * at the current year.
     */
    protected void actualizeYearCombo(String fnoCode) {
        if (UPCOMING_FNO_CODES.contains(fnoCode)) {
            actualizeForFnoIsUpcoming();
        } else {
            initYearCombo(DateUtil.getCurrentYear());
        }
    }

    private void actualizeForFnoIsUpcoming() {
        initYearCombo(DateUtil.getCurrentYear() + 1);
    }

    /**
     * Buttons and the main panel are built first, so createFnoPanel and initData can already use
     * okBttn, the combos and the revision controls.
     */
    private JPanel createContentPanel() {
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());

        JPanel buttonPanel = createButtonPanel();
        JPanel mainPanel = createMainPanel();
        JPanel fnoPanel = createFnoPanel();

        initData();

        setFieldsEnable(!isDeclaration);
        if (!isDeclaration) {
            setPeriodCombosEnabled();
        }

        // Listeners are attached only after initData, so filling and preselecting the combos does
        // not start version lookups before a form code is known.
        initTaxPeriodListeners();

        contentPanel.add(fnoPanel, BorderLayout.NORTH);
        contentPanel.add(mainPanel, BorderLayout.CENTER);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        return contentPanel;
    }

    /**
     * The period radios share one ButtonGroup, so at most one kind of period is active. They are
     * built only when isDeclaration is false; the IIN/RNN row and the revision row are always
     * added.
     */
    private JPanel createMainPanel() {
        JPanel mainPanel = new JPanel();

        Box mainBox = Box.createVerticalBox();
        mainPanel.add(mainBox);

        if (!isDeclaration) {
            buttonGroup = new ButtonGroup();

            JPanel monthPanel = new JPanel();
            monthPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            monthRadio = new JRadioButton(CHOOSE_MONTH);
            buttonGroup.add(monthRadio);
            monthPanel.add(monthRadio);
            monthCombo = new JComboBox();
            monthPanel.add(monthCombo);
            mainBox.add(monthPanel);

            JPanel quarterPanel = new JPanel();
            quarterPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            quarterRadio = new JRadioButton(CHOOSE_QUARTER);
            buttonGroup.add(quarterRadio);
            quarterPanel.add(quarterRadio);
            quarterCombo = new JComboBox();
            quarterPanel.add(quarterCombo);
            mainBox.add(quarterPanel);

            JPanel halfYearPanel = new JPanel();
            halfYearPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            halfYearRadio = new JRadioButton(CHOOSE_HALFYEAR);
            buttonGroup.add(halfYearRadio);
            halfYearPanel.add(halfYearRadio);
            halfYearCombo = new JComboBox();
            halfYearPanel.add(halfYearCombo);
            mainBox.add(halfYearPanel);

            JPanel yearPanel = new JPanel();
            yearPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            yearRadio = new JRadioButton(CHOOSE_YEAR);
            buttonGroup.add(yearRadio);
            yearPanel.add(yearRadio);
            yearCombo = new JComboBox();
            yearPanel.add(yearCombo);
            mainBox.add(yearPanel);

            JPanel periodPanel = new JPanel();
            periodPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            periodRadio = new JRadioButton(CHOOSE_PERIOD);
            buttonGroup.add(periodRadio);
            periodPanel.add(periodRadio);
            datePeriod = ZFactory.datePeriod();
            // Date validation is attached but switched off until the range radio is chosen;
            // setPeriodCombosEnabled turns it on and off.
            datePeriod.addValidators(ValidatorFactory.getInstance().getDateValidator(DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS.getFormat(), true, TaxPeriodModel.MIN_ALLOWED_DATE));
            datePeriod.disableValidators();
            periodPanel.add(datePeriod.getJComponent());

            mainBox.add(periodPanel);

            // Records the clicked radio for resetPeriod and enables only the inputs that belong to
            // it.
            ActionListener radioListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    JRadioButton rb = (JRadioButton) e.getSource();
                    if (rb.isSelected()) selectedRadio = rb;
                    setPeriodCombosEnabled();
                }
            };
            monthRadio.addActionListener(radioListener);
            quarterRadio.addActionListener(radioListener);
            halfYearRadio.addActionListener(radioListener);
            yearRadio.addActionListener(radioListener);
            periodRadio.addActionListener(radioListener);
        }
        mainBox.add(getIinRnnInputControl());

        JPanel revisionPanel = new JPanel();
        revisionPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        revisionCheckBox = new JCheckBox(CHOOSE_REVISION);
        // The revision combo is editable only while the box is ticked, matching
        // getCurrentRevision, which reads the combo only then.
        revisionCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                revisionCombo.setEnabled(revisionCheckBox.isSelected());
            }
        });
        revisionPanel.add(revisionCheckBox);
        revisionCombo = new JComboBox();
        revisionCombo.setEnabled(false);
        revisionPanel.add(revisionCombo);
        mainBox.add(revisionPanel);
        return mainPanel;
    }

    /**
     * The year combo serves the month, quarter, half-year and year choices, so it is enabled for
     * any of those four. With no radio selected, as after resetPeriod, every combo and the date
     * range are disabled, and so are the range validators.
     */
    private void setPeriodCombosEnabled() {
        monthCombo.setEnabled(monthRadio.isSelected());
        quarterCombo.setEnabled(quarterRadio.isSelected());
        halfYearCombo.setEnabled(halfYearRadio.isSelected());
        yearCombo.setEnabled(monthRadio.isSelected() || quarterRadio.isSelected() || halfYearRadio.isSelected() || yearRadio.isSelected());
        datePeriod.setEnabled(periodRadio.isSelected());
        if (datePeriod.isEnabled()) {
            datePeriod.enableValidators();
        } else {
            datePeriod.disableValidators();
        }
    }

    private JPanel createButtonPanel() {
        JPanel buttonPane = new JPanel();
        okBttn = new JButton(OK);
        buttonPane.add(okBttn);
        JButton cancelBttn = new JButton(CANCEL);
        buttonPane.add(cancelBttn);

        // The dialog closes only when checkParamsAndProceed returns true; on false it stays open
        // so the input can be corrected.
        okBttn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean paramsOk = checkParamsAndProceed();
                if (paramsOk) {
                    isApproved = true;
                    dialog.dispose();
                }
            }
        });

        // Disposes without touching isApproved, so callers see the dialog as not approved.
        cancelBttn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        return buttonPane;
    }

    /**
     * Preselects the current month and derives quarter and half-year from the zero-based
     * Calendar.MONTH. For August, index 7, the quarter index is 7/3 = 2, the third entry, and the
     * half-year index is 7/6 = 1, the second half.
     */
    private void initData() {
        if (!isDeclaration) {
            for (String month : MONTHS) {
                monthCombo.addItem(month);
            }
            monthCombo.setSelectedIndex(Calendar.getInstance().get(Calendar.MONTH));
            for (int j = 1; j <= 4; j++)
                quarterCombo.addItem(j + " " + QUARTER);
            quarterCombo.setSelectedIndex(Calendar.getInstance().get(Calendar.MONTH) / 3);
            for (int j = 1; j <= 2; j++)
                halfYearCombo.addItem(j + " " + HALFYEAR);
            halfYearCombo.setSelectedIndex(Calendar.getInstance().get(Calendar.MONTH) / 6);
            initYearCombo(DateUtil.getCurrentYear());
        }
    }

    /**
     * Lists years from startYear down to 2009 inclusive, then selects the current year. For an
     * upcoming code with current year Y, the list runs Y+1, Y, and so on down to 2009, with Y
     * selected rather than the first entry.
     */
    protected void initYearCombo(int startYear) {
        JComboBox yearCombo = getYearCombo();
        yearCombo.removeAllItems();
        for (int i = startYear; i >= 2009; i--) {
            yearCombo.addItem(i);
        }
        yearCombo.setSelectedItem(DateUtil.getCurrentYear());
    }

    /**
     * Builds a fresh TaxPeriod from the selected radio and stores it in taxPeriod. Combo indexes
     * are zero-based, so one is added: the quarter entry at index 2 becomes quarter "3". With no
     * radio selected, or in declaration mode, the period stays empty. An invalid date range shows
     * an error and returns the period without dates, and this can also happen on the listener
     * path, for example when the revision box is toggled while the range radio is selected.
     */
    protected TaxPeriod saveTaxPeriod() {
        taxPeriod = new TaxPeriod();
        if (!isDeclaration) {
            if (monthRadio.isSelected()) {
                taxPeriod.setYear(String.valueOf(yearCombo.getSelectedItem()));
                taxPeriod.setMonth(String.valueOf(monthCombo.getSelectedIndex() + 1));
            }
            if (quarterRadio.isSelected()) {
                taxPeriod.setYear(String.valueOf(yearCombo.getSelectedItem()));
                taxPeriod.setQuarter(String.valueOf(quarterCombo.getSelectedIndex() + 1));
            }
            if (halfYearRadio.isSelected()) {
                taxPeriod.setYear(String.valueOf(yearCombo.getSelectedItem()));
                taxPeriod.setHalfYear(String.valueOf(halfYearCombo.getSelectedIndex() + 1));
            }
            if (yearRadio.isSelected()) {
                taxPeriod.setYear(String.valueOf(yearCombo.getSelectedItem()));
            }
            if (periodRadio.isSelected()) {
                if (datePeriod.validate()) {
                    taxPeriod.setPeriodFromDate(datePeriod.getStartDate());
                    taxPeriod.setPeriodToDate(datePeriod.getEndDate());
                } else {
                    JOptionPane.showMessageDialog(dialog, INCORRECT_TAX_PERIOD, GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_ERROR), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        return taxPeriod;
    }

    /**
     * Shows the dialog centred; call it after setFnoCode, whose state the listeners and the OK
     * handler read.
     */
    public void setVisible() {
        GuiUtils.centerAndShow(dialog);
    }

    /**
     * Clears the combo, then adds each revision number and preselects the highest. For example,
     * numbers 0, 2, 1 give items 0, 2, 1 with 2 selected. Because the running maximum starts at 0,
     * an empty list leaves no matching item and so no selection. Null only clears the combo.
     */
    protected void setRevisions(List<Revision> revisions) {
        revisionCombo.removeAllItems();
        if (revisions == null) {
            return;
        }
        int revisionNumber = 0;
        for (Revision revision : revisions) {
            revisionNumber = Math.max(revision.getNumber(), revisionNumber);
            revisionCombo.addItem(revision.getNumber());
        }
        revisionCombo.setSelectedItem(Integer.valueOf(revisionNumber));
    }

    /**
     * One shared listener re-resolves the version whenever a period choice changes or the revision
     * box is toggled. The range radio and the date fields are not wired to it, so a date range is
     * resolved only on OK or when one of these other events fires.
     */
    private void initTaxPeriodListeners() {
        ActionListener tpl = getTaxPeriodListener();
        if (!isDeclaration) {
            monthRadio.addActionListener(tpl);
            monthCombo.addActionListener(tpl);
            quarterRadio.addActionListener(tpl);
            quarterCombo.addActionListener(tpl);
            halfYearRadio.addActionListener(tpl);
            halfYearCombo.addActionListener(tpl);
            yearRadio.addActionListener(tpl);
            yearCombo.addActionListener(tpl);
        }
        revisionCheckBox.addActionListener(tpl);
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure. The order is: a non-null,
     * non-zero version; the period accepted for that version, skipped for declarations; the
     * subclass checks on RNN and IIN; and a non-null FNO for the chosen revision. Only when every
     * check passes is proceed called. The version field is set even when a later step fails.
     */
    private boolean checkParamsAndProceed() {
        String rnn = rnnField.getText();
        String bin = iinField.getText();

        TaxPeriod period = saveTaxPeriod();
        version = findVersion(period);
        if (version == null || version == 0) {
            JOptionPane.showMessageDialog(dialog, GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_FNOOUTOFDATE),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_ERROR), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        if (!isDeclaration) {
            if (!FnoHelper.checkTaxPeriod(fnoCode, version, period)) {
                JOptionPane.showMessageDialog(dialog, INCORRECT_TAX_PERIOD, GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_ERROR), JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }

        if (!performClientSpecificChecks(rnn, bin)) {
            return false;
        }

        int revisionNumber = getCurrentRevision();

        FNO fno = getFno(fnoCode, version, revisionNumber);
        if (fno == null){
            return false;
        }

        proceed(fno);
        return true;
    }

    /**
     * Subclass validation of the entered RNN and IIN; returning false keeps the dialog open.
     */
    protected abstract boolean performClientSpecificChecks(String rnn, String bin);

    /**
     * Receives the FNO once every check has passed, just before the OK handler marks the dialog
     * approved and disposes it.
     */
    protected abstract void proceed(FNO fno);

    /**
     * Receives revision 0 when the revision box is unticked; returning null keeps the dialog open.
     */
    protected abstract FNO getFno(String fnoCode, int version, int revisionNumber);

    /**
     * Top panel of the dialog, called during construction before the dialog object exists.
     */
    protected abstract JPanel createFnoPanel();

    protected void enableOkBtn(boolean enable) {
        okBttn.setEnabled(enable);
    }

    /**
     * A selected radio cannot be turned off while it belongs to a ButtonGroup, so it is removed,
     * deselected and added back. Afterwards no period radio is selected, and
     * setPeriodCombosEnabled disables all period inputs until the user picks one.
     */
    protected void resetPeriod() {
        if (selectedRadio != null) {
            buttonGroup.remove(selectedRadio);
            selectedRadio.setSelected(false);
            buttonGroup.add(selectedRadio);
            selectedRadio = null;
        }
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(monthRadio);
        buttonGroup.add(quarterRadio);
        buttonGroup.add(halfYearRadio);
        buttonGroup.add(yearRadio);
        buttonGroup.add(periodRadio);

        setFieldsEnable(!isDeclaration);
        setPeriodCombosEnabled();
    }

    /**
     * This is the only place that creates iinField and rnnField, which checkParamsAndProceed,
     * setIin, setRnn and setEnabledIinRnn all read. The RNN field is placed before the IIN field.
     */
    protected JComponent getIinRnnInputControl() {
        ZwPanel iinRnnPanel = ContainerFactory.panel();

        iinField = ZFactory.iinField();
        rnnField = ZFactory.rnnField();
        iinField.setFixWidth(IIN_RNN_WIDTH);
        rnnField.setFixWidth(IIN_RNN_WIDTH);
        iinRnnPanel.add(rnnField);
        iinRnnPanel.add(iinField);

        return iinRnnPanel.getJComponent();
    }

    public Integer getVersion() {
        return version;
    }

    /**
     * Returns 0 while the revision box is unticked; otherwise parses the selected item's text as
     * an integer.
     */
    private int getCurrentRevision() {
        if (revisionCheckBox.isSelected()) {
            return Integer.valueOf(revisionCombo.getSelectedItem().toString());
        }
        return 0;
    }

    /**
     * Radios are only ever switched on here, never off; passing false changes only the revision
     * box.
     */
    protected void setFieldsEnable(boolean enabled) {
        if (enabled) {
            monthRadio.setEnabled(enabled);
            quarterRadio.setEnabled(enabled);
            halfYearRadio.setEnabled(enabled);
            yearRadio.setEnabled(enabled);
            periodRadio.setEnabled(enabled);
        }
        revisionCheckBox.setEnabled(enabled);
    }

    /**
     * Resolution order: 328.00 always takes lastPublishedVersion and skips the allowed-list
     * filter; declarations also take lastPublishedVersion; other forms look the version up from
     * the period. The 016.00 and 017.00 fallback runs after the filter, so it can return a version
     * outside versions.
     */
    protected Integer findVersion(TaxPeriod taxPeriod) {
        if ("328.00".equalsIgnoreCase(fnoCode)) {
            return lastPublishedVersion;
        }
        Integer version = isDeclaration ? lastPublishedVersion : findVersionWithFnoCodeCheck(taxPeriod);
        // keep the version only if it is among the allowed ones
        if (this.versions != null && !this.versions.isEmpty()) {
            version = this.versions.contains(version) ? version : null;
        }
        // FNO 016.00 and 017.00 fall back to the last published version
        if (version == null && FnoCodeEnum.FNO_016_00.equalsCode(fnoCode)) {
            version = lastPublishedVersion;
        }
        if (version == null && FnoCodeEnum.FNO_017_00.equalsCode(fnoCode)) {
            version = lastPublishedVersion;
        }
        return version;
    }

    /**
     * Only upcoming codes get the retry with the current year; every other code makes a single
     * lookup.
     */
    private Integer findVersionWithFnoCodeCheck(TaxPeriod taxPeriod) {
        if (UPCOMING_FNO_CODES.contains(fnoCode)) {
            return findVersionForFnoIsUpcoming(taxPeriod);
        }
        return fnoDOMDelegate.getVersion(fnoCode, taxPeriod);
    }

    /**
     * First queries the period as chosen. If that finds nothing and the year is next year, it
     * queries again with the current year, so year Y+1 is looked up as Y. The original year is
     * written back because the same TaxPeriod object is also returned by getTaxPeriod and checked
     * by FnoHelper.checkTaxPeriod. When the year is not next year, the second call repeats the
     * first.
     */
    private Integer findVersionForFnoIsUpcoming(TaxPeriod taxPeriod) {
        Integer version = fnoDOMDelegate.getVersion(fnoCode, taxPeriod);
        if (version != null) {
            return version;
        }
        String originalYear = taxPeriod.getYear();
        if (taxYearIsUpcoming(taxPeriod)) {
            setTaxYearToCurrent(taxPeriod);
        }
        version = fnoDOMDelegate.getVersion(fnoCode, taxPeriod);
        taxPeriod.setYear(originalYear);
        return version;
    }

    private void setTaxYearToCurrent(TaxPeriod taxPeriod) {
        taxPeriod.setYear(String.valueOf(DateUtil.getCurrentYear()));
    }

    /**
     * An unset or empty year, as for a date-range period, counts as not upcoming; otherwise the
     * year text is parsed and compared with the current year plus one.
     */
    private boolean taxYearIsUpcoming(TaxPeriod taxPeriod) {
        if (StringUtil.isEmptyString(taxPeriod.getYear())) {
            return false;
        }
        Integer searchYear = Integer.valueOf(taxPeriod.getYear());
        Integer upcomingYear = DateUtil.getCurrentYear() + 1;
        return searchYear.equals(upcomingYear);
    }

    protected ActionListener getTaxPeriodListener() {
        return new TaxPeriodListener();
    }

    /**
     * Keeps OK and the revision list in step with the chosen period: a found version loads its
     * revisions and enables OK, while no version clears them and disables OK.
     */
    private class TaxPeriodListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The year combo can be left without a selection while initYearCombo empties and
            // refills it; the listener returns early in that case.
            if (yearCombo.getSelectedItem() == null) {
                return;
            }
            Integer version = findVersion(saveTaxPeriod());
            if (version != null) {
                setRevisions(fnoDOMDelegate.findFnoRevisions(fnoCode, version));
                okBttn.setEnabled(true);
            } else {
                setRevisions(null);
                okBttn.setEnabled(false);
            }
        }
    }

    protected JComboBox getYearCombo() {
        return yearCombo;
    }

    protected void setIin(String iin) {
        iinField.setText(iin);
    }

    protected void setRnn(String rnn) {
        rnnField.setText(rnn);
    }

    protected void setEnabledIinRnn(boolean enabled) {
        iinField.setEnabled(enabled);
        rnnField.setEnabled(enabled);
    }

    public boolean isApproved() {
        return isApproved;
    }

    /**
     * Null until saveTaxPeriod first runs; after that it holds the period built on the latest
     * control change or OK press.
     */
    public TaxPeriod getTaxPeriod() {
        return taxPeriod;
    }
}
