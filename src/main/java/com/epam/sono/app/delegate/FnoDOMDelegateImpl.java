/*
 * Serves FNO form templates and their descriptions by forwarding most calls to a facade from
 * ServiceLocator, and does parsing, XDP filling and rendering with local parser and renderer
 * classes. Most methods use a default facade located lazily by getFnoFacade. The ...LocalDB
 * methods first read through a facade located with flag false. They keep that copy only when
 * checkFnoTime on the default facade accepts its change date. Otherwise another facade supplies
 * the template, or FnoSyncHelper transfers it and it is read again locally, as
 * getAlternativeSearch decides. The locale-aware lookup also keeps a small static cache of
 * server-loaded FNOs.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.helper.fno.FnoSyncHelper;
import com.epam.sono.app.util.configuration.AbstractClientConfiguration;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.client.repo.renderers.FormRenderer;
import com.epam.sono.business.client.repo.renderers.RendererFactory;
import com.epam.sono.business.client.repo.xdp.XdpFormParser;
import com.epam.sono.business.client.repo.xdp.XdpParser;
import com.epam.sono.business.client.util.RowComparator;
import com.epam.sono.business.common.repository.parser.nat.FNOParserImpl;
import com.epam.sono.business.common.repository.parser.nat.LocalizationDictParser;
import com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.Revision;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.description.FNOFilter;
import com.epam.sono.business.entity.fnodom.description.FormProperties;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.fnodom.localization.LocalizedFno;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.business.entity.fnodom.transfer.PublishParameters;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.TaxPeriodUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.CantParseLocalizationException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.IncorrectXdpFormatException;
import com.epam.sono.business.util.exception.ParseException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.FnoDOMFacade;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The only per-instance state is the lazily located facade; the FNO cache and the configuration
 * are static, so every instance shares them.
 */
public class FnoDOMDelegateImpl implements FnoDOMDelegate {
	
	private static final Logger LOGGER = Logger.getLogger(FnoDOMDelegateImpl.class);
	
	/**
	 * Returned by getAlternativeSearch when no configuration can be obtained or reading the
	 * parameter throws.
	 */
	public static final boolean DEF_ALTERNATIVE_SEARCH = true;	
	
	/**
	 * Filled on first use by getFnoFacade and not reassigned afterwards.
	 */
	private FnoDOMFacade fnoDOMFacade;
	
	/**
	 * Stays null while Configurator fails, so getConfiguration tries again on each call until one
	 * load succeeds.
	 */
	private static AbstractClientConfiguration config;	
	
	
	/**
	 * Insertion-ordered, so the first key is the oldest entry, which addFnoToCache evicts; keys
	 * are code, version and locale concatenated, and the stored originals are handed out only as
	 * clones.
	 */
	private static Map<String, FNO> fnoCache = new LinkedHashMap<String, FNO>();
	/**
	 * Upper bound on entries; addFnoToCache evicts one entry before inserting once this many are
	 * stored.
	 */
	private static final int FNO_CACHE_SIZE = 3;
	
	public LocalizedFno createRevision(Long finalizedFnoId) {
		return getFnoFacade().createRevision(finalizedFnoId);
	}
	
	@Override
	public FNO getFNO(String code, String locale) {
		return getFnoFacade().findFnoByCode(code);
	}

	@Override
	public FNO getFNO(String code, Integer version, String locale) {
		return getFnoFacade().findFnoByCodeAndVersionLocale(code, version, locale);
	}
	
	
	/**
	 * Keeps the locally read FNO only when checkFnoTime accepts its stored change date. Otherwise
	 * the result comes from getFNOFromServer, or, with alternative search off, from a
	 * FnoSyncHelper transfer followed by a second local read. Unlike the locale-aware variant, it
	 * neither reads nor fills the cache.
	 */
	@Override
	public FNO getFNOFromLocalDB(String code, Integer version){
		LOGGER.debug(">>> Start getFNOFromLocalDB(String code, Integer version) FNO code {}...", code);
		FNO fno = null;
		
		// Located with flag false, separately from the default facade that getFnoFacade holds and
		// that performs the freshness check.
		FnoDOMFacade facade = ServiceLocator.getInstance(false).getService("FnoDOMFacade", FnoDOMFacade.class);
		
		fno = facade.findFnoByCodeAndVersionLocale(code, version, null);
		
		// The null check comes first, so a missing FNO goes to the reload branch without
		// getSonoChangeDate being called; the revision argument is null.
		if (fno != null && getFnoFacade().checkFnoTime(code, version, null, fno.getSonoChangeDate())){
			LOGGER.debug("--- FNO template was loaded from local DB. FNO code: {}", code);
			
		}else{
			LOGGER.debug("--- FNO was not founded in local DB or FNO templates change times are not equal");
			// getAlternativeSearch rereads the parameter on every call, though the configuration
			// object itself is loaded only once.
			if (getAlternativeSearch()) {
				fno = getFNOFromServer(code, version);
			} else {
				// Sync path: transfer the template into the local store, then read it again
				// through the same facade; the re-read result is returned as is, null included.
				FnoSyncHelper fnoSyncHelper = new FnoSyncHelper();
				fnoSyncHelper.transferFnoThrowLoad(code, version, null);
				fno = facade.findFnoByCodeAndVersionLocale(code, version, null);				
			}
		}
		
		LOGGER.debug("<<< End getFNOFromLocalDB");
		return fno;
	}

	
	
	/**
	 * Lookup order is cache, then local store, then loadFnoFromServer. Example: with nothing
	 * cached and findSonoChangeDateForPublishedFno throwing NoObjectException, fnoNotFound becomes
	 * true. checkFnoTime is then skipped, and the FNO is loaded from the server and cached under
	 * its key.
	 */
	@Override
	public FNO getFnoFromLocalDB(String code, Integer version, String locale) {
		LOGGER.debug(">>> Start getFnoFromLocalDB(String code, Integer version, String locale) FNO code {}...", code);
		FNO fno = null;

		// A cache hit is still rechecked with checkFnoTime; on a mismatch, loadFnoFromServer
		// fetches a new copy and stores it under the same key.
		fno = getFnoFromCache(code, version, locale);
		
		if (fno != null) {
			if (!getFnoFacade().checkFnoTime(code, version, null, fno.getSonoChangeDate())) {
				LOGGER.debug("--- FNO templates change times are not equal");
				fno = loadFnoFromServer(code, version, locale);
			}

		} else {
			FnoDOMFacade facade = ServiceLocator.getInstance(false)
										.getService("FnoDOMFacade", FnoDOMFacade.class);
			
			Long sonoChangeDate = null;
			boolean fnoNotFound = false;
			
			try {
				// Only the change date is fetched first, so the full FNO is read only once it is
				// known to be current.
				sonoChangeDate = facade.findSonoChangeDateForPublishedFno(code, version);
			} catch (NoObjectException e) {
				//ignore: fno was not found
				fnoNotFound = true;
			}
			// fnoNotFound keeps the null date left by a failed lookup from reaching checkFnoTime.
			if (!fnoNotFound && getFnoFacade().checkFnoTime(code, version, null, sonoChangeDate)) {
				
				// An FNO read from the local store here is returned directly and is not added to
				// the cache; only loadFnoFromServer fills it.
				fno = facade.findFnoByCodeAndVersionLocale(code, version, locale);
				
			} else {
				LOGGER.debug("--- FNO was not founded in local DB or FNO templates change times are not equal");
				fno = loadFnoFromServer(code, version, locale);
			}
		}

		LOGGER.debug("<<< End getFNOFromLocalDB");
		return fno;
	}	
	
	/**
	 * Fetches by alternative search or by sync-then-reread. It caches the original and returns a
	 * clone, so callers can modify the result without changing the cached entry. A null result is
	 * returned without caching.
	 */
	private FNO loadFnoFromServer(String code, Integer version, String locale) {
		FNO fno = null;
		FnoDOMFacade facade = ServiceLocator.getInstance(false)
					.getService("FnoDOMFacade", FnoDOMFacade.class);		
		
		if (getAlternativeSearch()) {
			fno = getFnoFromServer(code, version, locale);

		} else {
			FnoSyncHelper fnoSyncHelper = new FnoSyncHelper();
			// The transfer carries no revision, while the re-read uses the caller's locale.
			fnoSyncHelper.transferFnoThrowLoad(code, version, null);
			fno = facade.findFnoByCodeAndVersionLocale(code, version, locale);
		}
		if (fno != null) {
			addFnoToCache(fno, locale);
			return fno.clone();
		}
		return fno;
				
	}
	
	/**
	 * Evicts at most one entry, then stores the FNO under code + version + locale taken from the
	 * FNO itself. Example: code F100, version 2 and locale ru give the key F1002ru; a null locale
	 * is appended as the text null.
	 */
	private void addFnoToCache(FNO fno, String locale) {
		// cache is full: evict the oldest entry
		if (fnoCache.size() >= FNO_CACHE_SIZE) {
			Set<String> keySet = fnoCache.keySet();
			// LinkedHashMap iterates in insertion order, so index 0 is the earliest inserted key;
			// putting an existing key again does not move it.
			String firstFnoKey = keySet.toArray(new String[fnoCache.size()])[0];
			fnoCache.remove(firstFnoKey);
		}
		
		// The key must match the one getFnoFromCache builds from its arguments, or later lookups
		// miss.
		Integer version = fno.getDocVersion().getVersion();
		String fnoKey = fno.getCode() + String.valueOf(version) + locale;
		fnoCache.put(fnoKey, fno);		
	}	
	
	/**
	 * Returns null on a miss; a hit is cloned so the cached FNO itself is never handed out.
	 */
	private FNO getFnoFromCache(String code, Integer version, String locale) {
		String fnoKey = code + String.valueOf(version) + locale;		
		FNO fno = fnoCache.get(fnoKey);
		
		if (fno != null) {
			return fno.clone();
		}
		return null;
	}
	
	/**
	 * Uses the locator instance with flag true and bypasses both the cache and the freshness
	 * check.
	 */
	@Override
	public FNO getFNOFromServer(String code, Integer version){
		FnoDOMFacade facade = ServiceLocator.getInstance(true).getService("FnoDOMFacade", FnoDOMFacade.class);
		return facade.findFnoByCodeAndVersion(code, version);		
	}
	
	@Override
	public FNO getFnoFromServer(String code, Integer version, String locale) {
		FnoDOMFacade facade = ServiceLocator.getInstance(true).getService("FnoDOMFacade", FnoDOMFacade.class);
		return facade.findFnoByCodeAndVersionLocale(code, version, locale);				
	}
	
	@Override
	public FNO getFNO(Long id, String locale, boolean performLocalization) throws FnoNotFoundException{
		return getFnoFacade().findFnoById(id, locale, performLocalization);
		
	}
	
	@Override
	public List<FNODescription> getFNODescriptionList(FNOFilter fnoFilter) {
		return getFnoFacade().findAllFNO();
	}
	
	@Override
	public List<FNODescription> getFNODescriptionListByCriteria(Map<String, String> criteia) {
		return getFnoFacade().findFNODescrByCriteria(criteia);
	}
	
	@Override
	public List<FNODescription> getFNODescriptionListWithFullInform(FNOFilter fnoFilter){
		return getFnoFacade().findAllFNOWithFullInform();
	}
	
	@Override
	public FNODescription getFNODescriptionById(Long fnoId){
		return getFnoFacade().findFNODescriptionById(fnoId);
	}
	
	@Override
	public List<FNODescription> getAllFNODescriptionsByCodes(List<String> codes){
		return getFnoFacade().findAllFNODescriptionsByCodes(codes);
	}
	
	@Override
	public List<FNODescription> getFNODescriptionListWithFullInformFromServer(FNOFilter fnoFilter){
		FnoDOMFacade facade = ServiceLocator.getInstance(true).getService("FnoDOMFacade", FnoDOMFacade.class);
		return facade.findAllFNOWithFullInform();
	}

	/**
	 * Parses the repository docs XML under the given directory with a new parser on each call; no
	 * facade is involved.
	 */
	@Override
	public List<FNODescription> getFNOListInDir(String repoDirPath) throws ParseException{
		return new FNOParserImpl().parseDocsXML(repoDirPath);
	}
	
	@Override
	public void publishFNO(PublishParameters publishParameters, FnoParameters fnoParameters) {
		getFnoFacade().publishFNO(publishParameters, fnoParameters);
	}

	@Override
	public boolean isPublishedVersion(String code, Integer version){
		return getFnoFacade().isPublishedVersion(code, version);
	}

	@Override
	public void updateTabDocVersion(Long tabDocVersionId, FnoParameters fnoParameters) {
		getFnoFacade().updateTabDocVersion(tabDocVersionId, fnoParameters);

	}
	
	@Override
	public String checkFnoExistence(String fnoCode, Integer fnoVersion){
		return getFnoFacade().checkFnoExistence(fnoCode, fnoVersion);
	}
	
	@Override
	public FNO storeFNO(FNO fno, FnoParameters fnoParameters, LocalisationItems localisationItems) {
		return getFnoFacade().storeFNOWithParams(fno, fnoParameters, localisationItems);
	}

	@Override
	public FNO storeFNO(FNO fno, LocalisationItems localisationItems) {
		return getFnoFacade().storeFNO(fno, localisationItems);
	}
	
	@Override
	public void deleteFNO(Long fnoId){
		getFnoFacade().deleteFNO(fnoId);
	}	

	/**
	 * Both localization maps are wrapped in GenericMapWrapper before they reach the facade.
	 */
	@Override
	public FNO storeFNOfromNAT(FnoEnvelope fnoEnvelope, Map<Long, LocalizationItem> rusList, Map<Long, LocalizationItem> kztList, boolean isFinalRevision) {
		return getFnoFacade().storeFNOfromNAT(fnoEnvelope, new GenericMapWrapper(rusList), new GenericMapWrapper(kztList), isFinalRevision);
	}

	@Override
	public Integer getLastPublishedVersionByFnoCode(String fnoCode) {
		return getFnoFacade().getLastPublishedVersionByFnoCode(fnoCode);
	}

	@Override
	public TabDocVersion findVersion(final String fnoCode, final Integer version) {
		return getFnoFacade().findVersion(fnoCode, version);
	}
	
	public LocalisationItems getLocalisationItemsForFNO(Long fnoId) {
		return getFnoFacade().getLocalisationItemsForFNO(fnoId);
	}

	@Override
	public Map<Long, String> parseLocalization(String path) throws CantParseLocalizationException {
		return new LocalizationDictParser().parse(path);
	}

	@Override
	public FnoEnvelope parseFNO(String path) throws ParseException {
		return new FNOParserImpl().parse(path);
		
	}	

	@Override
	public FNO parseFNOFromXDP(String path) throws IncorrectXdpFormatException {
		return new XdpParser(true).parseFNO(path).getFno();
	}

	/**
	 * Shorthand for the four-argument overload with no base form and a fresh FormProperties.
	 */
	@Override
	public void fillFormFromXDP(Form form, String path) throws IncorrectXdpFormatException {
		FormProperties formProp = new FormProperties();
		this.fillFormFromXDP(form, null, path, formProp);

	}
	
	@Override
	public void fillFormFromXDP(Form form, Form baseForm, String path, FormProperties formProp)
			throws IncorrectXdpFormatException {
		new XdpFormParser(false).fillFormFromXdp(form, baseForm, path, formProp);
		
	}	
	
	/**
	 * The renderer takes an envelope, so the FNO is first wrapped in a new one from FnoDOMFactory.
	 * Because this method declares no checked exception, a SaveDocumentException is rethrown as an
	 * IllegalStateException that keeps the original as its cause.
	 */
	@Override
	public void renderFNO(FNO fno, String path, Localizations currentLanguage){
		FormRenderer renderer = RendererFactory.instance().createFormRenderer();
		try {
			FnoEnvelope fnoEnvelope = FnoDOMFactory.createFnoEnvelope();
			fnoEnvelope.setFno(fno);
			renderer.renderFno(fnoEnvelope, path, currentLanguage);
		} catch (SaveDocumentException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Passes a new, empty LinkedHashSet as the script set; unlike renderFNO, save failures reach
	 * the caller as SaveDocumentException.
	 */
	public void renderFormWithData(Form form, String path, FormData formData, Localizations currentLang) throws SaveDocumentException{
		FormRenderer renderer = RendererFactory.instance().createFormRenderer();
		Set<Script> formScripts = new LinkedHashSet<Script>();
		renderer.saveAsXDP(form, path, formData, formScripts, currentLang);
	}
	
	@Override
	public FNO getLastFnoVersion(String fnoCode, String locale) {
		return getFnoFacade().getLastFnoVersion(fnoCode, locale);
	}	
	
	/**
	 * Follows the pattern of getFNOFromLocalDB with two differences. The FNO is the last version
	 * from the flag-false facade, while the version used for the freshness check and the sync
	 * comes from getLastPublishedVersionByFnoCode on the default facade. With alternative search
	 * on, the replacement comes from getLastFnoVersion through the default facade.
	 */
	@Override
	public FNO getLastFnoVersionLocalDB(String fnoCode, String locale){
		
		LOGGER.debug(">>> Start getLastFnoVersionLocalDB(String fnoCode, String locale) FNO code {}...", fnoCode);
		
		FnoDOMFacade facade = ServiceLocator.getInstance(false).getService("FnoDOMFacade", FnoDOMFacade.class);
		
		FNO fno = facade.getLastFnoVersion(fnoCode, locale);
		
		Integer version = getFnoFacade().getLastPublishedVersionByFnoCode(fnoCode);
		
		if (fno != null && getFnoFacade().checkFnoTime(fnoCode, version, null, fno.getSonoChangeDate())){
			LOGGER.debug("--- FNO template was loaded from local DB. FNO code: {}", fnoCode);
		}else{
			LOGGER.debug("--- FNO was not founded in local DB or FNO templates change times are not equal");
			if (getAlternativeSearch()) {
				fno = getLastFnoVersion(fnoCode, locale);
			} else {
				FnoSyncHelper fnoSyncHelper = new FnoSyncHelper();
				fnoSyncHelper.transferFnoThrowLoad(fnoCode, version, null);
				fno = facade.getLastFnoVersion(fnoCode, locale);				
			}
		}
		LOGGER.debug("<<< End getLastFnoVersionLocalDB");
		return fno;
	}	
	
	/**
	 * TaxPeriodUtil turns the tax period into a date interval, and the facade searches by its
	 * start and end dates.
	 */
	@Override
	public FNO getFNO(final String fnoCode, final TaxPeriod period,
			final String locale) {
		DateInterval interval = TaxPeriodUtil.getInterval(period);
		return getFnoFacade().findFnoByCodeAndPeriod(fnoCode, interval.getStartDate(), interval.getEndDate(), locale);
	}
	
	@Override
	public List<Revision> findFnoRevisions(String code, Integer version){
		return getFnoFacade().findFnoRevisions(code, version);
	}
	
	@Override
	public FNO getFnoByCodeVersionAndRevision(String code, Integer version, Integer revisionNumber, String locale){
		return getFnoFacade().findFnoByCodeVersionAndRevision(code, version, revisionNumber, locale);
	}
	
	/**
	 * Revision-aware variant: the revision number goes into the local lookup, the freshness check
	 * and the sync transfer. With alternative search on, the default facade's
	 * findFnoByCodeVersionAndRevision supplies the result.
	 */
	@Override
	public FNO getFnoByCodeVersionAndRevisionLocalDB(String code, Integer version, Integer revisionNumber, String locale){
		LOGGER.debug(">>> Start getFnoByCodeVersionAndRevisionLocalDB FNO code {}...", code);
		FNO fno = null;
		
		FnoDOMFacade facade = ServiceLocator.getInstance(false).getService("FnoDOMFacade", FnoDOMFacade.class);
		
		fno = facade.findFnoByCodeVersionAndRevision(code, version, revisionNumber, locale);
		
		if (fno != null && getFnoFacade().checkFnoTime(code, version, revisionNumber, fno.getSonoChangeDate())){
			LOGGER.debug("--- FNO template was loaded from local DB. FNO code: {}", code);
		}else{
			LOGGER.debug("--- FNO was not founded in local DB or FNO templates change times are not equal");
			if (getAlternativeSearch()) {
				fno = getFnoByCodeVersionAndRevision(code, version, revisionNumber, locale);
			} else {
				FnoSyncHelper fnoSyncHelper = new FnoSyncHelper();
				fnoSyncHelper.transferFnoThrowLoad(code, version, revisionNumber);
				fno = facade.findFnoByCodeVersionAndRevision(code, version, revisionNumber, locale);
			}
		}
		
		LOGGER.debug("<<< End getFnoByCodeVersionAndRevisionLocalDB");
		return fno;
	}
	
	@Override
	public Long getFnoIdByCodeVersion(String code, Integer version){
		return getFnoFacade().findFnoIdByCodeVersion(code, version);
	}
	
	@Override
	public Long getFnoIdByCodeVersionAndRevision(String code, Integer version, Integer revisionNumber){
		return getFnoFacade().findFnoIdByCodeVersionAndRevision(code, version, revisionNumber);
	}
	
	/**
	 * Same period-to-interval conversion as getFNO with a TaxPeriod, then a version lookup over
	 * that interval.
	 */
	@Override
	public Integer getVersion(final String code, final TaxPeriod period) {
		DateInterval interval = TaxPeriodUtil.getInterval(period);
		return getFnoFacade().findVersionByTaxPeriod(code, interval.getStartDate(), interval.getEndDate());
	}
	
	@Override
	public List<TabDocVersion> findVersions(String fnoCode){
		return getFnoFacade().findVersions(fnoCode);
	}
	
	@Override
	public List<String> findFieldnamesByCodeVersionAndFieldnames(String code, Integer version, List<String> fieldnames) {
		return getFnoFacade().findFieldnamesByCodeVersionAndFieldnames(code, version, fieldnames);
	}
	
	@Override
	public List<String> findMandatoryFieldnamesByCodeVersionAndFieldnames(String code, Integer version, List<String> fieldnames) {
		return getFnoFacade().findMandatoryFieldnamesByCodeVersionAndFieldnames(code, version, fieldnames);
	}
	
	@Override
	public boolean checkTaxPeriod(final String code, final Integer version, final TaxPeriod taxPeriod) {
		return getFnoFacade().checkTaxPeriod(code, version, taxPeriod);
	}
	
	@Override
	public List<FNODescription> findFNODescriptionsOfLastVersions(){
		return getFnoFacade().findFNODescriptionsOfLastVersions();
	}
	
	@Override
	public List<FNODescription> findFNODescriptionsOfVersions(boolean allVersions){
		return getFnoFacade().findFNODescriptionsOfVersions(allVersions);
	}
	
	@Override
	public Set<DeclarationTypeEnum> getAcceptableSimpleKinds(String code,	Integer version) {
		return getFnoFacade().getAcceptableSimpleKinds(code, version);
	}
	
	public List<FNODescription> findFNODescriptionsByCodes(List<String> codes) {
		return getFnoFacade().findFNODescriptionsByCodes(codes);
	}
	
	public List<FNODescription> findFNODescriptionsByCodesVer(List<String> codes, boolean allVersions) {
		return getFnoFacade().findFNODescriptionsByCodesVer(codes, allVersions);
	}	
	
	public List<String> findPropertyFieldNamesByCodeVersion(String code, Integer version) {
		return getFnoFacade().findPropertyFieldNamesByCodeVersion(code, version);
	}
	
	public List<String> findFormNamesByCodeAndVersion(String fnoCode, Integer fnoVersion, boolean onlyLarge) {
		return getFnoFacade().findFormNamesByCodeAndVersion(fnoCode, fnoVersion, onlyLarge);
	}
	
	/**
	 * Resolves the facade from the default ServiceLocator instance on first use and keeps it for
	 * this delegate; the LocalDB and server paths locate their own facades instead.
	 */
	private FnoDOMFacade getFnoFacade(){
		if (fnoDOMFacade == null){
			
			fnoDOMFacade = ServiceLocator.getInstance().getService("FnoDOMFacade", FnoDOMFacade.class);
		}
		return fnoDOMFacade;
	}

	/**
	 * Sorts the caller's list in place with RowComparator.
	 */
	@Override
	public void sortRows(List<Row> rows){
		Collections.sort(rows, new RowComparator());
	}
	
	/**
	 * Chooses between the alternative-search fetch and the FnoSyncHelper transfer. Examples: no
	 * configuration gives true; parameter text false gives true; text true gives false; a null
	 * parameter gives false, not the default; an exception while reading gives the default true.
	 */
	public static boolean getAlternativeSearch() {
		if (FnoDOMDelegateImpl.getConfiguration() == null)
			return DEF_ALTERNATIVE_SEARCH;
		try {
			String param =	FnoDOMDelegateImpl.getConfiguration()
								.getParameter(ExternalConfigurationParameter.IS_NI_DESCRIPTION_FNO_LOCAL_ONLY);
			
			// Boolean.parseBoolean accepts only a case-insensitive true, so any other non-null
			// text, such as yes, counts as false and turns alternative search on.
			return param != null && !Boolean.parseBoolean(param);
		} catch (Exception ex) {
			// parameter could not be read: use the default
		} 
		return DEF_ALTERNATIVE_SEARCH;
	}
	
	/**
	 * Loads the external client configuration at most once successfully; a ConfigurationException
	 * leaves the field null so a later call tries again, and getAlternativeSearch calls this twice
	 * per invocation.
	 */
	private static AbstractClientConfiguration getConfiguration() {
		if (config == null){
			try {
				config = (AbstractClientConfiguration) Configurator.getConfiguration(ExternalClientConfiguration.class);
			} catch (ConfigurationException e) {
				config = null;
			}
		}      
		
		return config;
	}
}
