/*
 * Links one declaration request to one request registry through the REG_ID and REQ_ID columns,
 * with lazy, read-only associations on the same columns for navigation. The named queries list a
 * registry's item ids or request ids, find registries whose items share requestIds with a given
 * notification registry, and flag an item that repeats an earlier request in its own registry.
 * touch and detach prepare an item for use after its session ends: touch loads both associations,
 * while detach drops the registry and loads only the request.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "SOTO#DATA.REQ_REGISTRY_ITEM")
@NamedQueries({
    // The two requestExists queries return :id only when an item with a smaller id in the same
    // registry points to a matching request, matched either by markNum and markDate or by
    // requestId. Example: items 10 and 15 sit in registry 3, and their requests share markNum and
    // markDate. With :id 15 the query returns 15, and with :id 10 it returns nothing, so only the
    // later duplicate is flagged. registryIdByNotificationRegistryId reaches the status through
    // registry.registry.
    @NamedQuery(
            name = "requestRegistryItems",
            query = "SELECT id" +
                    " FROM RequestRegistryItem" +
                    " WHERE regId = :regId"
    ),    
    @NamedQuery(
        name="registryIdByNotificationRegistryId",
        query="SELECT DISTINCT RRI.regId" +
        		" FROM RequestRegistryItem RRI" +
        		" WHERE RRI.registry.registry.status = :regStatus" +
        		" AND RRI.request.requestId IN (" +
        		" \tSELECT NRI.requestId" +
        		" \tFROM NotificationRegistryItem NRI, Registry R" +
        		" \tWHERE R.id = NRI.regId" +
        		" \tAND R.id = :regId"+
        		" )"
    ),
    @NamedQuery(
                name="reqIdRequestRegistryItems",
                query="SELECT reqId" +
                " FROM RequestRegistryItem" +
                " WHERE regId = :regId"
    ),
    @NamedQuery(
                name = "requestExistsInSameRegistryByMarkDate", 
                query = "SELECT I.id" +
                		" FROM RequestRegistryItem I" +
                		" WHERE I.id = :id" +
                		" AND EXISTS(" +
                		"   SELECT 1 " + 
                		" FROM DeclarationRequest DR " +
                		"  WHERE DR.markNum = I.request.markNum" +
                		"   AND DR.markDate = I.request.markDate" +
                		"   AND EXISTS (" +
                		"     SELECT 1" + 
                		"    FROM RequestRegistryItem II " +  
                		"    WHERE II.regId = I.regId" + 
                		"     AND II.reqId = DR.id" +  
                		"     AND II.id < I.id" +
                		"   )" +
                		" )"
                ),
         @NamedQuery(
                name = "requestExistsInSameRegistryByRequestId", 
                query = "SELECT I.id" +
                        " FROM RequestRegistryItem I" +
                        " WHERE I.id = :id" +
                        " AND EXISTS(" +
                        "   SELECT 1 " + 
                        " FROM DeclarationRequest DR " +
                        "  WHERE DR.requestId = I.request.requestId" +
                        "   AND EXISTS (" +
                        "     SELECT 1" + 
                        "    FROM RequestRegistryItem II " +  
                        "    WHERE II.regId = I.regId" + 
                        "     AND II.reqId = DR.id" +  
                        "     AND II.id < I.id" +
                        "   )" +
                        " )"
                )
})

public class RequestRegistryItem implements Serializable, RegistryItem {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 2070989248593786221L;

    /**
     * Id
     */
    private Long id;
    /**
     * RegId
     */
    private Long regId;
    /**
     * ReqId
     */
    private Long reqId;
    /**
     * Registry
     */
    private RequestRegistry registry;
    /**
     * Request
     */
    private DeclarationRequest request;

    // JPA needs this no-argument constructor to build rows from REQ_REGISTRY_ITEM.
    public RequestRegistryItem() {
        // no body
    }

    /**
     * @return id
     */
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "REQ_REG_ITEM_SEQ", sequenceName = "SOTO#DATA.SQ$REQ_ITEM")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REQ_REG_ITEM_SEQ")
    public Long getId() {
        return id;
    }

    /**
     * @param id
     *            id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return regId
     */
    @Column(name = "REG_ID")
    public Long getRegId() {
        // regId and reqId are the writable mappings of REG_ID and REQ_ID, so both must be set
        // before persist. The registry and request associations never write these columns.
        return regId;
    }

    /**
     * @param regId
     *            regId to set
     */
    public void setRegId(Long regId) {
        this.regId = regId;
    }

    /**
     * @return reqId
     */
    @Column(name = "REQ_ID")
    public Long getReqId() {
        return reqId;
    }

    /**
     * @param reqId
     *            reqId to set
     */
    public void setReqId(Long reqId) {
        this.reqId = reqId;
    }

    /**
     * @return registry
     */
    @ManyToOne(fetch = FetchType.LAZY, cascade = {})
    @JoinColumn(name = "REG_ID", updatable = false, insertable = false)
    public RequestRegistry getRegistry() {
        // The empty cascade means that saving or deleting an item leaves its registry and request
        // untouched.
        return registry;
    }

    /**
     * @param registry
     *            registry to set
     */
    public void setRegistry(RequestRegistry registry) {
        this.registry = registry;
    }

    /**
     * @return request
     */
    @ManyToOne(fetch = FetchType.LAZY, cascade = {})
    @JoinColumn(name = "REQ_ID", updatable = false, insertable = false)
    public DeclarationRequest getRequest() {
        return request;
    }

    /**
     * @param request
     *            request to set
     */
    public void setRequest(DeclarationRequest request) {
        this.request = request;
    }

	// Calls getDirection on each lazy proxy so that it loads while the session is still open. This
	// throws NullPointerException if the request, the registry or the registry's own registry is
	// null.
	public void touch() {
		this.getRequest().getDirection();
		this.getRegistry().getRegistry().getDirection();
	}

	// Nulling the registry detaches the item from its parent graph. The request, when present, is
	// loaded first so that it stays readable after the session closes.
	public void detach() {
		setRegistry(null);
		DeclarationRequest ref = getRequest();
		if(ref != null) {
			ref.getDirection();
		}
	}
}
