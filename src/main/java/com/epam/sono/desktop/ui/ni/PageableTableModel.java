/*
 * Table model that pages through fullRowCount rows, pageRowCount rows per page, with currentPage
 * counted from 1. next and previous only change the page number, call the subclass update to load
 * that page's rows, and notify listeners. They check no bounds, so callers should test hasNext or
 * hasPrevious first.
 */
package com.epam.sono.desktop.ui.ni;

import javax.swing.table.AbstractTableModel;

public abstract class PageableTableModel  extends AbstractTableModel implements Pageable {

  private static final long serialVersionUID = -8867631772994027736L;

  private int currentPage = 1;

  private long fullRowCount;

  private int pageRowCount;

  public PageableTableModel() {
    this(0, 0);
  }

  public PageableTableModel(long fullRowCount, int pageRowCount) {
    this.fullRowCount = fullRowCount;
    this.pageRowCount = pageRowCount;
  }

  /*
   * (non-Javadoc) @see com.epam.sono.desktop.ui.ni.Pageable#hasNext()
   */
  @Override
  public boolean hasNext() {
    // Another page exists while the rows covered so far fall short of the total: with 25 rows at
    // 10 per page, page 2 gives 20 < 25, while page 3 gives 30 and stops. With a page size of 0
    // the product is 0, so hasNext stays true whenever any rows exist.
    return currentPage * pageRowCount < fullRowCount;
  }

  /*
   * (non-Javadoc) @see com.epam.sono.desktop.ui.ni.Pageable#next()
   */
  @Override
  public void next() {
    currentPage++;
    // update runs before fireTableDataChanged so listeners read the new page's rows.
    update();
    fireTableDataChanged();
  }

  /*
   * (non-Javadoc) @see com.epam.sono.desktop.ui.ni.Pageable#hasPrevious()
   */
  @Override
  public boolean hasPrevious() {
    return currentPage > 1;
  }

  /*
   * (non-Javadoc) @see com.epam.sono.desktop.ui.ni.Pageable#previous()
   */
  @Override
  public void previous() {
    currentPage--;
    update();
    fireTableDataChanged();
  }

  /**
   * Update page tableModel contents. (Gets data for current page number)
   */
  protected abstract void update();

  /*
   * (non-Javadoc) @see com.epam.sono.desktop.ui.ni.Pageable#getCurrentPage()
   */
  @Override
  public int getCurrentPage() {
    return currentPage;
  }

  /*
   * (non-Javadoc) @see com.epam.sono.desktop.ui.ni.Pageable#getPageCount()
   */
  @Override
  public int getPageCount() {
    if ( pageRowCount == 0 ) {
      return 1;
    }
    
    // Division rounded up: 25 rows at 10 per page give 2 full pages plus 1 for the remainder, so
    // 3; a zero page size counts as one page and avoids division by zero.
    return (int) (fullRowCount / pageRowCount) + (fullRowCount % pageRowCount > 0 ? 1 : 0);
  }

  /*
   * (non-Javadoc) @see com.epam.sono.desktop.ui.ni.Pageable#getFullRowCount()
   */
  @Override
  public long getFullRowCount() {
    return fullRowCount;
  }

  
  /**
   * Changing the totals does not reset currentPage, so callers should keep the current page within
   * the new page count.
   */
  protected void setFullRowCount (long fullRowCount) {
    this.fullRowCount = fullRowCount;
  }
  
  protected void setPageRowCount(int pageRowCount) {
    this.pageRowCount = pageRowCount;
  }
  
}
