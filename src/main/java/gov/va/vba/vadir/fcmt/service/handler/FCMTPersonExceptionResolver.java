/*
 * Builds SOAP faults for exceptions thrown by the person endpoint and replaces the fault code with
 * the one the endpoint recorded on the current HTTP request.
 */
package gov.va.vba.vadir.fcmt.service.handler;

import gov.va.vba.vadir.fcmt.service.util.FCMTConstants;
import gov.va.vba.vadir.fcmt.service.util.ServiceUtil;

import javax.servlet.http.HttpServletRequest;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.MessageContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ws.soap.SoapFault;
import org.springframework.ws.soap.saaj.SaajSoapMessage;
import org.springframework.ws.soap.server.endpoint.SimpleSoapExceptionResolver;

public class FCMTPersonExceptionResolver extends SimpleSoapExceptionResolver {
    private static final Logger logger = LoggerFactory.getLogger("vadir.ws.logger");

    protected boolean resolveExceptionInternal(MessageContext messageContext, Object endpoint, Exception ex) {
        return true;
    }

    protected void customizeFault(org.springframework.ws.context.MessageContext messageContext, Object endpoint, Exception ex, SoapFault fault) {
        try {
            SaajSoapMessage msg = (SaajSoapMessage) messageContext.getResponse();
            SOAPMessage soapMsg = msg.getSaajMessage();
            SOAPBody body = soapMsg.getSOAPBody();
            SOAPFault flt = body.getFault();
            QName qName = flt.getFaultCodeAsQName();
            HttpServletRequest request = ServiceUtil.getHttpServletRequest();
            String faultCode = (String) request.getAttribute(FCMTConstants.FAULT_CODE);
            // When no code was recorded, the fault keeps the code and string the parent resolver
            // gave it.
            if (faultCode != null && !faultCode.equals("")) {
                // Reusing the prefix of the existing code keeps the new code in the same
                // namespace, for example prefix:CODE.
                flt.setFaultCode(qName.getPrefix() + ":" + faultCode);
                flt.setFaultString(ex.getMessage());
            }
        } catch (Exception e) {
            logger.error("Error in Exception Resolver ", e);
        }

    }
}
