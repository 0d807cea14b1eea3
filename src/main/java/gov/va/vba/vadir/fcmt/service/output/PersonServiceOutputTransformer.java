/*
 * Converts VADIR lookup results into the two FCMT person-service SOAP responses. Each public
 * method reads only the first record in the list, copies its fields onto a new schema object and
 * attaches that object to a fresh response. A null or empty list yields a response with no return
 * object set. The demographic path hands the name, address and phone copying to private helpers,
 * and all dates are formatted through ServiceUtil.
 */
package gov.va.vba.vadir.fcmt.service.output;

import gov.va.schema.fcmtperson.AddressType;
import gov.va.schema.fcmtperson.FCMTDemographicInfo;
import gov.va.schema.fcmtperson.FCMTSSNInfo;
import gov.va.schema.fcmtperson.NameType;
import gov.va.schema.fcmtperson.PhoneType;
import gov.va.schema.fcmtpersonservice.GetFCMTDemographicInfoResponse;
import gov.va.schema.fcmtpersonservice.GetFCMTSSNInfoResponse;
import gov.va.vba.vadir.common.data.Address;
import gov.va.vba.vadir.common.data.Phone;
import gov.va.vba.vadir.data.VADIRData;
import gov.va.vba.vadir.fcmt.service.util.ServiceUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides the methods to transform Service Output to Domain Objects
 *
 */
public class PersonServiceOutputTransformer
{
	private static final Logger logger = LoggerFactory.getLogger("vadir.ws.logger");
	
	/**
	 * Method to transform GetFCMTSSNInfo Output object
	 * @param vadirData
	 * @return GetFCMTSSNInfoResponse
	 */
	public static GetFCMTSSNInfoResponse transformGetFCMTSSNInfoOutput(List<VADIRData> vadirData)
	{
		GetFCMTSSNInfoResponse response = new GetFCMTSSNInfoResponse();
		
		// Only the first record is read below and any further records are ignored; for null or
		// empty input the response is returned with its return object unset.
		if(vadirData != null && !vadirData.isEmpty())
		{
			VADIRData vData = vadirData.get(0);
			
			FCMTSSNInfo ssnInfo = new FCMTSSNInfo();
			// Concatenating with an empty string gives the id's text form for the setter.
			ssnInfo.setDodEdiPnId(vData.getDodEdiPnId()+"");
			ssnInfo.setSsn(vData.getSsn());
			response.setGetFCMTSSNInfoReturn(ssnInfo);
		}
		
		return response;
		
	}
	
	/**
	 * Method to transform GetFCMTDemographicInfo Output object
	 * @param vadirData
	 * @return GetFCMTDemographicInfoResponse
	 */
	public static GetFCMTDemographicInfoResponse transformGetFCMTDemographicInfoOutput(List<VADIRData> vadirData)
	{
		GetFCMTDemographicInfoResponse response = new GetFCMTDemographicInfoResponse();
		
		if(vadirData != null && !vadirData.isEmpty())
		{
			VADIRData vData = vadirData.get(0);
			FCMTDemographicInfo info = new FCMTDemographicInfo();
			info.setName(getName(vData));
			info.setBranch(vData.getBranch());
			info.setComponent(vData.getComponent());
			
			// convertToDateString returns null for a null date, otherwise a year-month-day string
			// with month and day padded to two digits in the default time zone; for example, 5
			// March 1990 becomes 1990-03-05.
			info.setDateOfBirth(ServiceUtil.convertToDateString(vData.getDateOfBirth()));
			info.setDeathIndicator(vData.getDeathIndicator());
			info.setDeathDate(ServiceUtil.convertToDateString(vData.getDeathDate()));
			info.setDodEdiPnId(vData.getDodEdiPnId()+"");
			info.setGender(vData.getGender());
			info.setRank(vData.getRank());
			info.setSsn(vData.getSsn());
			info.setUnit(vData.getUnit());
			
			// Addresses and phones are added to the lists held by info, so each source entry adds
			// one element, in source order.
			populateAddresses(info, vData);	
			
			populatePhones(info, vData);	
			
			response.setGetFCMTDemographicInfoReturn(info);
		}
		
		return response;
		
	}
	
	private static void populateAddresses(FCMTDemographicInfo info,VADIRData vData)
	{
		AddressType addr;
		// Builds one AddressType per source address; an empty source list leaves info's address
		// list unchanged.
		for(Address vAddr : vData.getAddress())
		{
			addr = new AddressType();
			addr.setAddressLine1(vAddr.getAddressLine1());
			addr.setAddressLine2(vAddr.getAddressLine2());
			addr.setAddressType(vAddr.getAddressType());
			addr.setCity(vAddr.getCity());
			addr.setCountryCode(vAddr.getCountryCode());
			// The effective date uses the same null-preserving year-month-day formatting as the
			// birth and death dates.
			addr.setEffectiveDate(ServiceUtil.convertToDateString(vAddr.getEffectiveDate()));
			addr.setState(vAddr.getState());
			addr.setZipcode(vAddr.getZipCode());
			addr.setZipcodeExtension(vAddr.getZipCodeExtension());
			info.getAddress().add(addr);
		}
	}
	
	private static void populatePhones(FCMTDemographicInfo info,VADIRData vData)
	{
		PhoneType phone;
		// Only the number and the type are carried across for each phone.
		for(Phone vPhone : vData.getPhone())
		{
			phone = new PhoneType();
			phone.setPhoneNumber(vPhone.getPhoneNumber());
			phone.setPhoneType(vPhone.getPhoneType());
			info.getPhone().add(phone);
		}
	}
	
	/**
	 * The four name fields are copied exactly as the record holds them, including any nulls.
	 */
	private static NameType getName(VADIRData vData)
	{
		NameType name = new NameType();
		name.setFirstName(vData.getFirstName());
		name.setLastName(vData.getLastName());
		name.setMiddleName(vData.getMiddleName());
		name.setSuffix(vData.getSuffix());
		return name;
	}

}
