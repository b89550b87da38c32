/**
 * Places this package's elements in the tnved namespace, with local elements qualified too.
 */
@XmlSchema(namespace = "http://ts/ref/tnved", elementFormDefault = XmlNsForm.QUALIFIED)
package com.epam.soto.business.xml.jaxb.references.tnved;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
