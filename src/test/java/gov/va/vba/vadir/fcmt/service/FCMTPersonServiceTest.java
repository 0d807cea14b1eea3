package gov.va.vba.vadir.fcmt.service;

import static org.junit.Assert.assertEquals;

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
    private static MessageDispatcherServlet servlet;

    @BeforeClass
    public static void startService() throws Exception {
        System.setProperty("vadir.data.file", "src/test/resources/persons.sql");
        MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        servlet = new MessageDispatcherServlet();
        servlet.init(new MockServletConfig(context, "spring-ws"));
    }

    @Test
    public void getFCMTSSNInfoAnswersThePersonsEdipiAndSsn() throws Exception {
        String response = post("", "<fcmt:getFCMTSSNInfo><fcmt:edipi>2000000002</fcmt:edipi></fcmt:getFCMTSSNInfo>");

        assertEquals("2000000002", values(response, "dodEdiPnId"));
        assertEquals("987654321", values(response, "ssn"));
    }

    @Test
    public void getFCMTDemographicInfoAnswersThePersonWithAddressesAndPhonesInOrder() throws Exception {
        String response = post("", "<fcmt:getFCMTDemographicInfo><fcmt:ssn>123456789</fcmt:ssn></fcmt:getFCMTDemographicInfo>");

        assertEquals("JOHN QUINCY PUBLIC JR", values(response, "firstName") + " " + values(response, "middleName")
                + " " + values(response, "lastName") + " " + values(response, "suffix"));
        assertEquals("ARMY RESERVE", values(response, "branch") + " " + values(response, "component"));
        assertEquals("1970-03-05 2021-06-30 Y", values(response, "dateOfBirth") + " " + values(response, "deathDate")
                + " " + values(response, "deathIndicator"));
        assertEquals("1234567890 M SGT 123456789 1ST INFANTRY", values(response, "dodEdiPnId") + " " + values(response, "gender")
                + " " + values(response, "rank") + " " + values(response, "ssn") + " " + values(response, "unit"));
        assertEquals("HOME|MAILING", values(response, "addressType"));
        assertEquals("1 MAIN ST|PO BOX 9", values(response, "addressLine1"));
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

    private static String post(String header, String body) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/FCMTPersonService");
        request.setContentType("text/xml; charset=utf-8");
        request.addHeader("SOAPAction", "\"\"");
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
        factory.setNamespaceAware(true);
        NodeList nodes = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getElementsByTagNameNS("*", localName);
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < nodes.getLength(); i++) {
            values.add(nodes.item(i).getTextContent());
        }
        return String.join("|", values);
    }
}
