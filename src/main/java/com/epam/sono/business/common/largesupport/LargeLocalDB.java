package com.epam.sono.business.common.largesupport;

/**
 * Local DB that holds the data of one form of a large form group, as the data services see it.
 */
public interface LargeLocalDB {

    LargeLocalDBGroup getParentGroup();

    String getName();

    boolean isTemporary();

    boolean isReadOnly();
}
