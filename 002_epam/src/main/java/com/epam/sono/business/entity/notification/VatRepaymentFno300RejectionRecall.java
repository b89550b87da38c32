package com.epam.sono.business.entity.notification;

import com.epam.sono.business.util.StringUtil;

import java.util.HashSet;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Stored under discriminator VR_FNO300_REJECTION_RECALL. It inherits every field, column, XML
 * mapping and JiBX method of the rejection.
 */
@XmlType(
                                                    name = "vatRepaymentFno300RejectRecallType",
                                                    namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/notifications")
                              @XmlRootElement(
                                               name = "vatRepaymentFno300RejectRecall")
                              @XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue("VR_FNO300_REJECTION_RECALL")
public class VatRepaymentFno300RejectionRecall extends VatRepaymentFno300Rejection {

    private static final long serialVersionUID = 1553138646238639531L;

    /**
     * This hides the parent's static factory. Call it through this class to obtain a recall rather
     * than a rejection.
     */
    @Transient
    public static VatRepaymentFno300RejectionRecall factoryMethod() {

        VatRepaymentFno300RejectionRecall notification = new VatRepaymentFno300RejectionRecall();
        notification.setErrors(new HashSet<VatRepaymentFno300Error>());
        return notification;
    }

    @Override
    public String toString() {
        // The fields are private in the parent, so they are read through the getters.
        // super.toString() already includes the parent's own field listing.
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{").append("\nid=").append(this.getId()).append("\nerrors=")
                        .append(StringUtil.toStringTab(this.getErrors())).append("\ncertNumber=").append(this.getCertNumber()).append("\ncertDeliveryDate=")
                        .append(this.getCertDeliveryDate()).append("\ncertSeries=").append(this.getCertSeries()).append("\nreceptorName=")
                        .append(this.getReceptorName()).append("\n}");
        return sb.toString();
    }

}
