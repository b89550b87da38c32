/*
 * STM-application variant of the shared address appendix. Its rows are stored with the
 * ADDRESS_TYPE_STM_APPLICATION discriminator and linked to their StmApplicationSonoInfo through
 * the required STM_APPL_ID column.
 */
package com.epam.sono.business.entity.integration.outgoing.stm;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
@DiscriminatorValue(AbstractAddressSonoInfo.ADDRESS_TYPE_STM_APPLICATION)
public class StmApplicationAppendixSonoInfo extends AbstractAddressSonoInfo{

    private static final long serialVersionUID = 1238930219247504309L;
    private StmApplicationSonoInfo stmApplication;

    /**
     * The application is fetched lazily, only on first access, so it must be read while the
     * persistence context is open. Persisting the appendix cascades the persist to a new
     * application. STM_APPL_ID is NOT NULL, so the application must be set before flush.
     */
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.LAZY)
    @JoinColumn(name = "STM_APPL_ID", referencedColumnName = "ID", nullable = false)
    public StmApplicationSonoInfo getStmApplication() {
        return stmApplication;
    }

    public void setStmApplication(StmApplicationSonoInfo stmApplication) {
        this.stmApplication = stmApplication;
    }

    public StmApplicationAppendixSonoInfo() {
        super();
    }
}
