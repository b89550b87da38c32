/*
 * Builds and runs a dialog that collects the parameters for a pyramid report by suppliers: a
 * taxpayer IIN/BIN or RNN, a from–till date range and a level count, plus the panel the base class
 * adds. createContentPanel and createButtonsToolbar lay out the controls and fill the shared
 * tabOrder list. initListeners wires the Generate button to validateData, a taxpayer lookup and a
 * check that the taxpayer is registered in the current account's tax department. On success it
 * builds a CreateReasonedPyramidReportDto and asks for confirmation in
 * GenerateReportRequestDialog; when that returns 0, it stores the DTO in requestData and closes.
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
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.control.FormCalendarControl;
import com.epam.sono.desktop.ui.common.control.FormattedFormTextControl;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.RegistrationWindowConst;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.validated.ZIinRnnField;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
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

public class SupplierDataRequestDialog extends GuideDataRequestDialogBase {
  private static final Logger LOG = Logger.getLogger(SupplierDataRequestDialog.class);

  private static final String LEVEL_FIELD_INCORRECT_TEXT =
      GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERDATAREQUESTDIALOG_LEVEL_FIELD_INCORRECT_TEXT);
  protected static final int DIALOG_WIDTH = 570;
  protected static final int DIALOG_HEIGHT = 670;
  /**
   * Passed both as the size limit to getLimitedSizeNumberField and as the field's column count.
   */
  private static final int LEVEL_FIELD_SIZE = 2;
  private static final int DEFAULT_AMOUNT_LEVEL = 1;
  private static final String HEAD_TAX_ORG_CODE = "0101";

  /**
   * Created in createContentPanel and read by the listeners and validation methods, so they stay
   * null until the content panel has been built.
   */
  private ZIinRnnField iinRnnField;
  private FormattedFormTextControl levelCountField;
  private FormCalendarControl fromCalendar;
  private FormCalendarControl tillCalendar;

  public SupplierDataRequestDialog() {
    super();
  }

  /**
   * Sets pyramidType itself after the no-argument base constructor, whereas the Frame constructors
   * hand it to the base class.
   */
  public SupplierDataRequestDialog(PyramidReportType pyramidType) {
    super();
    this.pyramidType = pyramidType;
  }

  public SupplierDataRequestDialog(Frame owner, boolean modal, PyramidReportType pyramidType) {
    super(owner, modal, pyramidType);
  }

  public SupplierDataRequestDialog(Frame owner, boolean modal, PyramidReportType pyramidType,
      List<ReasonsFormReport> reasons, List<GovOrg> govOrgs, List<CaKgdEmployee> employees) {
    super(owner, modal, pyramidType, reasons, govOrgs, employees);
  }

  @Override
  protected JPanel createContentPanel() {
    JPanel outerPanel = ComponentFactory.getContainerFactory().createBorderPanel();
    JPanel contentPanel = createBoxPanel(BoxLayout.Y_AXIS);
    contentPanel.setBorder(CreatorUtil.createEmptyBorder(12));
    // A new list is started on each build; createButtonsToolbar appends to it later.
    tabOrder = new LinkedList<>();

    JPanel titlePanel = createBoxPanel(BoxLayout.X_AXIS);
    JLabel titleLabel;
    // In the Kazakh locale the report-type label comes before the "create" title; in other locales
    // the two parts are swapped.
    if (LocaleUtil.defaultLocaleIsKazakh()) {
      titleLabel = new JLabel(bundle.getString("SaveReportDialog.label.pyramid.BY_SUPPLIERS_2009") + " "
          + bundle.getString("pyramidReportDialog.create.title"), SwingConstants.CENTER);
    } else {
      titleLabel = new JLabel(bundle.getString("pyramidReportDialog.create.title") + " "
          + bundle.getString("SaveReportDialog.label.pyramid.BY_SUPPLIERS_2009"), SwingConstants.CENTER);
    }
    titlePanel.add(titleLabel);

    JPanel rnnBinPanel = createBoxPanel(BoxLayout.X_AXIS);
    iinRnnField = new ZIinRnnField();
    // The field's required state is changed only when TaxPayerHelper reports that IIN/BIN is not
    // required; otherwise the field keeps its default.
    if (!TaxPayerHelper.isIinBinRequired()) {
      iinRnnField.setRequiredState(1);
    }
    rnnBinPanel.add(iinRnnField.getJComponent());
    tabOrder.add(iinRnnField.getJComponent());

    JPanel taxPeriodLabelPanel = createBoxPanel(BoxLayout.LINE_AXIS);
    JLabel taxPeriodLabel = new JLabel(TAX_PERIOD_LABEL);
    taxPeriodLabelPanel.add(Box.createHorizontalStrut(36));
    taxPeriodLabelPanel.add(taxPeriodLabel);
    taxPeriodLabelPanel.add(Box.createHorizontalStrut(72));
    JLabel levelCountLabel = new JLabel(LEVEL_COUNT_LABEL);
    taxPeriodLabelPanel.add(levelCountLabel);

    JPanel taxPeriodPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    taxPeriodPanel.add(Box.createHorizontalStrut(8));
    fromCalendar = new FormCalendarControl(LABEL_FROM, null, "dd.MM.yyyy");
    tillCalendar = new FormCalendarControl(LABEL_TILL, null, "dd.MM.yyyy");
    // Both calendars start empty, so isValidValue can only pass once the user has picked both
    // dates.
    fromCalendar.updateValue(null);
    tillCalendar.updateValue(null);
    // The tab order holds the date editors' inner UI components rather than the chooser wrappers,
    // so focus moves into the editable part of each chooser.
    tabOrder.add(((JDateChooser) fromCalendar.getFunctionalComponent()).getDateEditor().getUiComponent());
    tabOrder.add(((JDateChooser) tillCalendar.getFunctionalComponent()).getDateEditor().getUiComponent());
    taxPeriodPanel.add(fromCalendar.getComponent());
    taxPeriodPanel.add(Box.createHorizontalStrut(12));
    taxPeriodPanel.add(tillCalendar.getComponent());
    taxPeriodPanel.add(Box.createHorizontalStrut(40));
    // Only accounts whose department code equals HEAD_TAX_ORG_CODE get an editable level field
    // that is also in the tab order. Every other account sees a disabled field fixed at "1". Both
    // start at "1", because DEFAULT_AMOUNT_LEVEL is 1.
    if (SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode().equals(HEAD_TAX_ORG_CODE)) {
      levelCountField = ComponentFactory.getDataFieldFactory().getLimitedSizeNumberField(null,
          Integer.valueOf(DEFAULT_AMOUNT_LEVEL).toString(), LEVEL_FIELD_SIZE);
      tabOrder.add(levelCountField.getField());
    } else {
      levelCountField =
          ComponentFactory.getDataFieldFactory().getLimitedSizeNumberField(null, "1", LEVEL_FIELD_SIZE);
      levelCountField.getField().setEnabled(false);
    }
    taxPeriodPanel.add(levelCountField.getComponent());
    levelCountField.getField().setColumns(LEVEL_FIELD_SIZE);

    contentPanel.add(titlePanel);
    contentPanel.add(Box.createVerticalStrut(24));
    contentPanel.add(rnnBinPanel);
    contentPanel.add(Box.createVerticalStrut(12));
    contentPanel.add(taxPeriodLabelPanel);
    contentPanel.add(Box.createVerticalStrut(12));
    contentPanel.add(taxPeriodPanel);
    outerPanel.add(contentPanel, BorderLayout.PAGE_START);
    contentPanel.add(Box.createVerticalStrut(24));
    // The base class's panel is appended below the date and level rows, inside the same vertical
    // box.
    contentPanel.add(super.createContentPanel());
    // The special-pyramid panel is added only for accounts with the
    // R_VAT_REPAY_SPECIAL_PYRAMID_CREATION permission.
    if (SecurityContext.getInstance()
        .checkPermission(FunctionCodeEnum.R_VAT_REPAY_SPECIAL_PYRAMID_CREATION)) {
      outerPanel.add(createSpecialPanel(), BorderLayout.PAGE_END);
    }
    return outerPanel;
  }

  @Override
  protected JPanel createButtonsToolbar() {
    JPanel buttonsToolbar =
        ComponentFactory.getContainerFactory().createHorizontalCenterAlignedToolbar();
    confirmButton = ComponentFactory.getButtonComponentFactory().createButton(BUTTON_GENERATE, null);
    cancelButton = createButtonUseResource("common.cancel", null);
    buttonsToolbar.add(confirmButton);
    buttonsToolbar.add(cancelButton);
    tabOrder.add(confirmButton);
    tabOrder.add(cancelButton);
    return buttonsToolbar;
  }

  @Override
  protected void initListeners() {
    confirmButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The taxpayer lookup runs only after the form passes validation, so the helper is never
        // called with unvalidated input.
        String errMsg = validateData();
        TaxPayer taxPayer = null;
        if (errMsg == null) {
          // An RNN of exactly 12 characters after trimming takes precedence over the IIN. If
          // neither field holds 12 characters, or the lookup finds nothing, taxPayer stays null
          // and the user sees FIELDS_INCORRECT_TEXT.
          if (iinRnnField.getRnn() != null && iinRnnField.getRnn().trim().length() == 12) {
            taxPayer = PyramidReportHelper.findTaxPayerByRnn(iinRnnField.getRnn());
          } else if (iinRnnField.getIin() != null && iinRnnField.getIin().trim().length() == 12) {
            taxPayer = PyramidReportHelper.findTaxPayerByIinBin(iinRnnField.getIin());
          }
          if (taxPayer != null) {
            // The taxpayer must be registered in the current user's tax department; otherwise
            // NO_PERMISSION_TEXT is shown and no report is built.
            boolean canCreateReport = PyramidReportHelper.checkRegistrationInTaxOrg(taxPayer,
                SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode());
            if (!canCreateReport) {
              errMsg = PyramidReportDialog.NO_PERMISSION_TEXT;
            }
          } else {
            errMsg = PyramidReportDialog.FIELDS_INCORRECT_TEXT;
          }
        }
        if (errMsg == null) {
          // parseInt receives a value that isLevelCountFieldCorrect has already parsed as positive
          // during validation. A null isSpecialPyramid counts as not special.
          CreatePyramidReportDto oldDTO =
              new CreatePyramidReportDto(null, taxPayer, null, pyramidType,
                  new DateInterval(fromCalendar.getValue(), tillCalendar.getValue()),
                  new Date(), Integer.parseInt(levelCountField.getValue()),
                  isSpecialPyramid == null ? false : isSpecialPyramid.isSelected());
          CreateReasonedPyramidReportDto reportDto = fillReportDto();
          reportDto.setCreationParameters(oldDTO);

          // The third argument is true whenever the RNN field holds non-blank text.
          GenerateReportRequestDialog queryDialog = new GenerateReportRequestDialog(SupplierDataRequestDialog.this.dialog,
              oldDTO,
              !StringUtil.isEmptyStringTrim(iinRnnField.getRnn()));
          int resultCode = queryDialog.showAndGetValue();
          // Code 0 stores the reasoned DTO as requestData and closes. Code 1 closes without
          // setting requestData. Any other code leaves this dialog open so the user can edit the
          // fields.
          switch (resultCode) {
          case 0:
            LOG.debug(e.getActionCommand());
            requestData = reportDto;
            getDialog().dispose();
            break;
          case 1:
            getDialog().dispose();
          }
        } else {
          JOptionPane.showMessageDialog(SupplierDataRequestDialog.this.dialog, errMsg,
              RegistrationWindowConst.TITLE_PYRAMID_REPORT, JOptionPane.ERROR_MESSAGE);
        }
      }
    });
    cancelButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        getDialog().dispose();
      }
    });
  }

  @Override
  protected String validateData() {
    // Checks run in order and the first failure wins: the base class checks, then the fields, then
    // the level count. Because isFieldsCorrect already includes the level check, a level of "0"
    // already makes isFieldsCorrect fail and yields FIELDS_INCORRECT_TEXT.
    String errMsg = super.validateData();
    if (errMsg == null) {
      if (!isFieldsCorrect()) {
        errMsg = FIELDS_INCORRECT_TEXT;
      } else if (!isLevelCountFieldCorrect()) {
        errMsg = LEVEL_FIELD_INCORRECT_TEXT;
      }
    }
    return errMsg;
  }

  @Override
  protected int getWidth() {
    return DIALOG_WIDTH;
  }

  @Override
  protected int getHeight() {
    return DIALOG_HEIGHT;
  }

  private boolean isFieldsCorrect() {
    // An empty or invalid IIN/RNN field fails before any date or level check runs.
    if (!iinRnnField.isValid() || iinRnnField.isEmpty()) {
      return false;
    } else {
      return (isInputFieldCorrect() && isLevelCountFieldCorrect());
    }
  }

  /**
   * BY_SUPPLIERS needs the till date on or before NEW_NP_2009_DATE, and BY_SUPPLIERS_2009 needs
   * the from date on or after it. Any other report type fails, so its dates are always rejected
   * here.
   */
  private boolean check2009Dates() {
    if (pyramidType.equals(PyramidReportType.BY_SUPPLIERS)) {
      return (DateUtil.compareWithoutTime(DateUtil.getDateOnly(NEW_NP_2009_DATE), tillCalendar.getValue()) >= 0);
    } else if (pyramidType.equals(PyramidReportType.BY_SUPPLIERS_2009)) {
      return (DateUtil.compareWithoutTime(fromCalendar.getValue(),
          DateUtil.getDateOnly(NEW_NP_2009_DATE)) >= 0);
    } else {
      return false;
    }
  }

  /**
   * An empty value fails before parsing. "0" fails because the count must be at least 1, while "5"
   * passes.
   */
  private boolean isLevelCountFieldCorrect() {
    return !StringUtil.isEmptyString(levelCountField.getValue())
        && Integer.parseInt(levelCountField.getValue()) > 0;
  }

  /**
   * The till date must be strictly after the from date, ignoring time. A range such as 01.03 to
   * 01.03 gives a comparison of 0 and is rejected.
   */
  private boolean isInputFieldCorrect() {
    return fromCalendar.isValidValue() && tillCalendar.isValidValue()
        && DateUtil.compareWithoutTime(tillCalendar.getValue(),
            fromCalendar.getValue()) > 0
        && check2009Dates();
  }
}
