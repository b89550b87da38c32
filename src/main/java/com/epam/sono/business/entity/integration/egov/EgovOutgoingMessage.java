/*
 * Base JPA entity for outgoing egov messages. Every subtype shares the EGOV_OUT table and is told
 * apart by the integer MESSAGE_TYPE column. Before the first insert, setSystemValues sets the
 * status and stamps the inherited system info with a date, a new message id and the sender.
 */
package com.epam.sono.business.entity.integration.egov;

import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;

import java.util.Date;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.PrePersist;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "EGOV_OUT")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "MESSAGE_TYPE", discriminatorType = DiscriminatorType.INTEGER)
public class EgovOutgoingMessage extends EgovMessage implements OutgoingMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Discriminator values for subtypes; EgovVatCertificateMessage uses EGOV_VAT_CERTIFICATE.
     */
    public static final String EGOV_NOTIFICATION = "1";
    public static final String EGOV_VAT_CERTIFICATE = "2";

    private Long id;
    private StorableStatusEnum status;


    /**
     * With allocationSize 1, each insert takes the next value from SEQ$EGOV_OUT.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "EGOV_OUT_SEQ", sequenceName = "SEQ$EGOV_OUT", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "EGOV_OUT_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Stored as a string of up to 64 characters through the enum_type Hibernate type with string
     * mapping.
     */
    @Column(name = "STATUS", nullable = false, length = 64)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
            @Parameter(name = "mappingType", value = "string")
    })
    public StorableStatusEnum getStatus() {
        return status;
    }

    public void setStatus(StorableStatusEnum status) {
        this.status = status;
    }

    /**
     * Transient, so it is not stored; subtypes override it with their own type.
     */
    @Transient
    public String getEisDocumentType() {
        return "egov-outgoing";
    }

    @Transient
    public Integer getEisDocumentVersion() {
        return 1;
    }

    /**
     * Runs before persist. Any status other than PROCCESED_WITH_ERROR, null included, is replaced
     * by IS_TOTALLY_NEW.
     */
    @PrePersist
    public void setSystemValues() {
        if (!StorableStatusEnum.PROCCESED_WITH_ERROR.equals(getStatus())) {
            this.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
        }

        EgovSystemInfo systemInfo = getSystemInfo();
        // With no system info, nothing is stamped.
        if (systemInfo != null) {
            systemInfo.setMessageDate(new Date());
            // Braces around a 36-character UUID give 38 characters, the length of MSI_MESSAGE_ID.
            // The four-letter SONO fits MSI_SENDER's length of 4.
            systemInfo.setMessageId("{" + UUID.randomUUID().toString() + "}");
            systemInfo.setSender("SONO");
        }
    }
}
