/*
 * Holds the resource-bundle keys that GenerateReportRequestDialog looks up in i18n.ni.labels. Most
 * keys sit under the GenerateReportRequestDialog. prefix, so LABEL_QUESTION becomes
 * GenerateReportRequestDialog.label.question. The period label uses the common.PyramidReportPage.
 * prefix, and from/till use shared common.label keys.
 */
package com.epam.sono.desktop.ui.ni.vat.report.dialogs;

public abstract class GenerateReportRequestDialogConst {

  private static final String COMMON_PYRAMID_ROOT = "common.PyramidReportPage.";
  private static final String ROOT = "GenerateReportRequestDialog.";

  public static final String LABEL_QUESTION = ROOT + "label.question";
  public static final String LABEL_QUESTION_MULTILEVEL = ROOT + "label.question.multilevel";
  public static final String LABEL_FOR_TAXPAYER_WITH_RNN = ROOT + "label.for.taxpayer.with.rnn";
  public static final String LABEL_FOR_TAXPAYER_WITH_BIN = ROOT + "label.for.taxpayer.with.bin";
  public static final String LABEL_AMOUNT_LEVEL = ROOT + "label.amount.level";
  public static final String LABEL_SUPPLIER = ROOT + "label.supplier";
  public static final String LABEL_CUSTOMER = ROOT + "label.customer";
  public static final String LABEL_PERIOD = COMMON_PYRAMID_ROOT + "label.period";
  public static final String LABEL_FROM = "common.label.from";
  public static final String LABEL_TILL = "common.label.till";

  private GenerateReportRequestDialogConst() {
    // private to prevent creating of instances and inheritance.
  }

}
