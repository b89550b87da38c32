/*
 * Transfer object that links a registry row to a declaration request. It copies the row's id,
 * regId and reqId and, when the entity carries a request, wraps that request in a
 * DeclarationRequestDTO.
 */
package com.epam.soto.persistence.dto.data;

import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.data.RequestRegistryItem;

public class RequestRegistryItemDTO extends AbstractRegistryItemDTO {

	private static final long serialVersionUID = -5450174798019668659L;

	private Long id;
    private Long regId;
    private Long reqId;
    private DeclarationRequestDTO requestDTO;

    /**
     * This is the only constructor, so no no-arg instance exists, and the entity must be non-null.
     */
    public RequestRegistryItemDTO(RequestRegistryItem requestRegistryItem) {

        super(requestRegistryItem);

        id = requestRegistryItem.getId();
        regId = requestRegistryItem.getRegId();
        reqId = requestRegistryItem.getReqId();

        DeclarationRequest request = requestRegistryItem.getRequest();
        // Without a request, requestDTO stays null while reqId is still copied from the entity.
        if (request != null) {
        	requestDTO = new DeclarationRequestDTO(request);
        } 
    }

    @Override
	public Long getId() {
        return id;
    }
    @Override
	public void setId(Long id) {
        this.id = id;
    }
    @Override
	public Long getRegId() {
        return regId;
    }
    @Override
	public void setRegId(Long regId) {
        this.regId = regId;
    }
    public Long getReqId() {
        return reqId;
    }
    public void setReqId(Long reqId) {
        this.reqId = reqId;
    }
    public DeclarationRequestDTO getRequestDTO() {
        return requestDTO;
    }
    public void setRequestDTO(DeclarationRequestDTO requestDTO) {
        this.requestDTO = requestDTO;
    }
}
