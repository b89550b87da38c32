/**
 * Puts every element mapped in this package into the service namespace, qualified.
 */
@XmlSchema(namespace = "http://www.epam.com/esb", elementFormDefault = XmlNsForm.QUALIFIED)
package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
