/*
 * Answers guide lookups by mnemonic. Guide titles and column definitions come from the Guides
 * enumeration, while rows come from each guide's GuidesDelegate, which is told whether an
 * application frame exists and is given the guide's class. The two column-value methods first turn
 * a column code into a position through getGuideColumnNumber, then read that cell from every row.
 * Nothing is cached, so each call fetches again.
 */
package com.epam.sono.desktop2.modules.guides.tablemodel;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.guides.Guides;
import com.epam.sono.desktop2.shell.np.SonoClientNP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class GuideToFnoImpl implements GuideToFno
{
  /**
   * Maps each guide mnemonic to its title; a repeated mnemonic keeps the last title.
   */
  public Map<String, String> getGuideCodeNameMap()
  {
    Map<String, String> guideCodeMap = new HashMap<String, String>();
    Guides[] guides = Guides.values();
    for (Guides g : guides)
    {
      String code = g.getMnemonic();
      String name = g.getTitle();
      guideCodeMap.put(code, name);
    }
    return guideCodeMap;
  }
  
  public Map<String, String> getColumnCodeName(String guideName)
  {
    Guides guide = Guides.getGuideByMnemonic(guideName);
    return guide.getFieldCodeName();
  }
  
  /**
   * Returns one string per row, in delegate order; a null cell becomes the text "null" through
   * String.valueOf. The column code must resolve, since a result of -1 makes the row access throw.
   */
  public Vector<String> getSimpleGuideValuesList(String guideName, String guideColumn)
  {
    Vector<String> result = new Vector<String>();
    Guides guide = Guides.getGuideByMnemonic(guideName);
    int columnNumber = getGuideColumnNumber(guideName, guideColumn);
    GuidesDelegate delegate = guide.getGuideDelegate();
    List<Object[]> guideData = delegate.getGuide(SonoClientNP.getApplicationFrame() != null, Guides.getClassByMnemonic(guideName));
    for(Object[] guideRow : guideData)
    {
      result.add(String.valueOf(guideRow[columnNumber]));
    }
    return result;
  }
  
  /**
   * Same lookup as the list variant, filling an array sized to the row count.
   */
  public String[] getSimpleGuideValuesArray(String guideName, String guideColumn)
  {
    Guides guide = Guides.getGuideByMnemonic(guideName);
    int columnNumber = getGuideColumnNumber(guideName, guideColumn);
    GuidesDelegate delegate = guide.getGuideDelegate();
    List<Object[]> guideData = delegate.getGuide(SonoClientNP.getApplicationFrame() != null, Guides.getClassByMnemonic(guideName));
    String[] result = new String[guideData.size()];
    int i = 0;
    for(Object[] guideRow : guideData)
    {
      result[i] = String.valueOf(guideRow[columnNumber]);
      i++;
    }
    return result;
  }
  
  /**
   * Unlike the column-value methods, this reads rows through getActiveGuide rather than getGuide.
   */
  public List<Object[]> getGuideData(String guideName)
  {
    Guides guide = Guides.getGuideByMnemonic(guideName);
    GuidesDelegate delegate = guide.getGuideDelegate();
    return delegate.getActiveGuide(SonoClientNP.getApplicationFrame() != null, Guides.getClassByMnemonic(guideName));
  }
  
  public ResourceKeyHolder[] getGuideColumnNames(String guideName)
  {
    // The atnk guide has a separate definition, atnk_np, which is used when an application frame
    // exists; every other mnemonic is used as given.
    String correctGuide = "";
    if("atnk".equalsIgnoreCase(guideName))
    {
      correctGuide = SonoClientNP.getApplicationFrame() != null ? "atnk_np" : "atnk";
    }
    else
    {
      correctGuide = guideName;
    }
    Guides guide = Guides.getGuideByMnemonic(correctGuide);
    return guide.getFieldsNames();
  }
  
  /**
   * Takes the code's display name, renders each column key in Russian and in Kazakh, and returns
   * the first index whose text equals it, or -1 if none does. For example, a code whose name
   * matches column 2 in Kazakh gives 2.
   */
  public int getGuideColumnNumber(String guideName, String columnCode)
  {
    ResourceKeyHolder[] columnNames = getGuideColumnNames(guideName);
    String columnName = getColumnCodeName(guideName).get(columnCode);
    int columnNumber = -1;
    for (int i = 0; i < columnNames.length; i++)
    {
      String currentColumnNameRUS = BundleHelper.getMessageExtended(GuiBundleHolder.class, columnNames[i], LocaleUtil.RUS_LOCALE, false, new Object[0]);
      String currentColumnNameKZ = BundleHelper.getMessageExtended(GuiBundleHolder.class, columnNames[i], LocaleUtil.KAZ_LOCALE, false, new Object[0]);
      if (columnName.equals(currentColumnNameRUS) || columnName.equals(currentColumnNameKZ))
      {
        columnNumber = i;
        break;
      }
    }
    return columnNumber;
  }
  
  public static void main(String[] args)
  {
    GuideToFnoImpl mapper = new GuideToFnoImpl();
    mapper.getGuideCodeNameMap();
    mapper.getColumnCodeName(SonoClientNP.getApplicationFrame() != null ? "atnk_np" : "atnk");
  }
}
