package gov.va.vba.vadir.data;

import gov.va.vba.vadir.common.data.Address;
import gov.va.vba.vadir.common.data.Phone;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the VADIR framework's person record: a row of the stand-in database's PERSON
 * table, with that person's addresses and phones in their order.
 */
public class VADIRData {
    private final Long dodEdiPnId;
    private final String ssn;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String suffix;
    private final String branch;
    private final String component;
    private final Date dateOfBirth;
    private final String deathIndicator;
    private final Date deathDate;
    private final String gender;
    private final String rank;
    private final String unit;
    private final List<Address> address = new ArrayList<Address>();
    private final List<Phone> phone = new ArrayList<Phone>();

    public VADIRData(ResultSet person) throws SQLException {
        this.dodEdiPnId = person.getLong("DOD_EDI_PN_ID");
        this.ssn = person.getString("SSN");
        this.firstName = person.getString("FIRST_NAME");
        this.middleName = person.getString("MIDDLE_NAME");
        this.lastName = person.getString("LAST_NAME");
        this.suffix = person.getString("SUFFIX");
        this.branch = person.getString("BRANCH");
        this.component = person.getString("COMPONENT");
        this.dateOfBirth = person.getDate("DATE_OF_BIRTH");
        this.deathIndicator = person.getString("DEATH_INDICATOR");
        this.deathDate = person.getDate("DEATH_DATE");
        this.gender = person.getString("GENDER");
        this.rank = person.getString("RANK");
        this.unit = person.getString("UNIT");
    }

    public Long getDodEdiPnId() {
        return this.dodEdiPnId;
    }

    public String getSsn() {
        return this.ssn;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getMiddleName() {
        return this.middleName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public String getBranch() {
        return this.branch;
    }

    public String getComponent() {
        return this.component;
    }

    public Date getDateOfBirth() {
        return this.dateOfBirth;
    }

    public String getDeathIndicator() {
        return this.deathIndicator;
    }

    public Date getDeathDate() {
        return this.deathDate;
    }

    public String getGender() {
        return this.gender;
    }

    public String getRank() {
        return this.rank;
    }

    public String getUnit() {
        return this.unit;
    }

    public List<Address> getAddress() {
        return this.address;
    }

    public List<Phone> getPhone() {
        return this.phone;
    }
}
