/*
 * Payload carrying either a profile name or a TaxPayerProfile, chosen by which constructor is
 * used. The field the chosen constructor does not set stays null.
 */
package com.epam.sono.desktop2.api.event.interaction;

import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.List;

public class ServiceNPInteractionObject implements ZInteractionObject {

    private static final long serialVersionUID = -9087945154872073678L;

    private String profileName;
    
    private TaxPayerProfile profile;
    
    
    public String getProfileName() {
        return profileName;
    }
    public TaxPayerProfile getProfile() {
        return profile;
    }
    
    
    /**
     * Leaves profile null, so a receiver given a name-only payload gets null from getProfile.
     */
    public ServiceNPInteractionObject(String profileName) {
        this.profileName = profileName;
    }
    /**
     * Leaves profileName null, so getProfileName returns null for payloads built this way.
     */
    public ServiceNPInteractionObject(TaxPayerProfile profile) {
        this.profile = profile;
    }
    
    
    
    /**
     * Returns null for any index, and the same goes for getDocIds and getNamingPage.
     */
    @Override
    public Long getDocId(int index) {
        return null;
    }

    @Override
    public List<Long> getDocIds() {
        return null;
    }

    @Override
    public String getNamingPage() {
        return null;
    }
    
}
