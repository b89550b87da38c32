/*
 * Implements LocalizationDelegate mostly by forwarding to a LocalizationFacade. Map results arrive
 * as GenericMapWrapper and are unwrapped into plain maps, and dictionary maps are wrapped before
 * they go out. Code counting and message-code replacement run locally through a NatImportLocalizer
 * and a LocalizationMessageCodeProducer owned by each instance. fillForm combines that local count
 * with codes generated by the facade. The usual facade comes from the no-argument ServiceLocator
 * and is cached, but two read methods resolve a fresh facade on every call, one through
 * getInstance(true) and one through getInstance(false).
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.common.repository.LocalizationMessageCodeProducer;
import com.epam.sono.business.common.repository.parser.nat.NatImportLocalizer;
import com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.facade.api.LocalizationFacade;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocalizationDelegateImpl implements LocalizationDelegate {
    /**
     * Null until getFacade first runs; the two methods that look up their own facade never read
     * it.
     */
    private LocalizationFacade localizationFacade;
    /**
     * Each delegate holds its own instances of these helpers: checkCodeAmount and
     * replaceMessageCodes use localizer, and form counting and filling use localizationProducer.
     */
    private NatImportLocalizer localizer = new NatImportLocalizer();
    private LocalizationMessageCodeProducer localizationProducer = new LocalizationMessageCodeProducer();

    @Override
    public Long generateMessageCode() {
        return getFacade().generateMessageCode();

    }

    @Override
    public List<Long> generateMessageCodes(int n) {
        return getFacade().generateMessageCodes(n);
    }

    @Override
    public LocalisationItems saveLocalizationHolder(LocalisationItems holder, boolean isNatImport) {
        return getFacade().saveLocalizationHolder(holder, isNatImport);
    }

    @Override
    public LocalisationItems updateLocalizationHolder(LocalisationItems holder) {
        return getFacade().updateLocalizationHolder(holder);
    }

    public void cloneLocalizedFno(Long cloneFnoId, LocalisationItems protoHolder) {
    }

    @Override
    public void persistHolder(LocalisationItems holder) {
        getFacade().persistHolder(holder);
    }

    @Override
    public LocalisationItems getLocalizationsForFNOFromServer(Long fnoID) {
        // Resolves a separate facade through getInstance(true) on each call instead of using the
        // cached field, then calls getLocalizationItemsForFNO on it.
        ServiceLocator locator = ServiceLocator.getInstance(true);
        LocalizationFacade localizationServiceFacade = locator.getService("LocalizationFacade", LocalizationFacade.class);
        return localizationServiceFacade.getLocalizationItemsForFNO(fnoID);
    }

    @Override
    public Map<Long, String> getLocalizationForFNO(Long fnoID, String localizationType) {
        GenericMapWrapper<Long, String> wrapper = getFacade().getLocalizationForFNO(fnoID, localizationType);
        // A null wrapper from the facade becomes a null map rather than an empty one, so callers
        // must check for null; every wrapper-returning method in this class follows the same rule.
        return wrapper == null ? null : wrapper.getMap();
    }

    @Override
    public Map<Long, String> getLocalizationForForm(Long formID, String localizationType) {
        GenericMapWrapper<Long, String> wrapper = getFacade().getLocalizationForForm(formID, localizationType);
        return wrapper == null ? null : wrapper.getMap();
    }

    @Override
    public void saveMessage(LocalizationItem receiveNotifyTrue_ru, LocalizationItem receiveNotifyTrue_kz) {
        getFacade().saveMessage(receiveNotifyTrue_ru, receiveNotifyTrue_kz);
    }

    @Override
    public void updateMessage(LocalizationItem messageRu, LocalizationItem messageKz) {
        getFacade().updateMessage(messageRu, messageKz);
    }

    @Override
    public int countFormLocalization(Form form) {
        return localizationProducer.countFormLocalization(form);
    }

    @Override
    public void fillForm(Form form, LocalisationItems holder) {
        // Counts first so that exactly that many codes are requested: a count of 3 calls
        // generateMessageCodes(3), and the three codes go to the producer with the holder. A count
        // of zero or less skips both the facade call and the fill, leaving form and holder
        // unchanged.
        int codesRequired = countFormLocalization(form);

        if (codesRequired > 0) {
            List<Long> codes = generateMessageCodes(codesRequired);
            localizationProducer.fillFormMessageCodes(form, holder, codes);
        }
    }

    @Override
    public Map<Long, String> getFNODescriptions(String localizationType) {
        GenericMapWrapper<Long, String> wrapper = getFacade().getFNODescriptions(localizationType);
        return wrapper == null ? null : wrapper.getMap();
    }

    @Override
    public Map<Long, String> getScriptMassages(Long fnoID, String localizationType) {
        GenericMapWrapper<Long, String> wrapper = getFacade().getScriptMassages(fnoID, localizationType);
        return wrapper == null ? null : wrapper.getMap();
    }

    @Override
    public void saveDictionaries(Map<Long, LocalizationItem> itemsRu, Map<Long, LocalizationItem> itemsKz) {
        // Both maps are wrapped in GenericMapWrapper before they reach the facade, matching the
        // unwrapping done on the read side.
        getFacade().saveDictionaries(new GenericMapWrapper<Long, LocalizationItem>(itemsRu), new GenericMapWrapper<Long, LocalizationItem>(itemsKz));
    }

    @Override
    public int checkCodeAmount(List<FnoEnvelope> xmlDocument) {
        // Runs locally, with no facade call.
        return localizer.checkCodeAmount(xmlDocument);
    }

    @Override
    public void replaceMessageCodes(FnoEnvelope xmlDocument, Iterator<Long> iterator, Map<Long, LocalizationItem> dictionaryRu, Map<Long, LocalizationItem> dictionaryKz, Map<Long, String> tmpLocalizeRu, Map<Long, String> tmpLocalizeKz) {
        localizer.replaceMessageCodes(xmlDocument, iterator, dictionaryRu, dictionaryKz, tmpLocalizeRu, tmpLocalizeKz);
    }

    @Override
    public Long createLocalization(Long fnoId) {
        return getFacade().createLocalization(fnoId);
    }

    @Override
    public Map<Long, String> getScriptMessagesFromLDB(String fnoName, Integer fnoVersion, Integer fnoRevision, String localizationType) {
        // Resolves a new facade on each call, here through getInstance(false). getScriptMessages
        // below takes the same arguments but uses the cached facade.
        final ServiceLocator locator = ServiceLocator.getInstance(false);
        final LocalizationFacade localFacade = locator.getService("LocalizationFacade", LocalizationFacade.class);
        GenericMapWrapper<Long, String> wrapper = localFacade.getScriptMessages(fnoName, fnoVersion, fnoRevision, localizationType);
        return wrapper == null ? null : wrapper.getMap();
    }

    @Override
    public Map<Long, String> getScriptMessages(String fnoName, Integer fnoVersion, Integer fnoRevision, String localizationType) {
        GenericMapWrapper<Long, String> wrapper = getFacade().getScriptMessages(fnoName, fnoVersion, fnoRevision, localizationType);
        return wrapper == null ? null : wrapper.getMap();
    }

    /**
     * Uses the no-argument getInstance and caches the result, so every later call reuses the first
     * facade found.
     */
    private LocalizationFacade getFacade() {
        if (localizationFacade == null) {
            ServiceLocator locator = ServiceLocator.getInstance();
            localizationFacade = locator.getService("LocalizationFacade", LocalizationFacade.class);
        }
        return localizationFacade;
    }

    @Override
    public <T extends LocalizationItem> T getLocalizationItemByCode(Class<T> clazz, Long code) {
        return getFacade().getLocalizationItemByCode(clazz, code);
    }
}
