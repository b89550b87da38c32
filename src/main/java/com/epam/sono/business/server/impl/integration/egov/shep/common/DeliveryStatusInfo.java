package com.epam.sono.business.server.impl.integration.egov.shep.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Delivery status of a bus message; no field of it is read by this system.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeliveryStatusInfo", namespace = "http://bip.bee.kz/common/v10/Types")
public class DeliveryStatusInfo {
}
