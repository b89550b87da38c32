/*
 * Handles uploaded reference XML as byte arrays in three steps a caller can chain: find the
 * reference type from the root element, check the document against that type's XSD, and unmarshal
 * it with JAXB and convert it into temporary guide entities. Each public byte-array method wraps
 * the bytes in a fresh Reader through ByteArrayInputStreamReaderTemplate. It runs a private Reader
 * overload inside an anonymous OperationProcessor and returns what the callback stored in a
 * ValueHolder. Transform delegates are built once per instance for every reference type, while a
 * new marshal strategy, and so a new JAXB context, is made for each conversion.
 */
package com.epam.sono.business.server.impl.ts.references;

import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.sono.business.server.api.ts.references.ReferenceLoadXmlService;
import com.epam.sono.business.server.api.ts.references.marshal.JAXBContextCreator;
import com.epam.sono.business.server.api.ts.references.marshal.XmlMarshalStrategy;
import com.epam.sono.business.server.api.ts.references.marshal.validate.XmlSchemeValidator;
import com.epam.sono.business.server.api.ts.references.parse.RootElementDeterminant;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.ts.references.marshal.ClassPackageJAXBContextCreator;
import com.epam.sono.business.server.impl.ts.references.marshal.JAXBXmlMarshalStrategy;
import com.epam.sono.business.server.impl.ts.references.marshal.validate.XmlXsdSchemeValidator;
import com.epam.sono.business.server.impl.ts.references.parse.DOMRootElementDeterminant;
import com.epam.sono.business.server.impl.ts.references.transform.UnmarshalResultTransformDelegate;
import com.epam.sono.business.server.impl.ts.references.transform.factory.UnmarshalResultTransformDelegateFactory;
import com.epam.sono.business.server.impl.ts.references.transform.factory.UnmarshalResultTransformDelegateFactoryImpl;
import com.epam.sono.business.server.impl.ts.references.utils.ValueHolder;
import com.epam.sono.business.server.impl.ts.references.utils.io.templates.ByteArrayInputStreamReaderTemplate;
import com.epam.sono.business.server.impl.ts.references.utils.io.templates.OperationProcessor;
import com.epam.sono.business.util.collections.SimpleActualSet;
import com.epam.sono.business.util.exception.ts.NotValidXsdSchemeException;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ReferenceLoadXmlServiceImpl extends AbstractService implements ReferenceLoadXmlService {
    private XmlSchemeValidator schemeValidator = new XmlXsdSchemeValidator();
    private RootElementDeterminant<SotoReferenceType> rootElementDeterminant = new DOMRootElementDeterminant();
    /**
     * Runs during construction, so the map is full before any public method can be called.
     */
    private Map<SotoReferenceType, UnmarshalResultTransformDelegate> transformDelegateMap = createTransformDelegateMap();


    /**
     * Only SAXParseException, a parse failure of the document, becomes the checked
     * NotValidXsdSchemeException; any other failure while reading the root element is rethrown
     * wrapped in RuntimeException.
     */
    private SotoReferenceType determineReferenceType(Reader reader) throws NotValidXsdSchemeException {
        try {
            return rootElementDeterminant.determineRootElement(reader);
        } catch (SAXParseException e) {
            throw new NotValidXsdSchemeException(e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public SotoReferenceType determineReferenceType(byte[] xml) throws NotValidXsdSchemeException {
        // The anonymous callback cannot assign to a local variable of this method, so the result
        // travels out through this final holder.
        final ValueHolder<SotoReferenceType> valueHolder = new ValueHolder<>();
        // A new template is made per call; it turns the bytes into a Reader and invokes the
        // callback with it, and NotValidXsdSchemeException thrown by the callback reaches this
        // method's caller.
        new ByteArrayInputStreamReaderTemplate().process(xml, new OperationProcessor<Reader>() {
            @Override
            public void process(Reader reader) throws NotValidXsdSchemeException {
                SotoReferenceType referenceType = determineReferenceType(reader);
                valueHolder.setValue(referenceType);
            }
        });

        return valueHolder.getValue();
    }


    /**
     * Returns the validator's verdict against the type's XSD location; SAX and I/O failures are
     * rethrown wrapped in RuntimeException, so this overload throws no checked exception.
     */
    private boolean validateOnScheme(Reader reader, SotoReferenceType referenceType) {
        try {
            return schemeValidator.validate(reader, referenceType.getXsdSchemeLocation());
        } catch (SAXException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean validateOnScheme(byte[] xml, final SotoReferenceType referenceType) throws NotValidXsdSchemeException {
        // Same holder pattern as type detection; referenceType is final so the anonymous class can
        // read it.
        final ValueHolder<Boolean> valueHolder = new ValueHolder<>();
        new ByteArrayInputStreamReaderTemplate().process(xml, new OperationProcessor<Reader>() {
            @Override
            public void process(Reader reader){
                boolean isValid  = validateOnScheme(reader, referenceType);
                valueHolder.setValue(isValid);
            }
        });

        return valueHolder.getValue();
    }

    /**
     * Collapses equal guides through a SimpleActualSet over a HashSet, then copies what is left
     * into a new list whose order follows the set's iteration; an empty source gives an empty
     * list.
     */
    public <E extends SotoTempGuide> List<E> removeDuplicates(List<E> source) {
        Set<E> withoutDuplicateSet = new SimpleActualSet<>(new HashSet<E>());
        for (E guide : source) {
            withoutDuplicateSet.add(guide);
        }

        return new ArrayList<>(withoutDuplicateSet);
    }

    /**
     * Unmarshals with a strategy bound to the package of the type's JAXB-mapped class, then hands
     * the raw result to that type's transform delegate to get guide entities; JAXBException is
     * rethrown unchecked.
     */
    private List<? extends SotoTempGuide> convertXmlModelToPersistenceModel(Reader reader, SotoReferenceType referenceType) {
        try {
            XmlMarshalStrategy marshalStrategy = getXmlMarshalStrategy(referenceType.getJAXBMappedClass());
            Object unmarshalResult = marshalStrategy.unmarshal(reader);
            // The lookup uses the map built at construction, so the delegate chosen is the one the
            // factory produced for this type.
            return transformDelegateMap.get(referenceType).transformUnmarshalResult(unmarshalResult);
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<? extends SotoTempGuide> convertXmlModelToPersistenceModel(byte[] xml, final SotoReferenceType referenceType) throws NotValidXsdSchemeException {
        // Same holder pattern as the other byte-array methods; the list returned is the one the
        // transform delegate produced.
        final ValueHolder<List<? extends SotoTempGuide>> valueHolder = new ValueHolder<>();
        new ByteArrayInputStreamReaderTemplate().process(xml, new OperationProcessor<Reader>() {
            @Override
            public void process(Reader reader) throws NotValidXsdSchemeException {
                List<? extends SotoTempGuide> references = convertXmlModelToPersistenceModel(reader, referenceType);
                valueHolder.setValue(references);
            }
        });

        return valueHolder.getValue();
    }

    /**
     * Each call yields a new strategy with its own lazily made context, so no JAXB context is
     * reused across conversions.
     */
    private <T> XmlMarshalStrategy getXmlMarshalStrategy(Class<T> classToBeBound) {
        JAXBContextCreator contextCreator = new ClassPackageJAXBContextCreator<>(classToBeBound);
        XmlMarshalStrategy marshalStrategy = new JAXBXmlMarshalStrategy(contextCreator);

        return marshalStrategy;
    }

    private Map<SotoReferenceType, UnmarshalResultTransformDelegate> createTransformDelegateMap() {
        UnmarshalResultTransformDelegateFactory factory = new UnmarshalResultTransformDelegateFactoryImpl();

        Map<SotoReferenceType, UnmarshalResultTransformDelegate> transformDelegateMap
                = new HashMap<SotoReferenceType, UnmarshalResultTransformDelegate>();
        // One delegate is asked from the factory for each value of SotoReferenceType, giving every
        // type a map entry.
        for (SotoReferenceType referenceType : SotoReferenceType.values(SotoReferenceType.class)) {
            transformDelegateMap.put(referenceType, factory.newTransformDelegate(referenceType));
        }

        return transformDelegateMap;
    }
}
