/*
 * Builds a Swing form for editing an FNO's code, name, type, order number, approval and validity
 * dates, version description and classifier flags, and turns the entered values into an
 * FnoParameters object. The caller must run initStaticComponents first, because it creates every
 * component and the type map. After that, initDynamicComponents wires the MOP checkbox, and the
 * initData overloads fill the form from a TabDoc or TabDocVersion. fetchFnoParameters validates
 * the raw field text, showing a warning dialog for each problem, and returns null when any check
 * fails. The inner ComboType holds the type id to description map behind the type combo.
 */
package com.epam.sono.desktop.ui.repdesigner.panels;

import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DocCheckTypeEnum;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.repo.RepositoryContext;
import com.toedter.calendar.JDateChooser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Not a Swing component itself: it owns contentPanel, which getPanel hands out, and every
 * component field stays null until initStaticComponents runs.
 */
public class FnoParametersPanel {

    /**
     * Label and message texts are resolved once, when the class loads, through GuiBundleHolder.
     */
    private static final String FNO_CODE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_FNO_CODE);
    private static final String FNO_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_FNO_NAME);
    private static final String FNO_TYPE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_FNO_TYPE);
    private static final String ORDER_NUMBER = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_ORDER_NUMBER);
    private static final String ORDER_APPROVAL_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_ORDER_APPROVAL_DATE);
    private static final String START_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_START_DATE);
    private static final String END_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_END_DATE);
    private static final String FNO_DESCRIPTION = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_FNO_DESCRIPTION);
    private static final String MANDATORY_FIELDS = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_MANDATORY_FIELDS);

    /**
     * Shared by all three date choosers and by checkDateString, so what the choosers display is
     * what validation expects.
     */
    public static final String DATE_FORMAT = DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS.getFormat();
    /**
     * Passed to DateUtil.parseDate in fetchFnoParameters and refers to the same enum constant as
     * DATE_FORMAT, so parsing and display use one format.
     */
    private DateUtil.DateFormatEnum D_F = DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS;


    public static final String VAT_FLAG = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_VAT_FLAG);
    public static final String MOP_FLAF = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_MOP_FLAF);
    public static final String DOC_CHECK_TYPE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_DOC_CHECK_TYPE);
    public static final String ASSURANCE_FLAG = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_ASSURANCE_FLAG);
    public static final String VERIFICATION_FLAG = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_VERIFICATION_FLAG);
    public static final String CHARGE_FLAG = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_CHARGE_FLAG);

    private JPanel contentPanel;

    private JLabel lbFnoCode;
    private JTextField tfFnoCode;
    private JLabel lbFnoName;
    private JScrollPane taFnoNameScroller;
    private JTextArea taFnoName;
    private JLabel lbFnoType;
    private JComboBox cbFnoType;
    private JLabel lbOrderNumber;
    private JTextField tfOrderNumber;
    private JLabel lbOrderApprovalDate;
    private JDateChooser dcOrderApprovalDate;
    private JLabel lbStartDate;
    private JDateChooser dcStartDate;
    private JLabel lbEndDate;
    private JDateChooser dcEndDate;
    private JLabel lbFnoDescr;
    private JScrollPane taFnoDescrScroller;
    private JTextArea taFnoVersionDescr;
    private JLabel lbMandatoryFields;

    private JLabel lbVatFlag;
    private JCheckBox cbVatFlag;
    private JLabel lbMopFlag;
    private JCheckBox cbMopFlag;
    private JLabel lbDocCheckType;
    private JComboBox cbDocCheckType;
    private JLabel lbAssuranceFlag;
    private JCheckBox cbAssuranceFlag;
    private JLabel lbVerificationFlag;
    private JCheckBox cbVerificationFlag;
    private JLabel lbChargeFlag;
    private JCheckBox cbChargeFlag;

    /**
     * Created in initStaticComponents. It maps document type ids to descriptions, and the type
     * combo displays those descriptions.
     */
    private ComboType comboType;

    private static final Logger LOGGER = Logger.getLogger(FnoParametersPanel.class);

    /**
     * Three digits, a dot, then two digits: "123.45" fits, while "12.345" or "123.4" do not.
     */
    private static final String PATTERN_FNO_CODE = "[\\d]{3}\\.[\\d]{2}";
    /**
     * Checks only the shape of the text, two digits, dot, two digits, dot, four digits.
     * checkDateString's strict parse rejects impossible days that still fit this shape.
     */
    private static final String PATTERN_DATE = "[\\d]{2}\\.[\\d]{2}\\.[\\d]{4}";

    private static final String RES_INCORRECT_FNO_CODE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_RES_INCORRECT_FNO_CODE);
    public static final String RES_ERROR_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_RES_ERROR_TITLE);
    private static final String RES_INCORRECT_DATE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_RES_INCORRECT_DATE);
    private static final String RES_INCORRECT_INTERVAL = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_RES_INCORRECT_INTERVAL);
    private static final String RES_MANDATORY_FIELDS = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPARAMETERSPANEL_RES_MANDATORY_FIELDS);

    /**
     * Builds nothing. The components come from initStaticComponents.
     */
    public FnoParametersPanel() {
        super();
    }

    /**
     * Fetch the correct FNO parameters based on the current UI state.
     * NULL is returned in case of invalid UI state.
     */
    public FnoParameters fetchFnoParameters() throws BusinessException {
        // Stays null unless all three validation groups pass, which is how callers detect invalid
        // input.
        FnoParameters params = null;

        boolean checkFlag = true;

        // Uses &= rather than &&, so all three checks run even after one fails, and the user sees
        // a dialog for every problem at once.
        checkFlag &= checkFnoCode();
        checkFlag &= checkFnoName();
        checkFlag &= checkDates();

        if (checkFlag) {
            params = new FnoParameters();

            // Taken as typed. checkFnoCode has already confirmed it fits PATTERN_FNO_CODE.
            String code = tfFnoCode.getText();
            params.setCode(code);

            // The FNO name text area feeds the FnoDescription property. The separate version
            // description is set at the end.
            params.setFnoDescription(taFnoName.getText());

            // Can be null when no type is selected or the selected description is not in the map.
            params.setTypeId(getFnoType());

            params.setOrderNumber(tfOrderNumber.getText());

            // The dates are re-read as raw editor text rather than from the choosers' Date values,
            // so they match the strings that checkDates validated.
            String approveValue = getOrderApprovalDateStr();
            String startValue = getStartDateStr();
            String endValue = getEndDateStr();
            Date approveDate = DateUtil.parseDate(approveValue, D_F);
            Date startDate = DateUtil.parseDate(startValue, D_F);
            Date endDate = DateUtil.parseDate(endValue, D_F);
            // Shows the interval warning. The following check repeats the comparison to abort. For
            // example, a start on the 10th and an end on the 5th of the same month gives a
            // negative compareTo, a dialog and a null result. Equal dates give 0 and pass.
            checkCorrectDatesInterval(startDate, endDate);
            if ((startDate != null) && (endDate != null) && (endDate.compareTo(startDate) < 0)) {
                return null;
            }

            params.setOrderApprovalDate(approveDate);
            params.setStartDate(startDate);
            params.setEndDate(endDate);

            // Checkbox states are autoboxed to Boolean, so these flags are never null here.
            params.setAssuranceFlag(cbAssuranceFlag.isSelected());
            params.setVerificationFlag(cbVerificationFlag.isSelected());
            params.setChargeFlag(cbChargeFlag.isSelected());

            params.setMopFlag(cbMopFlag.isSelected());
            params.setVatFlag(cbVatFlag.isSelected());

            // Null when the doc check combo is disabled, which is the case when MOP is unchecked.
            params.setDocCheckType(getDocCheckType());

            params.setVersionDescription(taFnoVersionDescr.getText());
        }

        return params;
    }

    //====================================================================
    //                   Component initialization
    //====================================================================

    public void initStaticComponents() {

        // All rows are placed on one GridBagLayout at the end of this method.
        contentPanel = new JPanel(new GridBagLayout());

        lbFnoCode = new JLabel(FNO_CODE);

        tfFnoCode = new JTextField();

        lbFnoName = new JLabel(FNO_NAME);
        taFnoName = new JTextArea();
        taFnoName.setRows(3);
        taFnoName.setLineWrap(true);
        taFnoNameScroller = new JScrollPane(taFnoName);

        lbFnoType = new JLabel(FNO_TYPE);
        comboType = new ComboType();
        comboType.fillType();

        cbFnoType = new JComboBox();
        // The model is built from the map's values, so items appear in ascending type id order and
        // display the descriptions only. The id is recovered later by reverse lookup.
        cbFnoType.setModel(new DefaultComboBoxModel(comboType.getType().values().toArray()));
        // A longer list shows at most ten rows before scrolling.
        cbFnoType.setMaximumRowCount(10);

        // Selects the first type explicitly when the database returned any types. With no types,
        // the combo stays empty and getFnoType yields null.
        if (cbFnoType.getItemCount() > 0) {
            cbFnoType.setSelectedIndex(0);
        }

        lbOrderNumber = new JLabel(ORDER_NUMBER);
        tfOrderNumber = new JTextField();

        lbOrderApprovalDate = new JLabel(ORDER_APPROVAL_DATE);
        // The approval date defaults to the current date and time.
        dcOrderApprovalDate = ComponentFactory.getCalendarComponentFactory().createCalendar(new Date());
        dcOrderApprovalDate.setDateFormatString(DATE_FORMAT);


        // start date defaults to the first day of the current year
        lbStartDate = new JLabel(START_DATE);
        Calendar startCalendar = Calendar.getInstance();
        // set(year, month, day) changes only those three fields, so the hour, minute and second of
        // the current moment remain. Month 0 is January in Calendar.
        startCalendar.set(Calendar.getInstance().get(Calendar.YEAR), 0, 1);
        dcStartDate = ComponentFactory.getCalendarComponentFactory().createCalendar(startCalendar.getTime());
        dcStartDate.setDateFormatString(DATE_FORMAT);


        lbEndDate = new JLabel(END_DATE);
        // The end date defaults to now, so the default range runs from January 1 to today.
        dcEndDate = ComponentFactory.getCalendarComponentFactory().createCalendar(new Date());
        dcEndDate.setDateFormatString(DATE_FORMAT);

        lbFnoDescr = new JLabel(FNO_DESCRIPTION);
        taFnoVersionDescr = new JTextArea();
        taFnoVersionDescr.setRows(4);
        taFnoVersionDescr.setLineWrap(true);
        taFnoDescrScroller = new JScrollPane(taFnoVersionDescr);

        lbVatFlag = new JLabel(VAT_FLAG);
        cbVatFlag = new JCheckBox();

        lbMopFlag = new JLabel(MOP_FLAF);
        cbMopFlag = new JCheckBox();

        lbDocCheckType = new JLabel(DOC_CHECK_TYPE);
        cbDocCheckType = new JComboBox();

        // Adds one display name per DocCheckTypeEnum constant in declaration order. Combo index i
        // therefore corresponds to values()[i], which getDocCheckType and initData(TabDoc) rely
        // on.
        for (int i = 0; i < DocCheckTypeEnum.values().length; i++) {
            final String name = EnumDictionary.toString((AbstractEnum) (Object) DocCheckTypeEnum.valueOf(DocCheckTypeEnum.values()[i].toString()));
            cbDocCheckType.addItem(name);
        }

        // The first enum entry is preselected, so a selected index exists once the combo is
        // enabled.
        cbDocCheckType.setSelectedIndex(0);

        lbAssuranceFlag = new JLabel(ASSURANCE_FLAG);
        cbAssuranceFlag = new JCheckBox();

        lbVerificationFlag = new JLabel(VERIFICATION_FLAG);
        cbVerificationFlag = new JCheckBox();

        lbChargeFlag = new JLabel(CHARGE_FLAG);
        cbChargeFlag = new JCheckBox();

        lbMandatoryFields = new JLabel(MANDATORY_FIELDS);

        // main panel
        Insets insets = new Insets(0, 5, 0, 5);
        // In rows 0 to 7, the label sits in column 0 with no horizontal weight, and the field
        // spans columns 1 and 2 with weightx 1.0. Extra width therefore goes to the fields.
        int anchor = GridBagConstraints.LINE_START;
        int fillHor = GridBagConstraints.HORIZONTAL;
        int fillNone = GridBagConstraints.NONE;
        contentPanel.add(lbFnoCode, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, anchor, fillNone, insets, 0, 0));
        contentPanel.add(tfFnoCode, new GridBagConstraints(1, 0, 2, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
        contentPanel.add(lbFnoName, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, anchor, fillNone, insets, 0, 0));
        contentPanel.add(taFnoNameScroller, new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
        contentPanel.add(lbFnoType, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, anchor, fillNone, insets, 0, 0));
        contentPanel.add(cbFnoType, new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
        contentPanel.add(lbOrderNumber, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, anchor, fillNone, insets, 0, 0));
        contentPanel.add(tfOrderNumber, new GridBagConstraints(1, 3, 2, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
        contentPanel.add(lbOrderApprovalDate, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, anchor, fillNone, insets, 0, 0));
        contentPanel.add(dcOrderApprovalDate, new GridBagConstraints(1, 4, 2, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
        contentPanel.add(lbStartDate, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, anchor, fillNone, insets, 0, 0));
        contentPanel.add(dcStartDate, new GridBagConstraints(1, 5, 2, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
        contentPanel.add(lbEndDate, new GridBagConstraints(0, 6, 1, 1, 0.0, 1.0, anchor, fillNone, insets, 0, 0));
        contentPanel.add(dcEndDate, new GridBagConstraints(1, 6, 2, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
        contentPanel.add(lbFnoDescr, new GridBagConstraints(0, 7, 1, 1, 0.0, 1.0, anchor, fillNone, insets, 0, 0));
        contentPanel.add(taFnoDescrScroller, new GridBagConstraints(1, 7, 2, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
        // rep designer flags
        contentPanel.add(cbVatFlag, new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
        contentPanel.add(lbVatFlag, new GridBagConstraints(1, 8, 2, 1, 0.0, 1.0, anchor, fillNone, insets, 0, 0));
        contentPanel.add(cbMopFlag, new GridBagConstraints(0, 9, 1, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
        contentPanel.add(lbMopFlag, new GridBagConstraints(1, 9, 2, 1, 0.0, 1.0, anchor, fillNone, insets, 0, 0));
        // The doc check type row puts its label in column 0 with horizontal fill and the combo in
        // columns 1 and 2 without fill, unlike the field rows above.
        contentPanel.add(lbDocCheckType, new GridBagConstraints(0, 10, 1, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
        contentPanel.add(cbDocCheckType, new GridBagConstraints(1, 10, 2, 1, 0.0, 1.0, anchor, fillNone, insets, 0, 0));
        // Starts disabled to match the MOP checkbox, which starts unchecked. It is enabled through
        // the MOP listener or when loaded document data has the MOP flag set.
        cbDocCheckType.setEnabled(false);
        // generated document parameters
        contentPanel.add(cbAssuranceFlag, new GridBagConstraints(0, 11, 1, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
        contentPanel.add(lbAssuranceFlag, new GridBagConstraints(1, 11, 2, 1, 0.0, 1.0, anchor, fillNone, insets, 0, 0));
        contentPanel.add(cbVerificationFlag, new GridBagConstraints(0, 12, 1, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
        contentPanel.add(lbVerificationFlag, new GridBagConstraints(1, 12, 2, 1, 0.0, 1.0, anchor, fillNone, insets, 0, 0));
        contentPanel.add(cbChargeFlag, new GridBagConstraints(0, 13, 1, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
        contentPanel.add(lbChargeFlag, new GridBagConstraints(1, 13, 2, 1, 0.0, 1.0, anchor, fillNone, insets, 0, 0));

        // The mandatory fields note spans all three columns on the last row, 14.
        contentPanel.add(lbMandatoryFields, new GridBagConstraints(0, 14, 3, 1, 1.0, 1.0, anchor, fillHor, insets, 0, 0));
    }

    /**
     * Must run after initStaticComponents, since it attaches to cbMopFlag.
     */
    public void initDynamicComponents() {
        // Only user clicks fire this ActionListener. setMopFlag uses setSelected, which fires no
        // ActionEvent, so initData(TabDoc) sets the doc check combo's state itself.
        cbMopFlag.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Keeps the combo's enabled state equal to the checkbox after each click.
                // getDocCheckType then returns null while MOP is off.
                cbDocCheckType.setEnabled(cbMopFlag.isSelected());
            }
        });
    }

    /**
     * Loads nothing. The overloads taking TabDoc or TabDocVersion fill the fields.
     */
    public void initData() {
    }

    //====================================================================
    //                      UI fields manipulation
    //====================================================================

    public void initData(TabDocVersion tabDocVersion) {
        // Fills the document-level fields first, through the TabDoc overload, then overwrites the
        // version-level fields. The FNO name area is not set by either overload.
        initData(tabDocVersion.getDoc());
        setEndDate(tabDocVersion.getEndDate());
        setStartDate(tabDocVersion.getStartDate());
        setOrderApprovalDate(tabDocVersion.getOrderApprovalDate());
        setOrderNumber(tabDocVersion.getOrderNumber());
        // The version stores a description code. The displayed text is its localized value from
        // RepositoryContext.
        setFnoVersionDescription(RepositoryContext.context().getLocalizedValueForFnoDescr(tabDocVersion.getVersionDescCode()));

        // document request
        setAssuranceFlag(tabDocVersion.getAssuranceFlag());
        setVerificationFlag(tabDocVersion.getVerificationFlag());
        setChargeFlag(tabDocVersion.getChargeFlag());
    }

    public void initData(TabDoc tabDoc) {
        // The code is put in as stored, without checking it against PATTERN_FNO_CODE.
        setFnoCode(tabDoc.getCode());
        // Selects by type id through the ComboType map. See setFnoType for an id missing from the
        // map.
        setFnoType(tabDoc.getDocType().getId());

        // classifiers
        setVatFlag(tabDoc.getVatFlag());
        // setSelected fires no ActionEvent, so the MOP listener does not run. The combo's enabled
        // state is therefore set after the doc check type is applied.
        setMopFlag(tabDoc.getMopFlag());
        if (tabDoc.getDocCheckType() != null) {
            // The enum ordinal is used as the combo index, which holds because the combo was
            // filled in values() order. A null doc check type leaves the current selection
            // unchanged.
            setDocCheckType(tabDoc.getDocCheckType().ordinal());
        }
        cbDocCheckType.setEnabled(cbMopFlag.isSelected());
    }

    /**
     * Affects the code field only. setDocFieldsEnabled also covers it, along with the name and
     * type.
     */
    public void setCodeFieldEnabled(boolean enabled) {
        tfFnoCode.setEnabled(enabled);
    }

    public void setDocFieldsEnabled(boolean enabled) {
        tfFnoCode.setEnabled(enabled);
        taFnoName.setEnabled(enabled);
        cbFnoType.setEnabled(enabled);
    }

    /**
     * Toggles only the version-level inputs. The labels next to them keep their state.
     */
    public void setVersionFieldsEnabled(boolean enabled) {
        tfOrderNumber.setEnabled(enabled);
        dcOrderApprovalDate.setEnabled(enabled);
        dcStartDate.setEnabled(enabled);
        dcEndDate.setEnabled(enabled);
        taFnoVersionDescr.setEnabled(enabled);
    }

    /**
     * Excludes cbDocCheckType, whose enabled state follows the MOP checkbox through the listener
     * and initData.
     */
    public void setClassifierEnabled(boolean enabled) {
        cbVatFlag.setEnabled(enabled);
        cbMopFlag.setEnabled(enabled);
        cbAssuranceFlag.setEnabled(enabled);
        cbVerificationFlag.setEnabled(enabled);
        cbChargeFlag.setEnabled(enabled);
    }

    /**
     * Hides only the inputs. Their labels, such as lbOrderNumber and lbStartDate, stay visible.
     */
    public void setVersionFieldsVisible(boolean visible) {
        tfOrderNumber.setVisible(visible);
        dcOrderApprovalDate.setVisible(visible);
        dcStartDate.setVisible(visible);
        dcEndDate.setVisible(visible);
        taFnoVersionDescr.setVisible(visible);
    }

    public void die() {
        // nothing to do
    }

    //====================================================================
    //                      Getters and setters
    //====================================================================

    public JPanel getPanel() {
        // Null until initStaticComponents has run.
        return contentPanel;
    }

    public String getFnoCode() {
        return tfFnoCode.getText();
    }

    public void setFnoCode(String fnoCode) {
        tfFnoCode.setText(fnoCode);
    }

    public String getFnoName() {
        return taFnoName.getText();
    }

    public void setFnoName(String fnoName) {
        taFnoName.setText(fnoName);
    }

    public Long getFnoType() {
        // Delegates to ComboType's reverse lookup from the selected description to its id.
        return comboType.getKeyOfSelectedReferenceColumn();
    }

    public void setFnoType(Long fnoTypeId) {
        // If the id is not in the map, get returns null, and
        // DefaultComboBoxModel.setSelectedItem(null) clears the selection. getFnoType then returns
        // null.
        cbFnoType.getModel().setSelectedItem(comboType.getType().get(fnoTypeId));

    }

    public String getOrderNumber() {
        return tfOrderNumber.getText();
    }

    public void setOrderNumber(String orderNumber) {
        tfOrderNumber.setText(orderNumber);
    }

    public String getOrderApprovalDateStr() {
        // Casts the chooser's date editor to JTextField to read the text exactly as typed,
        // including text the chooser could not parse. An editor that is not a JTextField causes a
        // ClassCastException.
        JTextField tf = (JTextField) dcOrderApprovalDate.getDateEditor();
        return tf.getText();
    }

    public void setOrderApprovalDate(Date orderApprovalDate) {
        // Goes through the chooser, which formats the Date into the editor with DATE_FORMAT.
        dcOrderApprovalDate.setDate(orderApprovalDate);

    }

    public String getStartDateStr() {
        JTextField tf = (JTextField) dcStartDate.getDateEditor();
        final String dateString = tf.getText();
        // Logs the raw editor text at debug level before returning it.
        LOGGER.debug("4027:start date end date in FnoParameterPanel getter = [{}].", new Object[]{dateString});

        return dateString;
    }

    public void setStartDate(Date orderStartDate) {
        dcStartDate.setDate(orderStartDate);
    }

    public String getEndDateStr() {
        JTextField tf = (JTextField) dcEndDate.getDateEditor();
        final String dateString = tf.getText();
        LOGGER.debug("4027: end date in FnoParameterPanel getter = [{}].", new Object[]{dateString});

        return dateString;
    }

    public void setEndDate(Date orderEndDate) {
        dcEndDate.setDate(orderEndDate);
    }

    public String getFnoVersionDescription() {
        return taFnoVersionDescr.getText();
    }

    public void setFnoVersionDescription(String fnoDescription) {
        taFnoVersionDescr.setText(fnoDescription);
    }

    /**
     * Autoboxes the checkbox state, so the result is never null. The other flag getters work the
     * same way.
     */
    public Boolean getVatFlag() {
        return cbVatFlag.isSelected();
    }

    public void setVatFlag(Boolean vatFlag) {
        cbVatFlag.setSelected(vatFlag);
    }

    public Boolean getMopFlag() {
        return cbMopFlag.isSelected();
    }

    /**
     * Does not change cbDocCheckType's enabled state. Callers outside initData(TabDoc) must sync
     * the combo themselves.
     */
    public void setMopFlag(Boolean mopFlag) {
        cbMopFlag.setSelected(mopFlag);
    }

    /**
     * Returns the combo index, not an enum value. The index matches DocCheckTypeEnum.values()
     * order because the combo is filled in that order, so reordering the enum changes stored
     * values. Returns null whenever the combo is disabled, which is the case unless the MOP flag
     * is selected.
     */
    public Integer getDocCheckType() {
        if (cbDocCheckType.isEnabled()) {
            return cbDocCheckType.getSelectedIndex();
        }
        return null;
    }

    public void setDocCheckType(Integer docCheckType) {
        // Expects a combo index, matching the enum ordinal. setSelectedIndex rejects values
        // outside the range of existing items.
        cbDocCheckType.setSelectedIndex(docCheckType);
    }

    public Boolean getAssuranceFlag() {
        return cbAssuranceFlag.isSelected();
    }

    public void setAssuranceFlag(Boolean assuranceFlag) {
        cbAssuranceFlag.setSelected(assuranceFlag);
    }

    public Boolean getVerificationFlag() {
        return cbVerificationFlag.isSelected();
    }

    public void setVerificationFlag(Boolean verificationFlag) {
        cbVerificationFlag.setSelected(verificationFlag);
    }

    public Boolean getChargeFlag() {
        return cbChargeFlag.isSelected();
    }

    public void setChargeFlag(Boolean chargeFlag) {
        cbChargeFlag.setSelected(chargeFlag);
    }


    //====================================================================
    //                               Validations
    //====================================================================

    public boolean checkFnoCode() {
        // Shows a warning dialog over the panel and returns false when the code does not fit
        // PATTERN_FNO_CODE. For example, "123.45" passes.
        boolean result = true;

        String code = tfFnoCode.getText();
        if (StringUtil.isNotMatched(code, PATTERN_FNO_CODE)) {
            JOptionPane.showMessageDialog(getPanel(), RES_INCORRECT_FNO_CODE, RES_ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
            result = false;
        }

        return result;
    }

    public boolean checkFnoName() {
        boolean result = true;

        String name = taFnoName.getText();

        // Emptiness is decided by StringUtil.isEmptyString. The mandatory-fields message is
        // reused, since the name is the mandatory text field checked here.
        if (StringUtil.isEmptyString(name)) {
            JOptionPane.showMessageDialog(getPanel(), RES_MANDATORY_FIELDS, RES_ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
            result = false;
        }

        return result;
    }

    private boolean checkDates() {
        boolean result = true;

        // All three strings are checked even after a failure, so each bad date gets its own dialog
        // showing the offending text.
        result &= checkDateString((getOrderApprovalDateStr()));
        result &= checkDateString((getStartDateStr()));
        result &= checkDateString((getEndDateStr()));

        return result;
    }

    private void checkCorrectDatesInterval(Date startDate, Date endDate) {
        // Returns only when both dates are null.
        if ((startDate == null) && (endDate == null)) {
            return;
        }

        // A negative result means the end precedes the start. Only the warning is shown here, and
        // the caller decides to abort.
        if (endDate.compareTo(startDate) < 0) {
            JOptionPane.showMessageDialog(getPanel(), RES_INCORRECT_INTERVAL, RES_ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
        }
    }

    public boolean checkDateString(String dateString) {
        boolean result = true;
        // A new formatter is built per call. Non-lenient mode makes parse reject impossible values
        // such as a 31st of February instead of rolling them into March.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        sdf.setLenient(false);

        // The regex enforces the exact shape, and the ParsePosition overload returns null on
        // failure rather than throwing. For example, "5.3.2020" fails the pattern, and "31.02"
        // followed by any four-digit year fits the pattern but fails the strict parse.
        if (StringUtil.isNotMatched(dateString, PATTERN_DATE) || sdf.parse(dateString, new ParsePosition(0)) == null) {
            JOptionPane.showMessageDialog(getPanel(), RES_INCORRECT_DATE + dateString, RES_ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
            result = false;
        }

        return result;
    }


    /**
     * Non-static inner class: getKeyOfSelectedReferenceColumn reads the outer cbFnoType, so it
     * returns a key only after initStaticComponents has built that combo.
     */
    class ComboType{
        private SortedMap<Long, String> type;

        public SortedMap<Long, String> getType() {
            return type;
        }

        public void fillType(){
            // Loads all document types through TabDelegateImpl each time fillType is called, and
            // each call replaces the previous map.
            List<TabDocType> tabDocTypes = (new TabDelegateImpl().findDocTypeList());
            type = new TreeMap<Long, String>();
            for (int i = 0; i < tabDocTypes.size(); i++){
                // Keyed by id in a TreeMap, giving ascending id order. If two types share an id,
                // the later description replaces the earlier one.
                type.put(tabDocTypes.get(i).getId(), tabDocTypes.get(i).getTypeDesc());
            }
        }
        public Long getKeyOfSelectedReferenceColumn(){
            Iterator<Long> iterator;
            Long key;
            // Reverse lookup by description in ascending key order. If two ids share a
            // description, the lower id is returned, whichever of the two the user picked.
            String value = (String)cbFnoType.getSelectedItem();
            iterator = type.keySet().iterator();
            while (iterator.hasNext()){
                key = iterator.next();
                if((value != null) && (value.equals(type.get(key)))){
                    return key;
                }

            }
            // Reached when nothing is selected or the selected text matches no description in the
            // map.
            return null;
        }
    }
}
