/*
 * Opens the sonoPersistenceFnoProcessUnit persistence unit with plain
 * Persistence.createEntityManagerFactory, overriding only the connection URL with an in-memory
 * HSQLDB database. It checks that the unit's metamodel contains the Document entity, and the
 * factory is closed in finally.
 */
package com.epam.sono.business.server.util.fnoprocess;

import static org.junit.Assert.assertNotNull;

import com.epam.sono.business.entity.fnodata.Document;

import java.util.Collections;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.Test;

/** FnoProcessor's unit, opened outside the container as the tool opens it, knows the server's entities. */
public class FnoProcessUnitTest {

    @Test
    public void unitMapsTheDocuments() {
        // Driver, dialect and the entity list come from the unit's own definition, not from this
        // map.
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("sonoPersistenceFnoProcessUnit", Collections.singletonMap(
                "hibernate.connection.url", "jdbc:hsqldb:mem:fnoprocess;sql.regular_names=false;sql.syntax_ora=true"));
        try {
            assertNotNull(emf.getMetamodel().entity(Document.class));
        } finally {
            emf.close();
        }
    }
}
