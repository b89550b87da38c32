/*
 * Binds the inherited data-and-type result to the PollResult root element.
 */
package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PollResult")
public class GGPollResult
    extends GGRequestResult
{


}
