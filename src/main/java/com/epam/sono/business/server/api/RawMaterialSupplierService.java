package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.guides.RawMaterialSupplier;

import java.util.List;

/**
 * Сервис для работы с поставщиками сырья.
 */
public interface RawMaterialSupplierService extends Service {

    List<RawMaterialSupplier> getRawMaterialSuppliers();

    void saveRawMaterialSupplier(RawMaterialSupplier supplier, boolean monitoring);

    void removeRawMaterialSupplier(Long id, boolean monitoring);

    void updateRawMaterialSupplier(RawMaterialSupplier supplier, boolean monitoring);

    void saveRawMaterialSuppliers(List<RawMaterialSupplier> suppliers, boolean monitoring);

    void updateRawMaterialSuppliers(List<RawMaterialSupplier> suppliers);

    boolean checkUniqueRecord(RawMaterialSupplier supplier);

    /**
     * Supplier checks exist keyed by rnn and by bin, each with a Full variant. When changing how
     * one of the four matches, weigh the other three so they do not drift apart.
     */
    boolean isRawMaterialSupplier(String rnn);

    boolean isRawMaterialSupplierFull(String rnn);

    boolean isRawMaterialSupplierByBin(String bin);

    boolean isRawMaterialSupplierFullByBin(String bin);
}
