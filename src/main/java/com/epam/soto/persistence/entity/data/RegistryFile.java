package com.epam.soto.persistence.entity.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The file of a registry, stored under the id of its REGISTRY row.
 */
@Entity
@Table(name = "SOTO#DATA.REGISTRY_FILE")
public class RegistryFile implements Serializable {

    private static final long serialVersionUID = -1873362101845212658L;

    private Long id;

    @Id
    @Column(name = "ID")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "id:" + id;
    }
}
