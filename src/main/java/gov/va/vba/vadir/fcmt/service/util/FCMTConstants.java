/*
 * Shared string values for the FCMT person service. They cover the request attribute keys, the
 * FCMT_SERVICE_FAULT code that the validator stores under FAULT_CODE, and fixed response messages.
 */
package gov.va.vba.vadir.fcmt.service.util;

/**
 * Our constants overview.
 *
 */
public class FCMTConstants
{
	public static String FAULT_CODE = "FAULT_CODE";
	public static String FAULT_STRING = "FAULT_STRING";
	public static String FCMT_SERVICE_FAULT = "FCMT_SERVICE_FAULT";
	public static String TOO_MANY_ROWS_MESSAGE = "TWO MANY ROWS RETURNED";
	public static String INPUT_PARAMETERS = "INPUT_PARAMETERS";
	public static String USER_ID = "USER_ID";
	public static String SUCCESS_CODE = "200";
	
	public static String PERSON_NOT_FOUND_MESSAGE = "SOAP Fault:javax.xml.rpc.soap.SOAPFaultException: Person not Found in VADIR !!\nDetail:\nnull; nested exception is:\njavax.xml.rpc.soap.SOAPFaultException: Person not Found in VADIR !!";
}
