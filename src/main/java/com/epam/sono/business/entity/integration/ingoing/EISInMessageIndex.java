/*
 * Maps one row of EIS_IN_MESSAGE_INDEX, which holds an attribute id and value from
 * AbstractMessageIndex plus a link to the EISInMessage it belongs to. The message's messageIndexes
 * list is mapped by eisInMessage, so this side writes the MESSAGE_ID foreign key. Rows are saved
 * through the message's ALL cascade or directly.
 */
package com.epam.sono.business.entity.integration.ingoing;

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
@Table(name = "EIS_IN_MESSAGE_INDEX")
public class EISInMessageIndex extends AbstractMessageIndex {
    private static final long serialVersionUID = 1L;
    /**
     * Filled on insert from SEQ$EIS_IN_MESSAGE_INDEX, one value per insert, and null before
     * persisting.
     */
    private Long id;
    /**
     * Required because MESSAGE_ID is non-null. It is loaded eagerly, since eager fetching is the
     * default for many-to-one.
     */
    private EISInMessage eisInMessage;

    public EISInMessageIndex() {
    }

    /**
     * Sets the back-reference the foreign key is written from. The caller must still add the index
     * to the message's list for the message's cascade to save it.
     */
    public EISInMessageIndex(Long attributeId, String attributeValue, EISInMessage eisInMessage) {
        super(attributeId, attributeValue);
        this.eisInMessage = eisInMessage;
    }

    // id----------------------------------------------------------------------
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "EIS_IN_MESSAGE_INDEX", sequenceName = "SEQ$EIS_IN_MESSAGE_INDEX", allocationSize = 1)
    @GeneratedValue(generator = "EIS_IN_MESSAGE_INDEX", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // parent-------------------------------------------------------------------
    @ManyToOne
    @JoinColumn(name = "MESSAGE_ID", nullable = false)
    public EISInMessage getEisInMessage() {
        return eisInMessage;
    }

    public void setEisInMessage(EISInMessage eisInMessage) {
        this.eisInMessage = eisInMessage;
    }
}
