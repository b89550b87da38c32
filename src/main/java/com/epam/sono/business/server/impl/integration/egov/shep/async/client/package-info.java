/**
 * Gives this package's root elements and types the AsyncChannel Types namespace.
 */
@XmlSchema(namespace = "http://bip.bee.kz/AsyncChannel/v10/Types")
package com.epam.sono.business.server.impl.integration.egov.shep.async.client;

import javax.xml.bind.annotation.XmlSchema;
