package com.epam.sono.facade.api;

import com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;

import java.util.List;

/**
 * Localization Facade
 *
 */
public interface LocalizationFacade {
    /**
     * Kept equal to the interface's simple name; change both together on a rename.
     */
    String SERVICE_NAME = "LocalizationFacade";

    /**
     * Generates and returns sequence value for new communication dictionary code
     * @return
     */
    Long generateMessageCode();

    /**
     * Generates and returns sequence values for new communication dictionary codes
     * @param count - number of codes for generate
     * @return
     */
    List<Long> generateMessageCodes(Integer count);

    /**
     * Internal method to persist message dictionary header object
     * @param holder Message dictionary object
     * @param holderSaved indicates if holder is saved into database or it's new and should be inserted
     * @return
     */
    LocalisationItems saveLocalizationHolder(LocalisationItems holder, boolean holderSaved);

    /**
     * Internal method to persist message dictionary header object
     * @param holder Message dictionary object
     * @return
     */
    LocalisationItems updateLocalizationHolder(LocalisationItems holder);

    /**
     * Persists local and communication dictionaries
     * @param holder
     */
    void persistHolder(LocalisationItems holder);

    /**
     * Returns local and communication dictionaries defenitions for specified FNO
     * @param fnoId
     * @return
     */
    LocalisationItems getLocalizationItemsForFNO(Long fnoId);

    /**
     * Returns all localization messages IDs mapped to their text depending on language.
     * Including IDs from scripts.
     *
     * @param fnoId           FNO Form ID.
     * @param localizationRef local FNO code.
     * @return Map with additional info
     */
    GenericMapWrapper<Long, String> getLocalizationForFNO(Long fnoId,
                                                          String localizationRef);

    /**
     * Same signature as getLocalizationForFNO: the FNO form id and the local FNO code in, message
     * ids mapped to text out. Only the name marks it as form-scoped.
     */
    GenericMapWrapper<Long, String> getLocalizationForForm(Long fnoId,
                                                           String localizationRef);

    /**
     * Saves the guide description message to database with count of usages
     *
     * @param rus                message in Russian
     * @param kzt                message in Kazakh
     */
    void saveMessage(LocalizationItem rus,
                     LocalizationItem kzt);

    /**
     * Updates old description message of same type and saves the new message to database with count of usages
     *
     * @param rus                message in Russian
     * @param kzt                message in Kazakh
     */
    void updateMessage(LocalizationItem rus,
                       LocalizationItem kzt);

    /**
     * @param localization language of the descriptions (RUS if null).
     * @return map with input numbers and descriptions by meter. Key – input number, value – description text by meter
     */
    GenericMapWrapper<Long, String> getFNODescriptions(String localization);

    /**
     * Processes all references to scripts on specified page of fno form and
     * returns messages of this scripts.
     *
     * @param scriptSettingsId
     * @param localizationFNORef
     * @return
     */
    GenericMapWrapper<Long, String> getScriptMassages(Long scriptSettingsId, String localizationFNORef);


    /**
     * Fills up local and communicational dictionaries
     * @param rus
     * @param kzt
     */
    void saveDictionaries(GenericMapWrapper<Long, LocalizationItem> rus,
                          GenericMapWrapper<Long, LocalizationItem> kzt);

    /**
     * This method is used to retrieve localization tablets for script and fno form.
     * Later referred as localizationContent of fno
     *
     * @param fnoId fno ID
     * @return localization ID
     */
    Long createLocalization(Long fnoId);

    /**
     * Processes all references to scripts on specified page of fno form and
     * returns messages of this scripts.
     *
     * @param localizationFormRef
     * @param formPageNumber
     * @param scriptType
     * @param localizationRef
     * @return
     */
    GenericMapWrapper<Long, String> getScriptMessages(String localizationFormRef, Integer formPageNumber,
                                                      Integer scriptType, String localizationRef);

    <T extends LocalizationItem> T getLocalizationItemByCode(Class<T> classObject, Long itemCode);
}
