/*
 * Provides a toolbar with three buttons (approve, reprocess and mark as error) that act on one tax
 * obligation list item chosen with setCurrentItem. Each action asks the user to confirm, then
 * sends the item id to the repayment delegate along with the current account's position, id and
 * department where needed. The result is written back in one of two ways. With a list table and
 * model, it goes into the selected row. Without them, the current registration tab is closed. The
 * buttons start disabled. enableProcessButton and enableErrorButton recompute their state from the
 * item, the user's post type and the permission flag.
 */
package com.epam.sono.desktop2.modules.vat.repayment.simplified;

import com.epam.sono.app.delegate.VatRepaymentDelegate;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.guides.enums.PostType;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationAdditionalStatus;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationReason;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationStatusGroupEnum;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class TaxObligationAdditionalStatusPanel extends ZwPanel {

    private ZwButton approveButton;
    private ZwButton reProcessButton;
    private ZwButton errorButton;
    private ZwTable listTable;
    private TaxObligationListTableModel listModel;
    private VatRepaymentDelegate delegate;
    private PostType postType;
    /**
     * When true, enableErrorButton always disables the error button. The second constructor leaves
     * it false.
     */
    private boolean flag = false;
    /**
     * Stays null until setCurrentItem is called. The action handlers do nothing while it is null,
     * but both enable methods dereference it, so set the item before calling them.
     */
    private TaxObligationList item;
    /**
     * Only the second constructor sets this. It is used only when listModel or listTable is null,
     * to close the tab after a successful approve or reprocess.
     */
    private RegistrationWindow registrationWindow;
    private boolean permission;

    public TaxObligationAdditionalStatusPanel(ZwTable listTable, TaxObligationListTableModel listModel,
                                              VatRepaymentDelegate delegate, boolean flag, boolean permission) {
        super();
        this.listTable = listTable;
        this.listModel = listModel;
        this.delegate = delegate;
        this.flag = flag;
        this.permission = permission;
        init();
    }

    /**
     * Window mode: listTable and listModel stay null, so a successful approve or reprocess closes
     * the current tab instead of updating a table row.
     */
    public TaxObligationAdditionalStatusPanel(VatRepaymentDelegate delegate, RegistrationWindow registrationWindow,
                                              boolean permission) {
        this.delegate = delegate;
        this.registrationWindow = registrationWindow;
        this.permission = permission;
        init();
    }

    /**
     * The post type is looked up once here. If the lookup returns null, enableProcessButton tries
     * again later. The buttons must be created before they are added to the panel.
     */
    private void init() {
        postType = getPostType();
        initButton();
        add(approveButton);
        add(reProcessButton);
        add(errorButton);
    }

    /**
     * Asks the delegate for the post type of the logged-in account, using its position id, account
     * id and tax department code.
     */
    private PostType getPostType() {
        return delegate.getPostType(SecurityContext.getInstance().getCurrentAccount().getPositionId(),
                SecurityContext.getInstance().getCurrentAccount().getId(),
                SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode());
    }

    @SuppressWarnings("serial")
    private void initButton() {
        approveButton = ComponentFactory.button("", "/confirmation-icon.png");
        approveButton.setTooltipResKey(VatKeyHolder.TAX_OBLIGATION_BUTTON_APPROVE);
        CreatorUtil.fitSizeforButton((JButton) approveButton.getJComponent());
        // All three buttons start disabled. Only enableProcessButton and enableErrorButton can
        // enable them.
        approveButton.setEnabled(false);
        approveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                approveData();
            }
        });

        reProcessButton = ComponentFactory.button("", "/process-accept-icon.png");
        reProcessButton.setTooltipResKey(VatKeyHolder.TAX_OBLIGATION_BUTTON_REPROCESS);
        CreatorUtil.fitSizeforButton((JButton) reProcessButton.getJComponent());
        reProcessButton.setEnabled(false);
        reProcessButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reProcessData();
            }
        });

        errorButton = ComponentFactory.button("", "/warning.gif");
        errorButton.setTooltipResKey(VatKeyHolder.TAX_OBLIGATION_BUTTON_ERROR);
        CreatorUtil.fitSizeforButton((JButton) errorButton.getJComponent());
        errorButton.setEnabled(false);
        errorButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                markErrorData();
            }
        });
    }

    /**
     * Runs only when an item is set and the user answers Yes. A No answer or a closed dialog
     * changes nothing.
     */
    private void approveData() {
        if (item != null) {
            if (JOptionPane.showConfirmDialog(
                    getJComponent(),
                    GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_APPROVE_CONFIRM_MESSAGE),
                    GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_APPROVE_CONFIRM_TITLE),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

                // The final false marks this call as an approval. reProcessData sends the same
                // arguments with true.
                TaxObligationAdditionalStatus processingStatus = delegate.processTaxObligationProcessingStatus(
                        SecurityContext.getInstance().getCurrentAccount().getPositionId(), item.getId(),
                        SecurityContext.getInstance().getCurrentAccount().getId(),
                        SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode(), false);
                // A null status is reported as an error dialog. The row and the buttons are left
                // unchanged.
                if (processingStatus == null) {
                    JOptionPane.showMessageDialog(getJComponent(),
                            GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_APPROVE_MESSAGE),
                            GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_APPROVE_TITLE),
                            JOptionPane.ERROR_MESSAGE);
                } else {
                    if (listModel != null && listTable != null) {
                        // Column 11 of the list model for the selected row receives the new
                        // additional status, and updateUI repaints the table.
                        listModel.setValueAt(processingStatus, listTable.getSelectedRow(), 11);
                        listTable.updateUI();
                    } else {
                        registrationWindow.closeCurrentTab();
                    }
                    // Recomputes the approve and reprocess buttons from the current item's
                    // additional status and the user's post type.
                    enableProcessButton();
                }
            }
        }
    }

    /**
     * Follows the same flow as approveData but passes true to the delegate. It shows the same
     * confirmation outcome handling and the same error message keys.
     */
    private void reProcessData() {
        if (item != null) {
            if (JOptionPane.showConfirmDialog(
                    getJComponent(),
                    GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_REPROCESS_CONFIRM_MESSAGE),
                    GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_REPROCESS_CONFIRM_TITLE),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

                TaxObligationAdditionalStatus processingStatus = delegate.processTaxObligationProcessingStatus(
                        SecurityContext.getInstance().getCurrentAccount().getPositionId(), item.getId(),
                        SecurityContext.getInstance().getCurrentAccount().getId(),
                        SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode(), true);
                if (processingStatus == null) {
                    JOptionPane.showMessageDialog(getJComponent(),
                            GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_APPROVE_MESSAGE),
                            GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_APPROVE_TITLE),
                            JOptionPane.ERROR_MESSAGE);
                } else {
                    if (listModel != null && listTable != null) {
                        listModel.setValueAt(processingStatus, listTable.getSelectedRow(), 11);
                        listTable.updateUI();
                    } else {
                        registrationWindow.closeCurrentTab();
                    }
                    enableProcessButton();
                }
            }
        }
    }

    /**
     * Marks the item as an error through the delegate, using only the item id.
     */
    private void markErrorData() {
        if (item != null) {
            if (JOptionPane.showConfirmDialog(getJComponent(),
                    GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_MARK_ERROR_MESSAGE),
                    GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_MARK_ERROR_TITLE),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                TaxObligationReason errorReason = delegate.markErrorStatus(item.getId());
                // A null reason ends the action silently, with no dialog and no refresh.
                if (errorReason != null) {
                    if (listModel != null && listTable != null) {
                        // The list model receives the returned reason in column 2 and the item's
                        // error amount in column 12.
                        listModel.setValueAt(errorReason, listTable.getSelectedRow(), 2);
                        listModel.setValueAt(item.getErrorAmmount(), listTable.getSelectedRow(), 12);
                        listTable.updateUI();
                    }
                    // Without a table nothing is written and the tab stays open. Only the error
                    // button is recomputed.
                    enableErrorButton();
                }
            }
        }
    }

    /**
     * The button is shown and enabled only for users with permission who are not CHIEF, on items
     * that have a parent.
     */
    public void enableErrorButton() {
        if (flag) {
            errorButton.setEnabled(!flag);
        } else {
            if (permission && !(postType == PostType.CHIEF)) {
                // An item without a parent hides the button entirely rather than just disabling
                // it.
                if (item.getParent() == null) {
                    errorButton.setVisible(false);
                    return;
                }
                errorButton.setVisible(true);
                boolean isError = true;
                // A null error amount counts as allowed. Otherwise its int value must be below 2,
                // so 1 passes and 2 blocks.
                if (item.getErrorAmmount() != null) {
                    isError = item.getErrorAmmount().intValue() < 2;
                }
                // Also requires a non-null status whose group is not ERROR, the item to be
                // APPROVED, and its parent to be PROCESSING.
                errorButton.setEnabled(
                        (item.getStatus() != null && (item.getStatus().getStatusGroup() != TaxObligationStatusGroupEnum.ERROR))
                                && (isError) && item.getAdditionalStatus() == TaxObligationAdditionalStatus.APPROVED
                                && item.getParent() != null
                                && item.getParent().getAdditionalStatus() == TaxObligationAdditionalStatus.PROCESSING);
            } else {
                errorButton.setEnabled(false);
            }
        }
    }

    /**
     * Both buttons get the same state. It depends on the pair of post type id and additional
     * status.
     */
    public void enableProcessButton() {
        boolean isEnabled;
        if (item.getAdditionalStatus() == null) {
            isEnabled = false;
        } else {
            if (postType == null) {
                postType = getPostType();
            }
            // A null post type maps to id 0, which falls to the default case and disables both
            // buttons.
            Integer postTypeId = postType == null ? 0 : postType.getPostTypeId().intValue();
            switch (postTypeId) {
                // Ids 5, 6 and 7 enable the buttons only while the item is APPROVING. Ids 1 and 2
                // enable them only while it is CONFIRMING.
                case 5:
                    isEnabled = item.getAdditionalStatus() == TaxObligationAdditionalStatus.APPROVING;
                    break;
                case 6:
                    isEnabled = item.getAdditionalStatus() == TaxObligationAdditionalStatus.APPROVING;
                    break;
                case 7:
                    isEnabled = item.getAdditionalStatus() == TaxObligationAdditionalStatus.APPROVING;
                    break;
                case 1:
                    isEnabled = item.getAdditionalStatus() == TaxObligationAdditionalStatus.CONFIRMING;
                    break;
                case 2:
                    isEnabled = item.getAdditionalStatus() == TaxObligationAdditionalStatus.CONFIRMING;
                    break;
                default:
                    isEnabled = false;
                    break;
            }
        }
        // A null status disables both buttons, whatever the switch decided.
        approveButton.setEnabled(item.getStatus() != null && isEnabled);
        reProcessButton.setEnabled(item.getStatus() != null && isEnabled);
    }

    public void setCurrentItem(TaxObligationList item) {
        this.item = item;
    }

}
