/*
 * JPA entity for one address of a registration-request tax payer, mapped to REQ_INIS_TP_ADDRESS
 * and filled from XML through JiBX hooks. The binding builds an empty instance with the static
 * factory, reads the type attribute into addressType, then walks the child elements and stores
 * their text in the fields, gathering towns into a set. Mapping annotations sit on the getters, so
 * the persistence layer reads and writes through the accessors. The town column therefore passes
 * through getTown and setTown rather than through the set itself.
 */
package com.epam.sono.business.entity.integration.registration;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_INIS_TP_ADDRESS")
public class InisTaxPayerAddress implements Serializable {

  private static final long serialVersionUID = 3759348228243792308L;

  private Long id;
  private RequestInisTaxPayer taxPayer;
  private String itemId;
  private String region;
  private String regionCode;
  /**
   * Unordered and without duplicates: adding the same town twice keeps one entry, and the joined
   * column value does not follow input order.
   */
  private Set<String> towns = new HashSet<String>();
  private String street;
  private String house;
  private String flat;
  private Long addressType;

  public InisTaxPayerAddress() {
  }

  /**
   * allocationSize 1 takes one sequence value per inserted row, so ids follow the sequence without
   * preallocated blocks.
   */
  @Id
  @Column(name = "ID", nullable = false)
  @SequenceGenerator(name = "REQ_INIS_TP_ADDRESS_GEN", sequenceName = "SEQ$REQ_INIS_TP_ADDRESS", allocationSize = 1)
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REQ_INIS_TP_ADDRESS_GEN")
  public Long getId() {
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * Persisting a new address also persists a tax payer that is not yet stored, and the owner is
   * loaded together with the address.
   */
  @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
  @JoinColumn(name = "TAX_PAYER_ID", referencedColumnName = "ID", nullable = false)
  public RequestInisTaxPayer getTaxPayer() {
    return taxPayer;
  }

  public void setTaxPayer(RequestInisTaxPayer taxPayer) {
    this.taxPayer = taxPayer;
  }

  @Column(name = "ITEM_ID", nullable = false)
  public String getItemId() {
    return itemId;
  }

  public void setItemId(String itemId) {
    this.itemId = itemId;
  }


  /**
   * @return код региона
   */
  @Column(name = "REGION", nullable = true)
  public String getRegion() {
    return region;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  /**
   * @return код района
   */
  @Column(name = "REGION_CODE", nullable = true)
  public String getRegionCode() {
    return regionCode;
  }

  public void setRegionCode(String regionCode) {
    this.regionCode = regionCode;
  }

  /**
   * @return Адресса точки учета / Юр.адресс города
   */
  @Column(name = "TOWN", nullable = true)
  public String getTown() {
    // Joins every town with comma and space in set iteration order; an empty set gives an empty
    // string, never null. Example: towns {X, Y} yield "X, Y" or "Y, X".
    String res = "";
    for (String town : towns) {
      if (res.length() != 0) {
        res += ", ";
      }
      res += town;
    }
    return res;
  }

  public void setTown(String town) {
    // Replaces all towns with one, or with none when it is null. A value loaded back from the column
    // becomes a single element, even if it holds commas.
    towns.clear();
    if (town != null) {
      addTown(town);
    }
  }

  /**
   * The set drops duplicates; the XML reader calls this once for each town element.
   */
  public void addTown(String town) {
    towns.add(town);
  }

  /**
   * @return улица
   */
  @Column(name = "STREET", nullable = true)
  public String getStreet() {
    return street;
  }

  public void setStreet(String street) {
    this.street = street;
  }

  /**
   * @return дом
   */
  @Column(name = "HOUSE", nullable = true)
  public String getHouse() {
    return house;
  }

  public void setHouse(String house) {
    this.house = house;
  }

  /**
   * @return ROOM
   */
  @Column(name = "ROOM", nullable = true)
  public String getFlat() {
    return flat;
  }

  public void setFlat(String flat) {
    this.flat = flat;
  }

  @Column(name = "ADDRESS_TYPE_ID", nullable = false)
  public Long getAddressType() {
    return addressType;
  }

  public void setAddressType(Long addressType) {
    this.addressType = addressType;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    // super.toString() is Object's class name and hash, so output from different instances can be
    // told apart.
    sb.append("\n").append(super.toString()).append("{");
    sb.append("\nid=").append(this.id);
    sb.append("\nitemId=").append(this.itemId);
    sb.append("\nregion=").append(this.region);
    sb.append("\nregionCode=").append(this.regionCode);
    sb.append("\ntown=").append(this.getTown());
    sb.append("\nstreet=").append(this.street);
    sb.append("\nhouse=").append(this.house);
    sb.append("\nflat=").append(this.flat);
    sb.append("\n}");
    return sb.toString();
  }

  /**
   * Factory the JiBX runtime uses to get an empty instance before the attribute and content
   * readers fill it.
   */
  public static InisTaxPayerAddress JiBX_input_binding_newinstance_1_0(UnmarshallingContext context) throws JiBXException {
    return new InisTaxPayerAddress();
  }

  public final InisTaxPayerAddress JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext context)
      throws JiBXException {
    // This push must be matched by the popObject below so the context's object stack stays
    // balanced.
    context.pushTrackedObject(this);
    // The two-argument form reads a required attribute; its text is parsed as a decimal Long, and
    // non-numeric text throws NumberFormatException.
    String text = context.attributeText(null, "type");
    addressType = text == null ? null : new Long(text);
    context.popObject();
    return this;
  }

  /**
   * Reads child elements in any order until it meets one it does not know, which it leaves for the
   * caller. Each element may appear once; town may repeat, but only as one unbroken run. Example:
   * region, town, town, id sets region, two towns and itemId, while town, street, town throws on
   * the second town run. If no id element appears, it throws after the loop.
   */
  public final InisTaxPayerAddress JiBX_input_binding_unmarshal_1_0(UnmarshallingContext context) throws JiBXException {
    context.pushObject(this);
    // flags of elements already read: region, town, street, house, flat, id, regionCode
    boolean[] found = new boolean[7];
    while (true) {
      if (context.isAt(null, "region")) {
        if (found[0]) {
          context.throwNameException("Duplicate element ", null, "region");
        }
        found[0] = true;
        String text = context.parseElementText(null, "region");
        if (text == null) {
          text = null;
        }
        region = text;
        continue;
      }
      if (context.isAt(null, "town")) {
        if (found[1]) {
          context.throwNameException("Duplicate element ", null,
              "(unknown name, position 1 in binding structure)");
        }
        found[1] = true;
        // Consumes the whole run of adjacent town elements, adding each text to the set.
        while (context.isAt(null, "town")) {
          String text = context.parseElementText(null, "town");
          if (text == null) {
            text = null;
          }
          addTown(text);
        }
        continue;
      }
      if (context.isAt(null, "street")) {
        if (found[2]) {
          context.throwNameException("Duplicate element ", null, "street");
        }
        found[2] = true;
        String text = context.parseElementText(null, "street");
        if (text == null) {
          text = null;
        }
        street = text;
        continue;
      }
      if (context.isAt(null, "house")) {
        if (found[3]) {
          context.throwNameException("Duplicate element ", null, "house");
        }
        found[3] = true;
        String text = context.parseElementText(null, "house");
        if (text == null) {
          text = null;
        }
        house = text;
        continue;
      }
      if (context.isAt(null, "flat")) {
        if (found[4]) {
          context.throwNameException("Duplicate element ", null, "flat");
        }
        found[4] = true;
        String text = context.parseElementText(null, "flat");
        if (text == null) {
          text = null;
        }
        flat = text;
        continue;
      }
      if (context.isAt(null, "id")) {
        if (found[5]) {
          context.throwNameException("Duplicate element ", null, "id");
        }
        found[5] = true;
        String text = context.parseElementText(null, "id");
        if (text == null) {
          text = null;
        }
        itemId = text;
        continue;
      }
      // regionCode is the last branch; any other element or an end tag stops the loop.
      if (!context.isAt(null, "regionCode")) {
        break;
      }
      if (found[6]) {
        context.throwNameException("Duplicate element ", null, "regionCode");
      }
      found[6] = true;
      String text = context.parseElementText(null, "regionCode");
      if (text == null) {
        text = null;
      }
      regionCode = text;
    }
    // id is the only required element; region, town, street, house, flat and regionCode may be
    // absent and then keep their current values.
    if (!found[5]) {
      context.throwNameException("Missing required element ", null, "id");
    }
    context.popObject();
    return this;
  }

}
