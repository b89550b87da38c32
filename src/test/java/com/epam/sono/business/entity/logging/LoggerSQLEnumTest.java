/*
 * Builds an in-memory HSQLDB database in Oracle syntax through Hibernate. Its tables come from the
 * annotated log and action-type entities, plus two list tables made by hand. It stores two
 * own-goods and two conversion log actions, for lists 7 and 8, and queries them through
 * LoggerServiceImpl with one LoggerSqlParam each. The service is subclassed so that it hands out
 * the shared EntityManager. The transaction begun in setup is never committed, and both tests run
 * on that same EntityManager.
 */
package com.epam.sono.business.entity.logging;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.guides.CertificateSeries;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.setting.AccountSetting;
import com.epam.sono.business.server.impl.LoggerServiceImpl;

import java.util.Collections;
import java.util.Date;

import javax.persistence.EntityManager;

import org.hibernate.ejb.Ejb3Configuration;
import org.junit.BeforeClass;
import org.junit.Test;

/** The journals' search fields, run against the schema that the entities make. */
public class LoggerSQLEnumTest {

    private static LoggerServiceImpl service;

    @BeforeClass
    public static void journalsWithTwoActionsEach() {
        // hbm2ddl.auto update creates the missing tables from the mappings when the factory is
        // built.
        final EntityManager em = new Ejb3Configuration()
                .addAnnotatedClass(LogOwnGoodsAction.class).addAnnotatedClass(OwnGoodsActionType.class)
                .addAnnotatedClass(LogConversionAction.class).addAnnotatedClass(ConversionActionType.class)
                .addAnnotatedClass(AccountLite.class).addAnnotatedClass(AccountSetting.class)
                .addAnnotatedClass(TaxOrg.class).addAnnotatedClass(CertificateSeries.class)
                .addPackage("com.epam.sono.business.entity")
                .setProperty("hibernate.connection.driver_class", "oracle.dialect.OracleDialectDriver")
                .setProperty("hibernate.connection.url",
                        "jdbc:oracle-dialect:hsqldb:mem:loggersql;sql.regular_names=false;sql.syntax_ora=true")
                .setProperty("hibernate.dialect", "oracle.dialect.OracleHSQLDialect")
                .setProperty("hibernate.hbm2ddl.auto", "update")
                .buildEntityManagerFactory().createEntityManager();
        em.getTransaction().begin();
        // the lists themselves are only joined for their dates and version
        for (String list : new String[] {"OWN_GOODS_LIST", "CONVERSION_LIST"}) {
            // Native DDL, since the list tables come from no entity here. Only ID, the two dates
            // and VERSION are declared.
            em.createNativeQuery("create table " + list + " (ID bigint, IMPORT_DATE date, ADD_DATE date, VERSION varchar(10))")
                    .executeUpdate();
        }
        // Lists 7 and 8 each get one action of each kind, so filtering by one list id must find
        // exactly one row per journal.
        for (long list = 7; list <= 8; list++) {
            LogOwnGoodsAction own = new LogOwnGoodsAction();
            own.setActionDate(new Date());
            own.setListId(list);
            em.persist(own);
            LogConversionAction conversion = new LogConversionAction();
            conversion.setActionDate(new Date());
            conversion.setListId(list);
            em.persist(conversion);
        }
        // flush writes the rows inside the open transaction, so the service's queries on the same
        // EntityManager find them.
        em.flush();
        // An anonymous subclass replaces getEntityManager, so the service works on the in-memory
        // database set up above.
        service = new LoggerServiceImpl() {
            @Override
            protected EntityManager getEntityManager() {
                return em;
            }
        };
    }

    @Test
    public void ownGoodsJournalFiltersByItsList() {
        // Both the full count and the rows returned are 1, because the own-goods action for list 8
        // is filtered out.
        ListModel<Object[]> found = service.findOwnGoodsHistory(Collections.singletonList(
                new LoggerSqlParam(LoggerSQLEnum.OWN_ID, ParamType.equal, 7L)), 25);
        assertEquals(1L, found.getFullCount());
        assertEquals(1, found.getRows().size());
    }

    @Test
    public void conversionJournalFiltersByItsList() {
        // Same check on the conversion journal with list 8, leaving out the action for list 7.
        ListModel<Object[]> found = service.findConversionHistory(Collections.singletonList(
                new LoggerSqlParam(LoggerSQLEnum.CONVERSION_ID, ParamType.equal, 8L)), 25);
        assertEquals(1L, found.getFullCount());
        assertEquals(1, found.getRows().size());
    }
}
