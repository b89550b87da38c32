package com.epam.sono.business.entity.alco.directory;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Alcohol product of the directory, found by its PIN code.
 */
@Getter
@Setter
public class AlcoholDirectory implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long pinCode;
    private String containerCapacity;
    private String productName;
    private String productGroupName;
}
