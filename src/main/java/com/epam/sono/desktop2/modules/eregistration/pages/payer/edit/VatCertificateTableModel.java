/*
 * Shows the VAT certificates of one VAT registration in a table and lets the user correct status,
 * series and number, delivery date and deregistration reason through dialogs. updateData turns
 * each certificate into a row, taking registration and deregistration data from the registration's
 * event history. The constructor binds the model to the table and gives the four editable columns
 * a label-plus-button cell. A click on the button opens the dialog for that column. A dialog that
 * reports a change makes the owning VatEditPage reload, which calls updateData again.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.edit;

import com.epam.sono.app.helper.search.PayerSearchHelper;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.edit.dialogs.AbstractVatRegEditDialog;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.edit.dialogs.VatRegEditDeliveryDateDialog;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.edit.dialogs.VatRegEditSeriesNumberDialog;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.edit.dialogs.VatRegEditStatusDialog;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.edit.dialogs.VatRegEditUnregReasonDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Таблица сертификатов НДС
 *
 */
public class VatCertificateTableModel extends ZAbstractTableModel {
   
    /**
     * Positions of values in each row array; they must match the order of the header messages in
     * the constructor and the value order built in updateData.
     */
    private static final int    STATUS_INDEX            = 0;
    private static final int    SERIES_INDEX            = 1;
    private static final int    DELIVERY_DATE_INDEX     = 2;
    private static final int    REASON_INDEX            = 5;
    /**
     * The eighth value of a row, beyond the seven header titles, holds the VatCertificate itself
     * so getItem can return the entity behind a row.
     */
    private static final int    CERT_INDEX              = 7;
    
    private static final long   serialVersionUID        = 3859245716779938526L;
    /**
     * Shared by updateData and both cell roles, so every date in the table uses the
     * day.month.four-digit-year pattern.
     */
    SimpleDateFormat simpleDateFormat;

    /**
     * Kept so a dialog that reports a change can ask the page to reload the registration.
     */
    private VatEditPage parentPage;

    public VatCertificateTableModel(ZwTable table, VatEditPage parentPage) {
        // Seven header messages give the column titles, in the order of the index constants above.
        super(
                GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_STATUS),
                GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_SERIES),
                GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_DELIVERY_DATE),
                GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_REG_DATE),
                GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_UNREG_DATE),
                GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_REASON),
                GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_SUSPENSION_DATE)
                );
        simpleDateFormat =  new SimpleDateFormat("dd.MM.yyyy");
    
        // The columns fetched below by index must exist in the table's column model, so the model
        // is attached first.
        table.setModel(this);
        // Each editable column gets two separate ButtonCellRendererEditor instances, one for
        // drawing and one for editing, so they share no label, panel or ButtonListener.
        table.getColumnModel().getColumn(VatCertificateTableModel.DELIVERY_DATE_INDEX).setCellRenderer(new ButtonCellRendererEditor());
        table.getColumnModel().getColumn(VatCertificateTableModel.DELIVERY_DATE_INDEX).setCellEditor(new ButtonCellRendererEditor());
        
        table.getColumnModel().getColumn(VatCertificateTableModel.SERIES_INDEX).setCellRenderer(new ButtonCellRendererEditor());
        table.getColumnModel().getColumn(VatCertificateTableModel.SERIES_INDEX).setCellEditor(new ButtonCellRendererEditor());

        table.getColumnModel().getColumn(VatCertificateTableModel.REASON_INDEX).setCellRenderer(new ButtonCellRendererEditor());
        table.getColumnModel().getColumn(VatCertificateTableModel.REASON_INDEX).setCellEditor(new ButtonCellRendererEditor());
        
        table.getColumnModel().getColumn(VatCertificateTableModel.STATUS_INDEX).setCellRenderer(new ButtonCellRendererEditor());
        table.getColumnModel().getColumn(VatCertificateTableModel.STATUS_INDEX).setCellEditor(new ButtonCellRendererEditor());
        
        this.parentPage = parentPage;
    }

    public void updateData(VatRegistration vatRegistration) {
        // Rows are cleared first, so calling this again after an edit never duplicates
        // certificates; with an empty certificate set the table is left empty and the change event
        // still fires.
        clear();
        Set<VatCertificate> data = vatRegistration.getVatCertificates();
        if (!data.isEmpty()) {
            for (VatCertificate vatCertificate: data) {
                    // Series and number are joined only when both exist, e.g. series A and number
                    // 123 give "A - 123"; otherwise the cell is null, which later disables its
                    // edit button. Registration date, deregistration date and reason are looked up
                    // in the event history by certificate id. The suspension cell is filled only
                    // for a SUSPENDED certificate whose last suspension event has a start date;
                    // the message gets the formatted start date and the end date, or an empty
                    // string when the end date is missing.
                    Object[] row = new Object[] { 
                            EnumDictionary.toString(vatCertificate.getStatus()),
                            (vatCertificate.getSeries() != null && vatCertificate.getNumber() != null) ? (vatCertificate.getSeries() + " - " + vatCertificate.getNumber()) : null,
                            vatCertificate.getDeliveryDate(),
                            PayerSearchHelper.getCertRegDate(vatRegistration.getEventsHistory(), vatCertificate.getId()),
                            PayerSearchHelper.getCertUnRegDate(vatRegistration.getEventsHistory(), vatCertificate.getId()),
                            EnumDictionary.toString(PayerSearchHelper.getCertUnRegReason(vatRegistration.getEventsHistory(), vatCertificate.getId())),
                            (vatCertificate.getStatus().equals(VatCertificateStatusEnum.SUSPENDED)) &&( vatRegistration.getLastOperationEvent(vatCertificate, VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED).getSuspensionStartDate() != null)  ?
                                GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_SUSPENSION_VIEW, simpleDateFormat.format(vatRegistration.getLastOperationEvent(vatCertificate, VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED).getSuspensionStartDate()), vatRegistration.getLastOperationEvent(vatCertificate, VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED).getSuspensionEndDate() != null ? simpleDateFormat.format(vatRegistration.getLastOperationEvent(vatCertificate, VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED).getSuspensionEndDate()) : "") : null,
                            vatCertificate
                    };
                    addRow(row);
            }
        }
    	fireTableDataChanged();
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
    	// Editing is what lets the button inside a cell take clicks, so the four button columns
    	// are always editable; other columns defer to the base model.
    	return columnIndex == VatCertificateTableModel.DELIVERY_DATE_INDEX || 
    	       columnIndex == VatCertificateTableModel.SERIES_INDEX || 
    	       columnIndex == VatCertificateTableModel.REASON_INDEX || 
    	       columnIndex == VatCertificateTableModel.STATUS_INDEX || 
    	       super.isCellEditable(rowIndex, columnIndex);
    }
    
	public VatCertificate getItem(int row) {
        // The cast holds because updateData always puts the VatCertificate at CERT_INDEX.
        return (VatCertificate) getValueAt(row, VatCertificateTableModel.CERT_INDEX);
    }

    /**
     * Remembers which cell the editor was opened for and, on click, opens the dialog for that
     * column. Row and column are set each time getTableCellEditorComponent runs with a non-null
     * value, so a click acts on the cell being edited.
     */
    private class ButtonListener implements ActionListener {
            
        private int row;
        private int column;

        public void setRow(int row)
        {
            this.row = row;
        }
            
        public void setColumn(int column)
        {
            this.column = column;
        }
            
        @Override
        public void actionPerformed(ActionEvent e) {
            // The certificate is read from the model at click time, so it comes from the rows
            // built by the last updateData.
            VatCertificate vatCertificate = getItem(row); 
            AbstractVatRegEditDialog dialog = null;
            // The dialog is chosen by column: SERIES gets the current series and number,
            // DELIVERY_DATE the delivery date, STATUS the status, REASON only the id and
            // registration. Any other column leaves dialog null and nothing happens.
            if (column == VatCertificateTableModel.SERIES_INDEX) {
                dialog = new VatRegEditSeriesNumberDialog(vatCertificate.getId(), vatCertificate.getSeries(), vatCertificate.getNumber(), vatCertificate.getVatRegistration());
            } else {
                if (column == VatCertificateTableModel.DELIVERY_DATE_INDEX) {
                    dialog = new VatRegEditDeliveryDateDialog(vatCertificate.getId(), vatCertificate.getDeliveryDate(), vatCertificate.getVatRegistration());
                } else {
                    if (column == VatCertificateTableModel.REASON_INDEX) {
                        dialog = new VatRegEditUnregReasonDialog(vatCertificate.getId(), vatCertificate.getVatRegistration());
                    } else {
                        if (column == VatCertificateTableModel.STATUS_INDEX) {
                            dialog = new VatRegEditStatusDialog(vatCertificate.getId(), vatCertificate.getStatus(), vatCertificate.getVatRegistration());
                        }
                    }
                }
            }
            if (dialog != null) {
                dialog.show();
                // The page is reloaded only when the dialog reports a change; updatePage fetches
                // the registration again and rebuilds this model, so all rows and their
                // certificate objects are replaced.
                if (dialog.isNeedUpdate()) {
                    parentPage.updatePage();
                }
            }
        }
    }
    

    /**
     * Draws a cell as the value's text with an edit button on its right, and also serves as that
     * cell's editor so the button can be pressed. Renderer and editor logic match, except that
     * only the editor records row and column in its ButtonListener.
     */
    private class ButtonCellRendererEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {
        private static final long serialVersionUID = -8590370713248275186L;
        ZwBorderedPanel panel = ContainerFactory.panelBordered();
        ZwLabel label;
        ZwButton editButton = ComponentFactory.button("", "/role_edit.png");
        ButtonListener buttonListener;
    
        private ButtonCellRendererEditor() {
            buttonListener = new ButtonListener(); 
            editButton.addActionListener(buttonListener);
            // A second listener ends editing on each click, so the table leaves edit mode and
            // draws the cell through the renderer again.
            editButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    stopCellEditing();
                }
            });
            label = ComponentFactory.label();
            panel.getJComponent().setBackground(Color.WHITE);
            panel.addCenter(label);
            panel.addEast(editButton);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
             // A null value, such as a series without a number or a missing date, gives an empty
             // label and a disabled button, so no dialog can open for it; Date values are
             // formatted with simpleDateFormat, others shown through toString.
             if (value != null) {
                 buttonListener.setRow(row);
                 buttonListener.setColumn(column); 
                 if (value instanceof Date) {
                     value = simpleDateFormat.format((Date) value);
                 }
                 label.setText(value.toString());
                 editButton.setEnabled(true);
             } else {
                 label.setText(null);
                 editButton.setEnabled(false);
             }
             // The status button is also disabled for NON_VALID and REPLACED certificates, even
             // when status text is shown, so their status cannot be changed from here.
             if (column == STATUS_INDEX && (getItem(row).getStatus().equals(VatCertificateStatusEnum.NON_VALID) || getItem(row).getStatus().equals(VatCertificateStatusEnum.REPLACED))) {
                 editButton.setEnabled(false);
             }
            
            return panel.getJComponent();
         }
            
        @Override
        public Object getCellEditorValue() {
            // The value handed back after editing comes from the label, i.e. what was displayed;
            // dialog results reach the table only through the page reload.
            return label.getTitle();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            
             if (value != null) {
                 if (value instanceof Date) {
                     value = simpleDateFormat.format((Date) value);
                 }
                 
                 label.setText(value.toString());
                 editButton.setEnabled(true);
             } else {
                 label.setText(null);
                 editButton.setEnabled(false);
             }
             
             // Same status rule as in the editor, so a locked status looks the same in both roles.
             if (column == STATUS_INDEX && (getItem(row).getStatus().equals(VatCertificateStatusEnum.NON_VALID) || getItem(row).getStatus().equals(VatCertificateStatusEnum.REPLACED))) {
                 editButton.setEnabled(false);
             }
             
             return panel.getJComponent();            
         }

        @Override
        public boolean isCellEditable(EventObject e) {
            // Any event starts editing, including a single click, so one click is enough to turn
            // the cell into the editor with its active button.
            return true;
        }
    }


}
