/**
 * Puts every JAXB type in this package into the common SHEP types namespace.
 */
@XmlSchema(namespace = "http://bip.bee.kz/common/v10/Types")
package com.epam.sono.business.server.impl.integration.egov.shep.common;

import javax.xml.bind.annotation.XmlSchema;
