/*
 * A transition of a document between two TabDocStatus values, stored as rows of the shared
 * transition table with discriminator value 1. Its two getters supply the column mapping that the
 * abstract base leaves out. Both statuses are fetched by a join together with the transition.
 */
package com.epam.sono.business.entity.state;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDocStatus;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Описание перехода между состояниями документа
 *
 */
@Entity
@DiscriminatorValue("1")
public class DocumentTransition extends Transition<TabDocStatus, Document> {

    private static final long serialVersionUID = -689926251280292687L;

    /**
     * @return статус документа, описанный в {@link TabDocStatus}
     */
    @Override
    @ManyToOne(optional = true)
    @JoinColumn(name = "DOC_CURRENT_STATUS_ID", referencedColumnName = "ID", nullable = true)
    @Fetch(FetchMode.JOIN)
    public TabDocStatus getCurrentState() {
        // The column is nullable because rows of other transition kinds share the table and leave
        // it empty.
        return currentState;
    }

    /**
     * @return статус документа, описанный в {@link TabDocStatus}
     */
    @Override
    @ManyToOne(optional = true)
    @JoinColumn(name = "DOC_NEW_STATUS_ID", referencedColumnName = "ID", nullable = true)
    @Fetch(FetchMode.JOIN)
    public TabDocStatus getNewState() {
        // Returns the protected field that the base-class setter fills.
        return newState;
    }
}
