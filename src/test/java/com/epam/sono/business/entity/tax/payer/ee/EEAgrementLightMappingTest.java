/*
 * Creates the agreement table over plain JDBC before Hibernate starts, so the AGRMNT_STATUS column
 * is a varchar holding status names and is not derived from the light entity's mapping. The test
 * then persists a payer, inserts an agreement row with the status name FORMED through native SQL,
 * and checks two things. The named query isEEAgrementPresent must find the agreement's id by RNN
 * and enum status. Loading the light entity must turn the stored string back into the enum
 * constant.
 */
package com.epam.sono.business.entity.tax.payer.ee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddressType;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;
import org.junit.Test;

/** The light agreement reads and queries the status names that EEAgreement stores. */
public class EEAgrementLightMappingTest {

    @Test
    public void readsAndFindsAStoredStatus() throws Exception {
        // JDBC and Hibernate use this same in-memory URL, so both reach one database, and hbm2ddl
        // "update" finds the hand-made table already there.
        String url = "jdbc:hsqldb:mem:eeagreementlight;sql.regular_names=false;sql.syntax_ora=true";
        // the column as EEAgreement's enum_type "string" and sono-database.sql make it
        java.sql.DriverManager.getConnection(url, "sa", "").createStatement().execute(
                "create table ELECTR_EXCH_AGRMNT (ID bigint primary key, TP_ID bigint not null, AGRMNT_STATUS varchar(255), LAST_TD_ID bigint)");
        SessionFactory sf = new AnnotationConfiguration().addPackage("com.epam.sono.business.entity")
                .addAnnotatedClass(EEAgrementLight.class).addAnnotatedClass(TaxPayer.class)
                .addAnnotatedClass(TaxPayerPersonName.class).addAnnotatedClass(TaxPayerAddress.class)
                .addAnnotatedClass(TaxPayerAddressType.class).addAnnotatedClass(InisRegistration.class)
                .addAnnotatedClass(TaxDepartment.class).setProperty("hibernate.connection.url", url)
                .setProperty("hibernate.dialect", "oracle.dialect.OracleHSQLDialect")
                .setProperty("hibernate.hbm2ddl.auto", "update")
                .setProperty("hibernate.query.startup_check", "false").buildSessionFactory();
        try {
            Session session = sf.openSession();
            TaxPayer payer = new TaxPayer();
            payer.setRnn("600400000001");
            payer.setType(TaxPayerTypeEnum.JURIDICAL_PERSON);
            session.beginTransaction();
            session.persist(payer);
            // Flushing writes the payer row and settles its id before the native insert points
            // TP_ID at it.
            session.flush();
            // The status goes in as the plain name "FORMED", the way the string-typed column holds
            // it. LAST_TD_ID is left null.
            session.createSQLQuery("insert into ELECTR_EXCH_AGRMNT (ID, TP_ID, AGRMNT_STATUS) values (7, ?, ?)")
                    .setParameter(0, payer.getId()).setParameter(1, "FORMED").executeUpdate();
            session.getTransaction().commit();
            // Binding the enum constant as the status parameter must match the stored name, and
            // the query must return the agreement id 7 as a Long.
            assertEquals(Long.valueOf(7), session.getNamedQuery("isEEAgrementPresent").setParameter("rnn", "600400000001")
                    .setParameter("status", EEAgreementStatusEnum.FORMED).uniqueResult());
            // assertSame works because enum constants are single instances.
            assertSame(EEAgreementStatusEnum.FORMED, ((EEAgrementLight) session.get(EEAgrementLight.class, 7L)).getStatus());
            session.close();
        } finally {
            sf.close();
        }
    }
}
