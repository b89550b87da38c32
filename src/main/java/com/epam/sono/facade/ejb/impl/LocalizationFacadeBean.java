/*
 * Exposes localization operations as a stateless session bean named LocalizationFacade, reachable
 * through a remote and a local view. Every public method fetches LocalizationService through the
 * private helper on each call and hands its arguments over unchanged. The only work done here is
 * packing map results into GenericMapWrapper on the way out, and unpacking wrapper arguments on
 * the way in for saveDictionaries. The bean holds no fields, so calls share no state inside it.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.server.api.LocalizationService;
import com.epam.sono.facade.ejb.api.local.LocalizationFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.LocalizationFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "LocalizationFacade")
public class LocalizationFacadeBean extends AbstractFacadeBean
        implements LocalizationFacadeRemote, LocalizationFacadeLocal {

    @Override
    public Long generateMessageCode() {
        return getLocalizationService().generateMessageCode();
    }

    @Override
    public List<Long> generateMessageCodes(Integer count) {
        return getLocalizationService().generateMessageCodes(count);
    }

    @Override
    public LocalisationItems saveLocalizationHolder(LocalisationItems holder, boolean updateFnoMessages) {
        return getLocalizationService().saveLocalizationHolder(holder, updateFnoMessages);
    }

    @Override
    public LocalisationItems updateLocalizationHolder(LocalisationItems localisationItems) {
        return getLocalizationService().updateLocalizationHolder(localisationItems);
    }

    @Override
    public void persistHolder(LocalisationItems holder) {
        getLocalizationService().persistHolder(holder);
    }

    @Override
    public LocalisationItems getLocalizationItemsForFNO(Long fnoID) {
        return getLocalizationService().getLocalisationItemsForFNO(fnoID);
    }

    @Override
    public GenericMapWrapper<Long, String> getLocalizationForFNO(Long fnoID, String localization) {
        // The service's map is passed to the GenericMapWrapper constructor, and every method here
        // that returns a Long-to-String map does the same.
        return new GenericMapWrapper<Long, String>(getLocalizationService().getLocalizationForFNO(fnoID, localization));
    }

    @Override
    public GenericMapWrapper<Long, String> getLocalizationForForm(Long formID, String localization) {
        return new GenericMapWrapper<Long, String>(getLocalizationService().getLocalizationForForm(formID, localization));
    }

    @Override
    public void saveMessage(LocalizationItem rus, LocalizationItem kzt) {
        getLocalizationService().saveMessage(rus, kzt);
    }

    @Override
    public void updateMessage(LocalizationItem rus, LocalizationItem kzt) {
        getLocalizationService().updateMessage(rus, kzt);
    }

    @Override
    public GenericMapWrapper<Long, String> getFNODescriptions(String localization) {
        return new GenericMapWrapper<Long, String>(getLocalizationService().getFNODescriptions(localization));
    }

    @Override
    public GenericMapWrapper<Long, String> getScriptMassages(Long fnoID, String localization) {
        return new GenericMapWrapper<Long, String>(getLocalizationService().getScriptMassages(fnoID, localization));
    }

    @Override
    public void saveDictionaries(GenericMapWrapper<Long, LocalizationItem> rus, GenericMapWrapper<Long, LocalizationItem> kzt) {
        // A null wrapper on either side becomes a null map, so one side can be left out. A
        // non-null wrapper passes its getMap() result to the service.
        getLocalizationService().saveDictionaries
                (rus == null ? null : rus.getMap(), kzt == null ? null : kzt.getMap());
    }

    private LocalizationService getLocalizationService() {
        return getService(LocalizationService.class);
    }

    @Override
    public Long createLocalization(Long fnoID) {
        return getLocalizationService().createLocalization(fnoID);
    }

    @Override
    public GenericMapWrapper<Long, String> getScriptMessages(String scriptID, Integer localisationRev, Integer localisationPerAskedFNO, String language) {
        return new GenericMapWrapper<Long, String>(getLocalizationService().getScriptMessages(scriptID, localisationRev, localisationPerAskedFNO, language));
    }
    @Override
    public <T extends LocalizationItem> T getLocalizationItemByCode(Class<T> clazz, Long code) {
        return getLocalizationService().getLocalizationItemByCode(clazz, code);
    }
}
