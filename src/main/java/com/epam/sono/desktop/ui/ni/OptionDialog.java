/*
 * Shows a modal two-button dialog whose body and icon come from subclasses and reports whether the
 * first button was chosen. Null button labels fall back to the localized OK and abolition texts.
 * The getters let subclasses read the stored parent, title and labels.
 */
package com.epam.sono.desktop.ui.ni;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Base class for presenting custom dialog information.
 */
public abstract class OptionDialog {

  private Component parent;
  private String title;

  private String confirmOption;
  private String cancelOption;

  protected OptionDialog(Component parent, String title) {
    this(parent, title, null, null);
  }
  
  protected OptionDialog(Component parent, String title, String confirmOption) {
    this(parent, title, confirmOption, null);
  }
  
  protected OptionDialog(Component parent, String title, String confirmOption, String cancelOption) {
    this.parent = parent;
    this.title = title;

    // Null labels are replaced once here, so show never puts a null label into its options array.
    this.confirmOption = confirmOption == null ? GuiBundleHolder.getMessage(CommonKeyHolder.OK) : confirmOption;
    this.cancelOption = cancelOption == null ? GuiBundleHolder.getMessage(CommonKeyHolder.ABOLITION) : cancelOption;
  }

  public boolean show() {
    Object[] option = new Object[] { confirmOption, cancelOption };

    int res =
            JOptionPane
                    .showOptionDialog(parent,
                            getContent(),
                            title,
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.PLAIN_MESSAGE,
                            getIcon(),
                            option, option[0]);
    // OK_OPTION is 0, the index of the first option, so only the confirm button returns true; the
    // cancel button (1) or closing the dialog (-1) returns false.
    switch (res) {
      case JOptionPane.OK_OPTION:
        return true;
      default:
        return false;
    }
  }

  protected abstract JComponent getContent();

  protected abstract Icon getIcon();

  protected Component getParent() {
    return parent;
  }

  protected String getTitle() {
    return title;
  }

  protected String getCancelOption() {
    return cancelOption;
  }

  protected String getConfirmOption() {
    return confirmOption;
  }
}
