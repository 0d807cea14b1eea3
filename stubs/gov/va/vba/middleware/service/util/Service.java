package gov.va.vba.middleware.service.util;

/**
 * Stand-in for the VADIR framework's list of business services.
 */
public enum Service {
    FCMT
}
