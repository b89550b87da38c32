/*
 * Table model behind the editable grid of confirmed income amounts, with one row per
 * F024ConfirmedAmounts object held in items. updateData replaces the rows from a form and records
 * the document status, and that status alone decides whether cells can be edited. Two inner
 * editors write back through setValueAt. The first column uses a choice field over
 * IsaModule.profitKindMap, and the four money columns use a text field checked against
 * MONEY_PATTERN. The editors, addNewRow and deleteRow set the shared change flag; updateData
 * resets it, and callers read or clear it through isChange and setChange.
 */
package com.epam.sono.desktop2.modules.isa.tables;

import com.epam.sono.business.entity.f024.F024ConfirmedAmounts;
import com.epam.sono.business.entity.f024.F024Form;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.NumberFormat;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZChoicedField;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.isa.IsaKeyHolder;
import com.epam.sono.desktop2.modules.isa.IsaModule;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

/**
 * Табличная модель для таблицы правки данных.
 *
 */
public class IsaCorrectTableModel extends ZAbstractTableModel<F024ConfirmedAmounts> {

    private static final long serialVersionUID = 3859245716779938526L;

    private static final int COLUMN_TYPE_ID = 0;
    private static final int COLUMN_SUM_ID = 1;
    private static final int COLUMN_RATE_ID = 2;
    private static final int COLUMN_TAX_ID = 3;
    private static final int COLUMN_TAXPAY_ID = 4;


    /**
     * Backing list for the rows. Edits made through setValueAt change the objects stored here, and
     * getRows returns this list itself.
     */
    private List<F024ConfirmedAmounts> items;

    /**
     * Status id from the last updateData call, compared with WAITING_NI_CONFIRM1 in
     * isCellEditable.
     */
    private Long statusId;

    
    /**
     * Показывает меняли ли что-то в таблице
     * 
     */
    private boolean change = false;
    
	public IsaCorrectTableModel(ZwTable table) {
        super(GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_COLUMN_TYPE),
              GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_COLUMN_SUM),
              GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_COLUMN_RATE),
        		GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_COLUMN_TAX),
        		GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_COLUMN_TAXPAY));
        // грузим в таблицу
        table.setModel(this);

        // Editors are attached by column index, so the order here must match the header order
        // passed to super and the COLUMN_* constants.
        TableColumnModel columnmodel = table.getColumnModel();
        columnmodel.getColumn(COLUMN_TYPE_ID).setCellEditor(new IsaCellEditorSpr());
        columnmodel.getColumn(COLUMN_SUM_ID).setCellEditor(new IsaCellEditor());
        columnmodel.getColumn(COLUMN_RATE_ID).setCellEditor(new IsaCellEditor());
        columnmodel.getColumn(COLUMN_TAX_ID).setCellEditor(new IsaCellEditor());
        columnmodel.getColumn(COLUMN_TAXPAY_ID).setCellEditor(new IsaCellEditor());
        
        items = new ArrayList<F024ConfirmedAmounts>();
    }

    
    
    /**
     * The row count comes from items, not from the superclass's own row storage.
     */
    @Override
	public int getRowCount() {
		return items.size();
	}


	/**
	 * Empties the list without firing an event; updateData fires one event after refilling.
	 */
	@Override
	public void clear() {
		items.clear();
	}

	public List<F024ConfirmedAmounts> getRows() {
		return items;
	}

	/**
	 * Adds a row without firing an event or marking a change. updateData uses it while loading and
	 * fires once at the end.
	 */
	public void addRow(F024ConfirmedAmounts val) {
		items.add(val);
	}
	
	/**
	 * For rows added by the user: fires a full refresh, increments the inherited rowCount counter
	 * and marks the table as changed.
	 */
	public void addNewRow(F024ConfirmedAmounts val) {
		items.add(val);
		fireTableDataChanged();
		rowCount++;
		change = true;
	}
	
	/**
	 * Fires only a one-row deletion event, then updates rowCount and change the same way addNewRow
	 * does.
	 */
	@Override
	public void deleteRow(int rowIndex) {
		items.remove(rowIndex);
		fireTableRowsDeleted(rowIndex, rowIndex);
		rowCount--;
		change = true;
	}	
	

    /**
     * Rows and the change flag are always reset first. A null form or an empty amount list
     * therefore leaves an empty, unchanged table that still carries the new status.
     */
    public void updateData(F024Form f024Form, Long status) {
    	clear();
    	change = false;
    	statusId = status;
        if (f024Form == null
                || f024Form.getConfirmedAmounts() == null 
                || f024Form.getConfirmedAmounts().isEmpty()) {
            fireTableDataChanged();
            return;
        }

        List<F024ConfirmedAmounts> f024ConfirmedAmountsList = f024Form.getConfirmedAmounts();

        for (Iterator<F024ConfirmedAmounts> iterator = f024ConfirmedAmountsList.iterator(); iterator.hasNext();) {
        	F024ConfirmedAmounts data = iterator.next();

            addRow(data);
        }
        fireTableDataChanged();
    }
	
	
    /**
     * Editability depends only on status. Every cell is editable when the status equals the
     * WAITING_NI_CONFIRM1 id, and none is otherwise; row and column are ignored.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
    	return DocStatusEnum.WAITING_NI_CONFIRM1.getStatusId().equals(statusId);
    }
    
    
    
    /**
     * Класс обработки редактирования ячейки в таблице.
     * 
     */
    private class IsaCellEditorSpr extends AbstractCellEditor implements TableCellEditor
    {

        private static final long serialVersionUID = 9039955378766804684L;
        /**
         * Table, column and row of the cell being edited, captured in getTableCellEditorComponent.
         * stopCellEditing needs them to read the old value and write the new one.
         */
        private JTable refTable;
        private int refColumn;
        private int refRow;


        /**
         * Choice field over IsaModule.profitKindMap; its text is what gets stored as the income
         * code.
         */
        private ZChoicedField field = new ZChoicedField("", IsaModule.profitKindMap);

        /**
         * Default constructor class.
         */
        public IsaCellEditorSpr()
        {
        }

        /* (non-Javadoc)
         * @see javax.swing.CellEditor#getCellEditorValue()
         */
        public Object getCellEditorValue()
        {
            return field.getText();
        }

        /**
         * Получить отображаемое значение.
         * 
         * @return отображаемое значение 
         */
        private Object getStoredValue()
        {
            return refTable.getModel().getValueAt(refRow, refColumn);
        }

        /* (non-Javadoc)
         * @see javax.swing.AbstractCellEditor#stopCellEditing()
         */
        public boolean stopCellEditing()
        {
            Object newValue = getCellEditorValue();
            Object oldValue = getStoredValue();
            // Writes back only when the text differs from the stored value's string form, or when
            // the text is null and a value was stored. For example, old "A" and new "A" cause no
            // write and leave change alone.
            if ((newValue != null && !newValue.equals(oldValue != null ? oldValue.toString() : null))
                || (newValue == null && oldValue != null))
            {
            	refTable.getModel().setValueAt(getCellEditorValue(), refRow, refColumn);
            	change = true;
            }
            // Editing ends in either case; a changed value has already been written to the model
            // by this point.
            return super.stopCellEditing();
        }

        /* (non-Javadoc)
         * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            refTable = table;
            refColumn = column;
            refRow = row;
            // A null cell value puts null text into the field.
            field.setText(value != null ? value.toString() : null);
            return field.getJComponent();
        }
    } // class IsaCellEditorSpr

    /**
     * Класс обработки редактирования ячейки в таблице.
     * 
     */
    private class IsaCellEditor extends AbstractCellEditor implements TableCellEditor
    {

        private static final long serialVersionUID = 9039945378766904684L;
        private JTable refTable;
        private int refColumn;
        private int refRow;


		private ZwTextField field = new ZwTextField();

        /**
         * Default constructor class.
         */
        public IsaCellEditor()
        {
       	 // Each money editor checks its text against MONEY_PATTERN.
       	 field.addValidators(
                ValidatorFactory.getInstance().getPatternValidator(MONEY_PATTERN, false)
         );        
        }

        /* (non-Javadoc)
         * @see javax.swing.CellEditor#getCellEditorValue()
         */
        public Object getCellEditorValue()
        {
        	// When validation fails, the method returns the value already in the model, so the
        	// cell keeps its old value.
        	if (field.validate()) {
        		return field.getText();
        	} else {
        		return getStoredValue();
        	}
        }
        
        /**
         * Получить отображаемое значение.
         * 
         * @return отображаемое значение 
         */
        private Object getStoredValue()
        {
            return refTable.getModel().getValueAt(refRow, refColumn);
        }

        /* (non-Javadoc)
         * @see javax.swing.AbstractCellEditor#stopCellEditing()
         */
        public boolean stopCellEditing()
        {
        	// When validation fails nothing is written, but super.stopCellEditing is still called,
        	// so the invalid text is dropped.
        	if (field.validate()) {
	            Object newValue = getCellEditorValue();
	            Object oldValue = getStoredValue();
	            if ((newValue != null && !newValue.equals(oldValue != null ? oldValue.toString() : null))
	                || (newValue == null && oldValue != null))
	            {
	            	// getCellEditorValue is called a second time here and returns the same
	            	// validated text as newValue.
	            	refTable.getModel().setValueAt(getCellEditorValue(), refRow, refColumn);
	            	change = true;
	            }
        	}
            return super.stopCellEditing();
        }

        
		@Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            refTable = table;
            refColumn = column;
            refRow = row;
            field.setText(value != null ? value.toString() : null);
            return field.getJComponent();
        }
    } // class IsaCellEditor

    /**
     * Money columns are shown as strings formatted by NumberFormat.formatDoubleDot, and null
     * amounts as null cells. The editors compare their text against these strings.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
    	F024ConfirmedAmounts item = items.get(rowIndex);
        switch (columnIndex) {
            case COLUMN_TYPE_ID:
                return item.getIncomeCode();
            case COLUMN_SUM_ID:
                return item.getIncomeAmount() != null ? NumberFormat.formatDoubleDot(item.getIncomeAmount()) : null;
            case COLUMN_RATE_ID:
                return item.getTaxRate() != null ? NumberFormat.formatDoubleDot(item.getTaxRate()) : null;
            case COLUMN_TAX_ID:
                return item.getTaxAmount() != null ? NumberFormat.formatDoubleDot(item.getTaxAmount()) : null;
            case COLUMN_TAXPAY_ID:
                return item.getTaxPayd() != null ? NumberFormat.formatDoubleDot(item.getTaxPayd()) : null;
            default:
                throw new NoSuchElementException("Illegal column index: " + columnIndex);
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    	// Column 0 takes the value as a String cast. The money columns go through convertToDouble,
    	// so text that does not parse stores null.
    	F024ConfirmedAmounts item = items.get(rowIndex);
        switch (columnIndex) {
        case COLUMN_TYPE_ID:
            item.setIncomeCode((String)aValue);
            break;
        case COLUMN_SUM_ID:
            item.setIncomeAmount(convertToDouble(aValue));
            break;
        case COLUMN_RATE_ID:
            item.setTaxRate(convertToDouble(aValue));
            break;
        case COLUMN_TAX_ID:
            item.setTaxAmount(convertToDouble(aValue));
            break;
        case COLUMN_TAXPAY_ID:
            item.setTaxPayd(convertToDouble(aValue));
            break;
        default:
            throw new NoSuchElementException("Illegal editable column index: " + columnIndex);
        }
    }

    
    /**
     * Accepted money text is an optional minus sign, 1 to 16 digits, then optionally a dot
     * followed by up to 2 digits. For example, -1234.56, 15 and 15. all match.
     */
    private final static String MONEY_PATTERN = "(-?{1})|(-?\\d{1,16}+\\.?)|(-?\\d{1,16}+\\.\\d{1,2}+)";

	
    
	/**
	 * Double values pass through unchanged. Strings are parsed with the Double constructor, so
	 * "12.50" gives 12.5. Unparsable strings and any other type, including null, give null.
	 */
	private Double convertToDouble(Object value) {
		if (value instanceof Double) {
			return (Double) value;
		} else if (value instanceof String) {
			try {
				return new Double((String) value);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}


	/**
	 * True after any edit that changed a value, or after a row was added or deleted, since the
	 * last updateData or setChange(false).
	 */
	public boolean isChange() {
		return change;
	}



	public void setChange(boolean change) {
		this.change = change;
	}

	
}
