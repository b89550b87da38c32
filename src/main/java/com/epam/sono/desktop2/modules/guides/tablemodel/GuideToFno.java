package com.epam.sono.desktop2.modules.guides.tablemodel;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Guides are addressed by their mnemonic code and columns by the field codes from
 * getColumnCodeName. A column number is a position in getGuideColumnNames and in each returned row
 * array.
 */
public interface GuideToFno
{
  /*
   * Возвращает список всех справочников с их кодовыми обозначениями и названиями
   * */
  
  public Map<String, String> getGuideCodeNameMap();
  
  /*
   * Возвращает поля справочника: кодовые обозначения и названия
   * */
  
  public Map<String, String> getColumnCodeName(String guide);
  
  /*
   *  Возвращает значения столбца справочника
   * */
  
  public Vector<String> getSimpleGuideValuesList(String guide, String column);
  
  /*
   * Возвращает значения столбца справочника в виде массива
   * */
  
  public String[] getSimpleGuideValuesArray(String guide, String column);
  
  /*
   * Возвращает данные справочника
   * */
  
  public List<Object[]> getGuideData(String guide);
  
  /*
   * Возвращает названия колонок справочника
   * */
  
  public ResourceKeyHolder[] getGuideColumnNames(String guide);
  
  /*
   * Возвращает номер колонки, по кодовому обозначению
   * */
  
  public int getGuideColumnNumber(String guide, String column);
}
