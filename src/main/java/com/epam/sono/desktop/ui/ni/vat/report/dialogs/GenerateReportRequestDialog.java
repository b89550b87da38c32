/*
 * Builds and shows a yes/no/cancel question before a pyramid report is created. The constructor
 * assembles the text from the i18n.ni.labels bundle and the CreatePyramidReportDto: the report
 * kind, the taxpayer identifier, the period and, for supplier types, the level count. It wraps
 * that text in a JOptionPane dialog. showAndGetValue then shows the dialog and returns the pressed
 * button as a JOptionPane option code.
 */
package com.epam.sono.desktop.ui.ni.vat.report.dialogs;

import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop.ui.ni.RegistrationWindowConst;

import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class GenerateReportRequestDialog {

  private JDialog dialog;
  private JOptionPane optionPane;

  private static final String BREAK_LINE = "<br>";

  public GenerateReportRequestDialog(Window owner, CreatePyramidReportDto data, boolean isRnnEntered) {
    ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");
    // Only BY_SUPPLIERS and BY_SUPPLIERS_2009 count as supplier reports; every other type,
    // including the customer types, gets the customer label.
    boolean isSupplier = PyramidReportType.BY_SUPPLIERS.compareTo(data.getReportType()) == 0
        || PyramidReportType.BY_SUPPLIERS_2009.compareTo(data.getReportType()) == 0;
    boolean isMultiLevel = PyramidReportType.MULTILEVEL_BY_SUPPLIERS.compareTo(data.getReportType()) == 0;
    String type = isSupplier
        ? bundle.getString(GenerateReportRequestDialogConst.LABEL_SUPPLIER)
        : bundle.getString(GenerateReportRequestDialogConst.LABEL_CUSTOMER);
    String rnnBinText = isRnnEntered
        ? GenerateReportRequestDialogConst.LABEL_FOR_TAXPAYER_WITH_RNN
        : GenerateReportRequestDialogConst.LABEL_FOR_TAXPAYER_WITH_BIN;
    StringBuilder sb;
    // MULTILEVEL_BY_SUPPLIERS uses its own question, with no supplier or customer word appended.
    if (isMultiLevel) {
      sb = new StringBuilder(bundle.getString(GenerateReportRequestDialogConst.LABEL_QUESTION_MULTILEVEL));
    } else {
      sb = new StringBuilder(bundle.getString(GenerateReportRequestDialogConst.LABEL_QUESTION))
          .append(" ").append(type);
    }
    // isRnnEntered selects both the label and which identifier is printed: the taxpayer's RNN or
    // its IIN/BIN.
    sb.append(BREAK_LINE).append(bundle.getString(rnnBinText))
        .append(" ").append(isRnnEntered ? data.getTaxPayer().getRnn() : data.getTaxPayer().getIinBin())
        .append(BREAK_LINE).append(bundle.getString(GenerateReportRequestDialogConst.LABEL_PERIOD))
        .append(" ").append(bundle.getString(GenerateReportRequestDialogConst.LABEL_FROM)).append(" ")
        .append(DateFormat.simpleFormat(data.getStartDate())).append(" ")
        .append(bundle.getString(GenerateReportRequestDialogConst.LABEL_TILL)).append(" ")
        .append(DateFormat.simpleFormat(data.getEndDate()))
        .append(" ?");
    // Only supplier types show the level count, so a multilevel report shows none here.
    if (isSupplier) {
      sb.append(BREAK_LINE).append(bundle.getString(GenerateReportRequestDialogConst.LABEL_AMOUNT_LEVEL))
          .append(" ").append(data.getLevelCount());
    }
    sb.append(BREAK_LINE).append("&nbsp;");
    optionPane = new JOptionPane(sb.toString(), JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION);
    dialog = optionPane.createDialog(owner, RegistrationWindowConst.TITLE_PYRAMID_REPORT);
    dialog.setAlwaysOnTop(true);
  }

  public int showAndGetValue() {
    // createDialog returns a modal dialog, so setVisible blocks until the user answers or closes
    // it.
    dialog.setVisible(true);
    Object value = optionPane.getValue();
    int result = JOptionPane.CANCEL_OPTION;
    // Closing the window without pressing a button leaves no Integer value, and that case maps to
    // CANCEL_OPTION.
    if (value instanceof Integer) {
      result = (Integer) value;
    }
    return result;
  }

}
