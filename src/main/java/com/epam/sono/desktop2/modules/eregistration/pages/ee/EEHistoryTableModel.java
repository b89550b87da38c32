/*
 * Table model for the history of a registration record, with one row per history item and a button
 * column that opens the form an event refers to. The constructor binds the model to the given
 * table and installs a custom renderer and editor on that column. Both look up the row's
 * HistoryItem through getItem, which reads the item object stored as the hidden last element of
 * each row. Clicking an editor button resolves the form's register number to a stored document,
 * loads its data and form definition, and asks the page listener to show the declaration view.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.ee;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.model.registration.history.HistoryItem;
import com.epam.sono.app.model.registration.history.HistoryItemFnoReasonEnum;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.RegistrationInteractionObject;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class EEHistoryTableModel extends ZAbstractTableModel<HistoryItem> {

    private static final long serialVersionUID = 149291376835012981L;
    /**
     * Position of the HistoryItem itself in each row, after the five headed columns; getItem casts
     * this cell back.
     */
    private static final int ID_INDEX = 5;

    /**
     * Visible column positions, in the same order as the headers passed to the superclass.
     */
    protected static final int DATE = 0;
    protected static final int ACTION = 1;
    protected static final int REASON = 2;
    protected static final int REASON_FNO = 3;
    protected static final int EMPLOYEE = 4;

    /**
     * Prefix of the not-found dialogs; the missing register number or form code is appended to it.
     */
    private static final String DOC_NOT_FOUND = GuiBundleHolder.getMessage(DesktopKeyHolder.HISTORYDECLARATIONLISTENER_DOC_NOT_FOUND);

    private static FnoDOMDelegate delegate = new FnoDOMDelegateImpl();
    private static FnoDataDelegate dataDelegate = new FnoDataDelegateImpl();
    private ZShowPageEventListener showPageListener;

    public EEHistoryTableModel(ZShowPageEventListener showPageListener, ZwTable table) {
        super(DesktopKeyHolder.HISTORYCONTROLLERCONST_TABLE_COLUMN_DATE,
                DesktopKeyHolder.HISTORYCONTROLLERCONST_TABLE_COLUMN_ACTION,
                DesktopKeyHolder.HISTORYCONTROLLERCONST_TABLE_COLUMN_REASON,
                DesktopKeyHolder.HISTORYCONTROLLERCONST_TABLE_COLUMN_REASON_FNO,
                DesktopKeyHolder.HISTORYCONTROLLERCONST_TABLE_COLUMN_EMPLOYEE);
        this.showPageListener = showPageListener;
        table.setModel(this);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The renderer and editor go only on the REASON_FNO column. It is also the only editable
        // column, which is what lets clicks reach the editor's button.
        table.getColumnModel().getColumn(REASON_FNO).setCellRenderer(new ReasonCellRenderer());
        table.getColumnModel().getColumn(REASON_FNO).setCellEditor(new ReasonCellEditor());
    }

    public void updateData(List<HistoryItem> items) {
        clear();
        // An empty list leaves the table cleared and fires no change event here.
        if (!items.isEmpty()) {
            for (HistoryItem historyItem : items) {
                Object[] row = new Object[]{
                        formatEventDate(historyItem.getDate()),
                        historyItem.getAction(),
                        historyItem.getReason(),
                        historyItem.isHasFnoReason(),
                        historyItem.getEmployee(),
                        historyItem
                };
                addRow(row);
            }
            this.fireTableDataChanged();
        }
    }

    private String formatEventDate(Date eventDate) {
        return DateUtil.formatDate(eventDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS);
    }

    public HistoryItem getItem(int rowIndex) {
        return (HistoryItem)getValueAt(rowIndex, ID_INDEX);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the reason column is editable, and editing is how a click reaches the button in
        // ReasonCellEditor.
        return (columnIndex == REASON_FNO);
    }

    /**
     * Renders the reason column with one shared button that is retitled for each row. A row with
     * no form reason or no form number shows as an empty cell instead.
     */
    public class ReasonCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = -6652038791713956697L;
        private ZwButton button;

        {
            button = ComponentFactory.button(DesktopKeyHolder.HISTORYCONTROLLERCONST_BUTTON_SHOW_FNO);
        }
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            HistoryItem item = getItem(row);
            // Both checks are needed: a row with the reason flag but no register number gets no
            // button.
            if (item.isHasFnoReason() && item.getFnoNumber() != null) {
                // A compareTo result of zero means the item's reason is this enum constant;
                // declaration and decision reasons each get their own caption.
                if (HistoryItemFnoReasonEnum.VAT_DECLARATION.compareTo(item.getFnoReason()) == 0) {
                    button.setResKeyAndRefreshLocale(DesktopKeyHolder.PERIODCHOOSINGWINDOW_THIS_ISDECLARATION);
                } else if (HistoryItemFnoReasonEnum.VAT_DECISION.compareTo(item.getFnoReason()) == 0) {
                    button.setResKeyAndRefreshLocale(DesktopKeyHolder.FNOSEARCHDIALOGCONST_DECISION);
                }
                return button.getJComponent();
            } else {
                // Passing null instead of the cell value keeps the boolean flag from being shown.
                return super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
            }
        }

    }

    /**
     * Provides a clickable button for each history item in the reason column. Buttons are cached
     * in the map, so each item's button and its single click listener are reused on later edits.
     */
    public class ReasonCellEditor extends AbstractCellEditor implements TableCellEditor {
        private static final long serialVersionUID = -8501542007197126950L;
        private HashMap<HistoryItem, ZwButton> map = new HashMap<>();

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, final int row, int column) {
            final HistoryItem item = getItem(row);
            ZwButton button = map.get(item);
            // Recorded before the map is filled, so it tells whether this call created the button.
            boolean created = button == null;
            // The caption is chosen the same way as in the renderer, but it only takes effect when
            // the button is first created.
            ResourceKeyHolder title = DesktopKeyHolder.HISTORYCONTROLLERCONST_BUTTON_SHOW_FNO;
            if (HistoryItemFnoReasonEnum.VAT_DECLARATION.compareTo(item.getFnoReason()) == 0) {
                title = DesktopKeyHolder.PERIODCHOOSINGWINDOW_THIS_ISDECLARATION;
            } else if (HistoryItemFnoReasonEnum.VAT_DECISION.compareTo(item.getFnoReason()) == 0) {
                title = DesktopKeyHolder.FNOSEARCHDIALOGCONST_DECISION;
            }
            if (button == null) {
                button = ComponentFactory.button(title);
                map.put(item, button);
            }
            if (item.isHasFnoReason() && item.getFnoNumber() != null) {
                // Only a newly created button gets the click listener. A cached one is returned as
                // is, so repeated edits never add a second listener.
                if (!created) {
                    return button.getJComponent();
                }
                button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        // The item captured when the button was created is used on click.
                        Long documentId = dataDelegate.findDocumentLightIdByRegisterNumber(item.getFnoNumber());
                        if (documentId == null) {
                            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), DOC_NOT_FOUND + item.getFnoNumber());
                        } else {
                            FnoData fnoData;
                            try {
                                // A load failure is shown with the exception's message and ends
                                // the click handling.
                                fnoData = dataDelegate.findFnoDataByDocId(documentId, false);
                            } catch (BusinessException e) {
                                JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), e.getMessage());
                                return;
                            }
                            // The form definition is read from the local database using the data's
                            // code and version in the current localization. Without it the view
                            // cannot open, so the code is reported instead.
                            FNO fno = delegate.getFnoFromLocalDB(fnoData.getCode(), fnoData.getVersion(), Localizations.getCurrentLocalization());
                            if (fno != null) {
                                // The listener receives the declaration view name, index 3, and an
                                // interaction object carrying the page title key, the form
                                // definition and the form data.
                                ZShowPageEvent event = new ZShowPageEvent(ae, "view_ee_decl");
                                event.setIndex(3);
                                RegistrationInteractionObject io = new RegistrationInteractionObject();
                                io.setPageName(ERegistrationKeyHolder.CREATE_EE_DECL_TITLE);
                                io.setFno(fno);
                                io.setFnoData(fnoData);
                                event.setSendObject(io);
                                showPageListener.showPage(event);
                            } else {
                                JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), DOC_NOT_FOUND + fnoData.getCode());
                            }
                        }
                    }
                });
                return button.getJComponent();
            } else {
                return null;
            }
        }

        @Override
        public Object getCellEditorValue() {
            return null;
        }

    }

}
