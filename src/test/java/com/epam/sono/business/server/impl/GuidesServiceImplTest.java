package com.epam.sono.business.server.impl;

import static org.junit.Assert.assertNull;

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

    private static EntityManagerFactory factory;

    private EntityManager em;

    private GuidesServiceImpl service;

    @BeforeClass
    public static void buildSchema() {
        factory = new Ejb3Configuration().addAnnotatedClass(MSU.class)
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
        service = new GuidesServiceImpl() {
            @Override
            protected EntityManager getEntityManager() {
                return em;
            }
        };
    }

    @After
    public void rollBack() {
        em.getTransaction().rollback();
        em.close();
    }

    @Test
    public void msuWithoutBlockedFlagLoads() {
        em.createNativeQuery("insert into MSU (ID, CODE, BIN, CODE_NAME_RU, CODE_NAME_KZ, CODE_UGD, CODE_UGD_NAME_RU,"
                + " CODE_UGD_NAME_KZ, INACTIVE_FLAG, SONO_CHANGE_DT) values (1, '1901', ?, 'n', 'n', '6001', 'n', 'n', 0, 1)")
                .setParameter(1, "600400000001").executeUpdate();
        assertNull(service.getMSUActiveByBin("600400000001").getStatus());
    }
}
