package gov.va.vba.middleware.service.input;

/**
 * Stand-in for the VADIR framework's search criteria: a person is searched by DoD EDIPI or by SSN.
 */
public class SearchCriteria {
    private Long dodEdiPnId;
    private String ssn;
    private int socialSecurityNumberSrchTyp;

    public Long getDodEdiPnId() {
        return this.dodEdiPnId;
    }

    public void setDodEdiPnId(Long dodEdiPnId) {
        this.dodEdiPnId = dodEdiPnId;
    }

    public String getSsn() {
        return this.ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public void setSocialSecurityNumberSrchTyp(int socialSecurityNumberSrchTyp) {
        this.socialSecurityNumberSrchTyp = socialSecurityNumberSrchTyp;
    }
}
