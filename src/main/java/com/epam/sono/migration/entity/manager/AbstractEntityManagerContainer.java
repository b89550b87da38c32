/*
 * Resolves which injected JPA entity manager handles a given persistence class, and unwraps
 * managers into Hibernate sessions. getEm(Class) walks the EmType constants in declaration order
 * and returns the first manager whose session factory has metadata for the class. The getSession
 * overloads funnel through the getEm methods and cast the manager's delegate to a Hibernate
 * Session. Managers come only from the container through the three @PersistenceContext fields, so
 * lookups are meaningful only after injection.
 */
package com.epam.sono.migration.entity.manager;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Session;
import org.hibernate.metadata.ClassMetadata;

public abstract class AbstractEntityManagerContainer {

    /**
     * Declaration order matters: getEm(Class) tries these in this order, so if two units map the
     * same class, EM_REGNDS wins over EM_REGEL, which wins over EM_STORAGE.
     */
    protected enum EmType {
        EM_REGNDS,
        EM_REGEL,
        EM_STORAGE
    }

    private EntityManager emEfno;
    private EntityManager emNds;
    private EntityManager emIsid;
    private EntityManager emMop;

    /**
     * Filled by the container from the named persistence unit; each EmType constant maps to one of
     * these three fields.
     */
    @PersistenceContext(unitName = "regNdsUnit")
    private EntityManager emRegNds;
    @PersistenceContext(unitName = "regElUnit")
    private EntityManager emRegEl;
    @PersistenceContext(unitName = "storageUnit")
    private EntityManager emStorage;

    /**
     * Returns the first entity manager whose session factory has metadata for the given persistence class.
     */
    protected EntityManager getEm(Class<? extends Serializable> persistenceClass) {
        EntityManager em = null;
        for (EmType emType : EmType.values()) {
            EntityManager currentEm = getEm(emType);
            // Hibernate keys this metadata by entity name, so a match needs the entity name to
            // equal the fully qualified class name.
            Map<String, ClassMetadata> metadata = getSession(currentEm).getSessionFactory().getAllClassMetadata();
            if (metadata.containsKey(persistenceClass.getName())) {
                em = currentEm;
                break;
            }
        }
        // Reached when no unit maps the class; fails fast rather than returning null to the
        // getSession(Class) caller.
        if (em == null) {
            throw new IllegalArgumentException("Persistence class doesn't have em assotiated with it");
        }
        return em;
    }

    protected EntityManager getEm(EmType emType) {
        switch (emType) {
            case EM_REGEL:
                return getEmRegEl();
            case EM_REGNDS:
                return getEmRegNds();
            case EM_STORAGE:
                return getEmStorage();
        }
        // Reached only by an EmType constant that has no case above.
        throw new IllegalArgumentException("Unknown type of entity manager");
    }

    protected Session getSession(EntityManager em) {
        // Assumes Hibernate is the JPA provider; with another provider the cast fails with
        // ClassCastException.
        return (Session) em.getDelegate();
    }

    protected Session getSession(EmType emType) {
        return (Session) getEm(emType).getDelegate();
    }

    protected Session getSession(Class<? extends Serializable> persistenceClass) {
        return (Session) getEm(persistenceClass).getDelegate();
    }

    private EntityManager getEmEfno() {
        return emEfno;
    }

    private EntityManager getEmNds() {
        return emNds;
    }

    private EntityManager getEmIsid() {
        return emIsid;
    }

    private EntityManager getEmMop() {
        return emMop;
    }

    private EntityManager getEmRegNds() {
        return emRegNds;
    }

    private EntityManager getEmRegEl() {
        return emRegEl;
    }

    private EntityManager getEmStorage() {
        return emStorage;
    }

}
