package gov.va.vba.middleware.service.util;

/**
 * Stand-in for the VADIR framework's list of service operations.
 */
public enum ServiceOperation {
    getFCMTSSNInfo,
    getFCMTDemographicInfo
}
