/*
 * Stores and looks up mineral price records through JPA. Writes fill in a creation date when it is
 * missing, then pass the entity to persistence helpers inherited from AbstractPersistingService.
 * Each lookup binds its arguments to a named query, by name, on the shared entity manager and logs
 * when it starts and ends. Most lookups first run their arguments through checkParams, which
 * throws NullPointerException at the first null or empty value. Several queries also bind a false
 * inactive flag, so only rows with that flag unset come back. deactivatePrices runs a bulk update
 * keyed by register number.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodata.mineral.DocTypeEnum;
import com.epam.sono.business.entity.fnodata.mineral.MineralPrice;
import com.epam.sono.business.server.api.MineralPriceService;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;
import java.util.List;

import javax.persistence.Query;

public class MineralPriceServiceImpl extends AbstractPersistingService implements MineralPriceService {
    private static final Logger LOGGER = Logger.getLogger(MineralPriceServiceImpl.class);

    @Override
    public void createOrUpdatePrice(final MineralPrice price) {
        String methodName = "createOrUpdatePrice";
        LOGGER.debugMethodStarts(methodName, "priceId: {}; kbk: {}; rnn: {}; iin_bin: {}; year: {}; mineral code: {}",
                price.getId(), price.getKbk(), price.getRnn(), price.getIinBin(), price.getYear(), price.getCode());
        // The creation date is filled in only when it is missing, so an update of a stored price
        // keeps its first stamp.
        if (price.getCreateDate() == null) {
            price.setCreateDate(new Date());
        }
        // A null id means the price has no stored row yet and goes through saveOrUpdateEntity; a
        // price that already has an id goes through mergeEntity instead.
        if (price.getId() == null) {
            saveOrUpdateEntity(price);
        } else {
            mergeEntity(price);
        }
        LOGGER.debugMethodEnds(methodName);
    }

    /**
     * Unlike createOrUpdatePrice, this always goes through persistEntity, whatever the id holds,
     * and it also fills in the creation date only when it is missing.
     */
    @Override
    public void createPrice(MineralPrice price) {
        String methodName = "createPrice";
        LOGGER.debugMethodStarts(methodName, "priceId: {}; kbk: {}; rnn: {}; iin_bin: {}; year: {}; mineral code: {}",
                price.getId(), price.getKbk(), price.getRnn(), price.getIinBin(), price.getYear(), price.getCode());
        if (price.getCreateDate() == null) {
            price.setCreateDate(new Date());
        }
        persistEntity(price);
        LOGGER.debugMethodEnds(methodName);
    }

    /**
     * Hands the named query that also filters by document type and RNN to the private helper; the
     * helper returns a raw List, which is passed back as a list of MineralPrice.
     */
    @Override
    public List<MineralPrice> findPriceByKbkYearCodeContractDocTypeRnn(
            String kbk,
            int year,
            String code,
            String contractNumber,
            Date contractDate,
            DocTypeEnum type,
            String rnn
    ) {
        return findByKbkYearCodeContractDocTypeRnn(
            "MineralPrice.findMineralPriceByKbkYearCodeConNumDocTypeRnn",
            kbk,
            year,
            code,
            contractNumber,
            contractDate,
            type,
            rnn);
    }

    /**
     * Same lookup as the document-type variant above, but without the document type filter,
     * through the matching helper.
     */
    public List<MineralPrice> findPriceByKbkYearCodeContractRnn(String kbk, int year, String code, String contractNumber, Date contractDate, String rnn) {
        return findByKbkYearCodeContractRnn(
            "MineralPrice.findMineralPriceByKbkYearCodeContractRnn",
            kbk,
            year,
            code,
            contractNumber,
            contractDate,
            rnn);
    }

    @Override
    public MineralPrice findLastPriceByKbkYearCodeContractRnn(String kbk, int year, String code, String contractNumber, Date contractDate, String rnn) {
        // The query name also serves as the label for the debug log and for checkParams error
        // messages.
        final String queryStr = "MineralPrice.findLastPriceByKbkYearCodeContractRnnInactiveFlag";
        LOGGER.debugMethodStarts(queryStr, queryStr + ": kbk=" + kbk + ", year=" + year + ", code=" + code + ", " +
            "contractNumber=" + contractNumber + ", contractDate=" + contractDate + ", rnn=" + rnn);
        // queryStr is passed twice, so the varargs array starts with the query name and the
        // reported indices shift by one: a null kbk is reported as param 1. The int year is boxed
        // and can never be null.
        checkParams(queryStr, queryStr, kbk, year, code, contractNumber, contractDate, rnn);
        // setMaxResults(1) keeps only the first row in the named query's order, so several matches
        // do not make getSingleResult fail.
        Query query = getEntityManager().createNamedQuery(queryStr)
            .setParameter("kbk", kbk)
            .setParameter("year", year)
            .setParameter("code", code)
            .setParameter("contractNumber", contractNumber)
            .setParameter("contractDate", contractDate)
            .setParameter("rnn", rnn)
            .setParameter("inactiveFlag", false)
            .setMaxResults(1);

        // Under JPA, getSingleResult throws NoResultException when nothing matches, so callers get
        // an exception rather than null.
        MineralPrice result = (MineralPrice) query.getSingleResult();
        LOGGER.debugMethodEnds(queryStr, result);
        return result;
    }

    /**
     * Shared body for the document-type and RNN lookup; the query name is a parameter, but the
     * bound parameter names are fixed and must match that named query.
     */
    private List findByKbkYearCodeContractDocTypeRnn(String queryStr, String kbk, int year, String code, String contractNumber, Date contractDate, DocTypeEnum type, String rnn) {
        LOGGER.debugMethodStarts(queryStr, queryStr + ": kbk=" + kbk + ", year=" + year + ", code=" + code + ", " +
            "contractNumber=" + contractNumber + ", contractDate=" + contractDate + ", type=" + type + ", rnn=" + rnn);
        // As in findLastPriceByKbkYearCodeContractRnn, the query name fills the first varargs
        // slot, so a null type is reported as param 7.
        checkParams(queryStr, queryStr, kbk, year, code, contractNumber, contractDate, type, rnn);
        Query query = getEntityManager().createNamedQuery(queryStr)
            .setParameter("kbk", kbk)
            .setParameter("year", year)
            .setParameter("code", code)
            .setParameter("contractNumber", contractNumber)
            .setParameter("contractDate", contractDate)
            .setParameter("docType", type)
            .setParameter("rnn", rnn);

        // getResultList returns an empty list rather than null when no row matches, so
        // result.size() in the log is safe to call.
        List result = query.getResultList();
        LOGGER.debugMethodEnds(queryStr, result.size());
        return result;
    }

    /**
     * Shared body for the RNN lookup without a document type; the steps are the same as the helper
     * above, minus the docType binding.
     */
    private List findByKbkYearCodeContractRnn(String queryStr, String kbk, int year, String code, String contractNumber, Date contractDate, String rnn) {
        LOGGER.debugMethodStarts(queryStr, queryStr + ": kbk=" + kbk + ", year=" + year + ", code=" + code + ", " +
            "contractNumber=" + contractNumber + ", contractDate=" + contractDate + ", rnn=" + rnn);
        checkParams(queryStr, queryStr, kbk, year, code, contractNumber, contractDate, rnn);
        Query query = getEntityManager().createNamedQuery(queryStr)
            .setParameter("kbk", kbk)
            .setParameter("year", year)
            .setParameter("code", code)
            .setParameter("contractNumber", contractNumber)
            .setParameter("contractDate", contractDate)
            .setParameter("rnn", rnn);

        List result = query.getResultList();
        LOGGER.debugMethodEnds(queryStr, result.size());
        return result;
    }

    /**
     * Identical in shape to the RNN document-type lookup, but it filters on IIN/BIN through its
     * own helper and named query.
     */
    @Override
    public List<MineralPrice> findPriceByKbkYearCodeContractDocTypeIin(
            String kbk,
            int year,
            String code,
            String contractNumber,
            Date contractDate,
            DocTypeEnum type,
            String iinBin
    ) {
        return findByKbkYearCodeContractDocTypeIin(
            "MineralPrice.findMineralPriceByKbkYearCodeConNumDocTypeIin",
            kbk,
            year,
            code,
            contractNumber,
            contractDate,
            type,
            iinBin);
    }

    /**
     * Looks up active prices for a list of mineral codes and leaves out those tied to the given
     * register number.
     */
    public List<MineralPrice> findPriceByKbkYearCodesContractRnnExcludeRegisterNumber(String kbk, int year, List<String> codes, String contractNumber, Date contractDate, String rnn, String registerNumber) {
        final String queryStr = "MineralPrice.findMineralPricesByKbkYearCodesContractRnnNotRegNumber";
        LOGGER.debugMethodStarts(queryStr, queryStr + ": kbk={}, year={}, codes={}, contractNumber={}, contractDate={}, rnn={}, excludeRegisterNumber={}",
                kbk, year, codes, contractNumber, contractDate, rnn, registerNumber);
        // Here queryStr is passed once, so the indices start at kbk: a null codes list is reported
        // as param 2 and a null registerNumber as param 6.
        checkParams(queryStr, kbk, year, codes, contractNumber, contractDate, rnn, registerNumber);
        Query query = getEntityManager().createNamedQuery(queryStr);
        query.setParameter("kbk", kbk);
        query.setParameter("rnn", rnn);
        query.setParameter("year", year);
        // The whole codes list is bound as one collection-valued parameter instead of one value
        // per code.
        query.setParameter("mineralCodes", codes);
        query.setParameter("contractNumber", contractNumber);
        query.setParameter("contractDate", contractDate);
        // Binding false asks the query for rows whose inactive flag is unset.
        query.setParameter("isInactive", false);
        query.setParameter("excludeRegisterNumber", registerNumber);
        List<MineralPrice> result = query.getResultList();
        LOGGER.debugMethodEnds(queryStr, result.size());
        return result;
    }

    /**
     * Same as the method above without the register-number exclusion; the indices reported by
     * checkParams again start at kbk.
     */
    @Override
    public List<MineralPrice> findPriceByKbkYearCodesContractRnn(String kbk, int year, List<String> codes, String contractNumber, Date contractDate, String rnn) {
        final String queryStr = "MineralPrice.findMineralPricesByKbkYearCodesContractRnn";
        LOGGER.debugMethodStarts(queryStr, queryStr + ": kbk={}, year={}, codes={}, contractNumber={}, " +
                "contractDate={}, rnn={}", kbk, year, codes, contractNumber, contractDate, rnn);
        checkParams(queryStr, kbk, year, codes, contractNumber, contractDate, rnn);
        Query query = getEntityManager().createNamedQuery(queryStr);
        query.setParameter("kbk", kbk);
        query.setParameter("rnn", rnn);
        query.setParameter("year", year);
        query.setParameter("mineralCodes", codes);
        query.setParameter("contractNumber", contractNumber);
        query.setParameter("contractDate", contractDate);
        query.setParameter("isInactive", false);
        List<MineralPrice> result = query.getResultList();
        LOGGER.debugMethodEnds(queryStr, result.size());
        return result;
    }

    /**
     * Despite the plural in the names, only one mineral code is bound here, to mineralCode, and
     * the party is matched by IIN.
     */
    @Override
    public List<MineralPrice> findMineralPricesByKbkYearCodesContractIin(String kbk, int year, String code, String contractNumber, Date contractDate, String iin) {
        final String queryStr = "MineralPrice.findMineralPricesByKbkYearCodesContractIin";
        LOGGER.debugMethodStarts(queryStr, queryStr + ": kbk={}, year={}, code={}, contractNumber={}, " +
                "contractDate={}, iin={}", kbk, year, code, contractNumber, contractDate, iin);
        // A null iin is reported as param 5, since kbk takes index 0.
        checkParams(queryStr, kbk, year, code, contractNumber, contractDate, iin);
        Query query = getEntityManager().createNamedQuery(queryStr);
        query.setParameter("kbk", kbk);
        query.setParameter("iin", iin);
        query.setParameter("year", year);
        query.setParameter("mineralCode", code);
        query.setParameter("contractNumber", contractNumber);
        query.setParameter("contractDate", contractDate);
        query.setParameter("isInactive", false);
        List<MineralPrice> result = query.getResultList();
        LOGGER.debugMethodEnds(queryStr, result.size());
        return result;
    }

    /**
     * Returns the active prices recorded under one register number.
     */
    @Override
    public List<MineralPrice> findPricesByRegisterNumber(String registerNumber) {
        final String queryStr = "MineralPrice.findMineralPricesByRegisterNumberInactiveFlag";
        LOGGER.debugMethodStarts(queryStr, queryStr + ": registerNumber={}", registerNumber);
        checkParams(registerNumber);
        Query query = getEntityManager().createNamedQuery(queryStr);
        query.setParameter("registerNumber", registerNumber);
        // Only rows with the inactive flag unset are returned, so prices already handled by
        // deactivatePrices drop out.
        query.setParameter("inactive", false);
        List<MineralPrice> result = query.getResultList();
        LOGGER.debugMethodEnds(queryStr, result.size());
        return result;
    }

    /**
     * Marks the prices under a register number through one bulk update instead of loading each
     * entity.
     */
    @Override
    public void deactivatePrices(String registerNumber) {
        final String queryStr = "MineralPrice.deactivateByRegisterNumber";
        LOGGER.debugMethodStarts(queryStr, queryStr + ": registerNumber={}", registerNumber);
        checkParams(registerNumber);
        Query query = getEntityManager().createNamedQuery(queryStr);
        query.setParameter("registerNumber", registerNumber);
        // Under JPA, executeUpdate needs an active transaction and bypasses the persistence
        // context, so price entities already loaded are not refreshed; the updated row count is
        // only logged.
        int updatedCount = query.executeUpdate();
        LOGGER.debugMethodEnds(queryStr, updatedCount);
    }

    /**
     * Shared body for the IIN/BIN document-type lookup; it mirrors the RNN helper but binds
     * iinBin.
     */
    private List findByKbkYearCodeContractDocTypeIin(String queryStr, String kbk, int year, String code, String contractNumber, Date contractDate, DocTypeEnum type, String iinBin) {
        LOGGER.debugMethodStarts(queryStr, queryStr + ": kbk=" + kbk + ", year=" + year + ", code=" + code + ", " +
            "contractNumber=" + contractNumber + ", contractDate=" + contractDate + ", type=" + type + ", iinBin=" + iinBin);
        // queryStr appears once, so a null type is reported as param 6 and a null iinBin as param
        // 7.
        checkParams(queryStr, kbk, year, code, contractNumber, contractDate, type, iinBin);
        Query query = getEntityManager().createNamedQuery(queryStr)
            .setParameter("kbk", kbk)
            .setParameter("year", year)
            .setParameter("code", code)
            .setParameter("contractNumber", contractNumber)
            .setParameter("contractDate", contractDate)
            .setParameter("docType", type)
            .setParameter("iinBin", iinBin);

        List result = query.getResultList();
        LOGGER.debugMethodEnds(queryStr, result.size());
        return result;
    }

    /**
     * Checks the params in order and stops at the first null value, or the first whose toString
     * StringUtil counts as empty. It logs an error, then throws NullPointerException naming that
     * position. The message says "null" even when the value was only empty.
     */
    private void checkParams(String methodName, Object ... params) {
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null || StringUtil.isEmptyString(params[i].toString())) {
                String msg = methodName + ": param " + i + " is null.";
                LOGGER.error(msg);
                throw new NullPointerException(msg);
            }
        }
    }
}
