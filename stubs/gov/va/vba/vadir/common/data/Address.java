package gov.va.vba.vadir.common.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Stand-in for the VADIR framework's address record: a row of the stand-in database's ADDRESS
 * table.
 */
public class Address {
    private final String addressType;
    private final String addressLine1;
    private final String addressLine2;
    private final String city;
    private final String state;
    private final String zipCode;
    private final String zipCodeExtension;
    private final String countryCode;
    private final Date effectiveDate;

    public Address(ResultSet address) throws SQLException {
        this.addressType = address.getString("ADDRESS_TYPE");
        this.addressLine1 = address.getString("ADDRESS_LINE1");
        this.addressLine2 = address.getString("ADDRESS_LINE2");
        this.city = address.getString("CITY");
        this.state = address.getString("STATE");
        this.zipCode = address.getString("ZIP_CODE");
        this.zipCodeExtension = address.getString("ZIP_CODE_EXTENSION");
        this.countryCode = address.getString("COUNTRY_CODE");
        this.effectiveDate = address.getDate("EFFECTIVE_DATE");
    }

    public String getAddressType() {
        return this.addressType;
    }

    public String getAddressLine1() {
        return this.addressLine1;
    }

    public String getAddressLine2() {
        return this.addressLine2;
    }

    public String getCity() {
        return this.city;
    }

    public String getState() {
        return this.state;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public String getZipCodeExtension() {
        return this.zipCodeExtension;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public Date getEffectiveDate() {
        return this.effectiveDate;
    }
}
