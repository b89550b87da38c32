/*
 * Maps one row of EIS_OUT_GUID, which ties a GUID string and a register flag to an outgoing
 * message. JPA reads and writes the entity through the annotated getters. JAXB reads the private
 * fields directly, so the two mappings are declared in different places, and both must be updated
 * when a property is added.
 */
package com.epam.sono.business.entity.integration.history.outgoing;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "eisOutGuidType", namespace = "http://vcs.example/project/sono/business/entity/integration/ingoing")
@XmlRootElement(name = "eisGuidMessage")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@Table(name = "EIS_OUT_GUID")
public class EISOutGuid implements Identifiable {

    private static final long serialVersionUID = 1353871693902221594L;

    /**
     * Stays null until persisting assigns a value from the sequence, so a new instance is
     * marshalled without this attribute.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "message-id", required = true)
    @XmlIDREF
    private EISOutMessage message;

    @XmlAttribute(name = "guid", required = false)
    private String guid;

    @XmlAttribute(name = "register", required = true)
    private boolean register;

    /**
     * Matches the name of the guid property, for code that refers to that property by name.
     */
    public static final String GUID = "guid";

    public EISOutGuid() {
    }

    /**
     * Leaves id and message unset, so a message must be attached before the flush because
     * MESSAGE_ID is non-null.
     */
    public EISOutGuid(String guid, boolean register) {
        this.guid = guid;
        this.register = register;
    }

    /**
     * Because allocationSize is 1, each insert takes exactly one value from SEQ$EIS_OUT_GUID.
     */
    @Id
    @Column(name = "ID", nullable=false)
    @SequenceGenerator(name="EIS_OUT_GUID_GEN", sequenceName = "SEQ$EIS_OUT_GUID", allocationSize = 1)
    @GeneratedValue(generator = "EIS_OUT_GUID_GEN", strategy = GenerationType.SEQUENCE)
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }
    
    /**
     * The message is loaded together with the guid. The PERSIST cascade means persisting a guid
     * also persists a still-transient message, but merge and remove are not cascaded.
     */
    @ManyToOne(fetch=FetchType.EAGER, cascade = CascadeType.PERSIST)
    @JoinColumn(name = "MESSAGE_ID", referencedColumnName = "ID", nullable = false)
    public EISOutMessage getMessage() {
        return message;
    }

    public void setMessage(EISOutMessage message) {
        this.message = message;
    }
    
    @Column(name = "GUID", nullable=true)
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * A primitive boolean, so a new instance defaults to false and IS_REGISTER is never written as
     * null.
     */
    @Column(name = "IS_REGISTER", nullable=false)
    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }
    
    /**
     * Prints id, guid and register after Object's class@hash text and leaves the linked message
     * out.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer()
            .append("\n").append(super.toString())
            .append("{")
            .append("\nid=").append(id)
            .append("\nguid=").append(guid)
            .append("\nregister=").append(register)
            .append("\n}");
        return sb.toString(); 
    }
}
