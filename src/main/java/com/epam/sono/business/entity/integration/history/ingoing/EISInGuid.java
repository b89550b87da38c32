package com.epam.sono.business.entity.integration.history.ingoing;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;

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
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * The EIS GUID.
 */
@XmlType(
        name = "eisInGuidType",
        namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/integration/ingoing"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eisInGuid")
@Entity
@Table(name = "EIS_IN_GUID")
public class EISInGuid implements Identifiable {

    public static final String GUID = "guid";

    private static final long serialVersionUID = 5313510919260097010L;

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "message-id", required = true)
    @XmlIDREF
    private EISInMessage message;

    @XmlTransient
    private Class messageClass;

    @XmlTransient
    private String messageProperty;

    @XmlAttribute(name = "guid", required = false)
    private String guid;

    @XmlAttribute(name = "register", required = true)
    private boolean register;

    /**
     * Creates empty <code>EISInGuid</code>.
     */
    public EISInGuid() {
    }

    /**
     * Creates <code>EISInGuid</code> with specified parameters.
     *
     * @param guid     The GUID for filling.
     * @param register The register flag for filling.
     */
    public EISInGuid(String guid, boolean register) {
        this.guid = guid;
        this.register = register;
    }

    /**
     * Creates <code>EISInGuid</code> with specified parameters.
     *
     * @param messageClass    The message class field for filling.
     * @param messageProperty The message property field for filling.
     * @param guid            The GUID for filling.
     * @param register        The register flag for filling.
     */
    public EISInGuid(Class messageClass, String messageProperty, String guid, boolean register) {
        this.messageClass = messageClass;
        this.messageProperty = messageProperty;
        this.guid = guid;
        this.register = register;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "EIS_IN_GUID_GEN", sequenceName = "SEQ$EIS_IN_GUID", allocationSize = 1)
    @GeneratedValue(generator = "EIS_IN_GUID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return this.id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Gets <code>message</code>.
     *
     * @return The message.
     * @see EISInGuid#setMessage(EISInMessage)
     */
    @ManyToOne(cascade = CascadeType.MERGE, fetch = FetchType.EAGER)
    @JoinColumn(name = "MESSAGE_ID", referencedColumnName = "ID", nullable = false)
    public EISInMessage getMessage() {
        return this.message;
    }

    /**
     * Sets <code>message</code>.
     *
     * @param message The message.
     * @see EISInGuid#getMessage()
     */
    public void setMessage(EISInMessage message) {
        this.message = message;
    }

    /**
     * Gets <code>messageClass</code>.
     *
     * @return The message class field.
     * @see EISInGuid#setMessageClass(Class)
     */
    @Transient
    public Class getMessageClass() {
        return messageClass;
    }

    /**
     * Sets <code>messageClass</code>.
     *
     * @param messageClass The message class field.
     * @see EISInGuid#getMessageClass()
     */
    public void setMessageClass(Class messageClass) {
        this.messageClass = messageClass;
    }

    /**
     * Gets <code>messageProperty</code>.
     *
     * @return The message property field.
     * @see EISInGuid#setMessageProperty(String)
     */
    @Transient
    public String getMessageProperty() {
        return messageProperty;
    }

    /**
     * Sets <code>messageProperty</code>.
     *
     * @param messageProperty The message property field.
     * @see EISInGuid#getMessageProperty()
     */
    public void setMessageProperty(String messageProperty) {
        this.messageProperty = messageProperty;
    }

    /**
     * Gets <code>guid</code>.
     *
     * @return The GUID.
     * @see EISInGuid#setGuid(String)
     */
    @Column(name = "GUID", nullable = true)
    public String getGuid() {
        return this.guid;
    }

    /**
     * Sets <code>guid</code>.
     *
     * @param guid The GUID.
     * @see EISInGuid#getGuid()
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Gets <code>register</code>.
     *
     * @return The register flag.
     * @see EISInGuid#setRegister(boolean)
     */
    @Column(name = "IS_REGISTER", nullable = false)
    public boolean isRegister() {
        return register;
    }

    /**
     * Sets <code>register</code>.
     *
     * @param register The register flag.
     * @see EISInGuid#isRegister()
     */
    public void setRegister(boolean register) {
        this.register = register;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer()
                .append("\n")
                .append(super.toString())
                .append("{")
                .append("\nid=").append(id)
                .append("\nmessageClass=").append(messageClass)
                .append("\nmessageProperty=").append(messageProperty)
                .append("\nguid=").append(guid)
                .append("\nregister=").append(register)
                .append("\n}");
        return sb.toString();
    }

}
