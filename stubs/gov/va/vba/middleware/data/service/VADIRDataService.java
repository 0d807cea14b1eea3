package gov.va.vba.middleware.data.service;

import gov.va.vba.middleware.exception.VADIRExceptionMessage;
import gov.va.vba.middleware.service.input.Facade;
import gov.va.vba.middleware.service.input.SearchCriteria;
import gov.va.vba.vadir.common.data.Address;
import gov.va.vba.vadir.common.data.Phone;
import gov.va.vba.vadir.data.VADIRData;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VADIR framework's data service over the VADIR database: reads persons, with
 * their addresses and phones in order, from an H2 database through JDBC. Its tables come from
 * vadir-schema.sql; persons come from an SQL file of INSERTs run when it is created. The client
 * key of the Facade is not checked.
 */
public class VADIRDataService implements IDataService {
    private final String url;

    public VADIRDataService(String url, String dataFile) throws SQLException {
        this.url = url;
        try (Connection connection = DriverManager.getConnection(url)) {
            connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/vadir-schema.sql'");
            if (dataFile != null && !dataFile.isEmpty()) {
                PreparedStatement load = connection.prepareStatement("RUNSCRIPT FROM ?");
                load.setString(1, dataFile);
                load.execute();
            }
        }
    }

    public List<VADIRData> getVADIRData(Facade facade) throws Exception {
        SearchCriteria criteria = facade.getSearchCriteria();
        List<VADIRData> persons = new ArrayList<VADIRData>();
        try (Connection connection = DriverManager.getConnection(url)) {
            ResultSet rows = criteria.getSsn() != null
                    ? select(connection, "SELECT * FROM PERSON WHERE SSN = ? ORDER BY DOD_EDI_PN_ID", criteria.getSsn())
                    : select(connection, "SELECT * FROM PERSON WHERE DOD_EDI_PN_ID = ?", criteria.getDodEdiPnId());
            while (rows.next()) {
                VADIRData person = new VADIRData(rows);
                ResultSet addresses = select(connection, "SELECT * FROM ADDRESS WHERE DOD_EDI_PN_ID = ? ORDER BY ID", person.getDodEdiPnId());
                while (addresses.next()) {
                    person.getAddress().add(new Address(addresses));
                }
                ResultSet phones = select(connection, "SELECT * FROM PHONE WHERE DOD_EDI_PN_ID = ? ORDER BY ID", person.getDodEdiPnId());
                while (phones.next()) {
                    person.getPhone().add(new Phone(phones));
                }
                persons.add(person);
            }
        }
        if (persons.isEmpty()) {
            throw new Exception(VADIRExceptionMessage.No_Data_Found.exceptionMessage);
        }
        return persons;
    }

    private static ResultSet select(Connection connection, String sql, Object value) throws SQLException {
        PreparedStatement query = connection.prepareStatement(sql);
        query.setObject(1, value);
        return query.executeQuery();
    }
}
