/*
 * Extends the inner-operation data for a motivated refusal with another refused registration
 * number, a free-text violations string and the set of refusal reasons. All three start as null
 * and are stored as given.
 */
package com.epam.soto.business.entity.notifications.dto.inner.motivated;

import com.epam.soto.business.entity.notifications.dto.inner.InnerOperationsInfoDto;
import com.epam.soto.business.entity.notifications.enums.RefusalReasonType;
import java.util.Set;

/**
 * Data for the notification of a motivated refusal.
 */
public class MotivatedRefusalInfoDto extends InnerOperationsInfoDto {

    private String otherRefusedRegNumber;
    private String violations;
    /**
     * Because this is a Set, one refusal carries each RefusalReasonType at most once while still
     * citing several reasons. The caller's set is kept as passed, not copied.
     */
    private Set<RefusalReasonType> reasonTypes;

    public String getOtherRefusedRegNumber() {
        return otherRefusedRegNumber;
    }

    public void setOtherRefusedRegNumber(String otherRefusedRegNumber) {
        this.otherRefusedRegNumber = otherRefusedRegNumber;
    }

    public String getViolations() {
        return violations;
    }

    public void setViolations(String violations) {
        this.violations = violations;
    }

    public Set<RefusalReasonType> getReasonTypes() {
        return reasonTypes;
    }

    public void setReasonTypes(Set<RefusalReasonType> reasonTypes) {
        this.reasonTypes = reasonTypes;
    }
}
