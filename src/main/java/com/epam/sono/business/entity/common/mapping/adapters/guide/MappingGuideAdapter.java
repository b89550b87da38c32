/*
 * Converts Guide subclasses to GuideWrapper and back, reusing the HierarchyConverter logic for
 * every property except "code". The inherited step runs first in each direction. The code is then
 * copied separately: it is read through a reflective getter as a String when marshalling, and
 * parsed back to the concrete subclass's own type when unmarshalling. Because of this, code
 * travels through the wrapper's dedicated code field rather than the generic property handling.
 */
package com.epam.sono.business.entity.common.mapping.adapters.guide;

import com.epam.sono.business.entity.common.mapping.adapters.HierarchyConverter;
import com.epam.sono.business.entity.common.mapping.wrappers.guides.GuideWrapper;
import com.epam.sono.business.entity.guides.BusinessSize;
import com.epam.sono.business.entity.guides.CrsPaycode;
import com.epam.sono.business.entity.guides.CrsUr;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.EnterpriseSize;
import com.epam.sono.business.entity.guides.Fatca;
import com.epam.sono.business.entity.guides.GoodsNomenclature;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.LegalForm;
import com.epam.sono.business.entity.guides.OkedFull;
import com.epam.sono.business.entity.guides.PaymentType;
import com.epam.sono.business.entity.guides.RegModeFeature;
import com.epam.sono.business.entity.guides.RegType;
import com.epam.sono.business.entity.guides.SpecTaxMode;
import com.epam.sono.business.entity.guides.Tax;
import com.epam.sono.business.entity.guides.Unit;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.exception.ReflectionUsageException;

import java.util.Arrays;
import java.util.Collection;

public class MappingGuideAdapter extends HierarchyConverter<GuideWrapper, Guide> {

    @Override
    protected GuideWrapper createWrapperInstance() {
        return new GuideWrapper();
    }

    @Override
    protected Collection<String> getExcludedProperties() {
        // "code" is excluded from the inherited property handling because the guide types declare
        // it with different types (Integer, Long or String, as the setters in unmarshal show). It
        // is carried as a String in GuideWrapper.code instead.
        return Arrays.asList("code");
    }

    @Override
    public GuideWrapper marshal(Guide guide) throws ReflectionUsageException {
        // The base conversion runs first, and the code is added to its result afterwards. If
        // either the guide or the result is null, the result is returned without a code.
        GuideWrapper result = super.marshal(guide);
        if (guide != null && result != null) {
            Object value = null;
            // A guide type with no code getter is tolerated. The exception is swallowed, and the
            // wrapper is left without a code.
            try {
                value = BeanUtils.getPropertyValue("code", guide);
                if (value != null) {
                    // String.valueOf turns a numeric code such as 42L into "42". The null check
                    // matters: without it, a null code would become the literal string "null".
                    result.setCode(String.valueOf(value));
                }
            } catch (NoSuchMethodException ignored) {
                // there are no getter with the property "code"
            }
        }
        return result;
    }

    @Override
    public Guide unmarshal(GuideWrapper guide) throws ReflectionUsageException {
        // The base conversion builds the concrete Guide subclass, and the code is then parsed back
        // into that subclass's field type.
        Guide result = super.unmarshal(guide);
        if (result != null && guide != null) {
            String value = guide.getCode();
            // A wrapper with no code leaves the rebuilt guide's code untouched.
            if (value != null) {
                // The first matching instanceof branch decides the parse. For example, "42"
                // becomes Integer 42 for BusinessSize, and Long 42 for PaymentType or SpecTaxMode.
                // A non-numeric value for those three types throws NumberFormatException. Any
                // Guide subclass not listed here silently drops its code, so a new guide type with
                // a code must also be added to this chain.
                if (result instanceof BusinessSize) {
                    ((BusinessSize) result).setCode(Integer.valueOf(value));
                } else if (result instanceof CurrencyType) {
                    ((CurrencyType) result).setCode(value);
                } else if (result instanceof EnterpriseSize) {
                    ((EnterpriseSize) result).setCode(value);
                } else if (result instanceof GoodsNomenclature) {
                    ((GoodsNomenclature) result).setCode(value);
                } else if (result instanceof LegalForm) {
                    ((LegalForm) result).setCode(value);
                } else if (result instanceof OkedFull) {
                    ((OkedFull) result).setCode(value);
                } else if (result instanceof PaymentType) {
                    ((PaymentType) result).setCode(Long.valueOf(value));
                } else if (result instanceof RegModeFeature) {
                    ((RegModeFeature) result).setCode(value);
                } else if (result instanceof RegType) {
                    ((RegType) result).setCode(value);
                } else if (result instanceof SpecTaxMode) {
                    ((SpecTaxMode) result).setCode(Long.valueOf(value));
                } else if (result instanceof Tax) {
                    ((Tax) result).setCode(value);
                } else if (result instanceof Unit) {
                    ((Unit) result).setCode(value);
                } else if (result instanceof Fatca) {
                    ((Fatca) result).setCode(value);
                } else if (result instanceof CrsUr) {
                    ((CrsUr) result).setCode(value);
                } else if (result instanceof CrsPaycode) {
                    ((CrsPaycode) result).setCode(value);
                }
            }
        }
        return result;
    }
}
