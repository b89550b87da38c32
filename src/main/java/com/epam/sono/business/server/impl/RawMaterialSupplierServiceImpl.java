/*
 * Maintains the raw material supplier reference list: it reads all entries through a named query,
 * saves, merges, deactivates or replaces them, and answers existence and uniqueness checks by RNN
 * or BIN. Write methods record change-log entries through saveLogGuideChangeElementInfo, always
 * with the label "user", the entity name and an action name; most take an isLog flag that decides
 * whether the entry is written.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.guides.RawMaterialSupplier;
import com.epam.sono.business.server.api.RawMaterialSupplierService;

import java.util.List;

import javax.persistence.Query;

import org.apache.log4j.Logger;

public class RawMaterialSupplierServiceImpl extends AbstractLogGuideChangeElementService implements RawMaterialSupplierService {

    private static final Logger LOG = Logger.getLogger(RawMaterialSupplierServiceImpl.class);

    public List<RawMaterialSupplier> getRawMaterialSuppliers() {
        LOG.debug(">>getting raw material suppliers from db<<");
        return getNamedQueryResultList("RawMaterialSupplier.findAll");
    }

    public void saveRawMaterialSupplier (RawMaterialSupplier rawMaterialSupplier, boolean isLog) {
        persistEntity(rawMaterialSupplier);
        if (isLog) {
            saveLogGuideChangeElementInfo("user", "RawMaterialSupplier", "save");
        }
    }

    /**
     * Removal marks the row inactive with a bulk update instead of deleting it; the log entry is
     * written only when the update touched a row, so an unknown id logs nothing.
     */
    public void removeRawMaterialSupplier(Long id, boolean isLog) {
        LOG.debug(">>removing raw material supplier by id<<");
        Query query = getEntityManager().createQuery("UPDATE RawMaterialSupplier f SET f.inactiveFlag = '1' WHERE f.id = :id");
        query.setParameter("id", id);
        int res = query.executeUpdate();

        if (res != 0 && isLog) {
            saveLogGuideChangeElementInfo("user", "RawMaterialSupplier", "remove");
        }
    }

    public void updateRawMaterialSupplier(RawMaterialSupplier rawMaterialSupplier, boolean isLog) {
        mergeEntity(rawMaterialSupplier);
        if (isLog) {
            saveLogGuideChangeElementInfo("user", "RawMaterialSupplier", "update");
        }
    }

    /**
     * Replaces the whole list: a bulk DELETE removes every existing row, inactive ones included,
     * before each given supplier is persisted; with isLog one entry is logged per supplier, and an
     * empty list leaves the table empty.
     */
    public void saveRawMaterialSuppliers(List<RawMaterialSupplier> rawMaterialSuppliers, boolean isLog) {
        Query query = getEntityManager().createQuery("DELETE RawMaterialSupplier ");
        query.executeUpdate();

        for (RawMaterialSupplier rawMaterialSupplier: rawMaterialSuppliers) {
            persistEntity(rawMaterialSupplier);
            if (isLog) {
                saveLogGuideChangeElementInfo("user", "RawMaterialSupplier", "tab-file save");
            }
        }
    }

    /**
     * Merges each supplier and always logs one update entry per supplier, with no isLog switch.
     */
    public void updateRawMaterialSuppliers(List<RawMaterialSupplier> rawMaterialSuppliers) {
        for (RawMaterialSupplier rawMaterialSupplier: rawMaterialSuppliers) {
            mergeEntity(rawMaterialSupplier);
            saveLogGuideChangeElementInfo("user", "RawMaterialSupplier", "update");
        }
    }

    /**
     * Returns true when no row matches the supplier's name together with its RNN, or with its BIN
     * when the RNN is null; if both are null the BIN query still runs with a null bin.
     */
    public boolean checkUniqueRecord(RawMaterialSupplier rawMaterialSupplier) {
        String queryName = "";
        String paramName = "";
        String paramValue = "";
        if (rawMaterialSupplier.getRnn() != null) {
            queryName = "RawMaterialSupplier.findRnnName";
            paramName = "rnn";
            paramValue = rawMaterialSupplier.getRnn();
        } else {
            queryName = "RawMaterialSupplier.findBinName";
            paramName = "bin";
            paramValue = rawMaterialSupplier.getBin();
        }

        Query query = getEntityManager().createNamedQuery(queryName);
        query.setParameter(paramName, paramValue);
        query.setParameter("name", rawMaterialSupplier.getName());
        int res = query.getResultList().size();
        return res > 0 ? false : true;
    }

    /**
     * The RNN lookups also bind inactiveFlag to false, so their named queries take that parameter;
     * the BIN variants bind only the bin.
     */
    public boolean isRawMaterialSupplier(String rnn) {
        Query query = getEntityManager().createNamedQuery("RawMaterialSupplier.findRnn");
        query.setParameter("inactiveFlag", false);
        query.setParameter("rnn", rnn);
        return query.getResultList().size() > 0;
    }

    public boolean isRawMaterialSupplierByBin(String bin) {
        Query query = getEntityManager().createNamedQuery("RawMaterialSupplier.findBin");
        query.setParameter("bin", bin);
        return query.getResultList().size() > 0;
    }

    public boolean isRawMaterialSupplierFull(String rnn) {
        Query query = getEntityManager().createNamedQuery("RawMaterialSupplierFull.findRnn");
        query.setParameter("inactiveFlag", false);
        query.setParameter("rnn", rnn);
        return query.getResultList().size() > 0;
    }

    public boolean isRawMaterialSupplierFullByBin(String bin) {
        Query query = getEntityManager().createNamedQuery("RawMaterialSupplierFull.findBin");
        query.setParameter("bin", bin);
        return query.getResultList().size() > 0;
    }
}
