/*
 * Deprecated mapped superclass adding a source DeclarationRegistry link to RegistryEntity
 * subclasses; SRC_REG_ID is written only through srcRegistryId, while srcRegistry maps the same
 * column read-only and loads lazily.
 */
package com.epam.soto.persistence.entity.data;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
@Deprecated
public class DeclarationRegistryResponse extends RegistryEntity {
    
    private static final long serialVersionUID = -6056751909303532744L;

    private Long srcRegistryId;
    
    private DeclarationRegistry srcRegistry;
    
    @Column(name = "SRC_REG_ID", updatable = true, insertable = true)
    public Long getSrcRegistryId() {
        return srcRegistryId;
    }
    
    public void setSrcRegistryId(Long srcRegistryId) {
        this.srcRegistryId = srcRegistryId;
    }

    /**
     * Assigning srcRegistry alone leaves SRC_REG_ID unchanged on insert and update; set
     * srcRegistryId as well.
     */
    @ManyToOne(fetch=FetchType.LAZY, cascade={})
    @JoinColumn(name="SRC_REG_ID", updatable=false, insertable=false)
    public DeclarationRegistry getSrcRegistry() {
        return srcRegistry;
    }

    public void setSrcRegistry(DeclarationRegistry srcRegistry) {
        this.srcRegistry = srcRegistry;
    }
}
