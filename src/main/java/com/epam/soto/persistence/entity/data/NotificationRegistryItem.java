package com.epam.soto.persistence.entity.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * One request listed in a notification registry.
 */
@Entity
@Table(name = "SOTO#DATA.NOTIF_REGISTRY_ITEM")
public class NotificationRegistryItem implements Serializable, RegistryItem {

    private static final long serialVersionUID = -4712305586170519342L;

    private Long id;
    private Long regId;
    private String requestId;

    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "NOTIF_REG_ITEM_SEQ", sequenceName = "SOTO#DATA.SQ$NOTIF_ITEM")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NOTIF_REG_ITEM_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "REG_ID")
    public Long getRegId() {
        return regId;
    }

    public void setRegId(Long regId) {
        this.regId = regId;
    }

    @Column(name = "REQUEST_ID")
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void detach() {
    }
}
