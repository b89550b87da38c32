/**
 * Every element of this package, nested ones too, is namespace-qualified with this schema
 * namespace.
 */
@XmlSchema(namespace = "http://ts/ref/soun", elementFormDefault = XmlNsForm.QUALIFIED)
package com.epam.soto.business.xml.jaxb.references.soun;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
