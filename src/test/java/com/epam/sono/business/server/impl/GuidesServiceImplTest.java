/*
 * Builds one EntityManagerFactory per class over in-memory HSQLDB, with a schema generated from
 * four guide entities only. Each test gets its own entity manager with an open transaction and a
 * GuidesServiceImpl bound to it. @After rolls that transaction back, so rows a test inserts never
 * reach the next test.
 */
package com.epam.sono.business.server.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.epam.sono.business.entity.guides.AdjustmentSGD;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.IncomeAdjustment;
import com.epam.sono.business.entity.guides.IncomeSGD;
import com.epam.sono.business.entity.guides.MSU;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.hibernate.ejb.Ejb3Configuration;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Guide records read and checked on an in-memory database that Hibernate builds from the guide entities alone. */
public class GuidesServiceImplTest {

    /**
     * Built once in buildSchema and closed in closeSchema; it is shared by every test.
     */
    private static EntityManagerFactory factory;

    private EntityManager em;

    private GuidesServiceImpl service;

    @BeforeClass
    public static void buildSchema() {
        factory = new Ejb3Configuration().addAnnotatedClass(MSU.class).addAnnotatedClass(AdjustmentSGD.class)
                .addAnnotatedClass(IncomeAdjustment.class).addAnnotatedClass(IncomeSGD.class)
                .setProperty("hibernate.dialect", "oracle.dialect.OracleHSQLDialect")
                .setProperty("hibernate.connection.driver_class", "org.hsqldb.jdbc.JDBCDriver")
                .setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:guides;sql.syntax_ora=true")
                .setProperty("hibernate.connection.username", "sa")
                .setProperty("hibernate.hbm2ddl.auto", "update").buildEntityManagerFactory();
    }

    @AfterClass
    public static void closeSchema() {
        factory.close();
    }

    @Before
    public void open() {
        em = factory.createEntityManager();
        em.getTransaction().begin();
        // The override hands the service the test's entity manager, so its queries run in the open
        // transaction and see the uncommitted inserts.
        service = new GuidesServiceImpl() {
            @Override
            protected EntityManager getEntityManager() {
                return em;
            }
        };
    }

    @After
    public void rollBack() {
        // Rolling back discards every row this test inserted.
        em.getTransaction().rollback();
        em.close();
    }

    @Test
    public void msuWithoutBlockedFlagLoads() {
        // The insert names no status column, so the loaded MSU's status must come back null
        // instead of the load failing.
        em.createNativeQuery("insert into MSU (ID, CODE, BIN, CODE_NAME_RU, CODE_NAME_KZ, CODE_UGD, CODE_UGD_NAME_RU,"
                + " CODE_UGD_NAME_KZ, INACTIVE_FLAG, SONO_CHANGE_DT) values (1, '1901', ?, 'n', 'n', '6001', 'n', 'n', 0, 1)")
                .setParameter(1, "600400000001").executeUpdate();
        assertNull(service.getMSUActiveByBin("600400000001").getStatus());
    }

    /** Stores an active row with the code 01 under the given form code. */
    private void insertCode01(String table, long id, String formCode) {
        // Parameter 1 is the id and parameter 2 the form code. CODE is always '01', so rows differ
        // only by id and form code.
        em.createNativeQuery("insert into " + table + " (ID, CODE, NAME_RU, DESCRIPTION_RU, NAME_KZ, DESCRIPTION_KZ,"
                + " INACTIVE_FLAG, FORM_CODE) values (?, '01', 'n', 'd', 'n', 'd', 0, ?)")
                .setParameter(1, id).setParameter(2, formCode).executeUpdate();
    }

    /** Edits a row whose code another form also uses (unique), then one whose code its own form repeats (duplicate). */
    private void assertEditClashesOnlyWithinItsFormCode(String table, Class<? extends Guide> type) {
        // Rows 1 and 2 share code 01 under different form codes, and checking row 1 with true, as
        // for an edit, must find it unique.
        insertCode01(table, 1, "F1");
        insertCode01(table, 2, "F2");
        assertTrue(service.checkUniqueRecord(em.find(type, 1L), true));
        // Row 3 repeats code 01 under row 1's own form code F1, so the same check must now report
        // a duplicate.
        insertCode01(table, 3, "F1");
        assertFalse(service.checkUniqueRecord(em.find(type, 1L), true));
    }

    @Test
    public void editedAdjustmentClashesOnlyWithinItsFormCode() {
        assertEditClashesOnlyWithinItsFormCode("ADJUSTMENT_SGD", AdjustmentSGD.class);
    }

    @Test
    public void editedIncomeGuidesClashOnlyWithinTheirFormCode() {
        // Both tables are filled within one rolled-back transaction. They reuse ids 1 to 3 without
        // clashing because each is a separate table.
        assertEditClashesOnlyWithinItsFormCode("INCOME_ADJUSTMENT", IncomeAdjustment.class);
        assertEditClashesOnlyWithinItsFormCode("INCOME_SGD", IncomeSGD.class);
    }
}
