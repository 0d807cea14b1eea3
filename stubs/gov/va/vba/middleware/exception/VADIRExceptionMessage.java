package gov.va.vba.middleware.exception;

/**
 * Stand-in for the VADIR framework's exception messages.
 */
public enum VADIRExceptionMessage {
    No_Data_Found("No data found in VADIR");

    public final String exceptionMessage;

    VADIRExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }
}
