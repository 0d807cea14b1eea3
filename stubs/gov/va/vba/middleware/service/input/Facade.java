package gov.va.vba.middleware.service.input;

import gov.va.vba.middleware.service.util.Service;
import gov.va.vba.middleware.service.util.ServiceOperation;

/**
 * Stand-in for the VADIR framework's request to its data service: which service and operation
 * ask, with what client key, for which search criteria.
 */
public class Facade {
    private Service businessService;
    private ServiceOperation serviceOperation;
    private String clientAuthenticationKey;
    private SearchCriteria searchCriteria;

    public void setBusinessService(Service businessService) {
        this.businessService = businessService;
    }

    public void setServiceOperation(ServiceOperation serviceOperation) {
        this.serviceOperation = serviceOperation;
    }

    public void setClientAuthenticationKey(String clientAuthenticationKey) {
        this.clientAuthenticationKey = clientAuthenticationKey;
    }

    public SearchCriteria getSearchCriteria() {
        return this.searchCriteria;
    }

    public void setSearchCriteria(SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }
}
