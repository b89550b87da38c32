/*
 * Picks the registry builder for an Stm subtype by exact class match and returns a new builder on
 * every call. Subclasses of the listed types and any other class get null, which callers must
 * handle.
 */
package com.epam.sono.business.server.impl.integration.inis.builder.stm;

import com.epam.sono.business.entity.stm.NoticeSnr;
import com.epam.sono.business.entity.stm.Patent;
import com.epam.sono.business.entity.stm.StmApplication;

public class StmRegistryBuilderFactory {
    public static StmRegistryBuilder getStmRegistryBuilder(Class stmClass) {
        if (stmClass == Patent.class) {
            return new PatentRegistryBuilder();
        } else if (stmClass == StmApplication.class) {
            return new ApplicationRegistryBuilder();
        } else if (stmClass == NoticeSnr.class) {
            return new NoticeSNRRegistryBuilder();
        } else
            return null;
    }
}
