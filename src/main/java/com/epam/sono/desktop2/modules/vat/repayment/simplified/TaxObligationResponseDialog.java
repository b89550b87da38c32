/*
 * Shows a modal dialog in which the user picks accepted, not accepted with a reason from a combo,
 * or missed, and show() returns the matching TaxObligationReason. Construction builds the whole UI
 * and loads the reasons through VatRepaymentDelegate, so the delegate must exist before
 * initComponents runs. The radio buttons decide which controls are enabled, and the process button
 * asks for confirmation before setting data. Closing, cancelling or refusing the confirmation
 * leaves data null. Only an accepted answer writes an entry through the action journal delegate,
 * using repaymentId and the current account.
 */
package com.epam.sono.desktop2.modules.vat.repayment.simplified;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.VatRepaymentDelegate;
import com.epam.sono.app.delegate.VatRepaymentDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationReason;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationStatusGroupEnum;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.VatRepaymentResultPage;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class TaxObligationResponseDialog {

    private JDialog dialog;
    private Frame owner;
    /**
     * When true, the missed option is disabled.
     */
    private boolean hasStructuralUnits;

    private ZwButton processButton;
    private ZwButton cancelButton;
    private ZwRadioGroup group;
    private ZwComboBox statusCombo;
    private ZwRadioButton buttonAccepted;
    private ZwRadioButton buttonNotAccepted;
    private ZwRadioButton buttonMissed;
    /**
     * Result handed back by show(); null means no answer was confirmed.
     */
    private TaxObligationReason data;

    /**
     * Reasons fetched once while the panel is built and returned unchanged when their radio button
     * is confirmed.
     */
    private TaxObligationReason acceptedReason;
    private TaxObligationReason missedReason;

    private static final int COMBO_WIDTH = 655;
    private static final int COMBO_HEIGHT = 23;
    private static final int DIALOG_WIDTH = 765;
    private static final int DIALOG_HEIGHT = 238;
    private static final int BUTTON_WIDTH = 100;
 
    
    private Long repaymentId;
    private VatRepaymentDelegate delegate;
    private SecurityContext securityContext = SecurityContext.getInstance();
    private FnoActionJournalDelegateImpl fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();


    /**
     * The delegate is created before initComponents because building the filter panel already
     * queries it.
     */
    public TaxObligationResponseDialog(Frame owner, boolean hasStructuralUnits, Long repaymentId) {
        this.owner = owner;
        this.hasStructuralUnits = hasStructuralUnits;
        data = null;
        this.repaymentId = repaymentId;
        delegate = new VatRepaymentDelegateImpl();
        initComponents();
    }

    /**
     * setVisible on this modal dialog blocks until the dialog is disposed, so data is read only
     * after a button or the close box has set it.
     */
    public TaxObligationReason show() {
        dialog.setVisible(true);
        return data;
    }

    private void initComponents() {
        dialog = createDialog();
    }

    private JDialog createDialog() {
        // Modal relative to owner, which is what makes show() wait.
        final JDialog newDialog = new JDialog(owner, true);
        newDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        newDialog.setTitle(GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_RESPONSE_TITLE));
        newDialog.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
        newDialog.setLocationRelativeTo(owner);
        newDialog.setContentPane(createContentPanel());
        newDialog.setResizable(false);
        // Closing through the window frame clears data, matching the cancel path.
        newDialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                data = null;
            }
        });
        return newDialog;
    }

    /**
     * The filter panel is built before the buttons panel, so processButton is still null at that
     * point; the radio listeners reach it only when clicked, after construction has assigned it.
     */
    private JPanel createContentPanel() {
        ZwBox box = ContainerFactory.box(false, false);
        box.getJComponent().setBorder(BorderFactory.createEmptyBorder(10, 15, 0, 15));
        box.add(new ZwLabel(VatKeyHolder.TAX_OBLIGATION_RESPONSE_INFO));
        box.strut();
        box.add(createFilterPanel());
        box.strut(20);
        box.add(createButtonsPanel());
        JPanel panel = new JPanel();
        panel.add(box.getJComponent());
        return panel;
    }

    private ZwPanel createFilterPanel() {

        buttonAccepted = new ZwRadioButton(VatKeyHolder.TAX_OBLIGATION_STATUS_LONG_ACCEPTED);
        buttonNotAccepted = new ZwRadioButton(VatKeyHolder.TAX_OBLIGATION_STATUS_LONG_NOT_ACCEPTED);
        buttonMissed = new ZwRadioButton(VatKeyHolder.TAX_OBLIGATION_STATUS_LONG_MISSED);
        // With hasStructuralUnits true, the missed choice cannot be selected.
        buttonMissed.setEnabled(!hasStructuralUnits);
        group = new ZwRadioGroup();
        group.add(buttonAccepted);
        group.add(buttonNotAccepted);
        group.add(buttonMissed);

        // These two reasons are fetched with the constant arguments 5L and 4L, while the
        // not-accepted choices come from the REJECTED group.
        acceptedReason = delegate.getTaxObligationReason(5L);
        missedReason = delegate.getTaxObligationReason(4L);

        List<TaxObligationReason> reasonsGroup = delegate.getTaxObligationReasonsByGroup(TaxObligationStatusGroupEnum.REJECTED);

        // LinkedHashMap keeps the delegate's order; each entry is keyed by the reason object, with
        // its long status as the value.
        Map<TaxObligationReason, String> statusMap = new LinkedHashMap<TaxObligationReason, String>();
        for (TaxObligationReason reason : reasonsGroup) {
            statusMap.put(reason, reason.getLongStatus());
        }

        ZwBox statusBox = ContainerFactory.box(false, false, VatKeyHolder.TAX_OBLIGATION_STATUS_LONG_NOT_ACCEPTED);
        // The combo gets HtmlListItemRenderer so its long reason texts can wrap and show bold
        // phrases.
        statusCombo = new ZwComboBox(statusMap);
        ((JComboBox) statusCombo.getJComponent()).setRenderer(new HtmlListItemRenderer());
        statusCombo.setSize(new Dimension(COMBO_WIDTH, COMBO_HEIGHT));
        ZLabeledCombo labeledCombo = new ZLabeledCombo(VatKeyHolder.TAX_OBLIGATION_RESPONSE_LABEL_IN_PART, statusCombo);
        // No radio button is selected yet, so the combo starts disabled.
        statusCombo.setEnabled(buttonNotAccepted.isSelected());
        statusBox.add(buttonNotAccepted);
        statusBox.add(labeledCombo);

        ZwBox box = ContainerFactory.box(false, false);
        box.add(buttonAccepted);
        box.add(statusBox);
        box.add(buttonMissed);

        // Every radio button gets the same listener: the process button is enabled once any choice
        // exists, and the combo follows the not-accepted button.
        Enumeration<ZwRadioButton> buttons = group.getElements();

        while (buttons.hasMoreElements()) {
            ZwRadioButton button = buttons.nextElement();
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    processButton.setEnabled(group.getSelected() != null);
                    statusCombo.setEnabled(buttonNotAccepted.isSelected());
                }
            });
        }

        return box;
    }

    private ZwBox createButtonsPanel() {
        processButton = ComponentFactory.button(VatKeyHolder.TAX_OBLIGATION_RESPONSE_BUTTON_PROCESS, null);
        processButton.setFixWidth(BUTTON_WIDTH);
        // Stays disabled until a radio button is clicked, so in normal use the action always finds
        // a selection.
        processButton.setEnabled(false);
        processButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ZwRadioButton selected = group.getSelected();
                if (selected != null) {
                    Object[] selValues = {GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC),
                            GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC)};
                    // The default option is the second label; choosing the first returns index 0,
                    // which equals YES_OPTION, while the second or closing the prompt returns 1 or
                    // CLOSED_OPTION, and data is cleared.
                    int result = JOptionPane.showOptionDialog(dialog, GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_RESPONSE_CONFIRM_MESSAGE),
                            GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_RESPONSE_CONFIRM_TITLE), JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, selValues, selValues[1]);
                    if (result == JOptionPane.YES_OPTION) {
                        if (selected == buttonAccepted) {
                            data = acceptedReason;
                            // Accepted is the only choice that is journaled. The static
                            // VatRepaymentResultPage check picks which save method runs, and the
                            // note ends with a space and the accepted reason's id.
                            if (VatRepaymentResultPage.isVatConfirmationResultPage()) {
                                fnoActionJournalDelegate.savePyramidActionForConfirmation(null, null,
                                        PyramidActionType.TAX_OBLIGATIONS_EXECUTION_CONFIRMATION, null, null, null, repaymentId, securityContext
                                                .getCurrentAccount().getId(), GuiBundleHolder
                                                .getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_DOCUMENT)
                                                + " "
                                                + data.getId());
                            } else {
                                fnoActionJournalDelegate.savePyramidAction(null, null,
                                        PyramidActionType.TAX_OBLIGATIONS_EXECUTION_CONFIRMATION, null, null, null, repaymentId, securityContext
                                                .getCurrentAccount().getId(), GuiBundleHolder
                                                .getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_DOCUMENT)
                                                + " "
                                                + data.getId());
                            }
                        } else if (selected == buttonNotAccepted) {
                            // Takes the item the combo currently holds and casts it to
                            // TaxObligationReason.
                            data = (TaxObligationReason) statusCombo.getSelectedIndexedItem();
                        } else if (selected == buttonMissed) {
                            data = missedReason;
                        } else {
                            // Reached only if the group holds a button other than the three
                            // created here.
                            throw new RuntimeException();
                        }
                    } else {
                        data = null;
                    }
                    // Disposing ends the modal wait in show(), for both answers.
                    dialog.dispose();
                }
            }
        });

        cancelButton = ComponentFactory.button(VatKeyHolder.TAX_OBLIGATION_RESPONSE_BUTTON_CANCEL, null);
        cancelButton.setFixWidth(BUTTON_WIDTH);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clears data so show() returns null.
                data = null;
                dialog.dispose();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);
        box.glue();
        box.add(processButton);
        box.strut();
        box.add(cancelButton);
        box.glue();
        return box;
    }

    /**
     * Turns each combo entry into HTML for the label. Unless the text already starts with <html>,
     * each phrase in patterns is wrapped in bold tags in array order, newlines become <br>, and
     * the <html> prefix makes JLabel render the markup. Example: "A\nB" becomes "<html>A<br>B". A
     * null value passes through as null.
     */
    private class HtmlListItemRenderer extends BasicComboBoxRenderer {

        private static final long serialVersionUID = 6863660281296820620L;
        private static final String HTML_TAG = "<html>";
        private final String[] patterns = new String[] { "Не исполнены", "Исполнены", "Не корректно", "Корректно", "не правильно", "правильно" };

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            String formatted = null;
            if (value != null) {
                formatted = value.toString();
                if (!formatted.startsWith(HTML_TAG)) {
                    for (String p : patterns) {
                        formatted = formatted.replace(p, "<b>" + p + "</b>");
                    }
                    formatted = HTML_TAG + formatted.replace("\n", "<br>");
                }
            }
            JLabel renderer = (JLabel) super.getListCellRendererComponent(list, formatted, index, isSelected, cellHasFocus);
            return renderer;
        }
    }
}
