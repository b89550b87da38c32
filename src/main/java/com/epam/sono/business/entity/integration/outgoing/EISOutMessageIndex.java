/*
 * Stores one attribute id and value pair, handed to the parent class, for an outgoing message in
 * EIS_OUT_MESSAGE_INDEX, with ids from sequence SEQ$EIS_OUT_MESSAGE_INDEX. This side owns the
 * MESSAGE_ID foreign key, so its message reference decides which message a row belongs to.
 */
package com.epam.sono.business.entity.integration.outgoing;

import com.epam.sono.business.entity.integration.index.AbstractMessageIndex;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "EIS_OUT_MESSAGE_INDEX")
public class EISOutMessageIndex extends AbstractMessageIndex {

    private static final long serialVersionUID = 1L;

    private Long id;

    private EISOutMessage eisOutMessage;

    /**
     * No-argument constructor that JPA needs in order to build instances when loading rows.
     */
    public EISOutMessageIndex() {

    }

    /**
     * Sets only this side of the link. The caller must also add the index to the message's
     * messageIndexes list for the message's cascade to save it.
     */
    public EISOutMessageIndex(Long attributeId, String attributeValue, EISOutMessage eisOutMessage) {
        super(attributeId, attributeValue);
        this.eisOutMessage = eisOutMessage;
    }

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "EIS_OUT_MESSAGE_INDEX", sequenceName = "SEQ$EIS_OUT_MESSAGE_INDEX", allocationSize = 1)
    @GeneratedValue(generator = "EIS_OUT_MESSAGE_INDEX", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @ManyToOne
    @JoinColumn(name = "MESSAGE_ID", nullable = false)
    public EISOutMessage getEisOutMessage() {
        return eisOutMessage;
    }

    public void setEisOutMessage(EISOutMessage eisOutMessage) {
        this.eisOutMessage = eisOutMessage;
    }
}
