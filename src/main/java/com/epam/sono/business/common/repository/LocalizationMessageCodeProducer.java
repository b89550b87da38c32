/*
 * Counts and then assigns message codes for the localizable texts of form definitions. The two
 * count methods give the number of codes a single form needs, or a main form with its attachment
 * forms and their additional forms. fillFormMessageCodes walks one form and takes the next code
 * from the list for each text. It stores that code on the element and registers the text under it
 * in the holder. The caller must pass at least as many codes as the fill takes.
 */
package com.epam.sono.business.common.repository;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.reference.enums.LocalizationType;
import com.epam.sono.business.util.logging.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LocalizationMessageCodeProducer {

  private static final Logger LOGGER = Logger.getLogger(LocalizationMessageCodeProducer.class);
  
  
  
  /**
   * Counting message codes in the form FNO.
   */
  public int countFormLocalization(Form form) {
    int counter = 0;
    // A null form needs no codes and gives 0.
    if (form == null) {
      return counter;
    }

    counter++; // for title in the form
    counter++; // for description in the form

    int fieldAmount;

    // Without a sheet group only the title and description count, giving 2.
    if (form.getSheetGroup() != null)
      for (Sheet sheet : form.getSheetGroup().getSheets()) {
        counter++; // for sheet title
        for (ViewItem viewItem : sheet.getViewItems()) {
          if (viewItem instanceof Label) {
            counter++; // for shown label
          }
        }
        // Example: a sheet with one label, one field with both hint and label, and one field with
        // only a label adds 1 + 1 + 3 = 5.
        fieldAmount = 0;
        // Fields held directly on the sheet are counted in full here, including any that report a
        // row. fillFormMessageCodes skips those.
        fieldAmount += countMessagesInFields(sheet.getFields());
        for (Row row : sheet.getRows()) {
          fieldAmount += countMessagesInFields(row.getFields());
        }
        counter += fieldAmount;
      }
    return counter;
  }

  /**
   * Counting codes in the main form and all its attachment and additional forms.
   * @return - counted on fly amount of codes.
   */
  public int countFnoLocalization(FNO fno) {
    int counter = 0;
    if (fno != null) {
      // countFormLocalization tolerates a null main form, but the main.getAttachmentForms() call
      // that follows does not.
      MainForm main = fno.getMainForm();
      counter += countFormLocalization(main);
      for (AttachmentForm attachment : main.getAttachmentForms()) {
        counter += countFormLocalization(attachment);
        for (AdditionalForm additional : attachment.getAdditionalForms()) {
          counter += countFormLocalization(additional);
        }
      }
    }
    return counter;
  }



  /**
   * Распределение пачки message codes по элементам объекта FNO.
   */
  public synchronized void fillFormMessageCodes(Form form, LocalisationItems holder, List<Long> codes) {
    // The method is synchronized on the producer, so fills through one producer run one at a time;
    // the form and holder are not locked. A null holder or codes list fails at first use rather
    // than here.
    if (form == null) {
      throw new IllegalArgumentException("Form for message codes filling is not set.");
    }
    LOGGER.debug(">>>Start filling form {}, {} with codes...", form.getFormName(), form.getDescripton());
    // Codes are taken strictly in list order, so that order decides which element gets which code.
    // Extra codes are left unused, and a short list makes next() throw NoSuchElementException.
    Iterator<Long> iter = codes.iterator();
    String value = null;
    Long code = null;

    value = form.getTitle(); // Form.Title
    // The title takes a code even when its text is null or empty, unlike field hints and labels
    // below. The same text is passed as both localization values.
    code = iter.next();

    form.setTitleCode(code);
    // Title and description are registered as HEADER, sheet titles and labels as LABEL, and field
    // hints as HINT.
    holder.addLocalizations(code, value, value, LocalizationType.HEADER);

    // overall description
    value = form.getDescripton(); // Form.Description
    code = iter.next();

    form.setDescriptonCode(code);
    holder.addLocalizations(code, value, value, LocalizationType.HEADER);

    String hint = null;
    String label = null;

    if (form.getSheetGroup() != null)
      for (Sheet sheet : form.getSheetGroup().getSheets()) {
        value = sheet.getTitle(); // Sheet.Title
        code = iter.next();
        sheet.setTitleCode(code);
        holder.addLocalizations(code, value, value, LocalizationType.LABEL);

        for (ViewItem viewItem : sheet.getViewItems()) {
          if (viewItem instanceof Label) {
            Label textItem = (Label) viewItem;
            value = textItem.getValue(); // Sheet.Components.Label.Text
            code = iter.next();
            textItem.setValueCode(code);
            holder.addLocalizations(code, value, value, LocalizationType.LABEL);
          }
        }

        for (Field field : sheet.getFields()) {
          // Fields that report a row are left for the row loop below.
          if (field.getRow() != null) {
            continue;
          }

          hint = field.getHint();
          label = field.getLabel();

          // Only non-empty hints and labels take a code. The hint is coded before the label.
          if (hint != null && hint.length() > 0) {
            code = iter.next();
            field.setHintCode(code);
            holder.addLocalizations(code, hint, hint, LocalizationType.HINT);
          }

          if (label != null && label.length() > 0) {
            code = iter.next();
            field.setLabelCode(code);
            holder.addLocalizations(code, label, label, LocalizationType.LABEL);
          }
        }

        for (Row row : sheet.getRows()) {
          for (Field rowField : row.getFields()) {
            hint = rowField.getHint();
            label = rowField.getLabel();

            if (hint != null && hint.length() > 0) {
              code = iter.next();
              rowField.setHintCode(code);
              holder.addLocalizations(code, hint, hint, LocalizationType.HINT);
            }

            if (label != null && label.length() > 0) {
              code = iter.next();
              rowField.setLabelCode(code);
              holder.addLocalizations(code, label, label, LocalizationType.LABEL);
            }
          }
        }
      }
    // n is the size of the supplied list, not the number of codes actually taken.
    LOGGER.debug("<<<Finish filling form {}, {} with codes, n={}", form.getFormName(),
        form.getDescripton(), codes.size());
  }

  /**
   * Adds one for each non-empty hint and one for each non-empty label; a null or empty set gives
   * 0. Example: fields with (hint, label), (null, label) and ("", "") give 2 + 1 + 0 = 3.
   */
  private int countMessagesInFields(Set<Field> fields) {
    int result = 0;
    if (fields != null && fields.size() > 0) {
      for (Field field : fields) {
        String hint = field.getHint();
        String label = field.getLabel();
        if (hint != null && hint.length() > 0) {
          result++;
        }
        if (label != null && label.length() > 0) {
          result++;
        }
      }
    }
    return result;
  }

}
