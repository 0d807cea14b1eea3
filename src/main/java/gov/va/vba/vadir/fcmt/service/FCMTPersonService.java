/*
 * Answers two SOAP lookups: by person id, returning SSN information, and by SSN, returning
 * demographic information. Each operation records its raw input on the current HTTP request,
 * validates it and builds a Facade naming the business service, the operation, a client key and
 * the search criteria. It then passes the Facade to the injected data service and turns the
 * returned rows into the response type. On failure it writes a fault code and fault string onto
 * the same request, where the exception resolver and the audit interceptor read them before the
 * error reaches the caller.
 */
package gov.va.vba.vadir.fcmt.service;

import gov.va.schema.fcmtpersonservice.GetFCMTDemographicInfo;
import gov.va.schema.fcmtpersonservice.GetFCMTDemographicInfoResponse;
import gov.va.schema.fcmtpersonservice.GetFCMTSSNInfo;
import gov.va.schema.fcmtpersonservice.GetFCMTSSNInfoResponse;
import gov.va.vba.middleware.data.service.IDataService;
import gov.va.vba.middleware.exception.VADIRExceptionMessage;
import gov.va.vba.middleware.service.input.Facade;
import gov.va.vba.middleware.service.input.SearchCriteria;
import gov.va.vba.middleware.service.util.Service;
import gov.va.vba.middleware.service.util.ServiceOperation;
import gov.va.vba.vadir.data.VADIRData;
import gov.va.vba.vadir.fcmt.service.output.PersonServiceOutputTransformer;
import gov.va.vba.vadir.fcmt.service.util.FCMTConstants;
import gov.va.vba.vadir.fcmt.service.util.PropertyLoader;
import gov.va.vba.vadir.fcmt.service.util.ServiceUtil;
import gov.va.vba.vadir.fcmt.service.validation.PersonServiceValidator;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ws.server.endpoint.annotation.Endpoint;
import org.springframework.ws.server.endpoint.annotation.PayloadRoot;
import org.springframework.ws.server.endpoint.annotation.RequestPayload;
import org.springframework.ws.server.endpoint.annotation.ResponsePayload;

@Endpoint
public class FCMTPersonService {
    private static final Logger logger = LoggerFactory.getLogger("vadir.ws.logger");
    public static final String NAMESPACE_URI = "http://www.va.gov/schema/FCMTPersonService";
    public static final String GET_FCMT_SSN_INFO_REQUEST = "getFCMTSSNInfo";
    public static final String GET_FCMT_DEMOGRAPHIC_INFO_REQUEST = "getFCMTDemographicInfo";
    @Autowired
    private IDataService frameworkService;
    private String clientAuthentication;

    @PayloadRoot(localPart = GET_FCMT_SSN_INFO_REQUEST, namespace = NAMESPACE_URI)
    @ResponsePayload
    public GetFCMTSSNInfoResponse getFCMTSSNInfo(@RequestPayload GetFCMTSSNInfo request) throws Exception {
        // The empty list is replaced by the data service's result, so the transformer receives
        // whatever that call returns.
        List<VADIRData> vadirData = new ArrayList<VADIRData>();
        HttpServletRequest req = ServiceUtil.getHttpServletRequest();
        // Stored before validation so the audit line still shows the input when validation throws;
        // concatenating with an empty string makes the value a String, which the audit handler
        // casts it to.
        req.setAttribute(FCMTConstants.INPUT_PARAMETERS, request.getEdipi() + "");
        PersonServiceValidator.validatePersonId(request.getEdipi(), req);
        Facade facade = this.getFacadeByVaId(request.getEdipi(), ServiceOperation.getFCMTSSNInfo);

        try {
            vadirData = this.frameworkService.getVADIRData(facade);
            return PersonServiceOutputTransformer.transformGetFCMTSSNInfoOutput(vadirData);
        } catch (Exception e) {
            logger.error("Error while calling FCMT:getFCMTSSNInfo service ", e);
            req.setAttribute(FCMTConstants.FAULT_CODE, FCMTConstants.FCMT_SERVICE_FAULT);
            String m = e.getMessage();
            // Only the fault string saved on the request, which the audit log uses, gets the
            // person-not-found wording; the rethrown exception keeps its own message.
            if (m != null && m.equals(VADIRExceptionMessage.No_Data_Found.exceptionMessage)) {
                m = FCMTConstants.PERSON_NOT_FOUND_MESSAGE;
            }

            req.setAttribute(FCMTConstants.FAULT_STRING, m);
            throw e;
        } catch (Throwable t) {
            logger.error("Error while calling FCMT:getFCMTSSNInfo service ", t);
            req.setAttribute(FCMTConstants.FAULT_CODE, FCMTConstants.FCMT_SERVICE_FAULT);
            req.setAttribute(FCMTConstants.FAULT_STRING, t.getMessage());
            throw new Exception("Internal  Error : Please contact VADIR administrator for more information.");
        }
    }

    @PayloadRoot(localPart = GET_FCMT_DEMOGRAPHIC_INFO_REQUEST, namespace = NAMESPACE_URI)
    @ResponsePayload
    public GetFCMTDemographicInfoResponse getFCMTDemographicInfo(@RequestPayload GetFCMTDemographicInfo request) throws Exception {
        List<VADIRData> vadirData = new ArrayList<VADIRData>();
        HttpServletRequest req = ServiceUtil.getHttpServletRequest();
        // As with the person id, the input is recorded before validation so a rejected value is
        // still audited.
        req.setAttribute(FCMTConstants.INPUT_PARAMETERS, request.getSsn() + "");
        PersonServiceValidator.validateSSN(request.getSsn(), req);
        Facade facade = this.getFacadeBySsn(request.getSsn(), ServiceOperation.getFCMTDemographicInfo);

        try {
            vadirData = this.frameworkService.getVADIRData(facade);
            return PersonServiceOutputTransformer.transformGetFCMTDemographicInfoOutput(vadirData);
        } catch (Exception e) {
            logger.error("Error while calling FCMT:getFCMTDemographicInfo service ", e);
            req.setAttribute(FCMTConstants.FAULT_CODE, FCMTConstants.FCMT_SERVICE_FAULT);
            // This operation passes the exception message through as it is, with no no-data-found
            // substitution.
            req.setAttribute(FCMTConstants.FAULT_STRING, e.getMessage());
            throw e;
        } catch (Throwable t) {
            logger.error("Error while calling FCMT:getFCMTDemographicInfo service ", t);
            req.setAttribute(FCMTConstants.FAULT_CODE, FCMTConstants.FCMT_SERVICE_FAULT);
            req.setAttribute(FCMTConstants.FAULT_STRING, t.getMessage());
            throw new Exception("Internal  Error : Please contact VADIR administrator for more information.");
        }
    }

    /**
     * The id is placed in the search criteria as the DoD EDI person id; every other Facade field
     * is set the same way as in getFacadeBySsn.
     */
    private Facade getFacadeByVaId(long vaId, ServiceOperation operation) {
        Facade facade = new Facade();
        SearchCriteria criteria = new SearchCriteria();
        criteria.setDodEdiPnId(vaId);
        facade.setBusinessService(Service.FCMT);
        facade.setServiceOperation(operation);
        // The client key is read through PropertyLoader on each call rather than from this
        // object's fields.
        facade.setClientAuthenticationKey(PropertyLoader.getPropertyValue(PropertyLoader.CLIENT_AUTHENTICATION));
        facade.setSearchCriteria(criteria);
        return facade;
    }

    private Facade getFacadeBySsn(String ssn, ServiceOperation operation) {
        Facade facade = new Facade();
        SearchCriteria criteria = new SearchCriteria();
        criteria.setSsn(ssn);
        // The SSN search type is always 0 for this operation.
        criteria.setSocialSecurityNumberSrchTyp(0);
        facade.setBusinessService(Service.FCMT);
        facade.setServiceOperation(operation);
        facade.setClientAuthenticationKey(PropertyLoader.getPropertyValue(PropertyLoader.CLIENT_AUTHENTICATION));
        facade.setSearchCriteria(criteria);
        return facade;
    }

    public IDataService getFrameworkService() {
        return this.frameworkService;
    }

    /**
     * Lets the data service be set directly as well as through autowiring.
     */
    public void setFrameworkService(IDataService frameworkService) {
        this.frameworkService = frameworkService;
    }

    public String getClientAuthentication() {
        return this.clientAuthentication;
    }

    public void setClientAuthentication(String clientAuthentication) {
        this.clientAuthentication = clientAuthentication;
    }
}
