/*
 * Chooses the error builder for an XSD error key: each CvcTypeKeyHolder constant that has a case
 * maps to its own concrete AbstractXsdErrorBuilder subclass, and a fresh instance is created on
 * every call. The class keeps no state and exposes a single static method, so it is used without
 * an instance and calls are independent of one another. A constant without a case raises
 * IllegalArgumentException instead of returning null, so callers never get a missing builder back
 * silently.
 */
package com.epam.soto.localization.impl.factory;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.factory.builders.AbstractXsdErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcAttribute_3_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcAttribute_4_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcComplexType3_1_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcComplexType_2_1_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcComplexType_2_2_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcComplexType_2_3_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcComplexType_2_4_A_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcComplexType_2_4_B_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcComplexType_2_4_C_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcComplexType_2_4_D_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcComplexType_3_2_1_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcComplexType_3_2_2_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcComplexType_4_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcComplexType_5_1_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcComplexType_5_2_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcDataTypeValid_1_2_1_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcDataTypeValid_1_2_2_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcDataTypeValid_1_2_3_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcElt_1_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcElt_3_1_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcElt_3_2_1_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcElt_5_2_2_1_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcElt_5_2_2_2_1_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcElt_5_2_2_2_2_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcEnumerationValid_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcFractionDigitsValid_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcLengthValid_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcMaxExclusiveValid_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcMaxInclusiveValid_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcMaxLengthValid_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcMinExclusiveValid_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcMinInclusiveValid_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcMinLengthValid_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcPatternValid_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcTotalDigitsValid_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcType_3_1_1_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcType_3_1_2_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.CvcType_3_1_3_ErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.UndefinedErrorBuilder;
import com.epam.soto.localization.impl.factory.builders.VariousErrorBuilder;

public class XsdErrorsFactory {
	
	/**
	 * Returns a new builder on every call rather than a shared one, so any state a builder holds
	 * while it works belongs to this caller alone. A null cvcType fails with a
	 * NullPointerException from the enum switch before any case is checked.
	 */
	public static AbstractXsdErrorBuilder getXsdErrorBuilder(CvcTypeKeyHolder cvcType){
		
		// The order of the cases has no effect on the result: each constant appears once and every
		// branch either returns or throws, so no case falls through into the next. There are forty
		// cases in all.
		switch (cvcType) {
			case XSD_ERROR_LOCALIZATION_CVC_ATTRIBUTE_3: {
				return new CvcAttribute_3_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_ATTRIBUTE_4: {
				return new CvcAttribute_4_ErrorBuilder();
			}
			// The complex-type constants are spread across the switch rather than kept together;
			// 2_1, 2_2, 2_3 and the 2_4 variants appear further down, so check the whole switch
			// before adding or moving one.
			case XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_3_1: {
				// This builder class is spelled CvcComplexType3_1_ErrorBuilder, without the
				// underscore after CvcComplexType that its sibling classes have, so a search for
				// the underscored form will not find it.
				return new CvcComplexType3_1_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_3_2_1: {
				return new CvcComplexType_3_2_1_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_3_2_2: {
				return new CvcComplexType_3_2_2_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_4: {
				return new CvcComplexType_4_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_5_1: {
				return new CvcComplexType_5_1_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_5_2: {
				return new CvcComplexType_5_2_ErrorBuilder();
			}
			// The element constants are also scattered: ELT_1, ELT_3_2_1 and the ELT_5_2_2
			// variants come later, each with a builder class named after the same numbering.
			case XSD_ERROR_LOCALIZATION_CVC_ELT_3_1: {
				return new CvcElt_3_1_ErrorBuilder();
			}
			// The three data-type-valid sub-cases 1_2_1, 1_2_2 and 1_2_3 each get a separate
			// builder class rather than one shared class.
			case XSD_ERROR_LOCALIZATION_CVC_DATA_TYPE_VALID_1_2_1: {
				return new CvcDataTypeValid_1_2_1_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_DATA_TYPE_VALID_1_2_2: {
				return new CvcDataTypeValid_1_2_2_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_DATA_TYPE_VALID_1_2_3: {
				return new CvcDataTypeValid_1_2_3_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_1: {
				return new CvcComplexType_2_1_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_4_D: {
				return new CvcComplexType_2_4_D_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_ELT_3_2_1: {
				return new CvcElt_3_2_1_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_ELT_5_2_2_1: {
				return new CvcElt_5_2_2_1_ErrorBuilder();
			}
			// The TYPE_3_1 constants appear out of order, with 3_1_2 here and 3_1_3 and 3_1_1
			// further down; each one still maps to the builder that carries the same suffix.
			case XSD_ERROR_LOCALIZATION_CVC_TYPE_3_1_2: {
				return new CvcType_3_1_2_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_2: {
				return new CvcComplexType_2_2_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_3: {
				return new CvcComplexType_2_3_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_ELT_1: {
				return new CvcElt_1_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_ELT_5_2_2_2_1: {
				return new CvcElt_5_2_2_2_1_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_ELT_5_2_2_2_2: {
				return new CvcElt_5_2_2_2_2_ErrorBuilder();
			}
			// The four 2_4 variants, A to D, each map to their own builder, and D appears well
			// before A, B and C in this switch.
			case XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_4_A: {
				return new CvcComplexType_2_4_A_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_TYPE_3_1_3: {
				return new CvcType_3_1_3_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_4_B: {
				return new CvcComplexType_2_4_B_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_COMPLEX_TYPE_2_4_C: {
				return new CvcComplexType_2_4_C_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_TYPE_3_1_1: {
				return new CvcType_3_1_1_ErrorBuilder();
			}
			// From here to TOTAL_DIGITS_VALID, each facet constant maps one-to-one to a builder
			// named after that facet; for example, PATTERN_VALID gives a new
			// CvcPatternValid_ErrorBuilder.
			case XSD_ERROR_LOCALIZATION_CVC_ENUMERATION_VALID: {
				return new CvcEnumerationValid_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_FRACTION_DIGITS_VALID: {
				return new CvcFractionDigitsValid_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_LENGTH_VALID: {
				return new CvcLengthValid_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_MIN_LENGTH_VALID: {
				return new CvcMinLengthValid_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_MAX_EXCLUSIVE_VALID: {
				return new CvcMaxExclusiveValid_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_MAX_INCLUSIVE_VALID: {
				return new CvcMaxInclusiveValid_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_MAX_LENGTH_VALID: {
				return new CvcMaxLengthValid_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_MIN_EXCLUSIVE_VALID: {
				return new CvcMinExclusiveValid_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_MIN_INCLUSIVE_VALID: {
				return new CvcMinInclusiveValid_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_PATTERN_VALID: {
				return new CvcPatternValid_ErrorBuilder();
			}
			case XSD_ERROR_LOCALIZATION_CVC_TOTAL_DIGITS_VALID: {
				return new CvcTotalDigitsValid_ErrorBuilder();
			}
			// UNDEFINED has its own builder, so this key produces an object like any other key and
			// does not reach the default branch.
			case XSD_ERROR_LOCALIZATION_UNDEFINED: {
				return new UndefinedErrorBuilder();
			}
			// VARIOUS likewise gets a dedicated builder instead of an exception.
			case XSD_ERROR_LOCALIZATION_VARIOUS: {
				return new VariousErrorBuilder();
			}
			// Reached by any CvcTypeKeyHolder constant that has no case above; the message
			// includes the constant's name, so the unhandled key can be identified.
			default: {
				throw new IllegalArgumentException("Builder for type :" + cvcType + "doesn't implemented");
			}	
		}
		
	}
}
