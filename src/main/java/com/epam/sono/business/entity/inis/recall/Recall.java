/*
 * Concrete recall entity: rows of RECALL whose DISCRIMINATOR is 1 load as Recall, and ARecall maps
 * every column. It adds only clientLoggingData, an untyped in-memory value kept out of both the
 * database by @Transient and XML by @XmlTransient.
 */
package com.epam.sono.business.entity.inis.recall;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Сущность тахраха.
 */
@XmlType(name = "recallType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "recall")
@Entity
@Table(name = "RECALL")
@DiscriminatorValue("1")
public class Recall extends ARecall {
	private static final long serialVersionUID = -6365697314420843714L;

	@XmlTransient
    private Object clientLoggingData;

    @Transient
    public Object getClientLoggingData() {
        return clientLoggingData;
    }

    public void setClientLoggingData(Object clientLoggingData) {
        this.clientLoggingData = clientLoggingData;
    }
}
