/*
 * Reads and writes FNO description data and charge-exclude rows through JPA. Header and
 * description infos are loaded by id, and descriptions are merged back. Charge excludes are
 * queried, persisted one by one, or removed with two bulk deletes keyed by document version. The
 * Russian and Kazakh name lookups share one private method: it picks the localization class, takes
 * the title message code from the first description found for the version, and reads the text
 * through the localization service, falling back to the document's own description.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoStructureInfo;
import com.epam.sono.business.entity.reference.TabChargeExclude;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.server.api.FnoModelService;
import com.epam.sono.business.server.api.LocalizationService;
import com.epam.sono.business.util.logging.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class FnoModelServiceImpl extends AbstractPersistingService implements FnoModelService {

    private static final Logger LOG = Logger.getLogger(FnoModelServiceImpl.class);

    /**
     * FNO codes whose names are resolved per FNO rather than by the shared message code. The check
     * uses contains, so the match must be exact: "030.01" matches, but "30.01" does not.
     */
    public static final List<String> MOP_NEW_NAME = Arrays.asList(
            "030.01", "040.01", "050.01", "060.01", "070.01",
            "030.02", "040.02", "050.02",
            "010.03", "020.03", "030.03", "040.03",
            "010.04", "020.04", "030.04"
    );



    @Override
    public ListModel<FnoHeaderInfo> searchFnoHeaderInfos(final ListProperties criteria) {
        LOG.debug("Try to search FNO-INFOS by criteria: {}", criteria);
        // The criteria go straight to the inherited findEntities, which builds the ListModel
        // result.
        return findEntities(FnoHeaderInfo.class, criteria);
    }

    public FnoStructureInfo structureFno(final Long id) {

        Query q1 = getEntityManager().createNamedQuery("fnoStructureConstrM");
        q1.setParameter("id", id);
        List<String> res1 = q1.getResultList();
        LOG.debug("GET from query= {}.", res1.get(0));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id",id);
        String res2 = (String) getNamedQuerySingleResult("fnoStructureConstrM",params);

        LOG.debug("GET from query= {}.", res1);

        FnoStructureInfo structure = new FnoStructureInfo();
        LOG.debug("STRUCTURE CODE= {}.", res1);

        return structure;
    }

    @Override
    public FnoHeaderInfo fnoHeaderInfo(final Long id) {
        LOG.debug("Start to fetch FnoHeaderInfo, fno_id = {}.", id);
        FnoHeaderInfo headerInfo = findEntity(FnoHeaderInfo.class, id);
        LOG.debug(headerInfo.infoFull("FOUND"));

        return headerInfo;
    }

    @Override
    public FnoDescriptionInfo fnoDescriptionInfo(final Long id) {
        LOG.debug("Start to fetch FnoDescriptionInfo, fno_id = {}.", id);
        FnoDescriptionInfo description = findEntity(FnoDescriptionInfo.class, id);
        LOG.debug(description.infoFull("Found in the service"));

        return description;
    }

    @Override
    public void saveFnoDescriptionInfo(final FnoDescriptionInfo info) {
        LOG.debug(info.infoFull("Before saving..."));

        // merge returns a managed copy, which is discarded here, so the passed info object itself
        // stays detached.
        mergeEntity(info);

        LOG.debug("FnoDescriptionInfo was saved successfully.");
    }

    @Override
    public void removeChargeExcludesByDocVersionId(final Long docVersionId) {
        // Two bulk deletes run in this order with the same version id: the doc-type rows first,
        // then the charge excludes. executeUpdate bypasses the persistence context, so entities
        // already loaded there are not refreshed.
        Query removeDocTypesQuery = getEntityManager().createNamedQuery("TabDocTypeChargeExclude.deleteByDocVersionId");
        removeDocTypesQuery.setParameter("id", docVersionId);
        removeDocTypesQuery.executeUpdate();
        Query removeChargeExcludesQuery = getEntityManager().createNamedQuery("TabChargeExclude.deleteByDocVersionId");
        removeChargeExcludesQuery.setParameter("id", docVersionId);
        removeChargeExcludesQuery.executeUpdate();
    }

    @Override
    public String findFnoNameByDocVersion(final TabDocVersion docVersion) {
        return findFnoNameByDocVersion(docVersion, LocalizationItemRUS.class);
    }

    @Override
    public String findFnoNameKkByDocVersion(final TabDocVersion docVersion) {
        return findFnoNameByDocVersion(docVersion, LocalizationItemKZT.class);
    }

    /**
     * localizationClass selects the language of the name: LocalizationItemRUS for
     * findFnoNameByDocVersion and LocalizationItemKZT for findFnoNameKkByDocVersion.
     */
    private String findFnoNameByDocVersion(final TabDocVersion docVersion, final Class localizationClass) {
        final String methodName = "findFnoNameByDocument";
        LOG.debugMethodStarts(methodName);
        // Stays null when the query finds no description, which selects the document-description
        // fallback below.
        Long nameMessageCode = null;
        String fnoCode = "";

        Long fnoId = null;

        Query query = getEntityManager().createNamedQuery("FnoDescriptionInfo.findByTabDocVersionId")
                .setParameter("tabDocVersionId", docVersion.getId());

        final List<FnoDescriptionInfo> fnoDescriptionInfos = query.getResultList();
        // Only the first description is used; the loop breaks after one pass, so further matches
        // are ignored.
        for (Iterator<FnoDescriptionInfo> iterator = fnoDescriptionInfos.iterator(); iterator.hasNext(); ) {
            FnoDescriptionInfo fdi = iterator.next();
            nameMessageCode = fdi.getMainFormInfo().getTitleCode();
            fnoCode = fdi.code();

            fnoId = fdi.getId();
            break;
        }

        final String fnoName;
            // Example: a first description with code "030.01" and title code 5 uses the per-FNO
            // lookup with its id and 5. Code "010.01" with title code 5 uses the shared lookup by
            // 5 alone. No description, or a null title code, returns
            // docVersion.getDoc().getDocDesc().
            if (nameMessageCode != null) {
                if (findMopNewName(fnoCode)) {
                    fnoName = getService(LocalizationService.class).getFNOLocalizationItemByCode(localizationClass, fnoId, nameMessageCode).getMessage();
                } else {
                    fnoName = getService(LocalizationService.class).getLocalizationItemByCode(localizationClass, nameMessageCode).getMessage();
                }
            } else {
                fnoName = docVersion.getDoc().getDocDesc();
            }

        LOG.debugMethodEnds(methodName);
        return fnoName;
    }

    @Override
    public List<TabChargeExclude> findChargeExcludesByDocVersionId(final Long tabDocVersionId) {
        final Query query =
                getEntityManager().createNamedQuery("TabChargeExclude.findChargeExcludes")
                        .setParameter("tabDocVersionId", tabDocVersionId);
        // An unmatched id gives an empty list.
        return query.getResultList();
    }

    @Override
    public void saveChargeExcludes(List<TabChargeExclude> chargeExcludes) {
        // Each entity is persisted separately. An empty list does nothing, and a null list throws.
        for (TabChargeExclude chargeExclude : chargeExcludes) {
            getEntityManager().persist(chargeExclude);
        }
    }

    private boolean findMopNewName(final String code) {
        return MOP_NEW_NAME.contains(code);
    }
}
