/*
 * Gives the inherited data-and-type result its own Data_RequestResult root element.
 */
package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Data_RequestResult")
public class GGDataRequestResult
    extends GGRequestResult
{


}
