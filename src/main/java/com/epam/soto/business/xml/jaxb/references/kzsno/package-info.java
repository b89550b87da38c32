/**
 * Puts every element bound in this package, local ones included, into the kzsno namespace.
 */
@XmlSchema(namespace = "http://ts/ref/kzsno", elementFormDefault = XmlNsForm.QUALIFIED)
package com.epam.soto.business.xml.jaxb.references.kzsno;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
