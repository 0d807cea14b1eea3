/*
 * Checks service inputs against the current HTTP request. On a bad value, each method logs it,
 * stores FCMT_SERVICE_FAULT and a message as request attributes under the FAULT_CODE and
 * FAULT_STRING keys, and then throws a plain Exception. A valid value returns with no effect.
 */
package gov.va.vba.vadir.fcmt.service.validation;

import gov.va.vba.vadir.fcmt.service.util.FCMTConstants;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validates the input parameters.
 *
 */
public class PersonServiceValidator {
	
	private static final Logger logger = LoggerFactory.getLogger("vadir.ws.logger");
	
	public static void validatePersonId(long personId,HttpServletRequest req) throws Exception {

		// Zero and negative ids fail, while 1 passes.
		if (personId <= 0) {
			logger.error("Input parameter value for Person Id is invalid ! Value:"+personId);
			req.setAttribute(FCMTConstants.FAULT_CODE, FCMTConstants.FCMT_SERVICE_FAULT);
			req.setAttribute(FCMTConstants.FAULT_STRING, "Input parameter value for Person Id is invalid !");
			throw new Exception("Input parameter value for EdiPi is invalid !");

		}
	}

	public static void validateSSN(String ssn,HttpServletRequest req) throws Exception {

		// Only null and the empty string fail; a blank value such as a single space passes.
		if (ssn == null || ssn.equals("")) {
			logger.error("Input parameter value for SSN is invalid ! Value:"+ssn);

			req.setAttribute(FCMTConstants.FAULT_CODE, FCMTConstants.FCMT_SERVICE_FAULT);
			req.setAttribute(FCMTConstants.FAULT_STRING, "Input parameter value for SSN is invalid !");
			throw new Exception("Input parameter value for SSN is invalid !");

		}
	}

}
