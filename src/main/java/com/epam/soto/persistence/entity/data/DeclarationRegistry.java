/*
 * Represents a declaration registry entry, adding to the registry fields inherited from
 * RegistryEntity the list of DeclarationRegistryItem rows that belong to it. One named query
 * resolves entry ids from a file id alone, and the other narrows that lookup by properties reached
 * through DR.registry.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

/**
 * SOTO declarations registry entry
 */
@Entity
@Table(name = "SOTO#DATA.DECL_REGISTRY")
@NamedQueries({
        // Both queries return ids, not entities. Either can return several ids when more than one
        // entry shares the same fileId and, for the first query, matches the registry conditions.
        @NamedQuery(
                name = "declarationRegistryIdByFileIdParams",
                query = "SELECT DR.id " +
                        "FROM DeclarationRegistry DR " +
                        "WHERE DR.fileId = :fileId " +
                        "AND DR.registry.status = :status " +
                        "AND DR.registry.srcCountry = :srcCountry " +
                        "AND DR.registry.dstCountry = :dstCountry " +
                        "AND DR.registry.direction = :direction " +
                        "AND DR.registry.type = :type"
        ),
        @NamedQuery(
                name = "declarationRegistryByFileId",
                query = "SELECT DR.id FROM DeclarationRegistry DR WHERE DR.fileId = :fileId"
        )
})
public class DeclarationRegistry extends RegistryEntity implements Serializable {

    private static final long serialVersionUID = 5051076370511835656L;

    /**
     * Items in registry
     */
    private List<DeclarationRegistryItem> items;

    // mappedBy makes DeclarationRegistryItem.registry the owning side, so adding an item to this
    // list alone does not set its foreign key. REMOVE deletes the items along with the registry,
    // and DELETE_ORPHAN also deletes an item removed from the list at flush. LAZY loads the list
    // on first access.
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(fetch = FetchType.LAZY,
            mappedBy = "registry",
            cascade = {javax.persistence.CascadeType.REMOVE})
    public List<DeclarationRegistryItem> getItems() {
        return items;
    }

    public void setItems(List<DeclarationRegistryItem> items) {
        this.items = items;
    }

    @Override
    public void detach() {
        super.detach();
        // After detach, getItems returns null, so code holding a detached registry must check for
        // null instead of reaching a lazy list that has no open session.
        items = null;
    }
}
