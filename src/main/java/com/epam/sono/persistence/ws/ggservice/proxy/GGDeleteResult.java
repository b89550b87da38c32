/*
 * Binds the inherited data-and-type result to the DeleteResult root element.
 */
package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DeleteResult")
public class GGDeleteResult
    extends GGRequestResult
{


}
