package com.epam.soto.persistence.dto.data;

import com.epam.soto.persistence.entity.data.RegistryItem;

/**
 * Base of the registry item DTOs: item id, registry id and the entity the DTO was built from.
 */
public abstract class AbstractRegistryItemDTO implements IRegistryItemDTO {

    private static final long serialVersionUID = 5127650813449027036L;

    private Long id;
    private Long regId;
    private RegistryItem registryItem;

    public AbstractRegistryItemDTO() {
    }

    public AbstractRegistryItemDTO(RegistryItem registryItem) {
        this.registryItem = registryItem;
        id = registryItem.getId();
        regId = registryItem.getRegId();
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getRegId() {
        return regId;
    }

    public void setRegId(Long regId) {
        this.regId = regId;
    }

    /**
     * Detaches the backing entity from its lazy links before the DTO is sent away.
     */
    @Override
    public void prepareForTransfer() {
        if (registryItem != null) {
            registryItem.detach();
        }
    }

    @Override
    public RegistryItem getRegistryItem() {
        return registryItem;
    }
}
