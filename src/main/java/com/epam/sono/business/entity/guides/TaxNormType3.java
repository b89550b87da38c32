/*
 * Concrete TaxNorm entity for rows whose TYPE discriminator holds 3; it adds no state.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("3")
public class TaxNormType3 extends TaxNorm {

    private static final long serialVersionUID = -7864144272215714153L;

}
