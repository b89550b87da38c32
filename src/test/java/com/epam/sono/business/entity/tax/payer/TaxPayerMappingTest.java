/*
 * Builds a Hibernate session factory over an in-memory HSQLDB database in Oracle syntax mode.
 * hbm2ddl creates the tables for TaxPayer and the classes it is mapped with. The test then
 * persists one juridical payer with the branch flag set and reads that flag back through HQL.
 */
package com.epam.sono.business.entity.tax.payer;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;
import org.junit.Test;

/** The IS_BRANCH column keeps the branch flag a tax payer is given. */
public class TaxPayerMappingTest {

    @Test
    public void storesTheGivenBranchFlag() {
        // The payer is mapped together with its name, address, address type, INIS registration and
        // tax department classes. "update" creates whatever tables are missing. Turning off the
        // startup check keeps named queries from being validated while the factory is built.
        SessionFactory sf = new AnnotationConfiguration().addPackage("com.epam.sono.business.entity")
                .addAnnotatedClass(TaxPayer.class).addAnnotatedClass(TaxPayerPersonName.class)
                .addAnnotatedClass(TaxPayerAddress.class).addAnnotatedClass(TaxPayerAddressType.class)
                .addAnnotatedClass(InisRegistration.class).addAnnotatedClass(TaxDepartment.class)
                .setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:taxpayer;sql.regular_names=false;sql.syntax_ora=true")
                .setProperty("hibernate.dialect", "oracle.dialect.OracleHSQLDialect")
                .setProperty("hibernate.hbm2ddl.auto", "update")
                .setProperty("hibernate.query.startup_check", "false").buildSessionFactory();
        try {
            Session session = sf.openSession();
            TaxPayer payer = new TaxPayer();
            payer.setRnn("600400000001");
            payer.setType(TaxPayerTypeEnum.JURIDICAL_PERSON);
            payer.setBranch(Boolean.TRUE);
            session.beginTransaction();
            session.persist(payer);
            session.getTransaction().commit();
            // This reads through the same session after the commit. uniqueResult needs the fresh
            // database to hold exactly this one payer.
            assertEquals(Boolean.TRUE, session.createQuery("SELECT tp.branch FROM TaxPayer tp").uniqueResult());
            session.close();
        } finally {
            // The factory is closed even when the assertion fails.
            sf.close();
        }
    }
}
