/*
 * Request registry entity that extends RegistryEntity with a lazily loaded list of its items.
 * Deleting the registry deletes its items, and detach also clears the item list.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

@Entity
@Table(name = "SOTO#DATA.REQ_REGISTRY")
public class RequestRegistry extends RegistryEntity implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -6646252996075382386L;

    /**
     * Items
     */
    private List<RequestRegistryItem> items;

    /**
     * REMOVE cascades deletion to the listed items, and DELETE_ORPHAN also deletes an item dropped
     * from this list. mappedBy leaves the foreign key to RequestRegistryItem.
     */
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "registry", cascade = javax.persistence.CascadeType.REMOVE)
    public List<RequestRegistryItem> getItems() {
        return items;
    }

    /**
     * @param items
     *            items to set
     */
    public void setItems(List<RequestRegistryItem> items) {
        this.items = items;
    }

	/**
	 * After this, getItems returns null instead of a lazy collection that could not load without a
	 * session.
	 */
	@Override
	public void detach() {
		super.detach();
		items = null;
	}
  
}
