/*
 * Declares localization services for FNO documents and forms. These cover generating message
 * codes, saving and updating LocalisationItems holders, and saving pairs of LocalizationItem whose
 * parameters are named for ru and kz. They also read code-to-text maps for an FNO, a form, FNO
 * descriptions or script messages, and rewrite message codes in envelopes. countFormLocalization,
 * generateMessageCodes and fillForm work together: fillForm uses the count to decide how many
 * codes to request and then assigns them to the form.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface LocalizationDelegate {
    Long generateMessageCode();

    /**
     * Requests n codes in one call; fillForm passes exactly the count returned by
     * countFormLocalization.
     */
    List<Long> generateMessageCodes(int n);

    LocalisationItems saveLocalizationHolder(LocalisationItems holder, boolean isNatImport);

    LocalisationItems updateLocalizationHolder(LocalisationItems holder);

    void persistHolder(LocalisationItems holder);

    LocalisationItems getLocalizationsForFNOFromServer(Long fnoID);

    Map<Long, String> getLocalizationForFNO(Long fnoID, String localizationType);

    Map<Long, String> getLocalizationForForm(Long formID, String localizationType);

    void saveMessage(LocalizationItem receiveNotifyTrue_ru, LocalizationItem receiveNotifyTrue_kz);

    void updateMessage(LocalizationItem messageRu, LocalizationItem messageKz);

    int countFormLocalization(Form form);

    /**
     * adds localization to all elements of form
     *
     * @param form      form
     * @param holder    related to form
     */
    void fillForm(Form form, LocalisationItems holder);


    Map<Long, String> getFNODescriptions(String localizationType);

    Map<Long, String> getScriptMassages(Long fnoID, String localizationType);

    void saveDictionaries(Map<Long, LocalizationItem> itemsRu, Map<Long, LocalizationItem> itemsKz);

    /**
     * Takes a whole list of envelopes, while replaceMessageCodes below works on one envelope at a
     * time with a shared code iterator and the dictionaries and temporary maps passed in.
     */
    int checkCodeAmount(List<FnoEnvelope> xmlDocument);

    void replaceMessageCodes(FnoEnvelope xmlDocument, Iterator<Long> iterator, Map<Long, LocalizationItem> dictionaryRu, Map<Long, LocalizationItem> dictionaryKz, Map<Long, String> tmpLocalizeRu, Map<Long, String> tmpLocalizeKz);


    Long createLocalization(Long fnoId);

    /**
     * Identifies the FNO by name, version and revision rather than by id, unlike
     * getScriptMassages.
     */
    Map<Long, String> getScriptMessagesFromLDB(String fnoName, Integer fnoVersion, Integer fnoRevision, String localizationType);

    Map<Long, String> getScriptMessages(String fnoName, Integer fnoVersion, Integer fnoRevision, String localizationType);


    /**
     *
     * This method is used to get LocalizationItem
     *
     * @param clazz class of LocalizationItem - can be FormRowLocalizationItem,
     *              FormElementLocalizationItem
     *
     * @param code code
     *
     * @return LocalizationItem object
     */
    <T extends LocalizationItem> T getLocalizationItemByCode(Class<T> clazz, Long code);
}
