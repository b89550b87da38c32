/*
 * Assigns fresh numeric message codes to every localizable text in imported form envelopes and
 * records a RUS and a KZT localization entry for each. checkCodeAmount counts how many codes a
 * list of envelopes will need, so the caller can supply an iterator with that many values.
 * replaceMessageCodes then walks the same forms, sheets and scripts in the same order and takes
 * one code per text. Texts that are seven-digit codes are resolved through the imported message
 * maps, and other texts are kept literally. The code iterator and the message maps are held in
 * fields that are set at the start of each replaceMessageCodes call and read by the helpers.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.common.repository.parser.scripting.debugger.StringReplacer;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.reference.enums.LocalizationType;
import com.epam.sono.business.util.StringUtil;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NatImportLocalizer {

    /**
     * Matches a whole text of exactly seven digits, the form of an imported message code; because
     * it is used with matches(), "12345678" or " 1234567" do not qualify.
     */
    private Pattern codePattern = Pattern.compile("\\d{7}");

    /**
     * Source of new message codes, replaced on each replaceMessageCodes call; every setMessages
     * and replaceCode call consumes one value from it.
     */
    private Iterator<Long> codeIterator;

    /**
     * Prefix of the placeholder message stored when no text is available; the new message code is
     * appended to it.
     */
    private static final String NOT_DEFINED = "НЕ ЛОКАЛИЗОВАНО КОД СООБЩЕНИЯ ";

    private static final String CODE_PATTERN = "\\d{7}";

    /**
     * Imported texts keyed by seven-digit code, looked up when a text or a script token is such a
     * code.
     */
    private Map<Long, String> rusNatMessagesMap;

    private Map<Long, String> kztNatMessagesMap;

    private String notDefined = NOT_DEFINED;

    /**
     * Returns the number of codes replaceMessageCodes will draw for these envelopes: one per form
     * title, counted even when the title is empty, plus the sheet texts from checkPage and the
     * quoted codes in scripts. For example, a main form whose single sheet holds one label and no
     * title, plus one attachment without sheets and no script codes, gives 1 + 1 + 1 = 3.
     */
    public int checkCodeAmount(List<FnoEnvelope> envelops) {

        int amount = 0;

        for (FnoEnvelope e : envelops) {
            FNO fno = e.getFno();
            MainForm mainForm = fno.getMainForm();
            amount++;
            amount += countFormSheets(mainForm);

            List<AttachmentForm> attForms = mainForm.getAttachmentForms();
            // One code for each attachment form title, added before counting that form's sheets.
            amount += attForms.size();
            for (AttachmentForm attForm : attForms) {
                amount += countFormSheets(attForm);
                List<AdditionalForm> addForms = attForm.getAdditionalForms();
                amount += addForms.size();
                for (AdditionalForm addForm : addForms) {
                    amount += countFormSheets(addForm);
                }
            }
            amount += countCodesForScripts(fno);
        }

        return amount;
    }

    private long countFormSheets(Form form) {

        long sc = 0;

        List<Sheet> pageList = form.getSheetGroup().getSheets();
        for (Sheet page : pageList) {
            long smc = checkPage(page);
            sc += smc;
        }

        return sc;
    }

    /**
     * Mirrors replaceInSheet: every label view item counts, while hints, field labels and the page
     * title count only when non-empty, matching the checks made there.
     */
    private long checkPage(Sheet page) {
        String code;
        long setMessageCount = 0;

        Set<ViewItem> viewItems = page.getViewItems();
        for (ViewItem item : viewItems) {
            if ( item.getType().equals(ViewItemType.LABEL) ) {
                setMessageCount++;
            }
        }
        // Copies the page fields so that adding row fields does not change the page; the set
        // merges a field that appears both on the page and in a row, so it is counted once.
        Set<Field> fieldItems = new LinkedHashSet<Field>(page.getFields());
        List<Row> rowItems = page.getRows();
        for (Row row : rowItems) {
            Set<Field> rowFields = row.getFields();
            fieldItems.addAll(rowFields);
        }

        for (Field field : fieldItems) {
            code = field.getHint();
            if (code != null && !code.equals("")) {
                setMessageCount++;
            }
            code = field.getLabel();
            if (code != null && !code.equals("")) {
                setMessageCount++;
            }
        }

        code = page.getTitle();
        if (code != null && !code.equals("")) {
            setMessageCount++;
        }

        return setMessageCount;
    }

    /**
     * Precondition: the iterator must yield at least as many values as checkCodeAmount gives for
     * this envelope, otherwise next() throws NoSuchElementException partway through and leaves
     * some texts recoded. New entries are put into rusList and kztList, keyed by the new code.
     */
    public void replaceMessageCodes(FnoEnvelope envelop, Iterator<Long> iterator, Map<Long, LocalizationItem> rusList, Map<Long, LocalizationItem> kztList,
                                    Map<Long, String> rusNatMessagesMap, Map<Long, String> kztNatMessagesMap) {

        codeIterator = iterator;
        this.rusNatMessagesMap = rusNatMessagesMap;
        this.kztNatMessagesMap = kztNatMessagesMap;

        MainForm mainForm = envelop.getFno().getMainForm();
        replaceInForm(mainForm, rusList, kztList);

        List<AttachmentForm> attForms = mainForm.getAttachmentForms();
        for (AttachmentForm attForm : attForms) {
            replaceInForm(attForm, rusList, kztList);
            List<AdditionalForm> addForms = attForm.getAdditionalForms();
            for (AdditionalForm addForm : addForms) {
                replaceInForm(addForm, rusList, kztList);
            }
        }
        // Scripts come last, matching the counting order, and their quoted codes are rewritten in
        // place.
        iterateThrowScript(envelop.getFno().getScriptList(), true, rusList, kztList);
    }

    private void replaceInForm(Form form, Map<Long, LocalizationItem> rusList, Map<Long, LocalizationItem> kztList) {

        Long newCode;

        String code = form.getTitle();
        // Only the main form title is stored as HEADER; attachment and additional form titles are
        // stored as LABEL.
        if (form instanceof MainForm) {
            newCode = setMessages(code, LocalizationType.HEADER, rusList, kztList);
        } else {
            newCode = setMessages(code, LocalizationType.LABEL, rusList, kztList);
        }
        // The title gets a code even when it is empty, which is why checkCodeAmount adds one per
        // form without any check.
        form.setTitleCode(newCode);

        List<Sheet> pageList = form.getSheetGroup().getSheets();
        for (Sheet page : pageList) {
            replaceInSheet(page, rusList, kztList);
        }
    }

    private void replaceInSheet(Sheet page, Map<Long, LocalizationItem> rusList, Map<Long, LocalizationItem> kztList) {
        String code;
        Long newCode;

        Set<ViewItem> viewItems = page.getViewItems();
        for (ViewItem item : viewItems) {
            // Labels are recoded whatever their value; an empty value gets the placeholder text.
            if ( item.getType().equals(ViewItemType.LABEL) ) {
                Label textItem = (Label)item;
                code = textItem.getValue();
                newCode = setMessages(code, LocalizationType.LABEL, rusList, kztList);
                textItem.setValueCode(newCode);
            }
        }

        Set<Field> fieldItems = page.getFields();
        List<Row> rowItems = page.getRows();
        for (Row row : rowItems) {
            Set<Field> rowFields = row.getFields();
            fieldItems.addAll(rowFields);
        }

        for (Field field : fieldItems) {
            code = field.getHint();
            if (code != null && !code.equals("")) {
                newCode = setMessages(code, LocalizationType.HINT, rusList, kztList);
                field.setHintCode(newCode);
            }
            code = field.getLabel();
            if (code != null && !code.equals("")) {
                newCode = setMessages(code, LocalizationType.LABEL, rusList, kztList);
                field.setLabelCode(newCode);
            }
        }

        code = page.getTitle();
        if (code != null && !code.equals("")) {
            newCode = setMessages(code, LocalizationType.LABEL, rusList, kztList);
            page.setTitleCode(newCode);
        }
    }


    /**
     * Takes the next code and builds a RUS and a KZT entry under it. A seven-digit text is treated
     * as an imported code: "1234567" with no RUS text in the map and new code 500 gives the RUS
     * message placeholder + 500 and natMessageCode "1234567". Other non-empty text is stored as
     * both messages, and null or empty text gets the placeholder. The new code is returned for the
     * caller to store on the element.
     */
    private Long setMessages(String code, LocalizationType type, Map<Long, LocalizationItem> rusList, Map<Long, LocalizationItem> kztList) {

        Matcher matcher = codePattern.matcher(code != null ? code : "");
        Long messageCode = codeIterator.next();

        LocalizationItemRUS rusMessageForSave = new LocalizationItemRUS();
        LocalizationItemKZT kztMessageForSave = new LocalizationItemKZT();

        if (matcher.matches()) {
            rusMessageForSave.setNatMessageCode(code);
            // Long.valueOf cannot fail here because the matcher has confirmed seven digits.
            String rusMessage = rusNatMessagesMap.get(Long.valueOf(code));
            if (StringUtil.isEmptyString(rusMessage)) {
                rusMessageForSave.setMessage(NOT_DEFINED + messageCode);
            } else {
                rusMessageForSave.setMessage(rusMessage);
            }

            kztMessageForSave.setNatMessageCode(code);
            String kztMessage = kztNatMessagesMap.get(Long.valueOf(code));
            if (StringUtil.isEmptyString(kztMessage)) {
                kztMessageForSave.setMessage(NOT_DEFINED + messageCode);
            } else {
                kztMessageForSave.setMessage(kztMessage);
            }
        } else {
            if (code != null && !code.equals("")) {
                rusMessageForSave.setMessage(code);
                kztMessageForSave.setMessage(code);
            } else {
                rusMessageForSave.setMessage(NOT_DEFINED + messageCode);
                kztMessageForSave.setMessage(NOT_DEFINED + messageCode);
            }
        }

        rusMessageForSave.setMessageCode(messageCode);
        rusMessageForSave.setType(type);
        rusList.put(messageCode, rusMessageForSave);

        kztMessageForSave.setMessageCode(messageCode);
        kztMessageForSave.setType(type);
        kztList.put(messageCode, kztMessageForSave);

        return messageCode;
    }

    /**
     * Runs the script walk in counting mode; no maps are passed since nothing is written.
     */
    private int countCodesForScripts(FNO fno) {
        return iterateThrowScript(fno.getScriptList(), false, null, null);
    }

    /**
     * In replace mode each quoted seven-digit token gets a new code, the rebuilt script is written
     * back and the result stays 0; in count mode scripts are left untouched and the number of such
     * tokens is returned.
     */
    private int iterateThrowScript(Set<Script> scripts, boolean replace, Map<Long, LocalizationItem> rusList, Map<Long, LocalizationItem> kztList) {
        int matchCounter = 0;

        for (Script script : scripts) {
            String scriptValue = script.getScript();
            StringReplacer replacer = new StringReplacer(scriptValue);
            String token = replacer.getNextStringToken();
            if (token != null) {
                while (token != null) {
                    // a quoted seven-digit message code
                    if (token.length() == 9) {
                        // Drops the first and last characters, the quotes, so token '1234567'
                        // gives 1234567.
                        String code = token.substring(1, 8);
                        Matcher matcher = codePattern.matcher(code);
                        if (matcher.matches()) {
                            if (replace) {
                                replaceCode(replacer, code, rusList, kztList);
                            } else {
                                matchCounter++;
                            }
                        }
                    }
                    token = replacer.getNextStringToken();
                }

                // The script is rebuilt only when it had at least one string token; a script
                // without such tokens is left as it was.
                if (replace) {
                    String newScript = replacer.buildScript();
                    script.setScript(newScript);
                }
            }
        }
        return matchCounter;
    }

    /**
     * Records the entries for the new code before rewriting the current token as the new code in
     * single quotes.
     */
    private void replaceCode(StringReplacer replacer, String code, Map<Long, LocalizationItem> rusList, Map<Long, LocalizationItem> kztList) {
        Long newCode = codeIterator.next();
        updateMapsWithNewCode(code, newCode, rusList, kztList);
        replacer.replaceValue("'" + newCode.toString() + "'");
    }

    /**
     * Script codes are stored with type ERROR, unlike form texts.
     */
    private void updateMapsWithNewCode(String code, Long newCode, Map<Long, LocalizationItem> rusList, Map<Long, LocalizationItem> kztList) {
        LocalizationItemRUS rusMessageForSave = new LocalizationItemRUS();
        LocalizationItemKZT kztMessageForSave = new LocalizationItemKZT();

        if ( codePattern.matcher(code).matches() ) {
            setMatchesMessage(rusMessageForSave, rusNatMessagesMap, code, newCode);
            setMatchesMessage(kztMessageForSave, kztNatMessagesMap, code, newCode);
        } else {
            setUnMatchesMessage(rusMessageForSave, kztMessageForSave, code, newCode);
        }

        saveMessage(rusMessageForSave, rusList, newCode, LocalizationType.ERROR);
        saveMessage(kztMessageForSave, kztList, newCode, LocalizationType.ERROR);
    }

    /**
     * Same lookup as setMessages for one language: the imported text if present, otherwise the
     * placeholder followed by the new code.
     */
    private void setMatchesMessage(LocalizationItem item, Map<Long, String> map, String code, Long messageCode) {
        String rusMessage;
        item.setNatMessageCode(code);
        rusMessage = map.get(Long.valueOf(code));
        if (StringUtil.isEmptyString(rusMessage)) {
            item.setMessage(notDefined + messageCode);
        } else {
            item.setMessage(rusMessage);
        }
    }

    private void setUnMatchesMessage(LocalizationItemRUS rusItem, LocalizationItemKZT kztItem, String code, Long messageCode) {
        if (code != null && !code.equals("")) {
            rusItem.setMessage(code);
            kztItem.setMessage(code);
        } else {
            rusItem.setMessage(notDefined + messageCode);
            kztItem.setMessage(notDefined + messageCode);
        }
    }

    private void saveMessage(LocalizationItem item, Map<Long, LocalizationItem> map, Long messageCode, LocalizationType type) {
        item.setMessageCode(messageCode);
        item.setType(type);
        map.put(messageCode, item);
    }

}
