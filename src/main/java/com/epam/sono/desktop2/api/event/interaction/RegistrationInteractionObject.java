/*
 * Mutable payload grouping payer, cert and agr ids, a tab index, an FNO, an FnoData and a
 * page-name key holder, each with a getter and setter. The three ZInteractionObject methods always
 * return null, so receivers must cast the object and read these properties directly.
 */
package com.epam.sono.desktop2.api.event.interaction;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.List;

public class RegistrationInteractionObject implements ZInteractionObject {
	private Long payerId;
	private Long certId;
	private Long agrId;
	/**
	 * Primitive, so it reads 0 when never set, while every other field reads null.
	 */
	private int tabIndex;
	private FNO fno;
	private FnoData fnoData;
	/**
	 * Holds a localization key holder rather than text, and getNamingPage does not read it.
	 */
	private ResourceKeyHolder pageName;

	/**
	 * Returns null for any index, because the ids here are reached through their own getters.
	 */
	@Override
	public Long getDocId(int index) {
		return null;
	}

	@Override
	public List<Long> getDocIds() {
		return null;
	}

	/**
	 * Always null even when pageName is set, so receivers must use getPageName.
	 */
	@Override
	public String getNamingPage() {
		return null;
	}

	public Long getPayerId() {
	    return payerId;
	}

	public void setPayerId(Long payerId) {
	    this.payerId = payerId;
	}

    public void setAgrId(Long agrId) {
        this.agrId = agrId;
    }
    
    public Long getAgrId() {
       return this.agrId;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public FNO getFno() {
        return fno;
    }

    public void setFno(FNO fno) {
        this.fno = fno;
    }

    public FnoData getFnoData() {
        return fnoData;
    }

    public void setFnoData(FnoData fnoData) {
        this.fnoData = fnoData;
    }

	public Long getCertId() {
		return certId;
	}

	public void setCertId(Long certId) {
		this.certId = certId;
	}

	public ResourceKeyHolder getPageName() {
		return pageName;
	}

	public void setPageName(ResourceKeyHolder pageName) {
		this.pageName = pageName;
	}
}
