package gov.va.vba.vadir.common.data;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the VADIR framework's phone record: a row of the stand-in database's PHONE table.
 */
public class Phone {
    private final String phoneType;
    private final String phoneNumber;

    public Phone(ResultSet phone) throws SQLException {
        this.phoneType = phone.getString("PHONE_TYPE");
        this.phoneNumber = phone.getString("PHONE_NUMBER");
    }

    public String getPhoneType() {
        return this.phoneType;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }
}
