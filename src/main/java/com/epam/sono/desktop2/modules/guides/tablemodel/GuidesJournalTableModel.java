/*
 * Read-only Swing table model for a guide journal: rows are appended as arrays, and columns are
 * labelled by localizing the resource keys given at construction.
 */
package com.epam.sono.desktop2.modules.guides.tablemodel;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.ArrayList;

public class GuidesJournalTableModel extends ZAbstractTableModel<Object>
{
  private static final long serialVersionUID = -2604028574739024941L;
  
  /**
   * Kept in step with data by addRow and clear, and reported as the row count.
   */
  private int rowCount;
  
  private ResourceKeyHolder[] fields;
  
  @Override
  public void clear()
  {
    rowCount =0;
    data.clear();
  }
  
  public GuidesJournalTableModel(ResourceKeyHolder[] fields)
  {
    super(fields);
    data = new ArrayList<Object[]>();
    rowCount =0;
    this.fields = fields;
  }
  
  @Override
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
  
  @Override
  public String getColumnName(int columnIndex)
  {
    return GuiBundleHolder.getMessage(fields[columnIndex]);
  }
  
  /**
   * Cells are read by position, so each row array must be at least as long as fields.
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    return data.get(rowIndex)[columnIndex];
  }
}
