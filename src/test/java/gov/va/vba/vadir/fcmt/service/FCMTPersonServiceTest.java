/*
 * Starts the Spring-WS MessageDispatcherServlet once over the webapp folder, then posts hand-built
 * SOAP envelopes to it and checks the XML it answers. post wraps a header and a body in an
 * envelope that binds the fcmt prefix to the service's namespace, and returns the servlet's
 * response text. values parses that text and picks out element texts by local name. The tests
 * cover an SSN lookup by EDIPI, a demographic lookup by SSN, faults for invalid or unknown input,
 * and the audit lines written to standard error. Every test shares the one servlet built in
 * startService, which must run before any post.
 */
package gov.va.vba.vadir.fcmt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.va.vba.middleware.exception.VADIRExceptionMessage;
import gov.va.vba.vadir.fcmt.service.util.FCMTConstants;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.ws.transport.http.MessageDispatcherServlet;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The service as the container starts it: the servlet of WEB-INF/web.xml over its Spring context,
 * with the persons of src/test/resources/persons.sql loaded into the stand-in VADIR database.
 */
public class FCMTPersonServiceTest {
    /**
     * WS-Security header whose one %s String.format fills with the caller's user name; the audit
     * test reads that name back from the log.
     */
    private static final String USER_HEADER = "<wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">"
            + "<wsse:UsernameToken><wsse:Username>%s</wsse:Username></wsse:UsernameToken></wsse:Security>";
    private static MessageDispatcherServlet servlet;

    @BeforeClass
    public static void startService() throws Exception {
        // Set before init, so the property is already in place when init starts the Spring
        // context.
        System.setProperty("vadir.data.file", "src/test/resources/persons.sql");
        // FileSystemResourceLoader resolves relative paths against the working directory, so these
        // tests must run from the project root.
        MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        servlet = new MessageDispatcherServlet();
        // With no contextConfigLocation init parameter, Spring reads the context from the default
        // location built from the servlet name, /WEB-INF/spring-ws-servlet.xml.
        servlet.init(new MockServletConfig(context, "spring-ws"));
    }

    @Test
    public void getFCMTSSNInfoAnswersThePersonsEdipiAndSsn() throws Exception {
        // An empty header sends no username token.
        String response = post("", "<fcmt:getFCMTSSNInfo><fcmt:edipi>2000000002</fcmt:edipi></fcmt:getFCMTSSNInfo>");

        // values joins every match with "|", so a plain equality also proves the response holds
        // exactly one element of that name.
        assertEquals("2000000002", values(response, "dodEdiPnId"));
        assertEquals("987654321", values(response, "ssn"));
    }

    @Test
    public void getFCMTDemographicInfoAnswersThePersonWithAddressesAndPhonesInOrder() throws Exception {
        String response = post("", "<fcmt:getFCMTDemographicInfo><fcmt:ssn>123456789</fcmt:ssn></fcmt:getFCMTDemographicInfo>");

        // The fields are joined with spaces so one assertion covers the whole name; a missing
        // element would leave a doubled space.
        assertEquals("JOHN QUINCY PUBLIC JR", values(response, "firstName") + " " + values(response, "middleName")
                + " " + values(response, "lastName") + " " + values(response, "suffix"));
        assertEquals("ARMY RESERVE", values(response, "branch") + " " + values(response, "component"));
        assertEquals("1970-03-05 2021-06-30 Y", values(response, "dateOfBirth") + " " + values(response, "deathDate")
                + " " + values(response, "deathIndicator"));
        assertEquals("1234567890 M SGT 123456789 1ST INFANTRY", values(response, "dodEdiPnId") + " " + values(response, "gender")
                + " " + values(response, "rank") + " " + values(response, "ssn") + " " + values(response, "unit"));
        // Two matches joined as "HOME|MAILING" prove two addresses, in this order.
        assertEquals("HOME|MAILING", values(response, "addressType"));
        assertEquals("1 MAIN ST|PO BOX 9", values(response, "addressLine1"));
        // A single value means only one of the two addresses carries an addressLine2 element.
        assertEquals("APT 2", values(response, "addressLine2"));
        assertEquals("RICHMOND|NORFOLK", values(response, "city"));
        assertEquals("VA|VA", values(response, "state"));
        assertEquals("23219|23501", values(response, "zipcode"));
        assertEquals("1234", values(response, "zipcodeExtension"));
        assertEquals("USA|USA", values(response, "countryCode"));
        assertEquals("2019-01-15", values(response, "effectiveDate"));
        assertEquals("HOME|WORK", values(response, "phoneType"));
        assertEquals("8045550100|7575550199", values(response, "phoneNumber"));
    }

    @Test
    public void faultsCarryTheServiceFaultCodeAndTheExceptionMessage() throws Exception {
        // EDIPI 0 fails input validation, whereas 5 below passes validation but matches no person.
        String badEdipi = post("", "<fcmt:getFCMTSSNInfo><fcmt:edipi>0</fcmt:edipi></fcmt:getFCMTSSNInfo>");
        // values returns the fault code's text as written, prefix included.
        assertEquals("SOAP-ENV:FCMT_SERVICE_FAULT", values(badEdipi, "faultcode"));
        assertEquals("Input parameter value for EdiPi is invalid !", values(badEdipi, "faultstring"));

        String emptySsn = post("", "<fcmt:getFCMTDemographicInfo><fcmt:ssn></fcmt:ssn></fcmt:getFCMTDemographicInfo>");
        assertEquals("SOAP-ENV:FCMT_SERVICE_FAULT", values(emptySsn, "faultcode"));
        assertEquals("Input parameter value for SSN is invalid !", values(emptySsn, "faultstring"));

        String notFound = post("", "<fcmt:getFCMTSSNInfo><fcmt:edipi>5</fcmt:edipi></fcmt:getFCMTSSNInfo>");
        assertEquals("SOAP-ENV:FCMT_SERVICE_FAULT", values(notFound, "faultcode"));
        // The data service's No_Data_Found message comes through unchanged as the fault string.
        assertEquals(VADIRExceptionMessage.No_Data_Found.exceptionMessage, values(notFound, "faultstring"));
    }

    @Test
    public void eachRequestWritesAnAuditLineWithTheCallersUserAndResult() throws Exception {
        // Kept so the finally block restores the real stderr even when a post throws.
        PrintStream console = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on, and UTF-8 matches the charset that log.toString decodes with below.
        System.setErr(new PrintStream(log, true, "UTF-8"));
        try {
            post(String.format(USER_HEADER, "u1"), "<fcmt:getFCMTSSNInfo><fcmt:edipi>2000000002</fcmt:edipi></fcmt:getFCMTSSNInfo>");
            // The replace puts a newline and indent between the header's tags; the expected audit
            // user is still plain "u2".
            post(String.format(USER_HEADER, "u2").replace("><", ">\n  <"), "<fcmt:getFCMTSSNInfo><fcmt:edipi>5</fcmt:edipi></fcmt:getFCMTSSNInfo>");
            // The user name holds " | " and a newline, and the SSN holds "|", to test how the
            // audit line escapes its field separators.
            post(String.format(USER_HEADER, "u3 | x\ny"), "<fcmt:getFCMTDemographicInfo><fcmt:ssn>123456789|9</fcmt:ssn></fcmt:getFCMTDemographicInfo>");
        } finally {
            System.setErr(console);
        }
        String audit = log.toString("UTF-8");

        // Expected layout: logger name, " -  | ", then user, namespace, operation and request key,
        // and 200 on success.
        assertTrue(audit, audit.contains("vadir.ws.audit.logger -  | u1 | " + FCMTPersonService.NAMESPACE_URI
                + " | getFCMTSSNInfo | 2000000002 | 200"));
        // On a fault, the result field holds the fault code, a comma, then the message.
        assertTrue(audit, audit.contains("vadir.ws.audit.logger -  | u2 | " + FCMTPersonService.NAMESPACE_URI
                + " | getFCMTSSNInfo | 5 | FCMT_SERVICE_FAULT, " + FCMTConstants.PERSON_NOT_FOUND_MESSAGE));
        // In these Java literals "\\|" and "\\n" are a backslash followed by "|" or "n", so each
        // separator inside a field arrives escaped.
        assertTrue(audit, audit.contains("vadir.ws.audit.logger -  | u3 \\| x\\ny | " + FCMTPersonService.NAMESPACE_URI
                + " | getFCMTDemographicInfo | 123456789\\|9 | FCMT_SERVICE_FAULT, " + VADIRExceptionMessage.No_Data_Found.exceptionMessage));
    }

    private static String post(String header, String body) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/FCMTPersonService");
        request.setContentType("text/xml; charset=utf-8");
        // SOAP 1.1 over HTTP sends a SOAPAction header; here it is the quoted empty string.
        request.addHeader("SOAPAction", "\"\"");
        // The header text is inserted as given, so an empty string yields an empty soapenv:Header.
        request.setContent(("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:fcmt=\""
                + FCMTPersonService.NAMESPACE_URI + "\"><soapenv:Header>" + header + "</soapenv:Header><soapenv:Body>"
                + body + "</soapenv:Body></soapenv:Envelope>").getBytes("UTF-8"));
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(request, response);
        return response.getContentAsString();
    }

    /** The texts of the response's elements of that local name, in order, joined by "|". */
    private static String values(String xml, String localName) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // getElementsByTagNameNS matches by namespace and local name, so the factory must be
        // namespace-aware.
        factory.setNamespaceAware(true);
        // The "*" wildcard matches any namespace, so SOAP fault elements and service elements are
        // found alike.
        NodeList nodes = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getElementsByTagNameNS("*", localName);
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < nodes.getLength(); i++) {
            // getTextContent also joins the text of any descendant elements.
            values.add(nodes.item(i).getTextContent());
        }
        // If nothing matches, the result is the empty string.
        return String.join("|", values);
    }
}
