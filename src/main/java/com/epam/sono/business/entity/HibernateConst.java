package com.epam.sono.business.entity;

/**
 * Constants of Hibernate.
 */
public interface HibernateConst {

    /** Default value for fetching dependencies in batch. */
    int DEFAULT_BATCH_FETCH_SIZE = 1000;

    /** Limit of element count in IN clause of SQL query. */
    int LIMIT_ON_IN_CLAUSE = 1000;

}
