package gov.va.vba.vadir.fcmt.service.util;

import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertyLoader 
{
	private static final Logger logger = LoggerFactory.getLogger("vadir.ws.logger");

	private static final String CONFIG_FILE = "VADIRFrameworkConfig.properties";



	public static final String CLIENT_AUTHENTICATION = "client.auth.key";

	/**
	 * Loaded once on first use and kept for the life of the class loader.
	 */
	private static Properties props;

	/**
	 * Methods to load the properties.
	 * @param property
	 * @return String
	 */
	public static synchronized String getPropertyValue(String property)
	{
		// Synchronized, so a second thread waits for the first load instead of reading the set
		// while it is still empty.
		if (props == null)
		{
			loadProperties();
		}
		return props.getProperty(property);
	}

	private static void loadProperties() 
	{
		InputStream is = null;
		try
		{
			is = PropertyLoader.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
			// Created before loading so that a missing or unreadable file leaves an empty set and
			// lookups return null instead of throwing.
			props = new Properties();
			if (is != null) 
			{
				props.load(is);
			}
		}catch(Exception e)
		{
			logger.error("****Exception in Load Property() : "+e.getMessage());
		}
		finally
		{
			try
			{
				// A failure while closing is ignored so it cannot hide the loaded values.
				if(is != null)
				{
					is.close();
				}
			}catch(Exception e){}
		}
	}
}
