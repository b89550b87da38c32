/*
 * Collects the parameters for a customer pyramid report. These are a taxpayer identifier from a
 * ZIinRnnField, a from/till period and the base dialog's own panel, plus a special panel when the
 * current account holds the special-pyramid permission. On confirm it validates the fields, looks
 * the taxpayer up and checks that the taxpayer is registered in the current account's tax
 * department. It then builds a CreateReasonedPyramidReportDto carrying a CreatePyramidReportDto
 * and asks for confirmation through GenerateReportRequestDialog, and only a YES answer stores the
 * DTO in requestData. createContentPanel must run before createButtonsToolbar, and initListeners
 * needs the fields and buttons both create.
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

public class CustomerDataRequestDialog extends GuideDataRequestDialogBase {

  private static final Logger LOG = Logger.getLogger(CustomerDataRequestDialog.class);

  protected static final int DIALOG_WIDTH = 570;
  protected static final int DIALOG_HEIGHT = 670;

  private FormCalendarControl fromCalendar;
  private FormCalendarControl tillCalendar;
  private ZIinRnnField iinRnnField;

  public CustomerDataRequestDialog() {
    super();
  }

  public CustomerDataRequestDialog(
      Frame owner,
      boolean modal,
      PyramidReportType pyramidReportType) {
    super(owner, modal, pyramidReportType);
  }

  public CustomerDataRequestDialog(
      Frame owner,
      boolean modal,
      PyramidReportType pyramidReportType,
      List<ReasonsFormReport> reasons,
      List<GovOrg> govOrgs,
      List<CaKgdEmployee> employees) {
    super(owner, modal, pyramidReportType, reasons, govOrgs, employees);
  }

  @Override
  protected JPanel createContentPanel() {
    JPanel contentPanel = createBoxPanel(BoxLayout.Y_AXIS);
    contentPanel.setBorder(CreatorUtil.createEmptyBorder(12));

    JPanel titlePanel = createBoxPanel(BoxLayout.X_AXIS);
    JLabel titleLabel;
    // In the Kazakh locale the report name comes before the create title, otherwise the create
    // title comes first; both orders join the two with one space.
    if (LocaleUtil.defaultLocaleIsKazakh()) {
      titleLabel = new JLabel(
          bundle.getString("SaveReportDialog.label.pyramid.BY_CUSTOMERS_2009")
              + " " + bundle.getString("pyramidReportDialog.create.title"),
          SwingConstants.CENTER);
    } else {
      titleLabel = new JLabel(
          bundle.getString("pyramidReportDialog.create.title")
              + " " + bundle.getString("SaveReportDialog.label.pyramid.BY_CUSTOMERS_2009"),
          SwingConstants.CENTER);
    }
    titlePanel.add(titleLabel);

    // tabOrder is created fresh here, so anything added to it earlier is dropped. The identifier
    // field and the two date editors are appended here, and createButtonsToolbar later appends the
    // two buttons, giving that focus order.
    tabOrder = new LinkedList<>();

    JPanel rnnBinPanel = createBoxPanel(BoxLayout.X_AXIS);
    iinRnnField = new ZIinRnnField();
    if (!TaxPayerHelper.isIinBinRequired()) {
      iinRnnField.setRequiredState(1);
    }
    rnnBinPanel.add(iinRnnField.getJComponent());

    tabOrder.add(iinRnnField.getJComponent());

    JPanel taxPeriodPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

    taxPeriodPanel.add(Box.createHorizontalStrut(16));
    JLabel taxPeriodLabel = new JLabel(TAX_PERIOD_LABEL);
    taxPeriodPanel.add(taxPeriodLabel);
    taxPeriodPanel.add(Box.createHorizontalStrut(12));

    fromCalendar = new FormCalendarControl(LABEL_FROM, null, "dd.MM.yyyy");
    tillCalendar = new FormCalendarControl(LABEL_TILL, null, "dd.MM.yyyy");

    fromCalendar.updateValue(null);
    tillCalendar.updateValue(null);

    // The date editor's inner UI component, not the JDateChooser wrapper, goes into the tab order.
    // The cast relies on getFunctionalComponent returning a JDateChooser.
    tabOrder.add(((JDateChooser) fromCalendar.getFunctionalComponent()).getDateEditor().getUiComponent());
    tabOrder.add(((JDateChooser) tillCalendar.getFunctionalComponent()).getDateEditor().getUiComponent());

    taxPeriodPanel.add(fromCalendar.getComponent());
    taxPeriodPanel.add(Box.createHorizontalStrut(20));
    taxPeriodPanel.add(tillCalendar.getComponent());

    contentPanel.add(titlePanel);
    contentPanel.add(Box.createVerticalStrut(24));
    contentPanel.add(rnnBinPanel);
    contentPanel.add(Box.createVerticalStrut(12));
    contentPanel.add(taxPeriodPanel);
    // The base class's panel is placed below the period row and above the optional special panel.
    contentPanel.add(super.createContentPanel());

    // Without this permission no special panel is added, and the confirm handler then treats a
    // null isSpecialPyramid as false.
    if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SPECIAL_PYRAMID_CREATION)) {
    	contentPanel.add(Box.createVerticalStrut(12));
    	contentPanel.add(createSpecialPanel());
    }
    return contentPanel;
  }

  @Override
  protected JPanel createButtonsToolbar() {
    JPanel buttonsToolbar = ComponentFactory.getContainerFactory().createHorizontalLeftAlignedToolbar();
    confirmButton = ComponentFactory.getButtonComponentFactory().createButton(BUTTON_GENERATE, null);
    cancelButton = createButtonUseResource("common.cancel", null);

    buttonsToolbar.add(confirmButton);
    buttonsToolbar.add(cancelButton);

    // The buttons follow the fields in tabOrder, which createContentPanel must already have
    // created, or this call finds it null.
    tabOrder.add(confirmButton);
    tabOrder.add(cancelButton);

    return buttonsToolbar;
  }

  @Override
  protected void initListeners() {
    confirmButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The taxpayer is looked up only after the field checks pass, so a lookup never runs on an
        // empty or invalid identifier.
        String errMsg = validateData();
        boolean canCreateReport = false;
        TaxPayer taxPayer = null;
        if (errMsg == null) {
          // An RNN of 12 characters after trimming takes priority; otherwise an IIN of 12
          // characters is used. For example, an empty RNN and a 12-digit IIN lead to
          // findTaxPayerByIinBin, while any other lengths leave taxPayer null and produce
          // FIELDS_INCORRECT_TEXT.
          if (iinRnnField.getRnn() != null && iinRnnField.getRnn().trim().length() == 12) {
            taxPayer = PyramidReportHelper.findTaxPayerByRnn(iinRnnField.getRnn());
          } else if (iinRnnField.getIin() != null && iinRnnField.getIin().trim().length() == 12) {
            taxPayer = PyramidReportHelper.findTaxPayerByIinBin(iinRnnField.getIin());
          }
          if (taxPayer != null) {
            // The found taxpayer must be registered in the tax department of the logged-in
            // account, matched by department code; otherwise NO_PERMISSION_TEXT is reported.
            canCreateReport = PyramidReportHelper.checkRegistrationInTaxOrg(taxPayer, SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode());
            if (canCreateReport == Boolean.FALSE) {
              errMsg = PyramidReportDialog.NO_PERMISSION_TEXT;
            }
          } else {
            errMsg = PyramidReportDialog.FIELDS_INCORRECT_TEXT;
          }
        }

        // With no error the creation parameters hold the found taxpayer, this dialog's
        // pyramidType, the chosen period, the current time as the creation date, a level count of
        // 0 and the special flag.
        if (errMsg == null) {
          // fill requestData
          CreateReasonedPyramidReportDto reportDto = fillReportDto();
          // report creation parameters
          CreatePyramidReportDto oldDTO = new CreatePyramidReportDto(
              null,
              taxPayer,
              null,
              pyramidType,
              new DateInterval(fromCalendar.getValue(), tillCalendar.getValue()),
              new Date(),
              0, isSpecialPyramid == null ? false : isSpecialPyramid.isSelected()
          );
          reportDto.setCreationParameters(oldDTO);

          // The confirmation shows the RNN label when the RNN field holds non-blank text, else the
          // IIN/BIN label.
          GenerateReportRequestDialog queryDialog =
              new GenerateReportRequestDialog(dialog, oldDTO, !StringUtil.isEmptyStringTrim(iinRnnField.getRnn()));
          int resultCode = queryDialog.showAndGetValue();
          // YES stores the DTO in requestData and closes the dialog. NO closes it with requestData
          // unchanged. CANCEL, or any other code, keeps this dialog open so the input can be
          // edited.
          switch (resultCode) {
            case JOptionPane.YES_OPTION:
              LOG.debug(e.getActionCommand());
              requestData = reportDto;
              getDialog().dispose();
              break;
            case JOptionPane.NO_OPTION:
              getDialog().dispose();
              break;
            case JOptionPane.CANCEL_OPTION:
            default:
              break;
          }
        } else {
          // Any validation, lookup or permission error is shown in an error box, and the dialog
          // stays open.
          JOptionPane.showMessageDialog(dialog, errMsg, RegistrationWindowConst.TITLE_PYRAMID_REPORT, JOptionPane.ERROR_MESSAGE);
        }
      }
    });

    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        getDialog().dispose();
      }
    });
  }

  @Override
  protected int getWidth() {
    return DIALOG_WIDTH;
  }

  @Override
  protected int getHeight() {
    return DIALOG_HEIGHT;
  }

  @Override
  protected String validateData() {
    // The base class checks run first, and the field checks run only when those pass, so a base
    // message takes precedence.
    String errMsg = super.validateData();
    if (errMsg == null) {
      if (!isFieldsCorrect()) {
        errMsg = FIELDS_INCORRECT_TEXT;
      }
    }
    return errMsg;
  }

  /**
   * Fails on an invalid or empty identifier, an invalid value in either calendar, or a till date
   * not strictly after the from date, compared without time. For example, from 01.03.2009 and till
   * 01.03.2009 compare as 0 and fail.
   */
  private boolean isFieldsCorrect() {
    if (!iinRnnField.isValid() || iinRnnField.isEmpty()) {
      return false;
    }
    if (!fromCalendar.isValidValue() || !tillCalendar.isValidValue()) {
      return false;
    }
    if (DateUtil.compareWithoutTime(tillCalendar.getValue(), fromCalendar.getValue()) <= 0) {
      return false;
    }
    return check2009Dates();
  }

  /**
   * BY_CUSTOMERS needs the till date on or before NEW_NP_2009_DATE, and BY_CUSTOMERS_2009 needs
   * the from date on or after it. Any other pyramidType returns false, so validation fails for it
   * in this dialog.
   */
  private boolean check2009Dates() {
    if (pyramidType.equals(PyramidReportType.BY_CUSTOMERS)) {
      return DateUtil.compareWithoutTime(DateUtil.getDateOnly(NEW_NP_2009_DATE), tillCalendar.getValue()) >= 0;
    } else if (pyramidType.equals(PyramidReportType.BY_CUSTOMERS_2009)) {
      return DateUtil.compareWithoutTime(fromCalendar.getValue(), DateUtil.getDateOnly(NEW_NP_2009_DATE)) >= 0;
    }
    return false;
  }

}
