/*
 * Keeps a dictionary of Russian and Kazakh localisation items in two parallel maps keyed by the
 * Long message code, and keeps both languages in step by code. Callers add pairs, change messages
 * or types, search codes by criteria, and collect the created and modified items into lists before
 * saving them; status flags on the items record pending changes. Cloning rebuilds both maps from
 * item clones, and deepClone also re-keys them through a code map for a new fnoID. JAXB
 * annotations and hand-written JiBX methods map the object to and from XML, and JiBX unmarshalling
 * re-keys the read maps by Long. The default constructor leaves both maps null, and most methods
 * use them without null checks, so the maps must be set first.
 */
package com.epam.sono.business.entity.fnodom.localization;

import com.epam.sono.business.entity.common.mapping.adapters.fnodom.localization.LocItemsKazAdapter;
import com.epam.sono.business.entity.common.mapping.adapters.fnodom.localization.LocItemsRusAdapter;
import com.epam.sono.business.entity.reference.enums.LocalizationType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Модель локализаций для формы заявления. Является фактически словарем для форм, объявлений, пулов
 * и других элементов.<br/>
 * Содержит значения локализаций в разрезе используемых языков (рус. и каз.)
 * <p/>
 */
@XmlType(name = "localisationItemsType", namespace = "http://svn.example/kaz-pnk/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "localisationItems")
public class LocalisationItems implements Serializable, Cloneable, IUnmarshallable, IMarshallable {
    private static final long serialVersionUID = -7184269564113705889L;

    /**
     * Russian items keyed by message code: addLocalizations and deepClone put each item under its
     * messageCode, and lookups elsewhere use the same code.
     */
    @XmlJavaTypeAdapter(LocItemsRusAdapter.class)
    private Map<Long, LocalizationItemRUS> rusLocalisations;

    /**
     * Kazakh items, keyed by the same codes as the Russian map so that one code finds both
     * languages.
     */
    @XmlJavaTypeAdapter(LocItemsKazAdapter.class)
    private Map<Long, LocalizationItemKZT> kazLocalisations;

    /**
     * Идентификатор заявления для которого существуют локализации в текущем словаре.
     */
    @XmlAttribute(name = "fno-id", required = false)
    private Long fnoID;

    /**
     * Количество локализаций в клонируемом состоянии.
     */
    @XmlAttribute(name = "clone-counter-id", required = false)
    private int cloneLocalizationCounter = 0;

    /*
    * Титульные коды локализаций
    */
    private Long titleCode;
    /**
     * Read only by markHeaders, together with titleCode; both codes are expected to exist in both
     * maps.
     */
    private Long descriptionCode;

    /**
     * Used for the debug message in deepClone.
     */
    private static final Logger LOGGER = Logger.getLogger(LocalisationItems.class);

    /**
     * Names the JiBX binding factories this class takes part in, each framed by '|' separators.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingFactory|com.epam.sono.business.entity.fnodom.dates.JiBX_fno_output_bindingFactory|";

    /**
     * Leaves both maps null; use createWithEmptyMaps when the container will be filled through
     * addLocalizations.
     */
    public LocalisationItems() {
    }

    /**
     * Фабрика создания нового объекта с не отностицированными, но созданными картами русских и казахских локализаций.
     * Применяется для вставки локализаций пулов и объявлений.
     */
    public static LocalisationItems createWithEmptyMaps() {
        LocalisationItems result = new LocalisationItems();
        result.setRusLocalisations(new HashMap<Long, LocalizationItemRUS>());
        result.setKazLocalisations(new HashMap<Long, LocalizationItemKZT>());

        return result;
    }

    /**
     * Добавление пары локализаций в данный контейнер, с учетом рус и каз локализаций под одним messageCode и типом локализации.
     */
    public void addLocalizations(Long messageCode, String rusMessage, String kazMessage, LocalizationType type) {
        // A null type falls back to LABEL, so both new items always carry a type.
        if (type == null)
            type = LocalizationType.LABEL;
        LocalizationItemRUS rus = new LocalizationItemRUS();
        rus.setMessageCode(messageCode);
        rus.setMessage(rusMessage);
        // Each item takes the container's current fnoID; if it is still null here,
        // fillMessagesWithFnoId can set it later.
        rus.setFnoID(fnoID);
        rus.setStatus(LocalizationItem.STATUS_NEW);
        rus.setType(type);

        LocalizationItemKZT kaz = new LocalizationItemKZT();
        kaz.setMessageCode(messageCode);
        kaz.setMessage(kazMessage);
        kaz.setFnoID(fnoID);
        kaz.setStatus(LocalizationItem.STATUS_NEW);
        kaz.setType(type);

        // put replaces any item already stored under this code in each map, so adding a code again
        // overwrites both languages and resets their status to new.
        rusLocalisations.put(rus.getMessageCode(), rus);
        kazLocalisations.put(kaz.getMessageCode(), kaz);
    }

    /**
     * Обновление типа локализаций (и везде, во все языках). Возвращает статус успеха.
     */
    public boolean updateLocalizationType(Long messageCode, LocalizationType type) {
        // Unlike addLocalizations, a null type is rejected here rather than defaulted.
        if (type == null)
            throw new IllegalArgumentException("Type of localization cannot be null.");
        // Returns true if either language had an item for the code; for example, a code present
        // only in the Russian map returns true and leaves the Kazakh map untouched. Item status is
        // not changed.
        boolean updated = false;
        LocalizationItem rus = getRusLocalisations().get(messageCode);
        if (rus != null) {
            rus.setType(type);
            updated = true;
        }
        LocalizationItem kaz = getKazLocalisations().get(messageCode);
        if (kaz != null) {
            kaz.setType(type);
            updated = true;
        }
        return updated;
    }

    /**
     * Обновление сообщения локализаций. Значения, переданные как null, не обновляются. Как дополнительная настройка
     * можно задать новый тип для локализации (null, если он не интересует).
     */
    public void updateMessage(Long messageCode, String rusValue, String kzValue, String type) {
        // The type arrives as a name and is parsed once; intType keeps its 0 default only when no
        // type change is asked for.
        boolean changeType = type != null;
        Integer intType = 0;
        if (changeType) {
            intType = LocalizationType.parseName(type);
        }
        // A null value skips the whole language, including the type change, so updateMessage(5,
        // "x", null, "HEADER") changes the Russian type but leaves the Kazakh type as it was.
        if (rusValue != null) {
            LocalizationItemRUS rusItem = rusLocalisations.get(messageCode);
            if (rusItem != null) {
                // Status moves to modified only when the text really differs, so resending the
                // same text keeps a new item's status; rusValue is non-null here, so equals is
                // safe even if the stored message is null.
                if (!rusValue.equals(rusItem.getMessage())) {
                    rusItem.setMessage(rusValue);
                    rusItem.setStatus(LocalizationItem.STATUS_MODIFIED);
                }
                if (changeType) {
                    rusItem.setType(LocalizationType.valueOf(intType));
                }
            }
        }

        if (kzValue != null) {
            LocalizationItemKZT kzItem = kazLocalisations.get(messageCode);
            if (kzItem != null) {
                if (!kzValue.equals(kzItem.getMessage())) {
                    kzItem.setMessage(kzValue);
                    kzItem.setStatus(LocalizationItem.STATUS_MODIFIED);
                }
                if (changeType) {
                    kzItem.setType(LocalizationType.valueOf(intType));
                }
            }
        }
    }

    /**
     * Обновление сообщения локализации в зависимости от выбранного языка. Тип локализации не изменяется.
     */
    public void updateMessage(Long messageCode, String value, Localizations lang, String type) {
        String rusValue = null;
        String kazValue = null;
        // lang must be non-null; any value other than KZT updates the Russian message.
        if (lang.equals(Localizations.KZT)) {
            rusValue = null;
            kazValue = value;
        } else {
            rusValue = value;
            kazValue = null;
        }
        updateMessage(messageCode, rusValue, kazValue, null);
    }

    /**
     * Match search criteria' of all localizations with the localizations.
     *
     * @param codeStr    string match criteria for loc. codes
     * @param rusMessage string match criteria for loc on Russian language
     * @param kazMessage string match criteria for loc on Kazakh language
     * @return Set of loc. codes, there at which exist values of localization
     * are match by search criteria
     */
    public Set<Long> matchByCodeRLocKLoc(String codeStr, String rusMessage, String kazMessage) {
        Set<Long> result = new HashSet<>();
        // A non-empty code criterion that is not a valid long, such as "12a", returns an empty set
        // at once; the parsed value is discarded and serves only as validation.
        try {
            if (!StringUtil.isEmptyString(codeStr)) {
                Long.parseLong(codeStr);
            }
        } catch (NumberFormatException nfe) {
            return result;
        }

        // The list order matters: index 0, 1 and 2 select the code, Russian and Kazakh checks in
        // isCriterionCoincideToLoc.
        List<String> criteria = new ArrayList<>(3);
        criteria.add(codeStr);
        criteria.add(rusMessage);
        criteria.add(kazMessage);

        // Candidates start as the union of the codes from both maps, so a code present in only one
        // language is still considered.
        result.addAll(getRusLocalisations().keySet());
        result.addAll(getKazLocalisations().keySet());

        // Each non-empty criterion narrows the candidates, so the criteria combine with AND; empty
        // ones are skipped, and if all are empty every code is returned. With codeStr "12" and a
        // Russian criterion, only codes starting with 12 whose Russian text contains that
        // criterion remain.
        for (int criterionIndex = 0; criterionIndex < criteria.size(); criterionIndex++) {
            String criterion = criteria.get(criterionIndex);
            if (StringUtil.isEmptyString(criterion))
                continue;

            Set<Long> tempResult = new HashSet<>();
            for (Long localizationCode : result) {
                if (isCriterionCoincideToLoc(localizationCode, criterion, criterionIndex)) {
                    tempResult.add(localizationCode);
                }
            }

            // Building a new set and swapping it in avoids changing the set while it is being
            // iterated.
            result = tempResult;
        }

        return result;
    }

    /**
     * The code check is a prefix match on the decimal text, so "12" matches 12, 120 and 1234. The
     * message checks are case-insensitive substring matches using the default-locale toLowerCase,
     * and a missing item or null message never matches.
     */
    private boolean isCriterionCoincideToLoc(Long locCode, String criterion, int criterionIndex) {
        final int LOC_CODE_CRITERION_INDX = 0;
        final int RUS_LOC_CRITERION_INDX = 1;
        final int KAZ_LOC_CRITERION_INDX = 2;
        switch (criterionIndex) {
            case LOC_CODE_CRITERION_INDX:
                return locCode.toString().startsWith(criterion);
            case RUS_LOC_CRITERION_INDX: {
                LocalizationItemRUS rusItem = getRusLocalisations().get(locCode);
                String rusMessage = rusItem != null ? rusItem.getMessage() : null;
                if (rusMessage != null) {
                    rusMessage = rusMessage.toLowerCase();
                }

                //noinspection SimplifiableIfStatement
                return rusMessage != null ? rusMessage.contains(criterion.toLowerCase()) : false;
            }
            case KAZ_LOC_CRITERION_INDX: {
                LocalizationItemKZT kazItem = getKazLocalisations().get(locCode);
                String kazMessage = kazItem != null ? kazItem.getMessage() : null;
                if (kazMessage != null) {
                    kazMessage = kazMessage.toLowerCase();
                }

                //noinspection SimplifiableIfStatement
                return kazMessage != null ? kazMessage.contains(criterion.toLowerCase()) : false;
            }
        }
        // Reached only for an index outside 0 to 2.
        return false;
    }

    /**
     * Взвращает количество локализаций в клонируемом состоянии. Любые локализации, помеченные как удаленные,
     * также будут учтены.
     */
    public int getCloneLocalizationCount() {
        // Zero means not yet computed. The value is then taken lazily as the larger map size and
        // cached, so later additions don't change it; with empty maps it stays 0 and is recomputed
        // on each call. The field is also an XML attribute, so a non-zero unmarshalled value is
        // returned as is, and clone resets it to 0.
        if (cloneLocalizationCounter == 0)
            cloneLocalizationCounter = maxOfMapsCount();
        return cloneLocalizationCounter;
    }

    /**
     * Заполняет идентификатором заявления те локализации данного словаря, у которых он не установлен.
     * ВНИМАНИЕ! В процессе заполнения МОДИФИЦИРУЮТСЯ сами объекты локализаций.
     */
    public void fillMessagesWithFnoId() {
        // Only Russian keys drive the loop, so a Kazakh item whose code has no Russian item is
        // left unchanged. An fnoID that is already set is kept.
        Iterator iter = rusLocalisations.keySet().iterator();
        Object key;
        LocalizationItem rusItem;
        LocalizationItem kazItem;
        while (iter.hasNext()) {
            key = iter.next();
            rusItem = rusLocalisations.get(key);
            kazItem = kazLocalisations.get(key);
            if (rusItem != null) {
                if (rusItem.getFnoID() == null)
                    rusItem.setFnoID(fnoID);
            }
            if (kazItem != null) {
                if (kazItem.getFnoID() == null)
                    kazItem.setFnoID(fnoID);
            }

        }

    }

    /**
     * Вычисление максимального размера карт локализаций.
     */
    private int maxOfMapsCount() {
        // On a tie the Russian size is returned; used by getCloneLocalizationCount and deepClone.
        int rusSize = rusLocalisations.size();
        int kazSize = kazLocalisations.size();
        if (rusSize >= kazSize) {
            return rusSize;
        } else {
            return kazSize;
        }
    }

    /*
    * Возвращает количество локализаций, для которых отсутствуют данные
    */
    private int rusNullableCount() {
        // Counts only null messages, not empty strings; the result feeds info.
        int counter = 0;
        for (LocalizationItemRUS r : getRusLocalisations().values()) {
            if (r.getMessage() == null)
                counter++;
        }
        return counter;
    }

    /*
     * Возвращает количество локализаций, для которых отсутствуют данные
     */
    private int kazNullableCount() {
        // Kazakh counterpart of rusNullableCount, also reported by info.
        int counter = 0;
        for (LocalizationItemKZT k : getKazLocalisations().values()) {
            if (k.getMessage() == null)
                counter++;
        }
        return counter;
    }

    /**
     * Переносит коды в разряд тайтлов.
     */
    public void markHeaders() {
        // Requires titleCode and descriptionCode to be present in both maps; get returns null for
        // an absent code, and the following setType would then throw NullPointerException.
        LocalizationItemRUS rusTitle = rusLocalisations.get(titleCode);
        rusTitle.setType(LocalizationType.HEADER);
        LocalizationItemKZT kazTitle = kazLocalisations.get(titleCode);
        kazTitle.setType(LocalizationType.HEADER);
        LocalizationItemRUS rusDescription = rusLocalisations.get(descriptionCode);
        rusDescription.setType(LocalizationType.HEADER);
        LocalizationItemKZT kazDescription = kazLocalisations.get(descriptionCode);
        kazDescription.setType(LocalizationType.HEADER);

    }

    /**
     * Наполнение переданных списков изменяемыми и создаваемыми локализациями.
     */
    public void rusUpdateLocalization(List<LocalizationItem> created, List<LocalizationItem> modified) {
        // Both lists must be non-null, and they are cleared first, so their old contents are
        // replaced rather than added to.
        if (created != null && modified != null) {
            created.clear();
            modified.clear();
        } else
            throw new IllegalArgumentException("NULL list for update filling.");
        for (LocalizationItemRUS r : getRusLocalisations().values()) {
            // Modified is tested first, so an item for which both isModified and isCreated are
            // true lands only in the modified list.
            if (r.isModified())
                modified.add(r);
            else if (r.isCreated()) {
                created.add(r);
            }

        }

    }

    /**
     * Наполнение переданных списков изменяемыми и создаваемыми локализациями.
     */
    public void kazUpdateLocalization(List<LocalizationItem> created, List<LocalizationItem> modified) {
        // Same contract as rusUpdateLocalization, applied to the Kazakh map.
        if (created != null && modified != null) {
            created.clear();
            modified.clear();
        } else
            throw new IllegalArgumentException("NULL list for update filling.");
        for (LocalizationItemKZT r : getKazLocalisations().values()) {
            if (r.isModified())
                modified.add(r);
            else if (r.isCreated()) {
                created.add(r);
            }
        }

    }

    /**
     * Returns the live map held by this container, so changes a caller makes to it change this
     * dictionary.
     */
    public Map<Long, LocalizationItemRUS> getRusLocalisations() {
        return rusLocalisations;
    }

    /**
     * Stores the given reference; a null map makes most methods throw.
     */
    public void setRusLocalisations(
            Map<Long, LocalizationItemRUS> rusLocalisations) {
        this.rusLocalisations = rusLocalisations;
    }

    public Map<Long, LocalizationItemKZT> getKazLocalisations() {
        return kazLocalisations;
    }

    public void setKazLocalisations(
            Map<Long, LocalizationItemKZT> kazLocalisations) {
        this.kazLocalisations = kazLocalisations;
    }

    public Long getFnoID() {
        return fnoID;
    }

    /**
     * Changing the fnoID does not touch existing items; fillMessagesWithFnoId, clone or deepClone
     * carry it over to them.
     */
    public void setFnoID(Long fnoID) {
        this.fnoID = fnoID;
    }

    /**
     * Заполнение пропусков в типе локализации: локализации, для которых не установлен тип,
     * помечаются как LABEL.
     */
    @Deprecated
    public void correctMessageTypes() {
        // Fills only null types with LABEL, in both maps; types that are already set are kept.
        for (LocalizationItemRUS rus : getRusLocalisations().values()) {
            if (rus.getType() == null) {
                rus.setType(LocalizationType.LABEL);
            }
        }
        for (LocalizationItemKZT kaz : getKazLocalisations().values()) {
            if (kaz.getType() == null) {
                kaz.setType(LocalizationType.LABEL);
            }
        }
    }

    /**
     * Builds diagnostic text with both map sizes and null-message counts, marked with this
     * object's hashCode so that output from several calls can be matched.
     */
    public String info(String where) {
        StringBuilder sb = new StringBuilder(512);
        sb.append("\n LocalizationHolder:[").append(this.hashCode());
        sb.append("], in:").append(where);
        sb.append(". rus_map size=").append(getRusLocalisations().size());
        sb.append(", kaz_map size=").append(getKazLocalisations().size());
        sb.append("\n LocalizationHolder:[").append(this.hashCode());
        sb.append("] contains nullable: in RUS values=").append(rusNullableCount());
        sb.append(", in KAZ values=").append(kazNullableCount());
        sb.append(".\n");

        return sb.toString();
    }

    /**
     * Adds one line per Russian item (id, code, type, message); Kazakh items are not listed.
     */
    public String infoFull(String where) {
        StringBuilder sb = new StringBuilder(1024);
        sb.append(info(where));
        Collection<LocalizationItemRUS> rus = getRusLocalisations().values();
        for (LocalizationItemRUS r : rus) {
            sb.append("id=").append(r.getId());
            sb.append(", c=").append(r.getMessageCode());
            sb.append(", t=");
            if (r.getType() != null)
                sb.append(r.getType().name());
            else
                sb.append("null");
            sb.append(",\t m=").append(r.getMessage());
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Shallow cloning, plus deep for collections.
     */
    @Override
    public Object clone() {
        // super.clone copies the plain fields, such as fnoID and titleCode, but the maps are
        // rebuilt from item clones, so changes to the clone's items don't reach the original.
        try {
            // Shallow cloning, plus deep for collections
            LocalisationItems clone = (LocalisationItems) super.clone();
            // Reset so the clone recomputes its count from its own maps.
            clone.cloneLocalizationCounter = 0;

            Map<Long, LocalizationItemRUS> cloneRusLocalisations = new HashMap<Long, LocalizationItemRUS>();
            for (Map.Entry<Long, LocalizationItemRUS> entry : this.getRusLocalisations().entrySet()) {
                LocalizationItemRUS item = (LocalizationItemRUS) entry.getValue().clone();
                // the fnoId of this container is copied to each cloned localisation
                item.setFnoID(this.fnoID);
                cloneRusLocalisations.put(entry.getKey(), item);
            }
            clone.setRusLocalisations(cloneRusLocalisations);

            Map<Long, LocalizationItemKZT> cloneKazLocalisations = new HashMap<Long, LocalizationItemKZT>();
            for (Map.Entry<Long, LocalizationItemKZT> entry : this.getKazLocalisations().entrySet()) {
                LocalizationItemKZT item = (LocalizationItemKZT) entry.getValue().clone();
                // the fnoId of this container is copied to each cloned localisation
                item.setFnoID(this.fnoID);
                cloneKazLocalisations.put(entry.getKey(), item);
            }
            clone.setKazLocalisations(cloneKazLocalisations);

            return clone;
        } catch (CloneNotSupportedException e) {
            // Not really happen
            throw new RuntimeException("CloneNotSupportedException. Should not be thrown.");
        }
    }

    /**
     * Глубокое клонирование локализаций с заменой кодов по переданному соответствию.
     *
     * @param codeMap соответствие кодов старых и клонируемых локализаций!
     * @param fnoID идентификатор нового заявления
     * @return - новые локализации из кодов codeMap.
     */
    public LocalisationItems deepClone(Hashtable<Long, Long> codeMap, Long fnoID) {
        // codeMap must not be null and must hold at least as many entries as the larger map;
        // otherwise IllegalArgumentException is thrown.
        LocalisationItems result = null;
        if (codeMap == null)
            throw new IllegalArgumentException("NULL codes list for deep clone.");
        int mapsSize = maxOfMapsCount();
        if (codeMap.size() < mapsSize)
            throw new IllegalArgumentException("Codes amount are less than localizations for cloning.");
        LOGGER.debug("Start to deep clone.", new Object[]{});
        try {
            Map<Long, LocalizationItemRUS> rusCloneMap = new HashMap<Long, LocalizationItemRUS>(mapsSize);
            Map<Long, LocalizationItemKZT> kazCloneMap = new HashMap<Long, LocalizationItemKZT>(mapsSize);
            LocalizationItemRUS rusClone;
            LocalizationItemKZT kazClone;
            LocalizationItemKZT kaz;
            Long code;
            Long newCode;
            // The Russian map drives the copy: each Russian entry yields a Russian and a Kazakh
            // clone under the new code, and a Kazakh entry with no Russian counterpart is not
            // copied. With codeMap {10→110, 11→111}, Russian {10, 11} and Kazakh {10}, both result
            // maps get keys 110 and 111, and Kazakh 111 is a blank item with the Russian type.
            for (Map.Entry<Long, LocalizationItemRUS> rus : this.getRusLocalisations().entrySet()) {
                rusClone = (LocalizationItemRUS) rus.getValue().clone();
                code = rusClone.getMessageCode();
                newCode = codeMap.get(code);
                rusClone.setFnoID(fnoID);
                rusClone.setMessageCode(newCode);
                // Every clone is marked saved, whatever status the source item had.
                rusClone.setStatus(LocalizationItem.STATUS_SAVED);

                // The Kazakh item is looked up by the Russian map key, while newCode comes from
                // the item's messageCode; the two normally agree because items are stored under
                // their own code.
                kaz = this.getKazLocalisations().get(rus.getKey());
                kazClone = null;
                if (kaz != null) {
                    kazClone = (LocalizationItemKZT) kaz.clone();
                } else {
                    // A missing Kazakh item is replaced by a blank one of the same type, so both
                    // result maps keep the same codes.
                    kazClone = new LocalizationItemKZT();
                    kazClone.setType(rusClone.getType());
                }
                kazClone.setFnoID(fnoID);
                kazClone.setMessageCode(newCode);
                kazClone.setStatus(LocalizationItem.STATUS_SAVED);

                rusCloneMap.put(newCode, rusClone);
                kazCloneMap.put(newCode, kazClone);

            }

            // A fresh instance, so titleCode, descriptionCode and the clone counter keep their
            // defaults rather than being copied.
            result = new LocalisationItems();
            result.setFnoID(fnoID);
            result.setRusLocalisations(rusCloneMap);
            result.setKazLocalisations(kazCloneMap);

            return result;
        } catch (CloneNotSupportedException e) {
            // Not really happen
            throw new RuntimeException("CloneNotSupportedException. Should not be thrown.");
        }
    }

    @Override
    public String toString() {
        // MessageFormat formats fnoID as a locale-dependent number, for example with grouping
        // separators, not as plain digits.
        return MessageFormat.format(
                "LocalisationItems [fnoID = {0}, rusLocalisations={1}, kazLocalisations={2}]", getFnoID()
                , getRusLocalisations().values(), getKazLocalisations().values());
    }

    /**
     * True only when both maps are empty; both must be non-null.
     */
    public boolean isEmpty() {
        return kazLocalisations.isEmpty() && rusLocalisations.isEmpty();
    }

    /*
     * Методы привязки JiBX
     */
    public static LocalisationItems JiBX_fno_input_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Instance factory used by JiBX; its maps stay null until unmarshalling fills them.
        return new LocalisationItems();
    }

    public final LocalisationItems JiBX_fno_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Pushing and popping the tracked object bracket the reading of both maps.
        ctx.pushTrackedObject(this);
        Map rusLocalisations = this.rusLocalisations;
        // Each map is read through its unmarshaller and then re-keyed by byCode, so later lookups
        // by Long code find the entries.
        this.rusLocalisations = byCode((Map) ctx.getUnmarshaller(197).unmarshal(rusLocalisations, ctx));
        Map kazLocalisations = this.kazLocalisations;
        this.kazLocalisations = byCode((Map) ctx.getUnmarshaller(198).unmarshal(kazLocalisations, ctx));
        ctx.popObject();
        return this;
    }

    // The map mapper keys the entries by the key text; the maps are keyed by the Long message code.
    private static Map byCode(Map map) {
        // Parses each key's text with Long.valueOf, so the key "42" becomes 42L; a non-numeric key
        // throws NumberFormatException, and the values are kept as they are.
        Map result = new HashMap();
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            result.put(Long.valueOf(entry.getKey().toString()), entry.getValue());
        }
        return result;
    }

    /**
     * Uses index 93, the same index used by marshal and returned by JiBX_getIndex.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(93).unmarshal(this, ctx);
    }

    /**
     * Writes the Russian map before the Kazakh one, in the order that
     * JiBX_fno_input_binding_unmarshal_1_0 reads them back.
     */
    public final void JiBX_fno_output_binding_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        Map rusLocalisations = this.rusLocalisations;
        ctx.getMarshaller(197, "java.util.Map").marshal(rusLocalisations, ctx);
        Map kazLocalisations = this.kazLocalisations;
        ctx.getMarshaller(198, "java.util.Map").marshal(kazLocalisations, ctx);
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(93, "com.epam.sono.business.entity.fnodom.localization.LocalisationItems")
                .marshal(this, ctx);
    }

    /**
     * Must stay equal to the index used by marshal and unmarshal.
     */
    public int JiBX_getIndex() {
        return 93;
    }
}
