/*
 * Stores and reads message localizations: each is a message code paired with a text, kept as one
 * Russian entity and one Kazakh entity that share the same code. The holder-based methods move
 * whole maps of both languages keyed by message code. localizationHolder loads them for one FNO
 * id, and the save, update and persist methods write them back through the persistence helpers of
 * the parent service. The lookup methods run named or built JPQL queries and fold the result rows
 * into code-to-text maps through convertListToMap. Message codes come from the database sequence
 * SEQ$MESSAGE_CODE, and createLocalization ties one new code to a new Russian and Kazakh pair.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalisationUtil;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.reference.enums.LocalizationType;
import com.epam.sono.business.server.api.LocalizationService;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.Query;

public class LocalizationServiceImpl extends AbstractPersistingService implements LocalizationService {
	private static final Logger LOGGER = Logger.getLogger(LocalizationServiceImpl.class);
	/**
	 * Name of the database sequence behind generateMessageCode and generateMessageCodes, so codes
	 * drawn by either method come from the same counter.
	 */
	private static final String MESSAGE_CODE_SEQUENCE = "SEQ$MESSAGE_CODE";
	/**
	 * JPQL template whose %s is filled with an entity's simple class name, so one string serves
	 * each LocalizationItem subtype; :code is bound to the message code.
	 */
	private static final String FETCH_LOCALIZATION_QUERY = "SELECT loc FROM %s loc WHERE loc.messageCode = :code";
	/**
	 * Same template, also narrowed by FNO id; used by getFNOLocalizationItemByCode.
	 */
	private static final String FETCH_FNO_LOCALIZATION_QUERY = "SELECT loc FROM %s loc WHERE loc.fnoID = :fnoID AND loc.messageCode = :code";

	/**
	 * Passes two empty lists to the holder's Russian update step, which fills them, then inserts
	 * the first list and merges the second. It repeats this for the Kazakh step with the same two
	 * list objects, so Russian writes always come before Kazakh ones, and it logs the elapsed
	 * milliseconds at debug level.
	 */
	@Override
	public LocalisationItems updateLocalizationHolder(LocalisationItems holder) {
		LOGGER.info("Start to UPDATE localization holder hash=[{}].", holder.hashCode());
		Date start = Calendar.getInstance().getTime();

		List<LocalizationItem> created = new ArrayList<LocalizationItem>();
		List<LocalizationItem> modified = new ArrayList<LocalizationItem>();
		holder.rusUpdateLocalization(created, modified);
		persistEntities(created);
		mergeEntities(modified);

		holder.kazUpdateLocalization(created, modified);
		persistEntities(created);
		mergeEntities(modified);

		Date finish = Calendar.getInstance().getTime();
		// Wall-clock difference, e.g. a start at 1000 ms and a finish at 1250 ms log 250.
		long genTime = finish.getTime() - start.getTime();
		LOGGER.debug("Finish to UPDATE holder. time = {} mils.", genTime);
		return holder;
	}

	/**
	 * Writes the holder in one of two ways. When isNew is true, all Russian and Kazakh items are
	 * inserted through persistHolder. Otherwise each item goes through the session's saveOrUpdate,
	 * which decides per item whether to insert or update. Returns the same holder it was given.
	 */
	@Override
	public LocalisationItems saveLocalizationHolder(LocalisationItems holder, boolean isNew) {
		LOGGER.info("Start to SAVE new localization holder...");
		// The debug flag is read once, so the timing and the summary lines are skipped when debug
		// logging is off.
		boolean isDebugEnabled = LOGGER.isDebugEnabled();
		int existRUS = 0;
		int existKAZ = 0;
		int newRUS = 0;
		int newKAZ = 0;

		long startTime = System.currentTimeMillis();
		if(isNew) {
			if(isDebugEnabled) {
				LOGGER.debug(">>>saveLocalizationHolder as new");
			}
			persistHolder(holder);
			if(isDebugEnabled) {
				LOGGER.debug("<<<saving as new finished");
			}
		} else {
			Collection<LocalizationItemRUS> rusItems = holder.getRusLocalisations().values();
			Collection<LocalizationItemKZT> kazItems = holder.getKazLocalisations().values();
			if(isDebugEnabled) {
				LOGGER.debug("Items in RUS localization: {}", rusItems.size());
				LOGGER.debug("Items in KAZ localization: {}", kazItems.size());
			}
			for(LocalizationItemRUS rus : rusItems) {
				// Counts are kept only for the debug summary: an item with a null id has not been
				// stored yet and counts as new, and one with an id counts as existing.
				if(LOGGER.isDebugEnabled()) {
					if(rus.getId() != null) {
						existRUS++;
					} else {
						newRUS++;
					}
				}
				// The item is written whether or not it was counted, so the debug counts never
				// change what gets saved.
				getSession().saveOrUpdate(rus);
			}
			// Kazakh items follow the same rule, after all Russian items.
			for(LocalizationItemKZT kaz : kazItems) {
				if(LOGGER.isDebugEnabled()) {
					if(kaz.getId() != null) {
						existKAZ++;
					} else {
						newKAZ++;
					}
				}
				getSession().saveOrUpdate(kaz);
			}
			if(isDebugEnabled) {
				LOGGER.debug("Existing RUS[{}], KAZ[{}]", existRUS, existKAZ);
				LOGGER.debug("New RUS[{}], KAZ[{}]", newRUS, newKAZ);
			}
		}
		if(isDebugEnabled) {
			long finishTime = System.currentTimeMillis();
			long genTime = finishTime - startTime;
			LOGGER.debug("Finish to save holder. time = {} mils.", genTime);
		}
		return holder;
	}

	/**
	 * Draws a single next value from the message-code sequence; createLocalization uses it to give
	 * a Russian and Kazakh pair one shared code.
	 */
	@Override
	public Long generateMessageCode() {
		return getSequenceNextValue(MESSAGE_CODE_SEQUENCE);
	}

	/**
	 * Fetches n codes from the message-code sequence in one call to getSequenceValuesBlock; the
	 * debug line reports the size of the returned list rather than n.
	 */
	@Override
	public List<Long> generateMessageCodes(int n) {
		boolean isDebugEnabled = LOGGER.isDebugEnabled();
		if(isDebugEnabled) 	{
			LOGGER.debug("Start to generate [{}] message_codes from sequence.", n);
		}
		long startTime = System.currentTimeMillis();

		List<Long> codes = getSequenceValuesBlock(MESSAGE_CODE_SEQUENCE, n);

		if(isDebugEnabled) {
			long finishTime = System.currentTimeMillis();
			long genTime = finishTime - startTime;
			LOGGER.debug("Finish to generate message_codes from sequence. Ok. n={}. generation time = {} mils.", codes.size(), genTime);
		}
		return codes;
	}

	/**
	 * Builds a holder for one FNO id by loading all Russian and then all Kazakh items with that
	 * fnoID and keying each language map by message code. When two rows share a message code, the
	 * map keeps the one returned last.
	 */
	public LocalisationItems localizationHolder(Long fnoID, String locale) {
		boolean isDebugEnabled = LOGGER.isDebugEnabled();
		if(isDebugEnabled) {
			LOGGER.debug("Start to fecth localization holder for FNO: id=[{}], locale=[{}]...", fnoID, locale);
		}
		long startTime = System.currentTimeMillis();
		List<LocalizationItemRUS> rusItems = findEntities(LocalizationItemRUS.class, "fnoID", fnoID);
		if(isDebugEnabled) {
			long finishTime = System.currentTimeMillis();
			long fetchTime = finishTime - startTime;
			LOGGER.debug("RUS localizations were fetched: size=[{}], time=[{}].", rusItems.size(), fetchTime);
		}
		LocalisationItems holder = new LocalisationItems();
		holder.setFnoID(fnoID);
		HashMap<Long, LocalizationItemRUS> rusMap = new HashMap<Long, LocalizationItemRUS>(rusItems.size());
		for(LocalizationItemRUS i : rusItems) {
			rusMap.put(i.getMessageCode(), i);
		}
		holder.setRusLocalisations(rusMap);
		// Clearing these locals drops the method's own references to the Russian list and map
		// before the Kazakh rows load; the holder still keeps the map.
		rusMap = null;
		rusItems = null;

		// The timer is restarted so the Kazakh fetch time is measured on its own.
		startTime = System.currentTimeMillis();
		List<LocalizationItemKZT> kazItems = findEntities(LocalizationItemKZT.class, "fnoID", fnoID);
		if(isDebugEnabled) {
			long finishTime = System.currentTimeMillis();
			long fetchTime = finishTime - startTime;
			LOGGER.debug("KAZ localizations were fetched: size=[{}], time=[{}].", kazItems.size(), fetchTime);
		}
		HashMap<Long, LocalizationItemKZT> kazMap = new HashMap<Long, LocalizationItemKZT>(kazItems.size());
		for(LocalizationItemKZT i : kazItems) {
			kazMap.put(i.getMessageCode(), i);
		}
		holder.setKazLocalisations(kazMap);
		if(isDebugEnabled) {
			LOGGER.debug("Localization holder was FORMED: sizeRus=[{}], sizeKaz=[{}].", holder.getRusLocalisations().size(), holder.getKazLocalisations().size());
		}
		return holder;
	}

	/**
	 * Loads the holder for an FNO, passing along the enum name "RUS" as the locale.
	 */
	@Override
	public LocalisationItems getLocalisationItemsForFNO(Long fnoId) {
		return localizationHolder(fnoId, Localizations.RUS.name());
	}

	/**
	 * Picks the named query by language: "RUS" selects the Russian query and the literal "KZT"
	 * selects the Kazakh one, both filtered by fnoID. The rows become a map sorted by code. The
	 * comparison is case-sensitive, and localization must not be null because equals is called on
	 * it.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Map<Long, String> getLocalizationForFNO(Long fnoID, String localization) {
		Map<Long, String> result = null;
		Query query = null;
		if(localization.equals(Localizations.RUS.name())) {
			query = getEntityManager().createNamedQuery("findRusLocForFNO").setParameter("fnoID", fnoID);
		} else if(localization.equals("KZT")) {
			query = getEntityManager().createNamedQuery("findKztLocForFNO").setParameter("fnoID", fnoID);
		}
		List localizationItemList = query.getResultList();
		// A null result list is turned into an empty map, so callers always receive a map.
		if(localizationItemList != null) {
			result = convertListToMap(localizationItemList);
		} else {
			result = new TreeMap<Long, String>();
		}
		return result;
	}

	/**
	 * Same language switch as getLocalizationForFNO, but the named queries filter by formID.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Map<Long, String> getLocalizationForForm(Long formID, String localization) {
		Map<Long, String> result = null;
		Query query = null;
		if(localization.equals(Localizations.RUS.name())) {
			query = getEntityManager().createNamedQuery("findRusLocForForm").setParameter("formID", formID);
		} else if(localization.equals("KZT")) {
			query = getEntityManager().createNamedQuery("findKztLocForForm").setParameter("formID", formID);
		}
		List localizationItemList = query.getResultList();
		if(localizationItemList != null) {
			result = convertListToMap(localizationItemList);
		} else {
			result = new TreeMap<Long, String>();
		}
		return result;
	}

	/**
	 * Returns header texts (LocalizationType.HEADER) for all codes in one language. The named
	 * query is chosen by splicing the language into its name: null becomes "RUS" and yields
	 * "findRUSLocByType", while "KZT" yields "findKZTLocByType". The language string must
	 * therefore match a defined query name exactly.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Map<Long, String> getFNODescriptions(String localization) {
		Map<Long, String> result = null;
		if(localization == null) {
			localization = Localizations.RUS.name();
		}

		String queryName = new StringBuilder("find").append(localization).append("LocByType").toString();
		Query query = getEntityManager().createNamedQuery(queryName);
		query.setParameter("type", LocalizationType.HEADER);

		List localizationItemList = query.getResultList();
		if(localizationItemList != null) {
			result = convertListToMap(localizationItemList);
		} else {
			result = new TreeMap<Long, String>();
		}
		return result;
	}

	/**
	 * Like the single-argument version, but restricted to the listed message codes through a query
	 * named like "findRUSLocByTypeAndCodes"; the whole list is bound as the codes parameter.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Map<Long, String> getFNODescriptions(String localization, List<Long> codes) {
		Map<Long, String> result = null;
		if(localization == null) {
			localization = Localizations.RUS.name();
		}

		String queryName = new StringBuilder("find").append(localization).append("LocByTypeAndCodes").toString();
		Query query = getEntityManager().createNamedQuery(queryName);
		query.setParameter("type", LocalizationType.HEADER);
		query.setParameter("codes", codes);

		List localizationItemList = query.getResultList();
		if(localizationItemList != null) {
			result = convertListToMap(localizationItemList);
		} else {
			result = new TreeMap<Long, String>();
		}
		return result;
	}

	/**
	 * Returns error-type texts for one FNO id; the query name is spliced the same way, e.g. "KZT"
	 * gives "findKZTLocByFNOAndType".
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Map<Long, String> getScriptMassages(Long fnoID, String localization) {
		Map<Long, String> result = null;
		if(localization == null) {
			localization = Localizations.RUS.name();
		}
		LocalizationType type = LocalizationType.ERROR;

		String queryName = new StringBuffer("find").append(localization).append("LocByFNOAndType").toString();
		Query query = getEntityManager().createNamedQuery(queryName);
		query.setParameter("type", type);
		query.setParameter("fnoID", fnoID);

		List localizationItemList = query.getResultList();
		if(localizationItemList != null) {
			result = convertListToMap(localizationItemList);
		} else {
			result = new TreeMap<Long, String>();
		}
		return result;
	}

	/**
	 * Inserts both language entities, Russian first; createLocalization gives them the same
	 * message code before calling this.
	 */
	@Override
	public void saveMessage(LocalizationItem rus, LocalizationItem kzt) {
		getEntityManager().persist(rus);
		getEntityManager().persist(kzt);
	}

	/**
	 * Inserts every value of both maps, Russian first; the map keys play no part in the write.
	 */
	@Override
	public <T extends LocalizationItem> void saveDictionaries(Map<Long, T> rusMap, Map<Long, T> kztMap) {
		persistEntities(rusMap.values());
		persistEntities(kztMap.values());
	}

	/**
	 * Bulk-deletes all Russian and then all Kazakh items of one FNO id through named delete
	 * queries. These run directly in the database and do not touch entities already loaded in the
	 * persistence context.
	 */
	@Override
	public void removeDictionaries(Long fnoId) {
		Query query = getEntityManager().createNamedQuery("deleteRusLocForFNO");
		query.setParameter("fnoID", fnoId).executeUpdate();

		query = getEntityManager().createNamedQuery("deleteKztLocForFNO");
		query.setParameter("fnoID", fnoId).executeUpdate();
	}

	/**
	 * Calls fillMessagesWithFnoId on the holder before the inserts, so whatever it sets on the
	 * items is part of what gets persisted.
	 */
	@Override
	public void saveDictionaries(LocalisationItems localItems) {
		localItems.fillMessagesWithFnoId();
		persistEntities(localItems.getRusLocalisations().values());
		persistEntities(localItems.getKazLocalisations().values());
	}

	/**
	 * Splits the holder's items by status. Items marked STATUS_NEW in each language are inserted
	 * through saveDictionaries, items marked STATUS_MODIFIED are merged one by one, and items with
	 * any other status are left untouched.
	 */
	@Override
	public void saveLocalizationItemsByStatus(LocalisationItems localisationItems) {
		saveDictionaries(
				LocalisationUtil.selectRusLocalizationsWithStatus(localisationItems.getRusLocalisations(), LocalizationItem.STATUS_NEW),
				LocalisationUtil.selectKazLocalizationsWithStatus(localisationItems.getKazLocalisations(), LocalizationItem.STATUS_NEW));
		for (LocalizationItem rusItem : LocalisationUtil.selectRusLocalizationsWithStatus(localisationItems.getRusLocalisations(), LocalizationItem.STATUS_MODIFIED).values()){
			getEntityManager().merge(rusItem);
		}
		for (LocalizationItem kazItem : LocalisationUtil.selectKazLocalizationsWithStatus(localisationItems.getKazLocalisations(), LocalizationItem.STATUS_MODIFIED).values()){
			getEntityManager().merge(kazItem);
		}
	}

	/**
	 * Looks up an item of the given subtype by message code alone. With no rows it returns a new,
	 * unsaved instance carrying only that code, so callers always get an object; with several rows
	 * only the first is returned. The subtype needs an accessible no-argument constructor, and
	 * instantiation failures are rethrown as IllegalArgumentException.
	 */
	@Override
	public <T extends LocalizationItem> T getLocalizationItemByCode(Class<T> clazz, Long code) {
		final String className=clazz.getSimpleName();
		// For example, LocalizationItemRUS gives "SELECT loc FROM LocalizationItemRUS loc WHERE
		// loc.messageCode = :code", which relies on the JPA entity name equalling the simple class
		// name.
		final String queryString = String.format(FETCH_LOCALIZATION_QUERY, className);
		final Query query = getEntityManager().createQuery(queryString);
		query.setParameter("code", code);
		@SuppressWarnings("unchecked")
		List<T> resultList = query.getResultList();
		if(null==resultList||resultList.isEmpty()){
			try {
				T instance=clazz.newInstance();
				instance.setMessageCode(code);
				return instance;
			} catch (InstantiationException e) {
				throw new IllegalArgumentException("error during service ("+className+") instantiation", e);
			} catch (IllegalAccessException e) {
				throw new IllegalArgumentException("error during service ("+className+") instantiation", e);
			}
		}
		
		return resultList.get(0);
	}

	/**
	 * Same lookup narrowed by fnoID; when no row matches, the new instance gets the code but not
	 * the FNO id.
	 */
	@Override
	public <T extends LocalizationItem> T getFNOLocalizationItemByCode(Class<T> clazz, Long fnoId, Long code) {
		final String className=clazz.getSimpleName();
		final String queryString = String.format(FETCH_FNO_LOCALIZATION_QUERY, className);
		final Query query = getEntityManager().createQuery(queryString);
		query.setParameter("fnoID", fnoId);
		query.setParameter("code", code);
		@SuppressWarnings("unchecked")
		List<T> resultList = query.getResultList();
		if(null==resultList||resultList.isEmpty()){
			try {
				T instance=clazz.newInstance();
				instance.setMessageCode(code);
				return instance;
			} catch (InstantiationException e) {
				throw new IllegalArgumentException("error during service ("+className+") instantiation", e);
			} catch (IllegalAccessException e) {
				throw new IllegalArgumentException("error during service ("+className+") instantiation", e);
			}
		}
		
		return resultList.get(0);
	}

	/**
	 * Merges both entities, Russian first; merge returns managed copies, which this method does
	 * not keep.
	 */
	@Override
	public void updateMessage(LocalizationItem rus, LocalizationItem kzt) {
		getEntityManager().merge(rus);
		getEntityManager().merge(kzt);
	}

	/**
	 * Turns result rows into a map sorted by message code, and each row must be a LocalizationItem
	 * or the cast fails. Rows with a null code are skipped, and a repeated code keeps the last
	 * text. E.g. rows (7,"b"), (null,"x"), (3,"a") give {3="a", 7="b"}.
	 */
	private Map<Long, String> convertListToMap(List localizationItemList) {
		Map<Long, String> localizationItems = new TreeMap<Long, String>();
		for(Object locItem : localizationItemList) {
			LocalizationItem item = (LocalizationItem)locItem;
			if(item.getMessageCode() != null) {
				localizationItems.put(item.getMessageCode(), item.getMessage());
			}
		}
		return localizationItems;
	}

	/**
	 * Creates one empty Russian item and one empty Kazakh item for the FNO id and gives both the
	 * same newly drawn message code. It then inserts them and returns that code, which is the key
	 * linking the pair.
	 */
	@Override
	public Long createLocalization(Long fnoID) {
		LocalizationItemRUS rusItem = new LocalizationItemRUS();
		LocalizationItemKZT kztItem = new LocalizationItemKZT();

		rusItem.setFnoID(fnoID);
		kztItem.setFnoID(fnoID);

		Long messageCode = generateMessageCode();

		rusItem.setMessageCode(messageCode);
		kztItem.setMessageCode(messageCode);

		saveMessage(rusItem, kztItem);
		return messageCode;
	}

	/**
	 * Inserts all Russian items and then all Kazakh items of the holder, logging each batch size
	 * at debug level.
	 */
	@Override
	public void persistHolder(LocalisationItems holder) {
		Collection<LocalizationItemRUS> rusItems = holder.getRusLocalisations().values();
		LOGGER.debug("SAVING: Try to persist rus localizations. n={}", rusItems.size());
		persistEntities(rusItems);

		Collection<LocalizationItemKZT> kazItems = holder.getKazLocalisations().values();
		LOGGER.debug("SAVING: Try to persist kaz localizations. n={}", kazItems.size());
		persistEntities(kazItems);
		LOGGER.debug("SAVING: Both localizations were succesfully persisted.");
	}

	/**
	 * Returns error-type texts for an FNO identified by code, version and revision number instead
	 * of by id. A null language defaults to "RUS", and only "RUS" or "KZT" select a query.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Map<Long, String> getScriptMessages(String fnoCode, Integer fnoVersion, Integer revNumber, String localization) {
		Map<Long, String> result = null;
		Query query = null;
		if(localization == null) {
			localization = Localizations.RUS.name();
		}
		LocalizationType type = LocalizationType.ERROR;

		if(localization.equals(Localizations.RUS.name())) {
			query = getEntityManager().createNamedQuery("findRUSLocalizationsByCodeAndVersionAndRevision");
		} else if(localization.equals("KZT")) {
			query = getEntityManager().createNamedQuery("findKZTLocalizationsByCodeAndVersionAndRevision");
		}

		query.setParameter("messageType", type);
		query.setParameter("fnoCode", fnoCode);
		query.setParameter("fnoVersion", fnoVersion);
		query.setParameter("revNumber", revNumber);

		List localizationItemList = query.getResultList();
		if(localizationItemList != null) {
			result = convertListToMap(localizationItemList);
		} else {
			result = new TreeMap<Long, String>();
		}
		return result;
	}
}
