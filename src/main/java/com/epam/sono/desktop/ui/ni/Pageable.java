package com.epam.sono.desktop.ui.ni;

/**
 * Navigation over a dataset that is shown one page at a time.
 */
public interface Pageable {

  boolean hasNext();
  
  void next();
  
  boolean hasPrevious();
  
  void previous();
  
  int getCurrentPage();
  
  int getPageCount();
  
  /**
   * Return full count of dataset records.
   * 
   * @return long
   */
  long getFullRowCount();
  
}
