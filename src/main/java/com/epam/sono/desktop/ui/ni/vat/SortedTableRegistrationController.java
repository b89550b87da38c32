/*
 * Table controller that adds click-to-sort headers to the inherited table panel. One
 * SortedCondition is shared by the header renderer, which draws the arrow, and the mouse listener,
 * which updates it and asks a SortedTableModel to re-sort. Models of other types only get the
 * arrow change. A press updates the condition and sorts, and a release clears the pressed flag and
 * reselects the row by its old index.
 */
package com.epam.sono.desktop.ui.ni.vat;

import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.TableRegistrationController;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

/**
 * Used to create controller for sorted tables 
 * 
 *
 */
public abstract class SortedTableRegistrationController<T extends AbstractTableModel> extends TableRegistrationController<T> {

    /**
     * Shared by reference with the renderer and passed to the model on each sort, so the same
     * instance must stay in use.
     */
    protected final SortedCondition condition = new SortedCondition();        

    protected SortedTableRegistrationController(RegistrationWindow parent, T model) {
        super(parent, model);
    }

    /**
     * Used to call table model to sort the table
     * 
     * @param columnIndex column index, by which sort is called
     * @see SortedTableModel#sortByColumn(SortedCondition)
     */
    protected void clickColumnHeader(int columnIndex) {
        // Clicking column 2 twice gives ascending then descending, and column 3 next starts again
        // at ascending. Unlike the mouse path, this sorts even when the model has no rows.
        condition.click(columnIndex);
        if ((getModel() instanceof SortedTableModel<?>)) ((SortedTableModel<?>)getModel()).sortByColumn(condition);
    }    

    @Override
    protected JPanel createPanel() {
        JPanel result = super.createPanel();

            //Setting up sorted table and listeners
            if (getTable()!=null) {
                
                final JTableHeader header = getTable().getTableHeader();
                header.setReorderingAllowed(false);            
                // The renderer reads the same condition object that the listener below changes.
                header.setDefaultRenderer(new SortableHeaderRenderer(condition));                                      
                setPreferredColumnsWidth();
                
	        	//Header mouse listener for resort data
            	header.addMouseListener(new MouseAdapter() {
                private int selectedRow = 0;
                
            		@Override
					public void mousePressed(MouseEvent e) {
            			// Only left presses while the header shows its default cursor lead to
            			// sorting.
            			if (header.getCursor() == Cursor.getDefaultCursor() && SwingUtilities.isLeftMouseButton(e)) {
            				
            	        	int viewColumnIndex = header.columnAtPoint(e.getPoint());
            	        	// The condition stores the model index; columnAtPoint gives -1 outside
            	        	// any column, which the bounds check below rejects.
            	        	int realColumnIndex = header.getTable().convertColumnIndexToModel(viewColumnIndex);

            	            // Saved before sorting so mouseReleased can reselect the same index;
            	            // it is -1 when nothing is selected, and the release handler then
            	            // skips it.
            	            selectedRow = getTable().getSelectedRow();
            	            if (getTable().isEditing()) {
            	            	
            	            	// Editing is stopped before the rows move, so the edited value is
            	            	// committed to its row first.
            	            	getTable().getCellEditor().stopCellEditing();
            	            }
            	            // check bounds
            	            if (realColumnIndex >= 0 && realColumnIndex < getTable().getModel().getColumnCount()) {
            	            	
            	                condition.click(realColumnIndex);
            	                if ((getModel() instanceof SortedTableModel<?>)  
            	                		&& getTable().getModel().getRowCount()>0) {
                                    ((SortedTableModel<?>)getModel()).sortByColumn(condition);
            	                }
            	                header.repaint();
            	                // repaint only queues a paint, so the pressed flag set right after
            	                // it is already true when the header is drawn.
            	                condition.setColumnPressed(true);
            	            }            	            
            	        }
            		}

					@Override
					public void mouseReleased(MouseEvent e) {
            			
                		condition.setColumnPressed(false);
                    	header.repaint();

                        //After updating table, try to restore selected row
                        if (selectedRow >= 0 && 
                        		selectedRow < getTable().getModel().getRowCount()) {
                        	
                            // Reselects by index, not by record, so after a sort this may
                            // highlight a different row than before.
                            getTable().setRowSelectionInterval(selectedRow, selectedRow);
                        }
					}            	
            	});
            	
            }         
        return result; 
    }  
    
} // class end
