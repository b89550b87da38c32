/**
 * Qualifies every element bound in this package, local ones included, with the ngni namespace.
 */
@XmlSchema(namespace = "http://ts/ref/ngni", elementFormDefault = XmlNsForm.QUALIFIED)
package com.epam.soto.business.xml.jaxb.references.ngni;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
