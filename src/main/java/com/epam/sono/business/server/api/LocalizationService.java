package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;

import java.util.List;
import java.util.Map;

/**
 * LocalisationItems (the holder, with s) and LocalizationItem (a single message, with z) are
 * distinct types.
 */
public interface LocalizationService extends Service {

    /**
     * Generate new localization message code
     * @return
     */
    Long generateMessageCode();

    /**
     * Reserve message codes
     * @param count
     * @return
     */
    List<Long> generateMessageCodes(int count);

    /**
     * Save LocalisationItems entity with its dependent dictionaries
     * @param localisationItems
     * @return
     */
    LocalisationItems saveLocalizationHolder(LocalisationItems localisationItems, boolean isNew);

    /**
     * Update LocalisationItems entity with its dependent dictionaries
     * @param entity
     * @return
     */
    LocalisationItems updateLocalizationHolder(LocalisationItems entity);

    /**
     * Persist created from valuation{@link #saveLocalizationHolder} LocalisationHolder entity
      */
    void persistHolder(LocalisationItems tmp);

    /**
     * Get localization item object by given code (Messages, attached to FNO/ShablonVersion)
     * @param messageClass dictionary, based by localization item entity
     * @param messageId code, attached to message, which needed to get messages
     * @return
     */
    <T extends LocalizationItem> T getLocalizationItemByCode(Class<T> messageClass, Long messageId);

    /**
     * Get FNO localization item object by given code (Messages, attached to FNO/ShablonVersion)
     * @param messageClass dictionary based by localization item entity
     * @param fnoId Id of FNO
     * @param messageId code, attached to message, which needed to get messages
     * @return
     */
    <T extends LocalizationItem> T getFNOLocalizationItemByCode(Class<T> messageClass, Long fnoId, Long messageId);

    /**
     * Get messages generated for FNO
     * @param fnoId FNO
     * @return LocalisationItems entity generated for FNO
     */
    LocalisationItems getLocalisationItemsForFNO(Long fnoId);

    /**
     * Get Localization records for specified FNO object in specified console and in specified language
     * @param fnoId id of FNO object
     * @param locale shortcut of language name in ISO format (RUS/KAZ)
     * @return Map<ID, Description>
     */
    Map<Long, String> getLocalizationForFNO(Long fnoId, String locale);

    /**
     * Get Localization records for specified ShablonVersion object in specified console and in specified language
     * @param formId id of ShablonVersion object
     * @param locale shortcut of language name in ISO format (RUS/KAZ)
     * @return Map<ID, Description>
     */
    Map<Long, String> getLocalizationForForm(Long formId, String locale);

    /**
     * Saves localized message to dictionary
     * @param message localizaion item with non-localized description (language of core)
     * @param localization localizaion item with localized description (target language)
     */
    void saveMessage(LocalizationItem message, LocalizationItem localization);

    <T extends LocalizationItem> void saveDictionaries(Map<Long, T> querySaveMessageTypeMap, Map<Long, T> localisationMessageTypeMap);

    /**
     * Remove link between dictionary and FNO object
     * @param fnoId
     */
    void removeDictionaries(Long fnoId);

    /**
     * This saveDictionaries overload takes the holder. The generic overload above takes two maps
     * keyed by message code.
     */
    void saveDictionaries(LocalisationItems localisationItems);

    /**
     * Takes the same holder type as saveDictionaries(LocalisationItems) above.
     */
    void saveLocalizationItemsByStatus(LocalisationItems localisationItems);

    /**
     * Updates localized message description
     * @param message localizaion item with non-localized description (language of core)
     * @param localization localization localizaion item with localized description (target language)
     */
    void updateMessage(LocalizationItem message, LocalizationItem localization);

    /**
     * Get map, which contains dependencies beetween codes of macros and their descriptions for specified language
     * @param locale language, in which will get descriptions for macros
     * @return Map<ID, Description>
     */
    Map<Long, String> getFNODescriptions(String locale);

    /**
     * Get map with macros for specified list of codes
     * @param codes
     * @param lang
     * @return
     */
    Map<Long, String> getFNODescriptions(String lang, List<Long> codes);

    /**
     * Method to load all FNO messages in specified language
     * @param fnoId
     * @param locale
     * @return
     */
    Map<Long, String> getScriptMassages(Long fnoId, String locale);


    /**
     * Create localization for the given FNO id
     * @param fnoID id of FNO
     * @return Id of localized objkcts
     */
    Long createLocalization(Long fnoID);

    /**
     * Get localized messages fot given FNO type parameters
     * @param fnoCode
     * @param fnoVersion
     * @param revNumber
     * @param locale
     * @return
     */
    Map<Long, String> getScriptMessages(String fnoCode, Integer fnoVersion, Integer revNumber, String locale);
}
