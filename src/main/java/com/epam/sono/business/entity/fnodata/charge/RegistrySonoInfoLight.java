/*
 * Maps rows of REQ_INIS_REGISTRY. Each row is tied to one RegistryLight through SOURCE_REGISTER_ID
 * and holds a required list id and an eagerly loaded set of DocumentSonoInfoLight rows, joined on
 * their REGISTRY_ID column. Like RegistryLight, it has no id generator, so the id comes from the
 * row or from the caller.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.Identifiable;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.BatchSize;

@Entity
@Table(name = "REQ_INIS_REGISTRY")
public class RegistrySonoInfoLight implements Identifiable {

    private static final long serialVersionUID = -475877904360920473L;

    private Long id;

    private RegistryLight sourceRegister;

    private String listId;

    private Set<DocumentSonoInfoLight> documents;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "LIST_ID", nullable = false)
    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    /**
     * ManyToOne is fetched eagerly by default, so loading this entity also loads its
     * RegistryLight, which in turn loads that registry's documents.
     */
    @ManyToOne
    @JoinColumn(name = "SOURCE_REGISTER_ID", nullable = false)
    public RegistryLight getSourceRegister() {
        return sourceRegister;
    }

    public void setSourceRegister(RegistryLight sourceRegister) {
        this.sourceRegister = sourceRegister;
    }

    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "REGISTRY_ID")
    @BatchSize(size = 1000)
    public Set<DocumentSonoInfoLight> getDocuments() {
        return documents;
    }

    public void setDocuments(Set<DocumentSonoInfoLight> documents) {
        this.documents = documents;
    }
}
