package gov.va.vba.vadir.fcmt.service.util;

import com.sun.org.apache.xerces.internal.jaxp.datatype.XMLGregorianCalendarImpl;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.soap.SOAPHeader;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ws.transport.context.TransportContext;
import org.springframework.ws.transport.context.TransportContextHolder;
import org.springframework.ws.transport.http.HttpServletConnection;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class provides all the common customized utility methods
 *
 */
public class ServiceUtil {
	
	private static final Logger logger = LoggerFactory.getLogger("vadir.ws.logger");
	
	public static HttpServletRequest getHttpServletRequest() {
		TransportContext ctx = TransportContextHolder.getTransportContext();
		
		// Returns null outside a Spring-WS request; the cast assumes HTTP transport.
		return (null != ctx) ? ((HttpServletConnection)ctx.getConnection()).getHttpServletRequest() : null; 
	}
	
	/**
	 * Walks Security / UsernameToken / Username in the header, visiting
	 * every sibling, and returns the user name or an empty string.
	 * @param header
	 * @return String
	 */
	public static String getUserNameFromHeader(SOAPHeader header) {
		String userId = "";
		
		try {
			Node securityNode, userTokenNode, userNameNode;
			NodeList nodes, securityChildNodes, userTokenChildNodes;
			
			nodes = header.getChildNodes();
			
			if (nodes.getLength()>0){
				// Each level visits every sibling from the first child on; text nodes have no
				// local name and are passed over.
				securityNode = nodes.item(0);
				
				while (securityNode != null){
					
					if (securityNode.getLocalName() != null &&
							securityNode.getLocalName().equalsIgnoreCase("Security")){
						
						securityChildNodes = securityNode.getChildNodes();
						
						if (securityChildNodes.getLength()>0){
							userTokenNode = securityChildNodes.item(0);
							
							while (userTokenNode != null){
								
								if (userTokenNode.getLocalName() != null &&
										userTokenNode.getLocalName().equalsIgnoreCase("UsernameToken")){
									
									userTokenChildNodes = userTokenNode.getChildNodes();
									
									if (userTokenChildNodes.getLength()>0){
										
										userNameNode = userTokenChildNodes.item(0);
										
										while (userNameNode != null){	
											
											if (userNameNode.getLocalName() != null &&
													userNameNode.getLocalName().equalsIgnoreCase("Username")){
												
												userId = userNameNode.getTextContent();
												
												break;
											}
											
											userNameNode = userNameNode.getNextSibling();
										}
										
									}
									
									// Only the first UsernameToken is searched, even when it has
									// no Username.
									break;
								}
								
								userTokenNode = userTokenNode.getNextSibling();
							}
							
						}
						
						// Only the first Security element is searched.
						break;
					}
					
					securityNode = securityNode.getNextSibling();
				}
				
			}
			
			
		} catch (Exception ignore) {}
		
		return userId;
		
	}

	/**
	 * Method to return the Long value
	 * @param longStr
	 * @return Long
	 */
	public static Long getLongValue(String longStr)
	{
		Long longObj = null;
		try
		{
			if(longStr != null)
			{
				// Returns null for null or non-numeric text, e.g. "12a"; overflow past the Long
				// range also yields null.
				longObj = Long.valueOf(longStr);
			}
		}
		catch (NumberFormatException nfe)
		{
		}
		return longObj;
	}

	/**
	 * Method to return the Integer values
	 * @param intStr
	 * @return Integer
	 */
	public static Integer getIntegerValue(String intStr)
	{
		Integer intObj = null;
		try
		{
			if(intStr != null)
			{
				intObj = Integer.valueOf(intStr);
			}
		}
		catch (NumberFormatException nfe)
		{
		}
		return intObj;
	}

	/**
	 * Method to check if the field is null
	 * @param str
	 * @return boolean	
	 */
	public static boolean isNull(String str)
	{
		// Whitespace-only text such as " " counts as not null.
		return (str == null || str.equals(""));
	}

	/**
	 * Method to get the double digit string
	 * @param val
	 * @return
	 */
	public static String getDoubleDigitString(int val)
	{
		// Pads to two digits: 7 gives "07", 12 gives "12"; a negative value such as -3 gives
		// "0-3".
		if(val> 9)
		{
			return val+"";
		}
		else
		{
			return "0"+val;
		}
	}

	/**
	 * Method to convert the date from XMLGregorianCalendar to Date
	 * @param xmlDate
	 * @return
	 */
	public static Date convertDateFromXML(XMLGregorianCalendar xmlDate)
	{
		// Time of day keeps the current clock values, so two calls for the same XML date can
		// differ in milliseconds.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DATE, xmlDate.getDay());
		// Calendar months are zero-based: XML month 3 becomes 2.
		c.set(Calendar.MONTH, xmlDate.getMonth()-1);
		c.set(Calendar.YEAR, xmlDate.getYear());

		return new Date(c.getTimeInMillis());
	}

	/**
	 * @param dateString
	 * @return XMLGregorianCalendar 
	 * @throws Exception
	 */
	public static XMLGregorianCalendar convertDate(String dateString) throws Exception
	{

		if(dateString == null) return null;
		
		DatatypeFactory dtf = null;
		
		try
		{
			logger.debug("**** Date in convertDate() : "+dateString);
			dtf = DatatypeFactory.newInstance();
		}
		catch(Exception e)
		{
			logger.error("***** Exception in convertDate() : "+e.getMessage());
		}
		// An empty string returns null; if the factory could not be created a non-empty string
		// throws.
		return StringUtils.isNotEmpty(dateString) ? dtf.newXMLGregorianCalendar(dateString) : null;
	}

	/**
	 * Method to convert the Date to XMLGregorianCalendar
	 * @param date
	 * @return XMLGregorianCalendar
	 */
	public static XMLGregorianCalendar convertToXMLDate(Date date)
	{
		if(date == null)
		{
			return null;
		}
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date.getTime());
		// Calendar months are zero-based, so 1 is added: March (2) becomes 3. Milliseconds and
		// time zone are dropped.
		return XMLGregorianCalendarImpl.createDateTime(c.get(Calendar.YEAR),(c.get(Calendar.MONTH)+1),c.get(Calendar.DAY_OF_MONTH),c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE),c.get(Calendar.SECOND));
	}

	/**
	 * Method to convert the Date to String
	 * @param date
	 * @return String
	 */
	public static String convertToDateString(Date date)
	{
		if(date == null)
		{
			return null;
		}
		StringBuilder builder = new StringBuilder();

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date.getTime());

		builder.append(c.get(Calendar.YEAR)).append("-");
		builder.append(getDoubleDigitString(c.get(Calendar.MONTH)+1)).append("-");
		builder.append(getDoubleDigitString(c.get(Calendar.DAY_OF_MONTH)));

		return builder.toString();
	}

}
