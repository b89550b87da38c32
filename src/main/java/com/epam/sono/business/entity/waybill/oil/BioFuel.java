/*
 * JPA entity of an OIL_WAYBILL_BIOFUEL row. It adds an id and a product name to the fields
 * inherited from AbstractFuel. Because the id annotations sit on a field, JPA reads this entity by
 * field.
 */
package com.epam.sono.business.entity.waybill.oil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Bio fuel item of an oil waybill.
 */
@Entity
@Table(name = "OIL_WAYBILL_BIOFUEL")
public class BioFuel extends AbstractFuel implements Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is drawn one at a time from SEQ$SQ_OIL_WAYBILL_BIOFUEL through the generator named
     * GEN_ID.
     */
    @Id
    @GeneratedValue(generator = "GEN_ID", strategy = GenerationType.SEQUENCE)
    @SequenceGenerator(sequenceName = "SEQ$SQ_OIL_WAYBILL_BIOFUEL", name = "GEN_ID", allocationSize = 1)
    @Column(name = "ID")
    private Long id;

    @Column(name = "PRODUCT_NAME")
    private String productName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * A shallow copy without the id, so that saving it inserts a new row.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies every field, inherited ones too, by value. Reference fields such as
        // the product name are shared with the source object.
        BioFuel clone = (BioFuel) super.clone();
        clone.setId(null);
        return clone;
    }
}
