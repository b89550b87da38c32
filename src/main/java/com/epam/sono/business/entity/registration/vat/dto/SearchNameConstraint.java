/*
 * Defines a fixed set of three name-matching modes, CONTAIN, EQUAL and START, as constant
 * instances of an AbstractEnum subclass rather than a Java enum. The class-level
 * XmlJavaTypeAdapter sends JAXB marshalling of this type through AbstractEnumAdapter. values() and
 * valueOf(String) pass this class to the inherited generic helpers, so their lookups are typed to
 * this class.
 */
package com.epam.sono.business.entity.registration.vat.dto;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(namespace = "http://schemas.example/kaz-pnk/sono/business/entity/registration",  name = "searchNameConstraintType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name ="searchNameConstraint")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class SearchNameConstraint extends AbstractEnum{

	private static final long serialVersionUID = -3111182553089705519L;
	public final static SearchNameConstraint CONTAIN = new SearchNameConstraint("CONTAIN");
	public final static SearchNameConstraint EQUAL = new SearchNameConstraint("EQUAL");	
	public final static SearchNameConstraint START = new SearchNameConstraint("START"); 
	
	/**
	 * Protected, so only this class and its subclasses can add instances; the three constants
	 * above are the only ones created here.
	 */
	protected SearchNameConstraint(String name) {
		super(name);
	}
	 
	public static SearchNameConstraint[] values() {
		return  values (SearchNameConstraint.class);
	}
	
	public static SearchNameConstraint valueOf(String name) {
		return valueOf(SearchNameConstraint.class, name);
	}

}
