/*
 * Moves a localized FNO onto a new set of message codes. clone first pairs each existing Russian
 * localization key, in the map's iteration order, with the next code from the list. It deep-clones
 * the localization holder through that mapping. It then rewrites the codes stored on forms,
 * sheets, labels and fields, and the first quoted number in each script. Finally it puts the
 * cloned holder on the FNO. codeMap, holder and convertCounter are instance state shared by these
 * steps, so one cloner should serve one clone call at a time. convertCounter is never reset and
 * keeps accumulating across calls.
 */
package com.epam.sono.business.common.repository;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.fnodom.localization.LocalizedFno;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Класс для клонирования локализации в форме. В процессе клонирования, последовательно расставляются
 * для объектов FNO сквозные message_codes.
 */
public class LocalizedFnoCloner {

  private static final Logger LOGGER = Logger.getLogger(LocalizedFnoCloner.class);

  /**
   * Matches a digit run in single quotes; in show('1024') it matches '1024' including the quotes.
   */
  private static final Pattern messageCodePattern = Pattern.compile("'\\d+'");

  /**
   * Maps each old code to its new code. Each clone call rebuilds it, and every remapping step
   * reads it.
   */
  private Hashtable<Long, Long> codeMap;
  /**
   * The cloned holder being built, which is assigned to the FNO at the end of clone.
   */
  private LocalisationItems holder;

  private int convertCounter = 0;

  public void clone(LocalizedFno fno, List<Long> codes) {
    // A null FNO or code list leaves the FNO untouched.
    if (fno == null || codes == null) {
      return;
    }

    LOGGER.debug("Start to clone localization codes... amount=[{}].", codes.size());


    LocalisationItems targetHolder = fno.getLocalizations();
    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("rus map size=[{}].", targetHolder.getRusLocalisations().size());
      LOGGER.debug("kaz map size=[{}].", targetHolder.getKazLocalisations().size());
    }

    // если дошли до сюда, значит можно пересоздавать коды для FNO.
    codeMap = new Hashtable<Long, Long>(codes.size());
    Iterator<Long> codeIterator = codes.iterator();

    // The list needs at least as many codes as there are Russian localizations, or next() throws
    // NoSuchElementException. Keys found only among the Kazakh localizations get no entry.
    // Hashtable rejects nulls, so a null code throws NullPointerException.
    for (Map.Entry<Long, LocalizationItemRUS> item : targetHolder.getRusLocalisations().entrySet()) {
      Long key = item.getKey();
      Long value = codeIterator.next();
      codeMap.put(key, value);
    }

    LOGGER.debug("Compliance map was formed succesfully. size=[{}].", codeMap.size());

    // deepClone receives the code map and the FNO id. The original holder stays on the FNO until
    // setLocalizations at the end.
    holder = targetHolder.deepClone(codeMap, fno.getFno().getId());
    targetHolder = null;
    codeIterator = null;
    codes = null;

    // Form codes are converted before scripts. Both steps only read codeMap, so their relative
    // order does not change the result.
    convertFno(fno);
    convertScripts(fno);

    fno.setLocalizations(holder);
  }

  private void convertScripts(LocalizedFno fno) {
    int counter = 0;
    int errorCounter = 0;
    Set<Script> scripts = fno.getFno().getScriptList();
    for (Script script : scripts) {
      String oldScript = script.getScript();
      counter++;

      if (!StringUtil.isEmptyString(oldScript)) {
        Matcher matcher = messageCodePattern.matcher(oldScript);
        // Only the first quoted number in each script is replaced. A script without one is left as
        // is and is not counted as an error.
        if (matcher.find()) {
          LOGGER.debug("Script {} was: [{}].", counter, oldScript);
          String oldCodeValue = matcher.group();
          if (oldCodeValue != null && oldCodeValue.length() > 0) {
            // Strips the surrounding quotes, so '1024' becomes 1024.
            oldCodeValue = oldCodeValue.substring(1, oldCodeValue.length() - 1);
            Long oldCode = 0L;
            try {
              // A digit run too long for a long fails here. The script is then left unchanged and
              // counted as an error.
              oldCode = Long.parseLong(oldCodeValue);
            } catch (NumberFormatException ex) {
              errorCounter++;
              LOGGER.debug("Error in parsing code for script {}.", oldScript);
              LOGGER.debug("Unrecognized code: {}.", oldCodeValue);
              continue;
            }
            Long newCode = codeMap.get(oldCode);
            LOGGER.debug("Script {} old code=[{}], new code=[{}].", counter, oldCode, newCode);
            if (newCode != null) {
              // replaceFirst rewrites the same first quoted digit run the matcher found. Example:
              // with 1024 mapped to 5001, show('1024') becomes show('5001').
              String newScript = oldScript.replaceFirst("\'\\d+\'", "\'" + newCode.toString() + "\'");
              script.setScript(newScript);
              LOGGER.debug("Script {} became: [{}].", counter, script.getScript());
            } else {
              // An old code with no mapping leaves the script unchanged and counts as an error.
              errorCounter++;
            }
          } else {
            errorCounter++;
          }
        }
      } else {// обработка пустых скриптов
        // Null or empty script texts are counted as errors too.
        Long id = script.getId();
        if (id != null) {
          LOGGER.debug("Script id={} has empty text", id);
        } else {
          LOGGER.debug("Empty script met");
        }
        errorCounter++;
      }
    }
    // Errors are only logged as a total, and clone carries on regardless.
    if (errorCounter > 0) {
      LOGGER.error("Detect [{}] errors in script convertation.", errorCounter);
    }
  }

  private void convertFno(LocalizedFno fno) {
    LOGGER.debug("Start to convert message_codes in FNO.");

    // Visits the main form, then each attachment form, then that attachment's additional forms.
    MainForm main = fno.getFno().getMainForm();
    processForm(main);

    for (AttachmentForm attachment : main.getAttachmentForms()) {
      processForm(attachment);

      for (AdditionalForm additional : attachment.getAdditionalForms()) {
        processForm(additional);
      }
    }

    LOGGER.debug("Finish to convert message_codes in FNO. amount=[{}]", convertCounter);
  }

  private void processForm(Form form) {

    LOGGER.debug(">>>Start filling form {}, {} with new codes...", form.getTitle());

    Long titleCode = form.getTitleCode();
    // Title and description codes are remapped only when present.
    if (titleCode != null) {
      Long newTitleCode = real(titleCode);
      form.setTitleCode(newTitleCode);
    }


    Long descriptionCode = form.getDescriptonCode();
    if (descriptionCode != null) {
      Long newDescriptionCode = real(descriptionCode);
      form.setDescriptonCode(newDescriptionCode);
    }

    if (form.getSheetGroup() != null) {
      List<Sheet> sheets = form.getSheetGroup().getSheets();

      for (Sheet sheet : sheets) {

        // Sheet, label and field codes go through real without a null check. A null code stays
        // null, and a code missing from codeMap is logged and replaced with null.
        Long sheetTitleCode = sheet.getTitleCode();
        Long newSheetTitleCode = real(sheetTitleCode);
        sheet.setTitleCode(newSheetTitleCode);

        for (ViewItem viewItem : sheet.getViewItems()) {
          if (viewItem instanceof Label) {
            Label textItem = (Label) viewItem;

            Long valueCode = textItem.getValueCode();
            Long newValueCode = real(valueCode);
            textItem.setValueCode(newValueCode);
          }
        }
      
        // Only the sheet's own field set is walked here, so a row's field is remapped only if it
        // also appears in sheet.getFields().
        for (Field field : sheet.getFields()) {

          Long fieldHintCode = field.getHintCode();
          Long newFieldHintCode = real(fieldHintCode);
          field.setHintCode(newFieldHintCode);

          Long fieldLabelCode = field.getLabelCode();
          Long newFieldLabelCode = real(fieldLabelCode);
          field.setLabelCode(newFieldLabelCode);
        }
      }
    }

    LOGGER.debug("<<<Finish filling form {}, {} with new codes...", form.getTitle());
  }

  /**
   * Looks up the new code and counts each successful lookup in convertCounter. It returns null for
   * a null input or a missing entry. Example: with 1024 mapped to 5001, real(1024) gives 5001 and
   * raises the counter by one.
   */
  private Long real(Long oldCode) {
    Long result = null;
    if (oldCode != null) {
      result = codeMap.get(oldCode);
      if (result != null) {
        convertCounter++;
      }else{
        LOGGER.error("There are no codeMap for code =[{}].", oldCode);
      }
    }
    return result;
  }

}
