package com.epam.soto.persistence.entity.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToOne;

/**
 * Columns shared by the typed registry tables. A typed registry row has the id of its REGISTRY
 * row, so the registry link is a read-only view of the ID column.
 */
@MappedSuperclass
public class RegistryEntity implements Serializable {

    private static final long serialVersionUID = -3960135937372315476L;

    private Long id;
    private String fileId;
    private Registry registry;

    @Id
    @Column(name = "ID")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "FILE_ID")
    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    @OneToOne(fetch = FetchType.LAZY, cascade = {})
    @JoinColumn(name = "ID", insertable = false, updatable = false)
    public Registry getRegistry() {
        return registry;
    }

    public void setRegistry(Registry registry) {
        this.registry = registry;
    }

    /**
     * Drops the lazy registry link, so the entity can be used after its session is closed.
     */
    public void detach() {
        registry = null;
    }
}
