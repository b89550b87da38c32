/*
 * Backs the payer event history table. Each HistoryItem becomes a row of date, action, reason,
 * FNO-reason flag and employee, plus a hidden sixth cell holding the item itself. The constructor
 * installs this model on the given ZwTable and puts a renderer and an editor on the FNO-reason
 * column; both call getReasonButton. That method decides for each row whether a button applies,
 * picks its caption, and caches the button per item until the next clear. Pressing a button looks
 * up the referenced document through the delegates and asks the show-page listener to open a
 * notification page or a declaration or decision viewer. Opening a viewer is also recorded in the
 * action journal.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.model.registration.history.HistoryItem;
import com.epam.sono.app.model.registration.history.HistoryItemFnoReasonEnum;
import com.epam.sono.app.model.registration.history.VatHistoryItem;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.notification.VatUnregDecision;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.event.interaction.InternalNotificationObject;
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
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * Модель таблицы списка событий по
 * плательщику.<br/>
 */
public class PayerRnnHistoryTableModel extends ZAbstractTableModel<HistoryItem> {

    /**
     * Visible column indexes follow the order of the five header keys passed to super; ID_INDEX is
     * the extra hidden cell that carries the HistoryItem.
     */
    protected static final int VAT_DATE = 0;
    protected static final int VAT_ACTION = 1;
    protected static final int VAT_REASON = 2;
    protected static final int VAT_REASON_FNO = 3;
    protected static final int VAT_EMPLOYEE = 4;
    private static final int ID_INDEX = 5;
    /**
     * Bounds applied to every column except the reason column, which keeps its default limits.
     */
    private static final int MIN_WIDTH = 15;
    private static final int MAX_WIDTH = 3000;
    /**
     * Preferred widths reapplied on every resize; the reason column gets none and takes whatever
     * width remains.
     */
    private static final int VAT_DATE_WIDTH = 120;
    private static final int VAT_ACTION_WIDTH = 200;
    private static final int VAT_REASON_FNO_WIDTH = 100;
    private static final int VAT_EMPLOYEE_WIDTH = 170;

    /**
     * The trailing space separates this prefix from the register number in the journal's
     * additional-info text.
     */
    private static final String ADD_INFO_STRING = GuiBundleHolder.getMessage(ERegistrationKeyHolder.PAYERRNNHISTORYTABLEMODEL_ADD_INFO_STRING) + " ";

    private static final String DOC_NOT_FOUND = GuiBundleHolder.getMessage(DesktopKeyHolder.HISTORYDECLARATIONLISTENER_DOC_NOT_FOUND);

    private static final long serialVersionUID = -3015850587540697815L;

    /**
     * The delegates are static, so all instances of this model share them.
     */
    private static FnoDOMDelegate delegate = new FnoDOMDelegateImpl();

    private static FnoDataDelegate dataDelegate = new FnoDataDelegateImpl();
    private static NotificationDelegate notificationDelegate = new NotificationDelegateImpl();

    private ZShowPageEventListener showPageListener;

    private ZwTable table;

    /**
     * Lets the renderer and editor return the same button, with its single listener, for an item
     * instead of building a new one on each paint; lookups depend on HistoryItem equality, and
     * clear() empties the cache.
     */
    private HashMap<HistoryItem, ZwButton> reasonButtonsByHistoryItem = new HashMap<>();

    public PayerRnnHistoryTableModel(ZShowPageEventListener showPageListener, ZwTable table) {

        super(DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_TABLE_COLUMN_DATE,
                DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_TABLE_COLUMN_ACTION,
                DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_TABLE_COLUMN_REASON,
                DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_TABLE_COLUMN_REASON_FNO,
                DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_TABLE_COLUMN_EMPLOYEE);

        this.table = table;
        this.showPageListener = showPageListener;
        // The model is set first so the table's column model has columns to configure below.
        table.setModel(this);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getColumnModel().getColumn(VAT_REASON_FNO)
                .setCellRenderer(new ReasonCellRenderer());
        table.getColumnModel().getColumn(VAT_REASON_FNO)
                .setCellEditor(new ReasonCellEditor());

        JTable tableJ = (JTable) table.getJComponent();
        for (int i = 0; i < table.getColumnCount(); ++i) {
            // The reason column is skipped, so it alone keeps its default minimum and maximum
            // widths.
            if (i != VAT_REASON) {
                table.getColumnModel().getColumn(i).setMinWidth(MIN_WIDTH);
                table.getColumnModel().getColumn(i).setMaxWidth(MAX_WIDTH);
            }
        }
        // Dragging a column edge resizes only the neighbouring column, so the other columns keep
        // their widths.
        tableJ.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        tableJ.addComponentListener(getResizeListener());

    }

    private ComponentAdapter getResizeListener() {
        return new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                JTable tableJ = (JTable) table.getJComponent();
                tableJ.getColumnModel().getColumn(VAT_ACTION)
                        .setPreferredWidth(VAT_ACTION_WIDTH);
                tableJ.getColumnModel().getColumn(VAT_REASON_FNO)
                        .setPreferredWidth(VAT_REASON_FNO_WIDTH);
                tableJ.getColumnModel().getColumn(VAT_DATE)
                        .setPreferredWidth(VAT_DATE_WIDTH);
                tableJ.getColumnModel().getColumn(VAT_EMPLOYEE)
                        .setPreferredWidth(VAT_EMPLOYEE_WIDTH);
            }
        };
    }

    /**
     * Each row is a six-element array whose last element is the item itself, read back by getItem;
     * for an empty list the rows are still cleared, but the loop and the change event are skipped.
     */
    public void updateData(List<? extends HistoryItem> items) {
        clear();
        if (!items.isEmpty()) {
            for (HistoryItem item : items) {
                Object[] row = {item.getDate(), item.getAction(), item.getReason(),
                        item.isHasFnoReason(), item.getEmployee(), item};
                addRow(row);
            }
            fireTableDataChanged();
        }
    }

    @Override
    public void clear() {
        // Cached buttons are dropped with the rows, so buttons for old items are not shown again
        // for new data.
        reasonButtonsByHistoryItem.clear();
        super.clear();
    }

    private String formatEventDate(Date eventDate) {
        return DateUtil.formatDate(eventDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS);
    }

    /**
     * Only the FNO-reason column is editable; a renderer component only paints, so the editor must
     * supply the real button for a click to reach its listener.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == VAT_REASON_FNO;
    }

    public HistoryItem getItem(int row) {
        // Reads the hidden sixth cell; getValueAt passes every column except the date through
        // unchanged.
        return (HistoryItem) getValueAt(row, ID_INDEX);
    }

    public Component getReasonButton(int row) {
        // Runs on every render and edit of the row, and asks the data delegate for the document
        // each time, even when the button is already cached.
        final HistoryItem item = getItem(row);
        DocumentLight document = null;
        if (item.getFnoNumber() != null) {
            document = dataDelegate.findDocumentLightByRegisterNumber(item.getFnoNumber());
        }

        // A VAT unregistration-by-request-rejection event qualifies for a button even when its
        // FNO-reason flag is false.
        boolean isReqUnregRejectionEvent = item instanceof VatHistoryItem && VatRegistrationOperationEnum.UNREGISTRATION_BY_REQ_REJECTION
                .equals(((VatHistoryItem) item).getOperation());

        // A button needs the flag or a rejection event, an FNO number, and a document found for
        // that number; for example, a flagged item whose number matches no document returns null,
        // and the renderer paints an empty cell.
        boolean isButtonApplicable = ((item.isHasFnoReason() || isReqUnregRejectionEvent) && item.getFnoNumber() != null)
                && document != null;

        if (!isButtonApplicable) {
            return null;
        }

        final boolean isReqUnregRejectionEventFinal = isReqUnregRejectionEvent;
        ResourceKeyHolder title;
        // Caption choice: a rejection event is checked first, then declaration and decision
        // reasons, each split by whether the document was system-generated; any other reason gets
        // the generic show-FNO caption.
        if (isReqUnregRejectionEvent) {
            title = DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_MENU_LABEL_PRINT_REQ_UNREG_REJECTION;
        } else if (HistoryItemFnoReasonEnum.VAT_DECLARATION
                .compareTo(item.getFnoReason()) == 0) {
            // A system-generated declaration is given a caption but isButtonApplicable is cleared,
            // so the method returns null and no button appears.
            if (isSystem(document)) {
                title = DesktopKeyHolder.FNOSEARCHDIALOGCONST_INIS;
                isButtonApplicable = false;
            } else {
                title = DesktopKeyHolder.FNOSEARCHDIALOGCONST_STATEMENT;
            }
        } else if (HistoryItemFnoReasonEnum.VAT_DECISION
                .compareTo(item.getFnoReason()) == 0) {
            if (isSystem(document)) {
                title = DesktopKeyHolder.FNOSEARCHDIALOGCONST_AUTODECISION;
            } else {
                title = DesktopKeyHolder.FNOSEARCHDIALOGCONST_DECISION;
            }
        } else {
            title = DesktopKeyHolder.HISTORYCONTROLLERCONST_BUTTON_SHOW_FNO;
        }
        if (isButtonApplicable) {
            // The caption is used only when the button is first created, so a cached button keeps
            // its caption until clear().
            ZwButton button = reasonButtonsByHistoryItem.get(item);
            if (button == null) {
                button = ComponentFactory.button(title);
                button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        // The document id is looked up again at click time; a document that has
                        // disappeared since rendering yields the not-found message.
                        Long documentId = dataDelegate.findDocumentLightIdByRegisterNumber(item.getFnoNumber());
                        if (documentId == null) {
                            JOptionPane
                                    .showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                                            DOC_NOT_FOUND + " " + item.getFnoNumber());
                        } else {
                            if (isReqUnregRejectionEventFinal) {
                                // Only the first notification id is passed on; if none is found,
                                // the click does nothing.
                                List<Long> notificationIdsByDocIds = notificationDelegate.findNotificationIdsByDocIds(VatUnregDecision.class, documentId);
                                if (notificationIdsByDocIds != null && !notificationIdsByDocIds.isEmpty()) {
                                    ZShowPageEvent event = new ZShowPageEvent(ae,
                                            "");
                                    event.setIndex(8);
                                    InternalNotificationObject io = new InternalNotificationObject(
                                            notificationIdsByDocIds.get(0));
                                    event.setSendObject(io);
                                    showPageListener.showPage(event);
                                }
                            } else {
                                FnoData fnoData;

                                try {
                                    // A BusinessException is shown as a message and ends the
                                    // handler, so no page opens and nothing is journaled.
                                    fnoData = dataDelegate
                                            .findFnoDataByDocId(documentId, false);
                                } catch (BusinessException e) {
                                    JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), e.getMessage());
                                    return;
                                }
                                if (fnoData == null) {
                                    JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                                            DOC_NOT_FOUND + " " + item.getFnoNumber());
                                } else {
                                    // The form is loaded from the local database by code, version
                                    // and current localization; if none is found, only the
                                    // not-found message with the form code is shown.
                                    FNO fno = delegate.getFnoFromLocalDB(fnoData
                                                    .getCode(), fnoData.getVersion(),
                                            Localizations.getCurrentLocalization());
                                    if (fno != null) {
                                        ZShowPageEvent event = new ZShowPageEvent(ae,
                                                "view_ee_decl");
                                        event.setIndex(5);
                                        RegistrationInteractionObject io = new RegistrationInteractionObject();
                                        // Code "342.00" opens the declaration view page; any other
                                        // code opens the resolution view page.
                                        if (fnoData.getCode().equals("342.00")) {
                                            io.setPageName(ERegistrationKeyHolder.VAT_VIEW_DECLARATION);
                                        } else
                                            io.setPageName(ERegistrationKeyHolder.VAT_VIEW_RESOLUTION);
                                        io.setFno(fno);
                                        io.setFnoData(fnoData);
                                        event.setSendObject(io);
                                        showPageListener.showPage(event);

                                        // The three checks are independent, and operationType
                                        // stays null for any other code; the journal entry below
                                        // is saved even then.
                                        Long operationType = null;
                                        if (FnoCodeEnum.REQ_VAT_FNO.getCode().equals(fnoData.getCode())) {
                                            operationType = RegNdsActionType.VIEW_TAX_ANNOUNCEMENT;
                                        }
                                        if (FnoCodeEnum.RES_VAT_DISMS.getCode().equals(fnoData.getCode())) {
                                            operationType = RegNdsActionType.VIEW_OF_DECISION_ON_REMOVAL_REGISTRATION;
                                        }
                                        if (FnoCodeEnum.SUSPENSION.getCode().equals(fnoData.getCode())) {
                                            operationType = RegNdsActionType.VIEW_OF_DECISION_ON_SUSPEND_TAX_REPORTING;
                                        }
                                        final FnoActionJournalDelegateImpl fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
                                        // Records the view after the page is shown, with the payer
                                        // RNN, the operation type, the document id, the current
                                        // account id and the prefixed register number.
                                        fnoActionJournalDelegate
                                                .saveRegNdsAction(fnoData
                                                                .getDocument()
                                                                .getPayerRnn(),
                                                        operationType, fnoData.getDocument()
                                                                .getId(), null
                                                        , null, SecurityContext
                                                                .getInstance()
                                                                .getCurrentAccount()
                                                                .getId(), ADD_INFO_STRING + fnoData.getDocument().getRegisterNumber()
                                        );

                                    } else {
                                        JOptionPane
                                                .showMessageDialog(
                                                        AbstractSonoClient
                                                                .getApplicationFrame(),
                                                        DOC_NOT_FOUND
                                                                + fnoData
                                                                .getCode());
                                    }
                                }
                            }
                        }
                    }
                });
                // Only newly created buttons are stored; the cached button is returned on later
                // calls.
                reasonButtonsByHistoryItem.put(item, button);
            }
            return button.getJComponent();
        }
        return null;
    }

    private boolean isSystem(DocumentLight document) {
        // Matches when the document's sender type id equals the system-generated sender id; the
        // document's sender type must be non-null.
        return SenderTypeEnum.SYSTEM_GENERATED
                .getSenderId().equals(
                        document.getSenderType().getId());
    }

    public class ReasonCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = -803946883482805446L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            // When no button applies, default rendering is used with a null value, so the cell is
            // blank and the boolean flag is never shown as text.
            Component button = getReasonButton(row);
            if (button != null) {
                return button;
            } else {
                return super.getTableCellRendererComponent(table, null, isSelected,
                        hasFocus, row, column);
            }
        }
    }

    public class ReasonCellEditor extends AbstractCellEditor implements TableCellEditor {

        private static final long serialVersionUID = -1645724356180565399L;

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                                                     boolean isSelected, int row, int column) {
            // Returns the cached button, or null when no button applies for the row.
            return getReasonButton(row);
        }

        @Override
        public Object getCellEditorValue() {
            // The editor yields no value; setValueAt ignores writes, so finishing an edit never
            // changes the row.
            return null;
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex == VAT_DATE) {
            return Date.class;
        } else
            return Object.class;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The stored Date is returned as text in the day.month.year hours:minutes:seconds pattern
        // named by the format enum.
        Object value = super.getValueAt(rowIndex, columnIndex);
        if (columnIndex == VAT_DATE) {
            return formatEventDate((Date) value);
        } else
            return value;
    }

}
