package com.epam.sono.business.entity;

import java.io.Serializable;

/**
 * All entities in the system which have own identity should implement this
 * interface.
 */
public interface Identifiable extends Serializable {

    /**
     * Name of the field with it identity.
     */
    String PROPERTY_ID = "id";

    /**
     * Get id of the Object
     * 
     * @return id of the Object
     */
    Long getId();

    /**
     * Set id Object
     * 
     * @param id Object id
     */
    void setId(Long id);

}
