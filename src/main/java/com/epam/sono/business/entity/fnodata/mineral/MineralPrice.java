/*
 * JPA entity for mineral price rows in SONO#DATA.MINERAL_PRICE that takes its data fields from
 * AbstractMineralPrice and adds the sequence-generated id. The named queries match prices on kbk,
 * rnn or iinBin, year, code and contract number and date, and mostly return them newest first by
 * createDate. One bulk update marks all prices of a declaration register number inactive. detach
 * builds an id-less copy of a price for saving as a new row.
 */
package com.epam.sono.business.entity.fnodata.mineral;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Single-code lookups return every match ordered by createDate descending, so a caller taking the
 * first result gets the latest price. The two queries with a max(createDate) subquery instead
 * return the latest row per mineral code. The subquery groups matching rows by key and inactive
 * flag, and the outer tuple IN keeps only rows whose createDate equals that group's maximum. For
 * example, code A created on days 1 and 3 and code B on day 2 yield A's day-3 row and B's row;
 * rows tied on createDate are all returned.
 */
@NamedQueries({
    // The first two lookups differ only in the docType condition, and neither filters on
    // inactiveFlag, so inactive prices come back too. The NotRegNumber variant drops rows of one
    // register number with <>, which in SQL also drops rows whose register number is null. The
    // deactivate statement is a bulk JPQL update, so entities already loaded keep their old flag
    // until refreshed.
    @NamedQuery(
        name = "MineralPrice.findMineralPriceByKbkYearCodeConNumDocTypeRnn",
        query = "SELECT price FROM MineralPrice price "
            + "WHERE price.kbk = :kbk AND price.rnn = :rnn AND price.year = :year AND price.code = :code AND "
            + "price.contractNumber = :contractNumber AND price.contractDate = :contractDate AND price.docType = :docType "
            + "ORDER BY price.createDate DESC"
    ),
    @NamedQuery(
        name = "MineralPrice.findMineralPriceByKbkYearCodeContractRnn",
        query = "SELECT price FROM MineralPrice price "
            + "WHERE price.kbk = :kbk AND price.rnn = :rnn AND price.year = :year AND price.code = :code AND "
            + "price.contractNumber = :contractNumber AND price.contractDate = :contractDate "
            + "ORDER BY price.createDate DESC"
    ),
    @NamedQuery(
        name = "MineralPrice.findLastPriceByKbkYearCodeContractRnnInactiveFlag",
        query = "SELECT price FROM MineralPrice price "
            + "WHERE price.kbk = :kbk AND price.rnn = :rnn AND price.year = :year AND price.code = :code AND "
            + "price.contractNumber = :contractNumber AND price.contractDate = :contractDate "
            + "AND price.inactiveFlag = :inactiveFlag ORDER BY price.createDate DESC"
    ),
    @NamedQuery(
        name = "MineralPrice.findMineralPricesByKbkYearCodesContractRnnNotRegNumber",
        query = "SELECT price FROM MineralPrice price "
            + "WHERE (price.kbk, price.rnn, price.year, price.code, price.contractNumber, price.contractDate, "
            + "price.inactiveFlag, price.createDate) in (SELECT lastPrice.kbk, lastPrice.rnn, lastPrice.year, "
            + "lastPrice.code, lastPrice.contractNumber, lastPrice.contractDate, lastPrice.inactiveFlag, "
            + "max(lastPrice.createDate) FROM MineralPrice lastPrice "
            + "WHERE lastPrice.kbk = :kbk AND lastPrice.rnn = :rnn AND lastPrice.year = :year "
            + "AND lastPrice.code in (:mineralCodes) AND lastPrice.contractNumber = :contractNumber "
            + "AND lastPrice.contractDate = :contractDate AND lastPrice.declRegisterNumber <> :excludeRegisterNumber "
            + "AND lastPrice.inactiveFlag = :isInactive GROUP BY lastPrice.kbk,"
            + " lastPrice.rnn, lastPrice.year, lastPrice.code, lastPrice.contractNumber, "
            + "lastPrice.contractDate, lastPrice.inactiveFlag)"
    ),
    @NamedQuery(
        name = "MineralPrice.findMineralPricesByKbkYearCodesContractRnn",
        query = "SELECT price FROM MineralPrice price "
            + "WHERE (price.kbk, price.rnn, price.year, price.code, price.contractNumber, price.contractDate, "
            + "price.inactiveFlag, price.createDate) in (SELECT lastPrice.kbk, lastPrice.rnn, lastPrice.year, "
            + "lastPrice.code, lastPrice.contractNumber, lastPrice.contractDate, lastPrice.inactiveFlag, "
            + "max(lastPrice.createDate) FROM MineralPrice lastPrice "
            + "WHERE lastPrice.kbk = :kbk AND lastPrice.rnn = :rnn AND lastPrice.year = :year "
            + "AND lastPrice.code in (:mineralCodes) AND lastPrice.contractNumber = :contractNumber "
            + "AND lastPrice.contractDate = :contractDate AND lastPrice.inactiveFlag = :isInactive "
            + "GROUP BY lastPrice.kbk, lastPrice.rnn, lastPrice.year, lastPrice.code,"
            + " lastPrice.contractNumber, lastPrice.contractDate, lastPrice.inactiveFlag"
            + ")"
    ),
    @NamedQuery(
        name = "MineralPrice.findMineralPriceByKbkYearCodeConNumDocTypeIin",
        query = "SELECT price FROM MineralPrice price "
            + "WHERE price.kbk = :kbk AND price.iinBin = :iinBin AND price.year = :year AND price.code = :code AND "
            + "price.contractNumber = :contractNumber AND price.contractDate = :contractDate AND price.docType = :docType "
            + "ORDER BY price.createDate DESC"
    ),
    @NamedQuery(
        name = "MineralPrice.findMineralPricesByKbkYearCodesContractIin",
        query = "SELECT price FROM MineralPrice price "
            + "WHERE price.kbk = :kbk AND price.iinBin = :iin AND price.year = :year AND "
            + "price.code = :mineralCode AND price.contractNumber = :contractNumber AND "
            + "price.contractDate = :contractDate AND price.inactiveFlag = :isInactive "
            + "ORDER BY price.createDate DESC"
    ),
    @NamedQuery(
        name = "MineralPrice.findMineralPricesByRegisterNumberInactiveFlag",
        query = "SELECT price FROM MineralPrice price "
            + "WHERE price.declRegisterNumber = :registerNumber AND price.inactiveFlag = :inactive"
    ),
    @NamedQuery(
        name = "MineralPrice.deactivateByRegisterNumber",
        query = "UPDATE MineralPrice price "
            + "SET price.inactiveFlag = true "
            + "WHERE price.declRegisterNumber = :registerNumber"
    )
})
@Entity
@Table(name = "SONO#DATA.MINERAL_PRICE")
public class MineralPrice extends AbstractMineralPrice {

    private static final long serialVersionUID = 3707219598804506728L;

    public MineralPrice() {
    }

    // Ids come from SONO#DATA.SEQ$MINERAL_PRICE one value per insert. Placing @Id on the getter
    // makes JPA use property access for this entity.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "MIN_PRICE_SEQ", sequenceName = "SONO#DATA.SEQ$MINERAL_PRICE", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MIN_PRICE_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Copies the price data into a new instance without id
    public MineralPrice detach() {
        // The copy leaves id null, so persisting it inserts a new row with a fresh sequence id
        // instead of updating this one. createDate is not set here, so the value it gets later
        // decides how the copy ranks in the newest-first queries.
        MineralPrice detachedEntity = new MineralPrice();
        detachedEntity.setKbk(getKbk());
        detachedEntity.setRnn(getRnn());
        detachedEntity.setIinBin(getIinBin());
        detachedEntity.setYear(getYear());
        detachedEntity.setCode(getCode());
        detachedEntity.setBalance(getBalance());
        detachedEntity.setPrice(getPrice());
        // Flag and register number are carried over unchanged, so copying a deactivated price
        // gives an inactive copy unless the caller resets the flag.
        detachedEntity.setInactiveFlag(isInactiveFlag());
        detachedEntity.setDeclRegisterNumber(getDeclRegisterNumber());
        detachedEntity.setContractDate(getContractDate());
        detachedEntity.setContractNumber(getContractNumber());
        detachedEntity.setDocType(getDocType());
        return detachedEntity;
    }
}
