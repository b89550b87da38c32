/*
 * Reads and writes DocumentKind rows, each tied to a form code and version and holding a kind
 * string of '0'/'1' flags, where position n-1 is '1' when kind number n is set. buildKindString
 * turns kind numbers into that string so that getDocKind can find the matching row, and isValid,
 * getInisValue and getInisValueForRecall build on that lookup. The remaining methods list, delete
 * and save the rows for a code and version, or decode their flags into declaration types or a
 * declaration-type field name.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodata.DocumentKind;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.DocumentKindService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class DocumentKindServiceImpl extends AbstractPersistingService implements DocumentKindService {
    
    /**
     * Form codes for which isValid skips the kind lookup and always answers true.
     */
    private static final HashSet<String> KINDS_NOT_APPLICABLE = new HashSet<String>();
    static {
        KINDS_NOT_APPLICABLE.add(FnoCodeEnum.FNO_328_00.getCode());
        KINDS_NOT_APPLICABLE.add(FnoCodeEnum.FNO_323_00.getCode());
        KINDS_NOT_APPLICABLE.add(FnoCodeEnum.FNO_000_12.getCode());
        KINDS_NOT_APPLICABLE.add(FnoCodeEnum.FNO_000_25.getCode());
        KINDS_NOT_APPLICABLE.add(FnoCodeEnum.INCOME_INQUIRY.getCode());
    }
    
    @Override
    public boolean isValid(String code, Integer version, Long... kinds) {
        if (KINDS_NOT_APPLICABLE.contains(code) || 
                FnoCodeEnum.SUSPENSION.getCode().equals(code) || 
                FnoCodeEnum.POSTPONEMENT.getCode().equals(code)) {
            return true;
        } else {
            return getDocKind(code, version, kinds) != null;
        }
    }
    
    @Override
    public Long getInisValue(String code, Integer version, Long... kinds) {
        DocumentKind documentKind = getDocKind(code, version, kinds);
        if (documentKind != null) {
            return documentKind.getInisValue();
        } else {
            return null;
        }
    }
    
    @Override
    public Long getInisValueForRecall(String code, Integer version, Long... kinds) {
        DocumentKind documentKind = getDocKind(code, version, kinds);
        Long result = null;
        if (documentKind != null) {
            // Values up to 4 are returned as stored; larger ones are mapped from the first four
            // flag positions. The first '1' (1-based) picks the result: 3 gives 4, 4 gives 3, 2
            // gives 2, and 1 gives 4 when position 3 is also '1', else 1. For example "1010..."
            // gives 4 and "1100..." gives 1, while no '1' among the first four positions throws
            // IllegalStateException.
            if (documentKind.getInisValue() > 4) {
                String typeString = documentKind.getDocKind().substring(0, 4);
                // get byte number (1-based)
                int byteNum = typeString.indexOf('1')+1;
                if (byteNum == 3) {
                    result = 4L;
                } else if (byteNum == 4) {
                    result = 3L;
                } else if (byteNum == 1) {
                    if (typeString.indexOf('1', 1) == 2) {
                        result = 4L;
                    } else {
                        result = 1L;
                    }
                } else if (byteNum == 2) {
                    result = 2L;
                } else {
                    throw new IllegalStateException("ERROR: Unknown how to convert documentType for recall:" + typeString +
                            "; fnoCode=" + code + "; fnoVersion=" + version);
                }
            } else {
                result = documentKind.getInisValue();
            }
        }
        return result;
    }
    
    @Override
    public DocumentKind getDocKind(String code, Integer version, Long ... kinds) {
        String kindString = buildKindString(kinds);
        Query query = getEntityManager()
                .createNamedQuery("DocumentKind.findSpecifiedDocKind")
                .setParameter("code", code)
                .setParameter("version", version)
                .setParameter("docKind", kindString);
        List<DocumentKind> resultList = query.getResultList();
        // Only the first row returned is used; an empty result gives null, which callers read as
        // an invalid or unknown kind.
        if (!resultList.isEmpty()) {
            return resultList.get(0);
        } else {
            return null;
        }
    }
    
    @Override
    public String buildKindString(Long ... kinds) {
        int i;
        int[] kindValues = new int[20];
        for (i = 0; i < kindValues.length; i++) {
            kindValues[i] = 0;
        }

        if (kinds != null) {
            for (Long kind : kinds) {
                kindValues[kind.intValue() - 1] = 1;
            }
        }
        StringBuffer resultString = new StringBuffer();
        for (int value : kindValues) {
            resultString.append(value);
        }
        return resultString.toString();
    }

    @Override
    public List<DocumentKind> getDocKinds(String code, Integer version) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("code", code);
        parameters.put("version", version);
        return getNamedQueryResultList("DocumentKind.findDocKinds", parameters);
    }
    
    @Override
    public void deleteDocKinds(String code, Integer version) {
        // A bulk delete through executeUpdate needs an active transaction and bypasses the
        // persistence context, so DocumentKind entities already loaded keep their old state.
        Query query = getEntityManager()
                .createNamedQuery("DocumentKind.deleteDocKinds")
                .setParameter("code", code)
                .setParameter("version", version);
        query.executeUpdate();
    }

    @Override
    public void saveDocKinds(List<DocumentKind> docKinds) {

        for (DocumentKind docKind : docKinds) {
            getEntityManager().persist(docKind);
        }
    }

    /**
     * Reads flag position i of every row for each i below the number of DeclarationTypeEnum
     * constants, so each kind string must be at least that long. The TreeSet keeps types in enum
     * declaration order without repeats; for example, a row with '1' at positions 1 and 4 adds
     * values()[1] and values()[4].
     */
    public Set<DeclarationTypeEnum> getAcceptableSimpleKinds(String code, Integer version) {
        Set<DeclarationTypeEnum> simpleKinds = new TreeSet<DeclarationTypeEnum>();
        List<DocumentKind> kinds = getDocKinds(code, version);
        int typesCount = DeclarationTypeEnum.values().length;
        for (DocumentKind kind : kinds) {
            String kindString = kind.getDocKind();
            char[] kindsymbol = kindString.toCharArray();
            for (int i = 0; i < typesCount; i++) {
                if (kindsymbol[i] == '1') {
                    simpleKinds.add(DeclarationTypeEnum.values()[i]);
                }
            }
        }
        return simpleKinds;
    }

    public String findDeclTypeFieldName(String code, Integer version) {
        String[] types = {
                "dt_main",
                "dt_regular",
                "dt_final",
                "dt_additional",
                "dt_notice" };
        Criteria criteria = getSession().createCriteria(DocumentKind.class);
        // Rows with a null version match any requested version, alongside rows of the exact
        // version.
        criteria.add(Restrictions.and(Restrictions.eq("code", code), Restrictions.or(Restrictions.eq("version", version), Restrictions.isNull("version"))));
        criteria.setProjection(Projections.property("docKind"));
        criteria.setComment("Former class:" + getClass().getName() + " Former method:" +
                "String findDeclTypeFieldName(String code, Integer version)");
        List<String> kinds = criteria.list();
        // Takes the smallest index of '1' across all rows and maps it into the field-name list;
        // for example, rows "0010..." and "0100..." give index 1, which maps to "dt_regular". No
        // flag at all, or an earliest flag at index 5 or later, returns null.
        if (kinds != null) {
            // get minimum (first) index of "1" among kinds
            int first = DeclarationTypeEnum.values().length;
            for (String kind : kinds) {
                int t = kind.indexOf('1');
                if (t >= 0 && t < first) {
                    first = t;
                }
            }
            if (first < types.length) {
                return types[first];
            }
        }
        return null;
    }
}
