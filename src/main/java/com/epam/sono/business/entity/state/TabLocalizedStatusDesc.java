/*
 * A lookup row that maps a document status and a sender type to the key of a localized text. Both
 * links and the key are required, so a row is only valid once all three are set. No generator is
 * declared, so the id must be assigned before the row is persisted.
 */
package com.epam.sono.business.entity.state;

import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabSenderType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Разрешение локального идентификатора на
 * локализованную строку с описанием действия.
 *
 * Эта сущность связывает бизнес-статус документа и
 * тип отправителя с идентификатором локализованного ресурса.
 *
 */
@Entity
@Table(name = "TAB_LOC_ST_DESC")
public class TabLocalizedStatusDesc extends Guide {
    private static final long serialVersionUID = -2419754980303867769L;

    private Long id;
    private TabDocStatus businessDocStatus;
    private TabSenderType senderType;
    private String localizedResourceId;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * A required many-to-one link, so several description rows may point at the same status.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "BSNS_DOC_STATUS_ID", referencedColumnName = "ID", nullable = false)
    public TabDocStatus getBusinessDocStatus() {
        return businessDocStatus;
    }

    public void setBusinessDocStatus(TabDocStatus businessDocStatus) {
        this.businessDocStatus = businessDocStatus;
    }

    /**
     * Together with the status, the sender type selects the text that applies: one status can have
     * different descriptions for different sender types.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "SENDER_TYPE_ID", referencedColumnName = "ID", nullable = false)
    public TabSenderType getSenderType() {
        return senderType;
    }

    public void setSenderType(TabSenderType senderType) {
        this.senderType = senderType;
    }

    /**
     * Stores only the resource key, up to 64 characters, and not the text itself.
     */
    @Column(name = "LOCALIZED_RES_ID", nullable = false, length = 64)
    public String getLocalizedResourceId() {
        return localizedResourceId;
    }

    public void setLocalizedResourceId(String localizedResourceId) {
        this.localizedResourceId = localizedResourceId;
    }
}
