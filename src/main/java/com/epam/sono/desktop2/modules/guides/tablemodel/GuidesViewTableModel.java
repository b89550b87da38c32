/*
 * Editable Swing table model for guide rows. Rows are stored as arrays, and editing is allowed
 * only in rows recorded as added or edited and outside columns marked not editable. The row and
 * column sets are plain index sets that callers fill, replace or clear as rows change. The model
 * also carries a selected row and an id for its users.
 */
package com.epam.sono.desktop2.modules.guides.tablemodel;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.event.TableModelListener;

public class GuidesViewTableModel extends ZAbstractTableModel<Object>
{
  private static final long serialVersionUID = -3690484691406326177L;

  private int rowCount;

  private ResourceKeyHolder[] fields;
  
  private int selectedRow;

  /**
   * Row indices in these sets are positions in data at the time they were recorded; removeRow does
   * not renumber them.
   */
  private Set<Integer> addedRows;

  private Set<Integer> editedRows;
  
  private Set<Integer> notEditableColumn;
  
  private Long id;

  @Override
  public void clear()
  {
    rowCount = 0;
    data.clear();
  }

  public GuidesViewTableModel(ResourceKeyHolder[] fields)
  {
    super(fields);
    rowCount = 0;
    data = new ArrayList<Object[]>();
    this.fields = fields;
    addedRows = new HashSet<Integer>();
    editedRows = new HashSet<Integer>();
    notEditableColumn = new HashSet<Integer>();
  }
  
  /**
   * Leaves fields null, so the column count and column names need the fields that the other
   * constructor provides.
   */
  public GuidesViewTableModel()
  {
    super();
    rowCount = 0;
    data = new ArrayList<Object[]>();
    addedRows = new HashSet<Integer>();
    editedRows = new HashSet<Integer>();
    notEditableColumn = new HashSet<Integer>();
  }

  public void addRow(Object[] row)
  {
    data.add(row);
    rowCount++;
  }

  @Override
  public int getColumnCount()
  {
    return fields.length;
  }

  @Override
  public int getRowCount()
  {
    return rowCount;
  }

  /**
   * An index past the last field yields an empty header instead of failing.
   */
  @Override
  public String getColumnName(int columnIndex)
  {
    String res = "";
    if (fields.length > columnIndex)
    {
      res = GuiBundleHolder.getMessage(fields[columnIndex]);
    }
    return res;
  }

  /**
   * For example, with row 3 in addedRows and column 0 not editable, cell (3,1) is editable and
   * cell (3,0) is not.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return (addedRows.contains(rowIndex) || editedRows.contains(rowIndex)) && !notEditableColumn.contains(columnIndex);
  }
  
  /**
   * Removes by position, so later rows shift up by one and rowCount drops with them.
   */
  public void removeRow(int selectedRow)
  {
    data.remove(selectedRow);
    rowCount--;
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    return data.get(rowIndex)[columnIndex];
  }
  
  @Override
  public void setValueAt(Object value, int rowIndex, int columnIndex)
  {
    data.get(rowIndex)[columnIndex] = value;
  }

  public int getSelectedRow()
  {
    return selectedRow;
  }

  public void setSelectedRow(int selectedRow)
  {
    this.selectedRow = selectedRow;
  }
  
  public void addTableModelListener(TableModelListener l)
  {
    super.addTableModelListener(l);
  }

  /**
   * Keeps the given set itself, so later changes to it by the caller change which rows are
   * editable.
   */
  public void setAddedRows(Set<Integer> addedRows)
  {
    this.addedRows = addedRows;
  }

  public void setEditedRows(Set<Integer> editedRows)
  {
    this.editedRows = editedRows;
  }
  
  public void clearAddedRows()
  {
    addedRows.clear();
  }
  
  public void clearEditedRows()
  {
    editedRows.clear();
  }
  
  public void addToAddedRows(int row)
  {
    addedRows.add(row);
  }
  
  public void addToEditedRows(int row)
  {
    editedRows.add(row);
  }
  
  public void setNotEditableColumn(Set<Integer> notEditableColumn)
  {
    this.notEditableColumn = notEditableColumn;
  }
  
  public void addNotEditableColumn(int column)
  {
    this.notEditableColumn.add(column);
  }
  
  public void clearNotEditableColumn()
  {
    this.notEditableColumn.clear();
  }
  
  public Long getId()
  {
    return id;
  }

  public void setId(Long id)
  {
    this.id = id;
  }
}
