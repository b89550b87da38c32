/**
 * Places every element bound in this package, local ones included, in the okei namespace.
 */
@XmlSchema(namespace = "http://ts/ref/okei", elementFormDefault = XmlNsForm.QUALIFIED)
package com.epam.soto.business.xml.jaxb.references.okei;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
