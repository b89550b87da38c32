/*
 * Dialog in which the user accepts or declines a suspension, and on decline picks one or two
 * reasons from a checkbox table. The constructor stores the debt and EHD notification statuses in
 * static fields. The nested table model reads those fields to decide which reason rows to offer,
 * and rebuilds its rows when they change. OK records the choice and the joined reasons and Cancel
 * clears the choice; show then reports whether a decision was made, and isAccepted and getReason
 * return it. The two radio buttons are kept opposite each other by their change listeners, and
 * only decline enables the table.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.business.entity.reference.enums.DebtStatusEnum;
import com.epam.sono.business.entity.reference.enums.EhdNotificationStatusEnum;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.table.renderers.TextAreaCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

public class DecisionDialog extends ZwDialog {
  private ZwRadioButton acceptChoice, declineChoice;

  /**
   * Null until OK closes the dialog; Cancel sets it back to null, so null means no decision.
   */
  private Boolean accepted;
  /**
   * Set only when OK is pressed with decline selected; stays null after accept.
   */
  private String reason;
  private DecisionTableModel dataModel;

  /**
   * Static so the static nested model can read them; a dialog constructed later overwrites them,
   * and the model notices the change through its snapshot fields.
   */
  private static int debtStatus;
  private static int ehdStatus;

  /**
   * Constructor
   * 
   * @param parent parent frame
   * @param ehdStatus the status of EHD notifications
   * @param debtStatus the status of payer debt
   */
  public DecisionDialog(Frame parent, int debtStatus, int ehdStatus) {
    super(parent, GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_TITLE), true);
    DecisionDialog.debtStatus = debtStatus;
    DecisionDialog.ehdStatus = ehdStatus;
    add(initComponents());
    Dimension size = new Dimension(600, 295);
    setMinimumSize(size);
    setSize(size);
    setResizable(true);
    setLocationRelativeTo(null);
  }

  private ZwAbstractContainer initComponents() {
    ZwPanel content = new ZwPanel(new BorderLayout());

    ZwBox box = new ZwBox(false, true);
    content.add(box, BorderLayout.CENTER);

    acceptChoice = new ZwRadioButton(SuspensionKeyHolder.DECISION_toAccept);
    // Accept is the default, so the reasons table starts disabled.
    acceptChoice.setSelected(true);
    box.add(acceptChoice);
    box.strut(10);
    declineChoice = new ZwRadioButton(SuspensionKeyHolder.DECISION_toDecline);
    box.add(declineChoice);

    // table with checkbox
    ZwTable table = new ZwTable();
    final JTable jtable = (JTable) table.getJComponent();
    // Stays disabled until decline is chosen.
    jtable.setEnabled(false);// deactivate
    jtable.setShowGrid(false);
    jtable.setOpaque(false);
    dataModel = new DecisionTableModel();
    jtable.setModel(dataModel);
    TextAreaCellRenderer renderer = new TextAreaCellRenderer();
    // Column 1 holds strings, so reason texts use the text area renderer; column 0 reports Boolean
    // and gets the checkbox renderer.
    jtable.setDefaultRenderer(String.class, renderer);

    // column does not need to be so wide
    jtable.getColumnModel().getColumn(0).setMaxWidth(20);

    jtable.setBackground(null);
    jtable.setFocusable(false);
    // do not select cell
    jtable.setCellSelectionEnabled(false);

    // The cast relies on a JTable's default Boolean renderer being a JCheckBox. Top alignment
    // keeps the box level with the first line of a wrapped reason, and the editor below is aligned
    // the same way so the box does not move when clicked.
    final JCheckBox booleanRenderer = ((JCheckBox) jtable.getDefaultRenderer(Boolean.class));
    // top locate check box
    booleanRenderer.setVerticalAlignment(JLabel.TOP);
    // Disabled together with the table and re-enabled by the decline listener.
    booleanRenderer.setEnabled(false);
    ((JCheckBox) ((DefaultCellEditor) jtable.getDefaultEditor(Boolean.class)).getComponent())
        .setVerticalAlignment(JLabel.TOP);

    ZwPanel tmpPan = com.epam.sono.desktop2.controls.factory.ContainerFactory.panelBordered();
    tmpPan.setBorder(BorderFactory.createEmptyBorder(10, 20, 0, 0));
    tmpPan.add(table);
    box.add(tmpPan);
    addWarningMessage(box);

    ZwBox buttons = new ZwBox(true, false);
    ZwPanel buttonGrid = new ZwPanel(new GridLayout(1, 2, 5, 0));
    ZwButton okButton = new ZwButton(CommonKeyHolder.OK, null);
    buttonGrid.add(okButton);
    ZwButton cancelButton = new ZwButton(CommonKeyHolder.CANCEL, null);
    buttonGrid.add(cancelButton);
    buttons.glue();
    buttons.add(buttonGrid);
    buttons.glue();
    content.add(buttons, BorderLayout.PAGE_END);

    content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // listeners

    declineChoice.addChangeListener(new ChangeListener() {
      // Choosing accept deselects decline, so this listener also runs then and disables the table
      // and renderer again.
      public void stateChanged(ChangeEvent e) {
        boolean selected = declineChoice.isSelected();
        acceptChoice.setSelected(!selected);
        jtable.setEnabled(selected);
        booleanRenderer.setEnabled(selected);
      }
    });

    acceptChoice.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        declineChoice.setSelected(!acceptChoice.isSelected());
      }
    });

    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Declining without any checked reason shows an error and returns, keeping the dialog
        // open.
        if (declineChoice.isSelected()) {
          reason = dataModel.getSelectedReasons();
          if (reason == null) {
            JOptionPane.showMessageDialog(
                getJComponent(),
                GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_REASON_ALERT),
                GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_TITLE), JOptionPane.ERROR_MESSAGE);
            return;
          }
        }
        // Reached for accept, or for decline with reasons; for decline, accepted becomes false.
        accepted = acceptChoice.isSelected();
        setVisible(false);
        dispose();
      }
    });

    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        accepted = null;
        setVisible(false);
        dispose();
      }
    });
    return content;
  }

  /**
   * Returns true only when OK closed the dialog; Cancel, or closing it without a button, leaves
   * accepted null.
   */
  public boolean show() {
    setVisible(true);
    return accepted != null;
  }

  /**
   * Was user accepted
   * 
   * @return flag whether user was accepted to make suspension
   */
  public boolean isAccepted() {
    // Unboxes accepted, so call it only after show returned true.
    return accepted;
  }

  /**
   * @return the reasonToDecline
   */
  public String getReason() {
    return reason;
  }

  /**
   * Two-column model holding a Boolean checked flag and the reason text. Its rows live in theModel
   * and are rebuilt by getModel whenever the outer static statuses differ from the copies taken at
   * the last build.
   */
  private static class DecisionTableModel extends AbstractTableModel {
    private static final long serialVersionUID = 762962886058451754L;

    private Object[][] theModel;
    private int tmpDebtStatus;
    private int tmpEhdStatus;

    /**
     * Get model
     * 
     * @return model of table
     */
    private Object[][] getModel() {
      // The rows always include the first reason. The debt reason is added unless the debt status
      // is NO, and the EHD reason unless notifications were not found, giving one to three rows,
      // all unchecked. A rebuild discards earlier checks.
      if (needNewModel()) {
        this.tmpDebtStatus = debtStatus;
        this.tmpEhdStatus = ehdStatus;

        final List<String> reasons = new ArrayList<String>();
        reasons.add(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_DECEPT_NFNN));

        if (DebtStatusEnum.NO.getStatusId().intValue() != debtStatus) {
          reasons.add(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_DECEPT_NZ));
        }

        if (EhdNotificationStatusEnum.NOTIFICATIONS_NOT_FOUND.getStatusId().intValue() != ehdStatus) {
          reasons.add(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_DECEPT_EHD_STATUS));
        }

        theModel = new Object[reasons.size()][2];
        for (int i = 0; i < theModel.length; i++) {
          theModel[i] = new Object[2];
          theModel[i][0] = false; // default value
          theModel[i][1] = reasons.get(i);
        }
      }
      return theModel;
    }

    /**
     * Check that new model is necessary
     * 
     * @return false if model is local field is not null and debtStatus and ehdStatus not changed
     * since last check, otherwise true
     */
    private boolean needNewModel() {
      return (theModel == null) // first time
          || debtStatus != tmpDebtStatus // debt status was changed
          || ehdStatus != tmpEhdStatus;// ehd status was changed
    }

    /**
     * 
     * @return index of debt row . If this row not exists return -1
     */
    private int getLoanRowIndex() {
      int index = 0;
      for (Object[] objects : getModel()) {
        if (objects[1].equals(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_DECEPT_NZ)))
          return index;
        index++;
      }

      return -1;
    }

    /**
     * Checks if debt status is "Нет"
     * 
     * @return true if debt status is "Нет", otherwise false
     */
    public Boolean isNoLoan() {
      return debtStatus == DebtStatusEnum.NO.getStatusId().intValue();
    }

    @Override
    public int getRowCount() {
      return getModel().length;
    }

    @Override
    public int getColumnCount() {
      // Every row has two cells and row 0 always exists, so this returns 2.
      return getModel()[0].length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
      return getModel()[rowIndex][columnIndex];
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
      getModel()[rowIndex][columnIndex] = aValue;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
      // Uses row 0's values, Boolean for column 0 and String for column 1; these classes select
      // the renderers and editors set in initComponents.
      return getModel()[0][columnIndex].getClass();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      // Only the checkbox column is editable. A checked box can always be unchecked, but an
      // unchecked one only while fewer than two are checked, which caps the selection at two. For
      // example, with three rows and two checked, the third cannot be checked until one is
      // cleared.
      if (columnIndex == 0) {
        if (Boolean.TRUE.equals(getModel()[rowIndex][columnIndex])) {
          return true;
        } else {
          int count = 0;
          for (Object[] o : getModel()) {
            if (Boolean.TRUE.equals(o[0]))
              count++;
          }
          return count < 2;
        }
      }
      return false;
    }

    /**
     * Get selected reasons as string
     * 
     * @return concatenated string of selected reasons, or null if no reason is selected
     */
    public String getSelectedReasons() {
      // Joins the checked reason texts in row order with "; "; returns null when none is checked,
      // which OK treats as a missing reason.
      StringBuilder sb = new StringBuilder();
      for (Object[] o : getModel()) {
        if (Boolean.TRUE.equals(o[0])) {
          if (sb.length() > 0)
            sb.append("; ");
          sb.append(o[1]);
        }
      }
      if (sb.length() > 0)
        return sb.toString();
      else
        return null;
    }
  }

  /**
   * Red manual-check warning label placed in the box below the reasons table.
   */
  private void addWarningMessage(ZwBox box) {
    ZwLabel warning = new ZwLabel(SuspensionKeyHolder.DECISION_WARNING_MANUAL_CHECK);
    warning.setForeground(new Color(204, 0, 0));
    ZwPanel border = ContainerFactory.panelBordered();
    border.setBorder(BorderFactory.createEmptyBorder());
    border.add(warning);
    box.add(border);
  }

  /**
   * Standalone launch with debt in process and no notifications found, so the table offers two
   * reasons: the first one and the debt one.
   */
  public static void main(String args[]) {
    DecisionDialog decisionDialog =
        new DecisionDialog(null, DebtStatusEnum.IN_PROCESS.getStatusId().intValue(),
            EhdNotificationStatusEnum.NOTIFICATIONS_NOT_FOUND.getStatusId().intValue());

    decisionDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    decisionDialog.show();
  }
}
