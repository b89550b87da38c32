/*
 * Shows a modal dialog that reports how many of the selected outgoing messages can be resent and
 * lets the user resend them. The constructor stores the selection data and builds the window
 * through initStaticComponents and mainPanel. It then blocks in setVisible, because the dialog is
 * modal, until the dialog is disposed. The next button calls resend, which sends the stored ids
 * through EISHistoryDelegateImpl, reports the returned count, clears the given rows from the
 * caller's table selection and closes the dialog. The more-info button toggles between a short
 * window and a taller one whose table lists per-message errors.
 */
package com.epam.sono.desktop2.modules.interaction.outgoing;

import com.epam.sono.app.delegate.EISHistoryDelegate;
import com.epam.sono.app.delegate.EISHistoryDelegateImpl;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Re-send outgoing messages dialog
 */
public class ResendOutgoingMessagesDialog implements IControllerLife, Controller {


    private JDialog dialog;
    private ZwPanel content;
    /**
     * Counts shown in the two info lines: all rows the user selected, and those of them that can
     * be resent.
     */
    private int fullCountSelected;
    private int correctCountMessages;
    private ZwTable table;
    /**
     * The caller's table, whose selection is trimmed after a resend.
     */
    private ZwTable outgoingTable;
    private ResendOutgoingMessagesTableModel model;
    /**
     * Ids passed unchanged to the resend call.
     */
    private List<Long> messageIds;
    /**
     * Row indexes in outgoingTable to deselect after a resend.
     */
    private List<Integer> removeSelectionRows;
    /**
     * Per-message error texts keyed by message id, shown in the more-info table.
     */
    private Map<Long, String> errorMessages;
    private ZwScrollPane scroll;


    /**
     * Whether the dialog is currently expanded; moreInfo flips it on each press.
     */
    private boolean isMoreInfo = false;
    
    
    /**
     * Window size in pixels: 500 wide, 150 high when collapsed and 400 when expanded. ROW_HEIGHT
     * sets the table row height and the height of the more-info bar.
     */
    private static final int DIALOG_WIDTH = 500;
    private static final int DIALOG_HEIGHT_LOW = 150;
    private static final int DIALOG_HEIGHT_HIGH = 400;
    private static final int ROW_HEIGHT = 20;

    
    /**
     * Resend message parametrized constructor for ResendOutgoingMessagesDialog object
     * 
     * @param fullCountSelected number of all selected rows
     * @param correctCountMessages number of selected rows, can be resend
     * @param outgoingTable ZwTable of visible table 
     * @param messageIds identities of selected rows need for resend
     * @param removeSelectionRows subscript of selected rows
     * @param errorMessages errors of resend operation
     */
    public ResendOutgoingMessagesDialog(int fullCountSelected, 
            int correctCountMessages, ZwTable outgoingTable, List<Long> messageIds,
            List<Integer> removeSelectionRows, Map<Long, String> errorMessages) {
        this.fullCountSelected = fullCountSelected;
        this.correctCountMessages = correctCountMessages;
        this.outgoingTable = outgoingTable;
        this.messageIds = messageIds;
        this.removeSelectionRows = removeSelectionRows;
        this.errorMessages = errorMessages;
        // The dialog object is created in initStaticComponents, so that call must come before
        // setVisible. Because the dialog is modal, setVisible does not return until the dialog is
        // hidden or disposed.
        initStaticComponents();
        dialog.setVisible(true); 
      
    }

    @Override
    public JPanel getPanel() {
        // content comes from the box factory, and this cast assumes its Swing component is a
        // JPanel.
        return (JPanel) content.getJComponent();
    }

    @Override
    public void initStaticComponents() {
        Rectangle parentBounds = AbstractSonoClient.getApplicationFrame().getBounds();
        // The final true makes the dialog modal, so input to the application frame is blocked
        // while it is open.
        dialog = new JDialog(AbstractSonoClient.getApplicationFrame(), 
                                            GuiBundleHolder.getMessage(InteractionKeyHolder.
                                                    OUTGOING_MESSAGES_PAGE_CONST_RESEND_TITLE), true);
        // Centres the dialog on the application frame. For example, a frame at x 100 with width
        // 1300 gives x = 100 + (1300 - 500) / 2 = 500; the vertical position uses the collapsed
        // height.
        dialog.setBounds(parentBounds.x + (parentBounds.width - DIALOG_WIDTH) / 2, 
                    parentBounds.y + (parentBounds.height - DIALOG_HEIGHT_LOW) / 2,
                      DIALOG_WIDTH, DIALOG_HEIGHT_LOW);
        dialog.setResizable(false);
        // The close box disposes the window directly, without going through die.
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        mainPanel();
        // mainPanel must have built content before it can be added here.
        dialog.add(content.getJComponent());
    }

    private void mainPanel() {
        ZwBox verticalBox, boxButtons, horizontallyBox, boxTable, boxMoreInfo;
        ZwButton nextButton, cancelButton, moreInfoButton;
        ZwLabel labelInfo, labelInfo2, labelMoreInfo;

        // Builds the layout from top to bottom: two info lines, the next and cancel buttons, a
        // right-aligned more-info button, a caption and the error table.
        content = ContainerFactory.box(false);
        verticalBox = ContainerFactory.box(false, false);
        verticalBox.setAlignmentX(Component.CENTER_ALIGNMENT);
        horizontallyBox = ContainerFactory.box(true, false);
        // The count is passed as the message argument, so the label text comes from the bundle
        // pattern filled with fullCountSelected.
        labelInfo = ComponentFactory.label(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESEND_INFO,
                new Object[] {fullCountSelected});
        labelInfo2 = ComponentFactory.label(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESEND_INFO2, 
                new Object[] {correctCountMessages});
        labelMoreInfo = ComponentFactory.label(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESEND_MORE_INFO);
        boxButtons = ContainerFactory.box(true, false);
        nextButton = ComponentFactory.button(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESEND_BUTTON_NEXT);
        nextButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                resend();
            }
        });
        cancelButton = ComponentFactory.button(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESEND_BUTTON_CANCEL);
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                die();
            }
        });
        boxMoreInfo = ContainerFactory.box(true, false);
        // Fixed at 494 by 40 pixels, slightly narrower than the dialog; the glue added before the
        // button pushes it to the right edge.
        boxMoreInfo.setFixSize(new Dimension(DIALOG_WIDTH - 6, ROW_HEIGHT*2));
        moreInfoButton = ComponentFactory.button(
                InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESEND_BUTTON_MORE_INFO);
        moreInfoButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                moreInfo();
            }
        });
        boxMoreInfo.glue();
        boxMoreInfo.add(moreInfoButton);
        boxTable = ContainerFactory.box(true, false);
        table =  ComponentFactory.table();
        table.setRowHeight(ROW_HEIGHT);
        table.setDefaultTableCellRenderer();
        // Two columns, message id and reason, matching the two-element rows that update builds.
        model = new ResendOutgoingMessagesTableModel(
                InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESEND_TABLE_ID,
                InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESEND_TABLE_REASON);
        table.setModel(model);
        scroll = ComponentFactory.scrollTable(table);
        boxTable.add(scroll);
        boxButtons.add(nextButton);
        boxButtons.strut();
        boxButtons.add(cancelButton);

        verticalBox.strut();
        verticalBox.add(labelInfo);
        verticalBox.add(labelInfo2);
        verticalBox.strut();
        verticalBox.add(boxButtons);
        verticalBox.strut(ROW_HEIGHT);
        verticalBox.add(boxMoreInfo);
        verticalBox.strut();
        verticalBox.add(labelMoreInfo);
        // The error table inside this scroll pane stays empty until more info is first pressed.
        verticalBox.add(scroll);

        horizontallyBox.add(verticalBox);
        content.add(horizontallyBox);
    }
    
    /**
     * Perform resend and show the number of resent messages. After that, remove selection
     * of the processed rows in the outgoing table and close dialog.
     */
    private void resend() {
        EISHistoryDelegate historyDelegate = new EISHistoryDelegateImpl();
        // The returned count is shown as is, after RESEND_MESSAGE and a space.
        int result = historyDelegate.resendMessage(messageIds);
        
        JOptionPane.showMessageDialog(getPanel(), 
                OutgoingMessagesPageConst.RESEND_MESSAGE + " " + result, 
                OutgoingMessagesPageConst.RESEND_TITLE, JOptionPane.INFORMATION_MESSAGE);

        // Deselects each processed row by its stored index in the caller's table, then revalidates
        // that table so the change shows.
        for (Integer removeRow : removeSelectionRows) {
            outgoingTable.removeSelectionRow(removeRow);
        }
        outgoingTable.revalidate();
        // Closing also clears the error model.
        die();
    }
    
    /**
     * Resize dialog window.
     * Fill the table with error details if "More info" pressed. 
     * Shrink the dialog back if "More info" pressed again.
     */
    private void moreInfo() {
        
        if (!isMoreInfo) {
            // When expanding, pack then sizes the window to the content's preferred size, so the
            // final height comes from the layout.
            dialog.setSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT_HIGH));
            dialog.pack();
            // update clears the model before refilling it, so pressing more info again does not
            // duplicate rows.
            model.update(errorMessages);
            table.revalidate();
            isMoreInfo = true;
        } else {
            // Collapsing only shrinks the window; the error rows stay in the model.
            dialog.setSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT_LOW));
            isMoreInfo = false;
        }
        // Re-lays out and redraws the window after either size change.
        dialog.validate();
        dialog.repaint();

        
    }

    /**
     * Empty lifecycle hook; all setup happens in initStaticComponents.
     */
    @Override
    public void initDynamicComponents() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void die() {
        // Clears the error table, hides the dialog and disposes it, which also lets the blocked
        // setVisible call in the constructor return.
        model.clear();
        dialog.setVisible(false);
        dialog.dispose();
    }
}
