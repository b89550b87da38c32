/*
 * Reads, counts and writes tax payer profile records through the inherited entity manager, session
 * and persistence helpers, and reads personal names from the tax payer records. Most list queries
 * keep only the first row and return null when nothing matches, so callers must handle a null
 * profile or string. Existence checks are answered by TaxPayerRegistryService rather than by the
 * profile table, and findTaxPayerInformation hands the search to a strategy that
 * determineStrategyContext picks from which identifier is filled in. The only shared state is the
 * static logger, and each logged method pairs debugMethodStarts with debugMethodEnds around its
 * work.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.tax.DataEntryLanguageEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.server.api.TaxPayerProfileService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.impl.search.taxpayer.TaxPayerProfileIinBinSearchStrategy;
import com.epam.sono.business.server.impl.search.taxpayer.TaxPayerProfileRnnSearchStrategy;
import com.epam.sono.business.server.impl.search.taxpayer.TaxPayerProfileSearchStrategy;
import com.epam.sono.business.server.impl.search.taxpayer.TaxPayerProfileSearchStrategyContext;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;

import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;

/**
 * DAO for tax payer profile.
 * 
 * 
 */
public class TaxPayerProfileServiceImpl extends AbstractPersistingService 
        implements TaxPayerProfileService {
    /** logger. */
    private static final Logger LOGGER =
        Logger.getLogger(TaxPayerProfileServiceImpl.class);

    @Override
    public TaxPayerProfile findTaxPayerProfileByRnn(
            String rnn) throws NoObjectException {
        // if rnn is invalid - throw exception

        final String methodName = "findTaxPayerProfileByRnn";

        LOGGER.debugMethodStarts(
                methodName, "rnn=" + rnn, new Object[0]);

        // check the argument and throw an exception if
        // necessary
        ExceptionUtil.checkInputNotNull(rnn, "rnn");

        // The lookup is by the "rnn" attribute, and the null check above runs first so an absent
        // argument is rejected before any query is built.
        TaxPayerProfile res = this.findEntity(TaxPayerProfile.class, 
                "rnn", rnn);

        LOGGER.debugMethodEnds(methodName);

        return res;
    }

    @Override
    public TaxPayerProfile findTaxPayerProfileByBin(
            String bin) throws NoObjectException {

        // if bin is invalid - throw exception

        final String methodName = "findTaxPayerProfileBin";

        LOGGER.debugMethodStarts(
                methodName, "bin=" + bin, new Object[0]);

        // check the argument and throw an exception if necessary
        ExceptionUtil.checkInputNotNull(bin, "bin");

        // Same lookup as the RNN case but keyed on the "bin" attribute; the debug label says
        // "findTaxPayerProfileBin" rather than the method's full name.
        TaxPayerProfile res = this.findEntity(TaxPayerProfile.class, 
                "bin", bin);

        LOGGER.debugMethodEnds(methodName);

        return res;
    }

    @Override
    public TaxPayerPersonName findTaxPayerNameByRnnAndLang(String rnn,
            Integer lang) throws NoObjectException {
        // if rnn is invalid - throw exception

        final String methodName = "findTaxPayerByRnnAndLang";

        LOGGER.debugMethodStarts(
                methodName, "rnn=" + rnn, new Object[0]);

        // check the argument and throw an exception if
        // necessary
        ExceptionUtil.checkInputNotNull(rnn, "rnn");

        // The name is taken from the TaxPayer entity, not from TaxPayerProfile, because the names
        // collection lives on TaxPayer.
        TaxPayer payer = this.findEntity(TaxPayer.class, 
                "rnn", rnn);
        //take corresponding name
        if (payer != null && payer.getNames() != null) {
            // The first name whose language matches wins; for example lang 1 maps to RUS and
            // returns the Russian entry. An unmapped code such as 5 makes getLanguage return null,
            // the equals check fails for every name, and the loop falls through to the exception
            // below.
            for (TaxPayerPersonName name : payer.getNames()) {
                if (name.getLanguage().equals(getLanguage(lang))) {
                    LOGGER.debugMethodEnds(methodName);
                    return name;
                }
            }
        }
        //no result - throw exception
        LOGGER.error("No data found for tax payer " 
                + rnn + " with language code " + lang, new Object[0]);
        // Reached when the payer is missing, has no names, or has no name in the requested
        // language; every miss ends here.
        throw new NoObjectException("No data found for tax payer " 
                + rnn + " with language code " + lang);
    }

    /**
     * The strategy decides how the profile is found; afterwards both identifiers passed in are
     * written onto the result, so the returned profile carries exactly the rnn and iinBin the
     * caller supplied, including a blank one.
     */
    public TaxPayerProfile findTaxPayerInformation(String rnn, 
            String iinBin) throws NoObjectException {
        TaxPayerProfileSearchStrategyContext context = 
            determineStrategyContext(rnn, iinBin);
        // A missing rnn and iinBin never reaches this call, because determineStrategyContext
        // throws NoObjectException first.
        TaxPayerProfile profile = context.findTaxPayerInformation();
        profile.setRnn(rnn);
        profile.setBin(iinBin);
        return profile;
    }

    @Override
    public TaxPayerProfile findTaxPayerProfileById(
            String id) throws NoObjectException {
        final String methodName = "findTaxPayerProfileById";

        LOGGER.debugMethodStarts(
                methodName, "id=" + id, new Object[0]);

        // check the argument and throw an exception if necessary
        ExceptionUtil.checkInputNotNull(id, "id");

        // Looks the profile up by its "id" attribute, given as a String.
        TaxPayerProfile res = this.findEntity(TaxPayerProfile.class, 
                "id", id);

        LOGGER.debugMethodEnds(methodName);

        return res;
    }

    @Override
    public TaxPayerProfile findTaxPayerProfileByName(
            String name) throws NoObjectException {

        TaxPayerProfile result = null;

        final String methodName = "findTaxPayerProfileByName";

        LOGGER.debugMethodStarts(methodName, "name=" + name, new Object[0]);

        // check the argument and throw an exception if necessary
        ExceptionUtil.checkInputNotNull(name, "name");

        // Runs the named query and keeps only the first row; more than one profile with the same
        // name gives whichever the query returns first.
        List<TaxPayerProfile> profileList = this.getEntityManager()
                .createNamedQuery("TaxPayerProfile.findByName")
                .setParameter("name", name)
                .getResultList();

        // An empty result leaves result null, so despite the declared NoObjectException a missing
        // name is reported as null, not thrown.
        if (profileList != null && profileList.size() != 0) {
            result = profileList.get(0);
        }

        LOGGER.debugMethodEnds(methodName);

        return result;
    }

    @Override
    public TaxPayerProfile findTaxPayerProfileByRnnOrBin(
            String rnn, String bin) {

        TaxPayerProfile result = null;

        // Blank identifiers become null before binding, so the named query gets a null parameter
        // rather than an empty string; for example rnn "" with bin "X1" binds rnn=null, bin="X1".
        if (StringUtil.isEmptyString(rnn)) {
            rnn = null;
        }
        if (StringUtil.isEmptyString(bin)) {
            bin = null;
        }

        final String methodName = "findTaxPayerProfileByRnnOrBin";

        LOGGER.debugMethodStarts(methodName, "rnn=" + rnn, "bin=" + bin);

        // Only the first matching profile is returned, and null when none match.
        List<TaxPayerProfile> profileList = this.getEntityManager()
                .createNamedQuery("TaxPayerProfile.findByRnnBin")
                .setParameter("rnn", rnn)
                .setParameter("bin", bin)
                .getResultList();

        if (profileList != null && profileList.size() != 0) {
            result = profileList.get(0);
        }

        LOGGER.debugMethodEnds(methodName);

        return result;
    }

    @Override
    public String findTaxPayerBinByRnn(String rnn) {
        final String methodName = "findTaxPayerBinByRnn";

        LOGGER.debugMethodStarts(methodName, "rnn=" + rnn, new Object[0]);

        String result = null;
        // Returns the first BIN found for the RNN, or null when there is none; unlike the lookups
        // above it does not check its argument for null.
        Query query = this.getEntityManager().createNamedQuery(
                "TaxPayerProfile.findBinByRnn");
        query.setParameter("rnn", rnn);
        List<String> resultList = query.getResultList();
        if (resultList != null && !resultList.isEmpty()) {
            result = resultList.get(0);
        }

        LOGGER.debugMethodEnds(methodName);

        return result;
    }
    
    @Override
    public String findTaxPayerRnnByBin(String bin) {
        final String methodName = "findTaxPayerRnnByBin";

        LOGGER.debugMethodStarts(methodName, "bin=" + bin, new Object[0]);

        String result = null;
        // Mirror of findTaxPayerBinByRnn: the first RNN for the given BIN, or null.
        Query query = this.getEntityManager().createNamedQuery(
                "TaxPayerProfile.findRnnByBin");
        query.setParameter("bin", bin);
        List<String> resultList = query.getResultList();
        if (resultList != null && !resultList.isEmpty()) {
            result = resultList.get(0);
        }

        LOGGER.debugMethodEnds(methodName);

        return result;
    }
    
    public Long getTaxPayerProfilesCount() {
        // The count query yields a single value that is cast to Long.
        return (Long) this.getEntityManager().createNamedQuery(
                "TaxPayerProfile.count").getSingleResult();
    }

// TODO: need to avoid using it, very expensive operation
    @Override
    public List<TaxPayerProfile> findTaxPayerProfiles() {
        final String methodName = "findTaxPayerProfiles";

        LOGGER.debugMethodStarts(
                methodName, null, new Object[0]);

        // Loads every TaxPayerProfile at once through the inherited findEntities helper.
        List<TaxPayerProfile> list =
            this.findEntities(TaxPayerProfile.class);

        LOGGER.debugMethodEnds(methodName);

        return list;
    }

    @Override
    public List<TaxPayerProfile> 
        findTaxPayerProfilesWithPathToKeyContainer() {

        final String methodName = "findTaxPayerProfilesWithPathToKeyContainer";

        LOGGER.debugMethodStarts(
                methodName, null, new Object[0]);

        // get tax profiles with non-null path
        List<TaxPayerProfile> list = this.getEntityManager()
            .createNamedQuery("TaxPayerProfile.findWithKeyContainer")
            .getResultList();
        LOGGER.debugMethodEnds(methodName);

        return list;
    }

    @Override
    public void saveTaxPayerProfile(
            TaxPayerProfile taxPayerProfile) throws NoObjectException {

        final String methodName = "saveTaxPayerProfile";

        LOGGER.debugMethodStarts(
                methodName, "rnn=" + (taxPayerProfile != null ? taxPayerProfile.getRnn() : null), new Object[0]);

        // check the arguments for null and throw exception if necessary
        ExceptionUtil.checkInputNotNull(
                taxPayerProfile, "taxpayer profile data");

        // persistEntity is used for saving, while mergeTaxPayerProfile below goes through
        // mergeEntity; the debug line above reads the RNN only after a null guard so logging
        // cannot fail on null input.
        this.persistEntity(taxPayerProfile);

        LOGGER.debugMethodEnds(methodName);

    }

    @Override
    public void mergeTaxPayerProfile(
            TaxPayerProfile taxPayerProfile) throws NoObjectException {

        final String methodName = "mergeTaxPayerProfile";

        LOGGER.debugMethodStarts(
                methodName, "rnn=" + (taxPayerProfile != null ? taxPayerProfile.getRnn() : null), new Object[0]);

        // check the arguments for null and throw exception if necessary
        ExceptionUtil.checkInputNotNull(
                taxPayerProfile, "taxpayer profile data");

        // The profile is passed to mergeEntity and the method returns nothing to the caller.
        this.mergeEntity(taxPayerProfile);

        LOGGER.debugMethodEnds(methodName);

    }

    @Override
    public void removeTaxPayerProfile(
            TaxPayerProfile profile) throws NoObjectException {

        final String methodName = "removeTaxPayerProfile";

        LOGGER.debugMethodStarts(
                methodName, "rnn=" + (profile != null ? profile.getRnn() : null), new Object[0]);

        // check the arguments for null and throw exception if necessary
        ExceptionUtil.checkInputNotNull(
                profile, "taxpayer profile data");

        // The boolean from removeEntity is only logged and is not returned to the caller.
        boolean result = this.removeEntity(profile);

        LOGGER.debugMethodEnds(methodName, result);
    }

    @Override
    public boolean isTaxPayerProfileForRnnExist(String rnn) {
        // Existence is answered by the registry service fetched through getService, so a payer
        // known to the registry counts even without a stored profile.
        TaxPayerRegistryService service = this.getService(
                TaxPayerRegistryService.class);
        return service.isTaxPayerExistForRnn(rnn);
    }

    @Override
    public boolean isTaxPayerProfileForIinBinExist(String iin) {
        TaxPayerRegistryService service = this.getService(
                TaxPayerRegistryService.class);
        // Same delegation as the RNN check, using the IIN/BIN check of the registry service.
        return service.isTaxPayerExistForIinBin(iin);
    }

    @SuppressWarnings("unchecked")
    public List<String> findTaxPayerRnnList() {
        // Uses a Hibernate Criteria query on the session instead of the entity manager, selecting
        // only the rnn column.
        Criteria criteria = getSession().createCriteria(TaxPayerProfile.class);
        criteria.setProjection(Projections.projectionList().add(
                Projections.property("rnn")));
        // Results are sorted by RNN ascending.
        criteria.addOrder(Order.asc("rnn"));
        // Attaches a comment naming this class and method to the generated SQL.
        criteria.setComment("Former class:"+getClass().getName()+" Former method:List<String> findTaxPayerRnnList()");
        // The DISTINCT_ROOT_ENTITY transformer is applied before the list is fetched.
        return criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY).list();
    }

    /**
     * Returns the value of the {@link DataEntryLanguageEnum} for an integer.
     */
    private DataEntryLanguageEnum getLanguage(int lang) {
        // Language codes map as 0 to KAZ, 1 to RUS and 2 to EN; any other value is logged as an
        // error and gives null.
        if (lang == 0) {
            return DataEntryLanguageEnum.KAZ;
        } else if (lang == 1) {
            return DataEntryLanguageEnum.RUS;
        } else if (lang == 2) {
            return DataEntryLanguageEnum.EN;
        } else {
            LOGGER.error("Language code " + lang + " is not in allowable set [0,1,2]", new Object[0]);
            return null;
        }
    }

    /**
     * Determines the tax payer profile search strategy context.
     * 
     * @param rnn a rnn
     * @param iinBin a iin/bin
     * @return a tax payer profile search strategy context
     */
    private TaxPayerProfileSearchStrategyContext determineStrategyContext(
            String rnn, String iinBin) throws NoObjectException {
        TaxPayerProfileSearchStrategy strategy = null;
        String value = null;
        // RNN takes priority: a non-blank rnn always selects the RNN strategy even when iinBin is
        // also filled in; blank means empty after trimming, so "  " counts as absent.
        if (!StringUtil.isEmptyStringTrim(rnn)) {
            strategy = new TaxPayerProfileRnnSearchStrategy(getContext());
            value = rnn;
        } else if (!StringUtil.isEmptyStringTrim(iinBin)) {
            strategy = new TaxPayerProfileIinBinSearchStrategy(getContext());
            value = iinBin;
        } else {
            // Both identifiers blank or null ends the search here with the common null-input
            // message key.
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_COMMON_NULL_INPUT, 
                    "rnn or iin/bin");
        }
        // The context pairs the chosen strategy with the single value it should search for.
        return new TaxPayerProfileSearchStrategyContext(strategy, value);
    }
}
