/*
 * Turns a script result into message text and lets result listeners be registered and notified.
 * assumeResult must run before returnMesageText. A result made only of digits, such as "12", is
 * looked up as key 12L in the localization map, and a missing key gives "". Any other non-empty
 * string is kept as the text itself. notifyListeners calls processResult(null) on each listener in
 * the order it was added. A listener added twice is kept once.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class represent class that implements real messages processing and responsible for
 * selecting format for message forming.
 *
 */
public class MessagesContext implements Context {

  protected Set listeners= new LinkedHashSet(3);

  protected String messageText= null;

  protected boolean isMessageSet= false;

  protected Map<Long,String> localizationMap= null;

  public void addResultListener(ResultListener listener) {
    listeners.add(listener);
  }

  public void notifyListeners() {
    Iterator iter= listeners.iterator();
    while (iter.hasNext()) {
      ((ResultListener) iter.next()).processResult(null);
    }
  }

  /**
   * Must be called only after setLocalizationMap has supplied a map, or it throws.
   */
  protected String findInLocalisation(String code) {
    if (localizationMap != null) {
      String text = localizationMap.get(new Long(code));
      if (text != null) {
        return text;
      } else {
        return "";
      }
    } else {
      throw new IllegalStateException(" Localization Dictionary was not set. ");
    }
  }

  public void assumeResult(Object result) {
    isMessageSet= true;
    String messageCode= null;
    if (result != null) {
      if (result instanceof  String) {
        messageCode= (String) result;
      } else {
        messageCode= result.toString();
      }
      // An empty string marks the message as set but leaves messageText as it was.
      if (messageCode != null && messageCode.length() > 0) {
        messageText= null;
        try {
          //scripts sent code
          Integer.parseInt(messageCode);
          messageText = findInLocalisation(messageCode);
        } catch (NumberFormatException e) {
          //there were already message text
          messageText= messageCode;
        }
      }
    }
  }

  public void removeResultListener(ResultListener listener) {
    listeners.remove(listener);
  }

  public String returnMesageText() {
    if (!isMessageSet) {
      throw new IllegalStateException(" Assume was not executed now.");
    }
    return messageText;
  }

  public void setLocalizationMap(Map<Long,String> localizationDict) {
     localizationMap= localizationDict;
  }
}
