/**
 * Registers EnumType as the Hibernate type named enum_type, package-wide.
 */
@TypeDef(name = "enum_type", typeClass = EnumType.class)
package com.epam.sono.business.entity;

import com.epam.soto.persistence.entity.usertype.EnumType;

import org.hibernate.annotations.TypeDef;
