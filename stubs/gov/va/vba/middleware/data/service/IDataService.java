package gov.va.vba.middleware.data.service;

import gov.va.vba.middleware.service.input.Facade;
import gov.va.vba.vadir.data.VADIRData;

import java.util.List;

/**
 * Stand-in for the VADIR framework's data service interface: looks persons up by the Facade's
 * search criteria.
 */
public interface IDataService {
    List<VADIRData> getVADIRData(Facade facade) throws Exception;
}
