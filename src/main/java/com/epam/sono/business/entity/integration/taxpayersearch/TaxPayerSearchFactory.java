package com.epam.sono.business.entity.integration.taxpayersearch;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in this package.
 * <p/>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 */
@XmlRegistry
public class TaxPayerSearchFactory {

    /**
     * An explicit public no-argument constructor keeps the registry creatable by reflection.
     */
    public TaxPayerSearchFactory() {
    }

    /**
     * Every create method returns a new instance with all fields unset. Nothing is cached or
     * shared between calls, so callers may fill the result freely.
     */
    public SearchByRnnResult createSearchByRnnResult() {
        return new SearchByRnnResult();
    }

    public SearchByRnnResultArray createSearchByRnnResultArray() {
        return new SearchByRnnResultArray();
    }

    public CheckRegistrationResult createCheckRegistrationResult() {
        return new CheckRegistrationResult();
    }

    public CheckRegistrationResultArray createCheckRegistrationResultArray() {
        return new CheckRegistrationResultArray();
    }

    public SearchUnregResult createSearchUnregResult() {
        return new SearchUnregResult();
    }

    public SearchUnregResultArray createSearchUnregResultArray() {
        return new SearchUnregResultArray();
    }

    public SearchSuspendedResult createSearchSuspendedResult() {
        return new SearchSuspendedResult();
    }

    public SearchSuspendedResultArray createSearchSuspendedResultArray() {
        return new SearchSuspendedResultArray();
    }

    public SearchWrongResultArray createSearchWrongResultArray() {
        return new SearchWrongResultArray();
    }

    public GetWrongResult createGetWrongResult() {
        return new GetWrongResult();
    }

    public GetWrongResultArray createGetWrongResultArray() {
        return new GetWrongResultArray();
    }

    /**
     * History types are made the same way. The array's item list is not created here; getItem()
     * creates it on first use.
     */
    public TaxPayerHistoryResult createTaxPayerHistoryResult() {
        return new TaxPayerHistoryResult();
    }

    public TaxPayerHistoryResultArray createTaxPayerHistoryResultArray() {
        return new TaxPayerHistoryResultArray();
    }
}
