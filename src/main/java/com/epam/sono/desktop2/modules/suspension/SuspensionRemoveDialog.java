/*
 * Modal dialog for removing a decision notice. It offers three reason checkboxes that behave as a
 * single-choice group, plus OK and Cancel buttons. The constructor builds the layout and wires the
 * listeners, and show makes the dialog visible. OK warns when no reason is checked, and Cancel
 * hides and disposes the dialog.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.LayoutFactory;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * @description Dialog for deleting decision notices
 */
@SuppressWarnings("serial")
public class SuspensionRemoveDialog extends ZwDialog {

    /**
     * Static texts are resolved once, when the class loads, so they use the messages available at
     * that time.
     */
    private static String TITLE = GuiBundleHolder
            .getMessage(SuspensionKeyHolder.DIALOG_DELETE_TITLE);
    private static String FAULT_1 = GuiBundleHolder
            .getMessage(SuspensionKeyHolder.DIALOG_DELETE_INCORRECT_INCOMING);
    private static String FAULT_2 = GuiBundleHolder
            .getMessage(SuspensionKeyHolder.DIALOG_DELETE_INCORRECT_FILLING);
    private static String FAULT_3 = GuiBundleHolder
            .getMessage(SuspensionKeyHolder.DIALOG_DELETE_INCORRECT_REGISTRATION);

    /**
     * The array order sets the top-to-bottom order, and getChecked returns the first selected box
     * in this order.
     */
    private final ZwCheckbox[] checks = { new ZwCheckbox(FAULT_1, false),
            new ZwCheckbox(FAULT_2, false),
            new ZwCheckbox(FAULT_3, false) };
    /**
     * Index 0 is OK and index 1 is Cancel; initConfirmBtnListeners relies on this order.
     */
    private final ZwButton[] confirmButtons = {
            new ZwButton(CommonKeyHolder.OK, null),
            new ZwButton(CommonKeyHolder.CANCEL, null) };

    public SuspensionRemoveDialog(Frame owner) {
        // The true flag makes the dialog modal to its owner.
        super(owner, TITLE, true);
        add(iniComponents());

        // Used as both the minimum and the initial size, so the dialog can grow but can't shrink
        // below 600 by 295.
        Dimension size = new Dimension(600, 295);
        setMinimumSize(size);
        setSize(size);
        setResizable(true);
        // A null reference centres the dialog on the screen.
        setLocationRelativeTo(null);
    }

    private ZwAbstractContainer iniComponents() {
        ZwPanel content = new ZwPanel(LayoutFactory.borderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        checkBoxArrangement(content);
        buttonConfirmArrangement(content);

        initConfirmBtnListeners();
        initCheckListeners();

        return content;
    }

    /**
     * Each click first clears every box and then reselects the clicked one, so at most one reason
     * stays checked and clicking the checked box again leaves it checked.
     */
    private void initCheckListeners() {
        for (ZwCheckbox chck : checks) {
            chck.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    uncheckAll();
                    ((JCheckBox) e.getSource()).setSelected(true);
                }
            });
        }
    }

    private void uncheckAll() {
        for (ZwCheckbox chck : checks) {
            chck.setChecked(false);
        }
    }

    private void initConfirmBtnListeners() {
        confirmButtons[0].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButtonAction();
            }
        });
        confirmButtons[1].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButtonAction();
            }
        });
    }

    /**
     * The warning is shown only when getChecked finds no selected box.
     */
    private void okButtonAction() {
        if (getChecked() == null) {
            showWarning(GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_REASON_ALERT));
        }
    }

    private void showWarning(String msg) {
        JOptionPane.showMessageDialog(getJComponent(), msg, TITLE,
                JOptionPane.WARNING_MESSAGE);
    }

    /**
     * The dialog is hidden before dispose releases its native resources.
     */
    private void cancelButtonAction() {
        setVisible(false);
        dispose();
    }

    /**
     * Returns the first selected checkbox in array order, or null if none is checked.
     */
    private ZwCheckbox getChecked() {
        for (ZwCheckbox chck : checks) {
            if (chck.isSelected()) {
                return chck;
            }
        }
        return null;
    }

    /**
     * Horizontal glue on both sides centres the bordered checkbox column in the centre area.
     */
    private void checkBoxArrangement(ZwPanel contentPane) {
        ZwBox checkBox = new ZwBox(false, true);
        checkBox.add(0.5f, true, checks);
        checkBox.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createEtchedBorder(),
                BorderFactory.createEmptyBorder(5, 10, 5, 10)));

        ZwBox centerBox = new ZwBox(true, false);
        centerBox.glue();
        centerBox.add(checkBox);
        centerBox.glue();

        contentPane.add(centerBox, "Center");
    }

    private void buttonConfirmArrangement(ZwPanel contentPane) {
        ZwBox buttonPanel = new ZwBox(true, true);

        buttonPanel.add(0.5f, true, confirmButtons);

        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

        // "Last" is the BorderLayout PAGE_END constraint, which places the buttons below the
        // checkboxes.
        contentPane.add(buttonPanel, "Last");
    }

    public void show() {
        setVisible(true);
    }

    /**
     * Launches the dialog on its own with no owner frame, and the dialog is disposed when closed.
     */
    public static void main(String[] args) {
        SuspensionRemoveDialog dialog = new SuspensionRemoveDialog(null);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.show();

    }

}
