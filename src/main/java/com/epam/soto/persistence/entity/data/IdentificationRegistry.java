/*
 * Persistent identification registry stored in IDNT_REGISTRY, adding a source file id, a receive
 * date and a lazily loaded item list to the fields inherited from RegistryEntity.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

@Entity
@Table(name = "SOTO#DATA.IDNT_REGISTRY")
public class IdentificationRegistry extends RegistryEntity implements Serializable {

    private static final long serialVersionUID = 8663424597741554042L;

    private String srcFileId;
    private Date receiveDate;
    private List<IdentificationRegistryItem> items;

    @Column(name = "SRC_FILE_ID")
    public String getSrcFileId() {
        return srcFileId;
    }

    public void setSrcFileId(final String srcFileId) {
        this.srcFileId = srcFileId;
    }

    @Column(name = "RECEIVE_DATE")
    public Date getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(final Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    /**
     * Items own the link through their registry property; deleting the registry deletes its items,
     * and with DELETE_ORPHAN an item removed from this list is deleted too.
     */
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(fetch = FetchType.LAZY,
            mappedBy = "registry",
            cascade = javax.persistence.CascadeType.REMOVE)
    public List<IdentificationRegistryItem> getItems() {
        return items;
    }

    public void setItems(final List<IdentificationRegistryItem> items) {
        this.items = items;
    }

    @Override
    public void detach() {
        super.detach();
        // Runs after the parent's detach; afterwards getItems returns null rather than an empty
        // list.
        items = null;
    }
}
