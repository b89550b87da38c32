/**
 * Places this package's JAXB-mapped schema in one XML namespace.
 */
@XmlSchema(namespace = "http://ts/validation/model/declaration")
package com.epam.soto.validation.model.declaration;

import javax.xml.bind.annotation.XmlSchema;
