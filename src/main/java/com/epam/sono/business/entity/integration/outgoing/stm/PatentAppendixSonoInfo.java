/*
 * Patent variant of the shared address appendix. Its rows are stored with the ADDRESS_TYPE_PATENT
 * discriminator and linked to their PatentSonoInfo through the required PATENT_ID column.
 */
package com.epam.sono.business.entity.integration.outgoing.stm;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
@DiscriminatorValue(AbstractAddressSonoInfo.ADDRESS_TYPE_PATENT)
public class PatentAppendixSonoInfo extends AbstractAddressSonoInfo {

    private static final long serialVersionUID = -3630688403864700455L;

    private PatentSonoInfo patent;

    public PatentAppendixSonoInfo () {
        super();
    }

    /**
     * The patent is loaded lazily, only on first access, so that access needs an open persistence
     * context. Persisting an appendix also persists a new, unsaved patent.
     */
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.LAZY)
    @JoinColumn(name = "PATENT_ID", referencedColumnName = "ID", nullable = false)
    public PatentSonoInfo getPatent() {
        return patent;
    }

    public void setPatent(PatentSonoInfo patent) {
        this.patent = patent;
    }
}
