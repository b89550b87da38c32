/*
 * Lists resource keys for the synchronization screens. Each constant carries its key string, which
 * getKey returns for lookups through ResourceKeyHolder.
 */
package com.epam.sono.desktop2.modules.settings;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public enum SyncKeyHolder implements ResourceKeyHolder {

  /**
   * Keys share the prefixes syncpage., syncpage.column. and syncselect., apart from the two title
   * keys without a dot.
   */
  SYNCMAINPAGE_TITLE("syncmainpage"),
  SYNCPAGE_SELECT("syncpage.select"),
  SYNCPAGE_MODULE1("syncpage.module1"),
  SYNCPAGE_MODULE2("syncpage.module2"),
  SYNCPAGE_MODULE3("syncpage.module3"),
  SYNCPAGE_STATUS("syncpage.status"),
  SYNCPAGE_START("syncpage.start"),
  SYNCPAGE_TITLE("syncpage.title"),
  SYNCPAGE_COLUMN_NAME("syncpage.column.name"),
  SYNCPAGE_COLUMN_CURRENT_STATUS("syncpage.column.current.status"),
  SYNCPAGE_COLUMN_END_TIME("syncpage.column.end.time"),
  SYNCPAGE_COLUMN_SPENT_TIME("syncpage.column.spent.time"),
  SYNCPAGE_COLUMN_RESULT("syncpage.column.result"),
  SYNCPAGEMODEL_TITLE("syncpagemodel"),
  SYNCSELECT_PRINT("syncselect.print"),
  SYNCSELECT_UPDATE("syncselect.update"),
  SYNCSELECT_TITLE("syncselect.title"),
  SYNCSELECT_CHECKED("syncselect.checked"),
  SYNCSELECT_GUIDE("syncselect.guide"),
  SYNCSELECT_STARTREPEAT_MSG_GUIDES("syncselect.startrepeat.msg.guides"),
  SYNCSELECT_STARTREPEAT_MSG_FNO("syncselect.startrepeat.msg.fno"),
  SYNCSELECT_STARTREPEAT_MSG_APPLICATION("syncselect.startrepeat.msg.application"),
  SYNCSELECT_STARTREPEAT_TITLE("syncselect.startrepeat.title"),
  SYNCSELECT_STARTREPEAT_NOT_ALLOWED("syncselect.startrepeat.notAllowed");
  
  /**
   * Hold the prefixes that the keys above begin with.
   */
  private static final String SYNCPAGE = "syncpage.";
  
  private static final String SYNCPAGE_COLUMN = "syncpage.column.";
  
  private static final String SYNCSELECT = "syncselect.";
  
  /**
   * Each constant passes its key here once when the enum is loaded.
   */
  private SyncKeyHolder(String key) {
      this.key = key;
  }

  /**
   * Assigned only in the constructor and never changed afterwards.
   */
  private String key;

  @Override
  public String getKey() {
      return key;
  }
}
