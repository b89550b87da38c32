/*
 * Maps snNotificationResponse, a type with no fields, so its element is always empty.
 */
package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "snNotificationResponse")
public class SnNotificationResponse {

}
