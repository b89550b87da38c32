/**
 * Places the JAXB-bound types of this package in the service's XML namespace.
 */
@XmlSchema(namespace = "http://service.web.sono.epam.com/")
package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlSchema;
