/*
 * Embeddable value pairing an initial CNO string with a RegistrationType, stored as two columns in
 * the table of the entity that embeds it.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * When both embedded columns are null, Hibernate loads the embedded reference as null rather than
 * as an empty instance.
 */
@Embeddable
public class CnoSynchronizeInfo implements Serializable {

    private static final long serialVersionUID = -4891876570832258606L;

    private String initialCno;

    private RegistrationType registrationType;

    @Column(name = "INITIAL_CNO")
    public String getInitialCno() {
        return initialCno;
    }

    public void setInitialCno(String initialCno) {
        this.initialCno = initialCno;
    }

    /**
     * Mapped through the project's EnumType user type, given RegistrationType and an integer
     * mapping type, instead of JPA's built-in enum handling.
     */
    @Column(name = "NP_REGISTR_TYPE")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.RegistrationType"),
            @Parameter(name = "mappingType", value = "integer") })
    public RegistrationType getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(RegistrationType registrationType) {
        this.registrationType = registrationType;
    }
}
