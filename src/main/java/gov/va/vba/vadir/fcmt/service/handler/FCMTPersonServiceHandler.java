/*
 * Intercepts each call to the person endpoint for auditing. Before the endpoint runs, it copies
 * the user id from the SOAP header onto the current HTTP request. After completion it writes one
 * pipe-separated audit line: user, payload namespace, operation name, input and return code. The
 * return code and input come from request attributes that the endpoint writes as it runs.
 */
package gov.va.vba.vadir.fcmt.service.handler;

import gov.va.vba.vadir.fcmt.service.util.FCMTConstants;
import gov.va.vba.vadir.fcmt.service.util.ServiceUtil;

import javax.servlet.http.HttpServletRequest;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.dom.DOMSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ws.FaultAwareWebServiceMessage;
import org.springframework.ws.WebServiceMessage;
import org.springframework.ws.context.MessageContext;
import org.springframework.ws.server.EndpointInterceptor;
import org.springframework.ws.soap.saaj.SaajSoapMessage;
import org.w3c.dom.Node;

public class FCMTPersonServiceHandler implements EndpointInterceptor {
    private static final Logger auditLogger = LoggerFactory.getLogger("vadir.ws.audit.logger");
    private static final Logger logger = LoggerFactory.getLogger("vadir.ws.logger");
    /**
     * Written by handleResponse and handleFault; the audit line takes its code from getReturnCode
     * instead.
     */
    private String returnCode = "";
    private String userId = "";

    public void afterCompletion(MessageContext msgContext, Object endpoint, Exception e) throws Exception {
        try {
            SaajSoapMessage msg = (SaajSoapMessage) msgContext.getRequest();
            // The payload root element names the operation, for example getFCMTSSNInfo in its
            // schema namespace.
            DOMSource source = (DOMSource) msg.getPayloadSource();
            Node node = source.getNode();
            String serviceName = node.getLocalName();
            String serviceUri = node.getNamespaceURI();
            HttpServletRequest request = ServiceUtil.getHttpServletRequest();
            String inputParams = "";
            String requestUserId = "";
            // Without a current request the user and input fields stay empty strings.
            if (request != null) {
                inputParams = escapeAuditValue((String) request.getAttribute(FCMTConstants.INPUT_PARAMETERS));
                requestUserId = escapeAuditValue((String) request.getAttribute(FCMTConstants.USER_ID));
            }

            // Produces a line like " | user1 | <namespace> | getFCMTDemographicInfo | <ssn> |
            // <code>", and the escaping keeps pipes inside values from splitting fields.
            String auditMessage = " | " + requestUserId + " | " + serviceUri + " | " + serviceName + " | " + inputParams + " | " + this.getReturnCode(msgContext);
            auditLogger.info(auditMessage);
        } catch (Exception ex) {
            logger.error("Error while audit logging afterCompletion method : ", ex);
        }

    }

    /**
     * Escapes backslashes, the pipe separator and line breaks of a caller's value, so that it can
     * neither end its field nor start another audit line.
     */
    private static String escapeAuditValue(String value) {
        // Backslashes are doubled first, so a later escape such as \| stays distinct from an input
        // backslash followed by a pipe. For example, a|b followed by a newline becomes a\|b\n.
        return value == null ? null : value.replace("\\", "\\\\").replace("|", "\\|").replace("\r", "\\r").replace("\n", "\\n");
    }

    private String getReturnCode(MessageContext msgContext) {
        // An exchange with no response gets an empty return code.
        if (!msgContext.hasResponse()) {
            return "";
        }
        WebServiceMessage response = msgContext.getResponse();
        // A fault yields "code, string" from the request, for example "CODE, person not found"; a
        // missing attribute appears as null.
        if (response instanceof FaultAwareWebServiceMessage && ((FaultAwareWebServiceMessage) response).hasFault()) {
            HttpServletRequest request = ServiceUtil.getHttpServletRequest();
            String faultCode = (String) request.getAttribute(FCMTConstants.FAULT_CODE);
            String faultString = (String) request.getAttribute(FCMTConstants.FAULT_STRING);
            return faultCode + ", " + faultString;
        }
        return FCMTConstants.SUCCESS_CODE;
    }

    private void setReturnCode() {
        try {
            HttpServletRequest request = ServiceUtil.getHttpServletRequest();
            String faultCode = (String) request.getAttribute(FCMTConstants.FAULT_CODE);
            String faultString = (String) request.getAttribute(FCMTConstants.FAULT_STRING);
            this.returnCode = faultCode + ", " + faultString;
        } catch (Exception ex) {
            logger.error("Error while audit logging handleFault method : ", ex);
        }

    }

    /**
     * Returning true lets fault processing continue through the chain.
     */
    public boolean handleFault(MessageContext msgContext, Object endpoint) throws Exception {
        this.setReturnCode();
        return true;
    }

    public boolean handleRequest(MessageContext msgContext, Object endpoint) throws Exception {
        try {
            SaajSoapMessage msg = (SaajSoapMessage) msgContext.getRequest();
            SOAPMessage soapMsg = msg.getSaajMessage();
            SOAPHeader header = soapMsg.getSOAPHeader();
            // A missing or unreadable header is logged below and never blocks the request, since
            // the method still returns true.
            String headerUserId = ServiceUtil.getUserNameFromHeader(header);
            HttpServletRequest request = ServiceUtil.getHttpServletRequest();
            if (request != null) {
                request.setAttribute(FCMTConstants.USER_ID, headerUserId);
            }
        } catch (Exception ex) {
            logger.error("Error while reading user id from SOAP header : ", ex);
        }

        return true;
    }

    public boolean handleResponse(MessageContext msgContext, Object endpoint) throws Exception {
        // Returning true lets the response go on to the caller.
        this.returnCode = FCMTConstants.SUCCESS_CODE;
        return true;
    }
}
