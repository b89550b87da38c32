package com.epam.soto.persistence.entity.search;

public class AbstractDeclarationAndRequestItemFilter extends RegistryItemFilter {

    private static final long serialVersionUID = 8849841249223715744L;

    // поиск определенной записи в системе по id
    public Long id;

    // поиск объявлений и заявлений по внутреннему id в реестре
    public Long idInRegistry;
    public String country;

    /**
     * idInRegistry comes last here, after pagingData and not next to id, so positional callers
     * must watch the order.
     */
    public AbstractDeclarationAndRequestItemFilter(Long regId, Long id, String country, PagingData pagingData, Long idInRegistry) {
        super(regId, pagingData);
        this.country = country;
        this.id = id;
        this.idInRegistry = idInRegistry;
    }

}
