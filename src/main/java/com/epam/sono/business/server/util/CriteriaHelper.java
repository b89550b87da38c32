/*
 * Turns a SearchEntity tree into restrictions, joins, projections, ordering and paging on a
 * Hibernate Criteria, which is changed in place. Each public wrap method first calls
 * wrapCriteriaForSearch, which adds the root's property restrictions and walks associations
 * recursively, creating an aliased sub-criteria per association and collecting alias-qualified
 * projection paths. The paging variants then count rows, apply first/max results, set projections
 * and add orders. That order is required: counting installs a count projection and then clears the
 * projection, so anything projected before it would be lost, and paging before counting would
 * count only one page.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.common.list.CompareType;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.list.SearchEntity;
import com.epam.sono.business.entity.common.list.SearchOrder;
import com.epam.sono.business.entity.common.list.SearchProperty;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.Type;

/**
 * Utility class for working with hibernate criterias.
 */
public final class CriteriaHelper {

    private static final Logger LOG = Logger.getLogger(CriteriaHelper.class);

    private CriteriaHelper() {
        // Avoid instantiate util classes
    }

    /**
     * A non-empty list makes the query return projected values instead of entities. Otherwise the
     * result transformer is reset to ROOT_ENTITY, so root entity instances are returned again
     * after a count has set and then cleared a projection.
     */
    private static void setProjections(Criteria criteria, List<String> projections) {
        if (projections != null && !projections.isEmpty()) {
            criteria.setProjection(wrapProjections(projections));
        } else {
            criteria.setResultTransformer(Criteria.ROOT_ENTITY);
        }
    }

    /**
     * Same as setProjections, but the projection list is wrapped in distinct, so duplicate
     * projected rows produced by joins collapse into one.
     */
    private static void setProjectionsWithDistinct(Criteria criteria,
            List<String> projections) {
        if (projections != null && !projections.isEmpty()) {
            criteria.setProjection(Projections.distinct(wrapProjections(projections)));
        } else {
            criteria.setResultTransformer(Criteria.ROOT_ENTITY);
        }
    }

    /**
     * Entries containing "select " in any letter case are added as raw SQL projections typed as
     * date. Their alias is the four characters after the first " as ", so such an entry needs at
     * least four characters there. For example, "(select max(d) from t) as dmax" gets the alias
     * "dmax". Every other entry, including "alias.prop" paths built by parseSearchEntity, becomes
     * a plain property projection.
     */
    private static ProjectionList wrapProjections(List<String> projections) {
        ProjectionList list = Projections.projectionList();
        for (String projectedProperty : projections) {
            // It means that we want to add custom SQL statement
            if (projectedProperty.toLowerCase().contains("select ".toLowerCase())) {
                // TODO implement here possibility to make custom select by sql statement and define not only date type
                int startIndex = projectedProperty.indexOf(" as ") + 4;
                String alias = projectedProperty.substring(startIndex, startIndex + 4);
                list.add(Projections.sqlProjection(projectedProperty,
                        new String[] { alias },
                        new Type[] { Hibernate.DATE }
                                    )
                        );
            } else {
                list.add(Projections.property(projectedProperty));
            }
        }
        return list;
    }

    /**
     * Orders are added in list order, so the first SearchOrder is the primary sort key; a null or
     * empty list adds nothing.
     */
    private static void setOrderBy(Criteria criteria, List<SearchOrder> orderByList) {
        if (orderByList != null && !orderByList.isEmpty()) {
            for (SearchOrder searchOrder : orderByList) {
                if (searchOrder.isAsc()) {
                    criteria.addOrder(Order.asc(searchOrder.getColumnName()));
                } else {
                    criteria.addOrder(Order.desc(searchOrder.getColumnName()));
                }
            }
        }
    }

    /**
     * The entity is wrapped in a fresh ListProperties only so wrapCriteriaForSearch can read it;
     * no paging or count is applied. The entity's order list is read directly, so the entity must
     * not be null.
     */
    public static void wrapCriteria(Criteria criteria, SearchEntity entity) {

        ListProperties properties = new ListProperties();
        properties.setRecordsOnPage(0);
        properties.setSearchEntity(entity);

        List<String> projections = wrapCriteriaForSearch(criteria, properties);

        setProjections(criteria, projections);
        setOrderBy(criteria, entity.getOrderByList());
    }

    /**
     * Wrap hibernate criteria for paging and set appropriate restrictions to criteria
     * according to search entity.
     * @param criteria hibernate criteria
     * @param listProperties
     * @return total number of rows in result criteria.
     */
    public static long wrapCriteriaForSearchAndPaging(Criteria criteria,
            ListProperties listProperties) {

        List<String> projections = wrapCriteriaForSearch(criteria, listProperties);
        // The count runs after restrictions are added but before paging and projections, so it
        // covers every matching row rather than one page.
        long count = countCriteria(criteria);
        wrapCriteriaForPaging(criteria, listProperties.getPageNumber(),
                listProperties.getRecordsOnPage());
        // Projections are applied only now because countCriteria has just cleared the projection.
        setProjections(criteria, projections);
        setOrderBy(criteria, listProperties.getSearchEntity().getOrderByList());

        return count;
    }

    /**
     * Unlike the plain variant, this counts distinct values of distinctProperty, so join
     * duplicates are not counted twice. For example, three joined rows that share one root id give
     * a rowCount of 3 but countDistinct("id") of 1. The final projection is also made distinct.
     */
    public static long wrapCriteriaForSearchAndPagingWithDistinct(Criteria criteria,
            ListProperties listProperties, String distinctProperty) {

        List<String> projections = wrapCriteriaForSearch(criteria, listProperties);
        long count = countCriteriaDistinct(criteria, distinctProperty);
        wrapCriteriaForPaging(criteria, listProperties.getPageNumber(),
                listProperties.getRecordsOnPage());
        setProjectionsWithDistinct(criteria, projections);
        setOrderBy(criteria, listProperties.getSearchEntity().getOrderByList());

        return count;
    }

    /**
     * Applies search, paging, projections and orders like wrapCriteriaForSearchAndPaging, but
     * skips the count query.
     */
    public static void wrapCriteria(Criteria criteria, ListProperties listProperties) {
        List<String> projections = wrapCriteriaForSearch(criteria, listProperties);

        wrapCriteriaForPaging(criteria, listProperties.getPageNumber(),
                listProperties.getRecordsOnPage());

        setProjections(criteria, projections);
        setOrderBy(criteria, listProperties.getSearchEntity().getOrderByList());
    }

    /**
     * Returns rows count of criteria.
     *
     * @param criteria hibernate criteria object
     * @return rows count of criteria
     */
    public static Long countCriteria(Criteria criteria) {
        LOG.debug("  count criteria...");
        // Replaces any current projection with a row count, so uniqueResult returns a single
        // number for all rows that match the restrictions.
        criteria.setProjection(Projections.rowCount());
        // Attaches a comment to the generated SQL so the count query can be traced back to this
        // helper.
        criteria.setComment("Former class:" + CriteriaHelper.class.getName()
                + " Former method:Long countCriteria(Criteria criteria)");
        // The result is handled as Number and turned into a long, so the code does not depend on
        // which numeric type the count query returns.
        Number fullCount = (Number) criteria.uniqueResult();
        // clear criteria after counting
        criteria.setProjection(null); // restore criteria
        LOG.debug("  count criteria...{} rows...OK", fullCount);
        return fullCount.longValue();
    }

    public static long countCriteriaDistinct(Criteria criteria, String property) {
        LOG.debug("  count criteria...");
        // Counts distinct values of the given property path, which may be alias-qualified such as
        // "alias.id".
        criteria.setProjection(Projections.countDistinct(property));
        criteria.setComment("Former class:" + CriteriaHelper.class.getName()
                + " Former method:Long countCriteriaDistinct(Criteria criteria, String property)");
        Number fullCount = (Number) criteria.uniqueResult();
        // clear criteria after counting
        criteria.setProjection(null); // restore criteria
        LOG.debug("  count criteria...{} rows...OK", fullCount);
        return fullCount.longValue();
    }

    /**
     * Page numbers start at 1 and recordsOnPage 0 means no limit. For example, page 3 with 20 per
     * page gives firstResult 20*(3-1)=40 and maxResults 20, which is the 41st to 60th rows.
     */
    public static void wrapCriteriaForPaging(Criteria criteria, int pageNumber, int recordsOnPage) {
        LOG.debug("  wrapping criteria for paging...");
        // A page number of zero or less, or a negative page size, throws, so a ListProperties
        // passed to the paging wrappers must carry a page number of at least 1.
        if (pageNumber <= 0 || recordsOnPage < 0) {
            throw new IllegalArgumentException("Page number must be greater " +
                    "than zero and recordsOnPage must be not less than zero.");
        }

        // With zero records per page, first and max results are left untouched, so the whole
        // result is returned.
        if (recordsOnPage == 0) {
            // Get all records on page.
            LOG.debug("   startAtRow 1: Get all records on page");
        } else {
            int startAtRow; //first row in result that will be returned.
            startAtRow = recordsOnPage * (pageNumber - 1);
            LOG.debug("   startAtRow : {} recordsOnPage : {}", startAtRow, recordsOnPage);
            criteria.setFirstResult(startAtRow);
            criteria.setMaxResults(recordsOnPage);
        }

        LOG.debug("  wrapping criteria for paging...Ok");
    }

    /**
     * Add restriction to criteria according to {@link SearchEntity} properties
     * and return projections that should be set to appropriate objects.
     * Also sets ordering if needs.
     * @param criteria
     * @param listProperties
     */
    public static List<String> wrapCriteriaForSearch(Criteria criteria,
            ListProperties listProperties) {
        // Returns null when there is no search entity; setProjections treats null like an empty
        // list and returns root entities. The projection list returned by the root's
        // getProjections is passed down to parseSearchEntity, which appends each association's
        // projections to that same list.
        LOG.debug("  parsing search....");
        SearchEntity searchEntity = listProperties.getSearchEntity();

        if (searchEntity == null) {
            return null;
        }

        // Any failure while parsing, for example a value whose runtime type does not match its
        // search property type, is logged and rethrown as IllegalStateException.
        try {

            List<SearchEntity> associations = searchEntity.getAssociations();
            List<SearchProperty> properties = searchEntity.getProperties();
            List<String> projections = searchEntity.getProjections();

            if (properties != null) {
                // Root properties are restricted on the criteria itself, so their names are
                // relative to the root entity.
                parseSearchProperties(criteria, properties);
            }
            if (associations != null) {
                for (SearchEntity entity : searchEntity.getAssociations()) {
                    parseSearchEntity(criteria, entity, projections);
                }
            }
            LOG.debug("  parsing search....Ok");
            return projections;
        } catch (Exception e) {
            LOG.error("error during parsing search", e);
            throw new IllegalStateException("error during parsing search", e);
        }
    }

    /**
     * Parse search entity for criteria restrictions. Adds its projections to the given list.
     *
     * @param criteria
     * @param searchEntity
     */
    private static void parseSearchEntity(Criteria criteria, SearchEntity searchEntity,
            List<String> projections) {
        // The entity's alias serves both as the association path relative to the parent criteria
        // and as the alias of the new sub-criteria. A projection "name" on alias "owner" becomes
        // "owner.name". Entries containing "select " are kept as they are because wrapProjections
        // handles them as raw SQL. getProjections is iterated directly, so it must not be null
        // here.
        if (searchEntity == null) {
            return;
        }

        String alias = searchEntity.getAlias();
        Criteria subCriteria;
        List<SearchEntity> associations = searchEntity.getAssociations();
        List<SearchProperty> properties = searchEntity.getProperties();
        for (String projectedProperty : searchEntity.getProjections()) {
            // It means that we want to add custom SQL statement
            if (projectedProperty.toLowerCase().contains("select ".toLowerCase())) {
                projections.add(projectedProperty);
            } else {
                projections.add(alias + "." + projectedProperty);
            }
        }

        // A given join type is passed to Hibernate; otherwise createCriteria uses its default
        // join.
        if (searchEntity.getJoinType() != null) {
            subCriteria = criteria.createCriteria(alias, alias, searchEntity.getJoinType());
        } else {
            subCriteria = criteria.createCriteria(alias, alias);
            if (searchEntity.getOrderByList() != null && !searchEntity.getOrderByList().isEmpty()) {
                setOrderBy(subCriteria, searchEntity.getOrderByList());
            }
        }

        if (searchEntity.getOrderByList() != null && !searchEntity.getOrderByList().isEmpty()) {
            setOrderBy(subCriteria, searchEntity.getOrderByList());
        }

        if (properties != null) {
            // Restrictions are added to the sub-criteria, so property names are relative to the
            // associated entity.
            parseSearchProperties(subCriteria, properties);
        }
        if (associations != null) {
            for (SearchEntity entity : associations) {
                // Nested associations create sub-criteria of this sub-criteria, so their aliases
                // are resolved relative to this association.
                parseSearchEntity(subCriteria, entity, projections);
            }
        }
    }

    /**
     * Run through properties list and create criteria restrictions, oriented
     * on property.
     *
     * @param criteria   hibernate criteria object
     * @param properties list of search properties
     */
    private static void parseSearchProperties(Criteria criteria,
            List<SearchProperty> properties) {

        for (SearchProperty property : properties) {
            // A null property or a null value means the filter is unset, so no restriction is
            // added for it.
            if (property == null || property.getValue() == null) {
                continue;
            }
            LOG.debug("   parsing field({})...", property);
            wrapCriteriaForSearchProperty(criteria, property);
            LOG.debug("   parsing field({})...Ok", property.getName());
        }
    }

    private static void wrapCriteriaForSearchProperty(Criteria criteria,
            SearchProperty property) {
        // The value's runtime type must match the case: STRING_IN and ENUM_ONE_FROM_LIST need an
        // object array, DATE_BETWEEN a Date array, and SQL_RESTRICTION and ASSOCIATION_PROPERTY a
        // String. A null search property type makes the switch throw.
        switch (property.getSearchPropertyType()) {
        case STRING_BEGIN:
            // ilike is case-insensitive and START matches prefixes, so the value "ab" matches
            // "Abc".
            criteria.add(Restrictions
                    .ilike(property.getName(), String.valueOf(property.getValue()),
                            MatchMode.START));
            break;
        case STRING_END:
            criteria.add(
                    Restrictions.ilike(property.getName(), String.valueOf(property.getValue()),
                            MatchMode.END));
            break;
        case STRING_CONTAIN:
            criteria.add(
                    Restrictions.ilike(property.getName(), String.valueOf(property.getValue()),
                            MatchMode.ANYWHERE));
            break;
        case STRING_EQUAL:
            // Exact string match that ignores letter case.
            criteria.add(Restrictions.eq(property.getName(), String.valueOf(property.getValue()))
                    .ignoreCase());
            break;
        case STRING_IN:
            // The value array is cast and used as the IN list.
            criteria.add(Restrictions.in(property.getName(), (Object[]) property.getValue()));
            break;
        case DATE_GREATER:
            criteria.add(Restrictions.gt(property.getName(), property.getValue()));
            break;
        case DATE_GREATER_EQ:
            criteria.add(Restrictions.ge(property.getName(), property.getValue()));
            break;
        case DATE_LESS:
            criteria.add(Restrictions.lt(property.getName(), property.getValue()));
            break;
        case DATE_LESS_EQ:
            criteria.add(Restrictions.le(property.getName(), property.getValue()));
            break;
        case DATE_EQUAL:
            criteria.add(Restrictions.eq(property.getName(), property.getValue()));
            break;
        case DATE_BETWEEN:
            // Handles open-ended ranges where one bound is null.
            determineDateBetweenRestrictions(criteria, property);
            break;
        case NUMBER_GREATER:
            criteria.add(Restrictions.gt(property.getName(), property.getValue()));
            break;
        case NUMBER_GREATER_EQ:
            criteria.add(Restrictions.ge(property.getName(), property.getValue()));
            break;
        case NUMBER_LESS:
            criteria.add(Restrictions.lt(property.getName(), property.getValue()));
            break;
        case NUMBER_LESS_EQ:
            criteria.add(Restrictions.le(property.getName(), property.getValue()));
            break;
        case NUMBER_EQUAL:
            criteria.add(Restrictions.eq(property.getName(), property.getValue()));
            break;
        case BOOLEAN:
            criteria.add(Restrictions.eq(property.getName(), property.getValue()));
            break;
        case ENUM_EQUAL_TO_ONE:
            criteria.add(Restrictions.eq(property.getName(), property.getValue()));
            break;
        case ENUM_ONE_FROM_LIST:
            addEnumValueInListRestriction(criteria, property);
            break;
        // No restriction is added, so every enum value matches.
        case ENUM_ALL_VALUES:
            // default - take all enum values - no restrictions needed
            break;
        // raw sql restriction given as the property value
        case SQL_RESTRICTION:
            // The value is added as a raw SQL fragment; the property name is not used.
            criteria.add(Restrictions.sqlRestriction((String) property.getValue()));
            break;
        case ASSOCIATION:
            criteria.add(Restrictions.eq(property.getName(), property.getValue()));
            break;
        case ASSOCIATION_PROPERTY:
            // Compares two properties, so the value is the name of the second property path, not a
            // literal.
            criteria.add(Restrictions.eqProperty(property.getName(), (String) property.getValue()));
            break;
        default:
            // Types without a case fall back to a case-insensitive prefix match.
            LOG.warn("No handler for this type setting : {}",
                    property.getSearchPropertyType());
            criteria.add(Restrictions
                    .ilike(property.getName(), String.valueOf(property.getValue()),
                            MatchMode.START));
            break;
        }

    }

    private static void determineDateBetweenRestrictions(Criteria criteria,
            SearchProperty property) {
        // Index 0 is the lower bound and index 1 the upper, and the array needs both slots. For
        // example, [null, d] gives name <= d, [d, null] gives name >= d, and two dates give an
        // inclusive between.
        Date[] dateRange = (Date[]) property.getValue();
        if (dateRange[0] == null) {
            criteria.add(Restrictions.le(property.getName(), dateRange[1]));
        } else if (dateRange[1] == null) {
            criteria.add(Restrictions.ge(property.getName(), dateRange[0]));
        } else {
            criteria.add(Restrictions.between(property.getName(), dateRange[0], dateRange[1]));
        }
    }

    private static void addEnumValueInListRestriction(Criteria criteria,
            SearchProperty property) {
        Object value = property.getValue();

        // A value that is not an array adds no restriction and only logs, so the filter is ignored
        // rather than failing.
        if (null == value || !value.getClass().isArray()) {
            LOG.debug("Need many enum values - an array of them");
        } else {
            criteria.add(Restrictions.in(property.getName(), (Object[]) value));
        }

    }

    /**
     * Add criteria restriction with row count that will be retrieved from
     * DB criteria table.
     *
     * @param maxRowCount
     */
    public static void restrictResultRowCount(Criteria criteria, int maxRowCount) {
        // A value of zero or less leaves the criteria unchanged. A positive value also resets the
        // first result to 0, replacing any offset set by earlier paging.
        if (maxRowCount > 0) {
            criteria.setFirstResult(0);
            criteria.setMaxResults(maxRowCount);
        }
    }

    public static Criterion getComparisonRestriction(String fieldName, Object fieldValue,
            CompareType type) {
        // UNEQUAL maps to ne, and any type without its own case, EQUAL included, becomes an
        // equality restriction. A null type makes the switch throw.
        switch (type) {
        case GREATER:
            return Restrictions.gt(fieldName, fieldValue);
        case GREATER_OR_EQUAL:
            return Restrictions.ge(fieldName, fieldValue);
        case LESS:
            return Restrictions.lt(fieldName, fieldValue);
        case LESS_OR_EQUAL:
            return Restrictions.le(fieldName, fieldValue);
        case UNEQUAL:
            return Restrictions.ne(fieldName, fieldValue);
        default:
            return Restrictions.eq(fieldName, fieldValue);
        }
    }

    /**
     * Creates extended <b>in</b> restriction.
     * @param propertyName
     * @param values
     */
    public static Criterion getExtendedInRestriction(String propertyName, Object[] values) {
        return new ExtendedInRestriction(propertyName, values);
    }
}
