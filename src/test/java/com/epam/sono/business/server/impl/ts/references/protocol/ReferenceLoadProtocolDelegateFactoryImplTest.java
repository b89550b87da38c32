/*
 * Has Hibernate build an in-memory HSQLDB schema from five reference entities and their Temp
 * staging entities. For each reference it inserts one open row and one staged row that differ only
 * in a Kazakh name column, then asks the protocol delegate for its changed records. Each case must
 * report exactly one change, so a comparison that skipped that column would fail. Everything runs
 * in one transaction that is rolled back at the end. changedRows clears both tables after each
 * case, so the cases don't see each other's rows.
 */
package com.epam.sono.business.server.impl.ts.references.protocol;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.guides.NGNI;
import com.epam.sono.business.entity.guides.NGNITemp;
import com.epam.sono.business.entity.guides.OKEI;
import com.epam.sono.business.entity.guides.OKEITemp;
import com.epam.sono.business.entity.guides.OKSM;
import com.epam.sono.business.entity.guides.OKSMTemp;
import com.epam.sono.business.entity.guides.OKV;
import com.epam.sono.business.entity.guides.OKVTemp;
import com.epam.sono.business.entity.guides.SPPUNO;
import com.epam.sono.business.entity.guides.SPPUNOTemp;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.hibernate.ejb.Ejb3Configuration;
import org.junit.Test;

/** The load protocol of a reference staged next to its open rows, on a database Hibernate builds from the reference entities. */
public class ReferenceLoadProtocolDelegateFactoryImplTest {

    /** Stages a row that differs from the reference's open row only in the given Kazakh name column; the changed rows listed. */
    private static int changedRows(EntityManager em, SotoReferenceType type, String columns, String values, String kazakhColumn) {
        // The template has two %s slots. They stay empty for the staging table and become
        // START_DATE and current_date for the live table, so only the live row carries a start
        // date, set to today. Both rows get ID 1, and the Kazakh value goes in as the ? parameter.
        String row = " (ID, " + columns + ", " + kazakhColumn + "%s) values (1, " + values + ", ?%s)";
        // The staging table name is the enum constant's name plus __TEMP, so each type name must
        // match its table name.
        em.createNativeQuery("insert into " + type.name() + "__TEMP" + String.format(row, "", "")).setParameter(1, "Казахский")
                .executeUpdate();
        // Same column values but a different Kazakh string, which leaves that column as the only
        // difference.
        em.createNativeQuery("insert into " + type.name() + String.format(row, ", START_DATE", ", current_date"))
                .setParameter(1, "Қазақша").executeUpdate();
        // A new factory builds the delegate on the same entity manager, so it sees this
        // transaction's uncommitted inserts.
        int changed = new ReferenceLoadProtocolDelegateFactoryImpl().createProtocolDelegate(type, em).getStatisticsProtocol()
                .getChangedRecords().size();
        // Clearing both tables lets the next case reuse ID 1 within the same transaction. OKSM is
        // run twice this way.
        em.createNativeQuery("delete from " + type.name()).executeUpdate();
        em.createNativeQuery("delete from " + type.name() + "__TEMP").executeUpdate();
        return changed;
    }

    @Test
    public void rowWithAnotherKazakhNameIsChanged() {
        // Only these ten entity classes are mapped. hbm2ddl update creates their tables on the
        // empty in-memory database with an Oracle-flavoured HSQL dialect, to match sql.syntax_ora.
        EntityManagerFactory factory = new Ejb3Configuration().addAnnotatedClass(OKEI.class).addAnnotatedClass(OKEITemp.class)
                .addAnnotatedClass(NGNI.class).addAnnotatedClass(NGNITemp.class).addAnnotatedClass(OKSM.class)
                .addAnnotatedClass(OKSMTemp.class).addAnnotatedClass(OKV.class).addAnnotatedClass(OKVTemp.class)
                .addAnnotatedClass(SPPUNO.class).addAnnotatedClass(SPPUNOTemp.class)
                .setProperty("hibernate.dialect", "oracle.dialect.OracleHSQLDialect")
                .setProperty("hibernate.connection.driver_class", "org.hsqldb.jdbc.JDBCDriver")
                .setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:protocol;sql.syntax_ora=true")
                .setProperty("hibernate.connection.username", "sa")
                .setProperty("hibernate.hbm2ddl.auto", "update").buildEntityManagerFactory();
        EntityManager em = factory.createEntityManager();
        // All cases share one transaction, which JPA requires for native insert and delete
        // statements.
        em.getTransaction().begin();
        try {
            assertEquals(1, changedRows(em, SotoReferenceType.OKEI, "PARTITION, CODE, NAME_RUS, INACTIVE_FLAG", "1, '006', 'Метр', 0", "NAME_KAZ"));
            assertEquals(1, changedRows(em, SotoReferenceType.NGNI, "CODE, NAME_RUS, ADDRESS, PHONE, INACTIVE_FLAG",
                    "'6001', 'Налоговый', 'a', '1', 0", "NAME_KAZ"));
            // OKSM has two Kazakh columns. The two calls swap which one differs, with the other
            // set equal on both rows, so each column must be compared.
            String oksm = "NCODE, NAME_RUS, SHORT_NAME_RUS, INACTIVE_FLAG, ";
            assertEquals(1, changedRows(em, SotoReferenceType.OKSM, oksm + "SHORT_NAME_KAZ", "'398', 'Казахстан', 'Казахстан', 0, 'К'", "NAME_KAZ"));
            assertEquals(1, changedRows(em, SotoReferenceType.OKSM, oksm + "NAME_KAZ", "'398', 'Казахстан', 'Казахстан', 0, 'К'", "SHORT_NAME_KAZ"));
            assertEquals(1, changedRows(em, SotoReferenceType.OKV, "NCODE, LCODE, NAME_RUS, INACTIVE_FLAG", "'398', 'KZT', 'Тенге', 0", "NAME_KAZ"));
            assertEquals(1, changedRows(em, SotoReferenceType.SPPUNO, "CODE, NAME_RUS, INACTIVE_FLAG", "'01', 'Пункт', 0", "NAME_KAZ"));
        } finally {
            // The transaction is rolled back rather than committed, and the factory is closed,
            // even when an assertion fails.
            em.getTransaction().rollback();
            factory.close();
        }
    }
}
