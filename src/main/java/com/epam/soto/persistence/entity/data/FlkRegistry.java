package com.epam.soto.persistence.entity.data;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * SOTO FLK (format and logic check) registry entry; its items are FlkRegistryItem rows.
 */
@Entity
@Table(name = "SOTO#DATA.FLK_REGISTRY")
public class FlkRegistry extends RegistryEntity implements Serializable {

    private static final long serialVersionUID = 2815037766106284870L;
}
