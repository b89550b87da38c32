package com.epam.sono.business.server.impl.integration.egov.shep.async.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Message of an asynchronous channel operation this system does not call; no field of it is used.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AsyncGetMessageStatusResponse", namespace = "http://bip.bee.kz/AsyncChannel/v10/Types")
public class AsyncGetMessageStatusResponse {
}
