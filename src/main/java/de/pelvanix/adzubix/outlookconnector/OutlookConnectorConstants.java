/*
 * Declares enums for calendar item properties next to int codes whose value equals the matching
 * constant's ordinal, e.g. Importance.High has ordinal 2 and importanceHigh is 2. Interface fields
 * are implicitly public static final, so implementers such as OutlookConnector use them
 * unqualified. The command number sent by getAllCalendarItems is kept here as well.
 */
package de.pelvanix.adzubix.outlookconnector;

public interface OutlookConnectorConstants {

	
	public enum Busy {
		Busy,
		Free,
		OutOfOffice,
		Tentative
	}
	
	/**
	 * The codes follow the declaration order of the enum above, so reordering either side breaks
	 * the match.
	 */
	public int busyBusy = 0;
	public int busyFree = 1;
	public int busyOutOfOffice = 2;
	public int busyTentative = 3;
	
	public enum Importance {
		Low,
		Normal,
		High
	}

	public int importanceLow = 0;
	public int importanceNormal = 1;
	public int importanceHigh = 2;
	
	public enum MeetingState {
		Meeting,
		Canceled,
		Received,
		ReceivedAndCanceled,
		NonMeeting
	}
	
	public int meetingMeeting = 0;
	public int meetingCanceled = 1;
	public int meetingReceived = 2;
	public int meetingReceivedAndCanceled = 3;
	public int meetingNonMeeting = 4;
	
	public enum Recurrence {
		MasterAppointment,
		Exception,
		NotRecurring,
		Occourrence
	}

	public int recurrenceMasterAppointment = 0;
	public int recurrenceException = 1;
	public int recurrenceNotRecurring = 2;
	public int recurrenceOccourrence = 3;
	
	public enum ResponseState {
		Accepted,
		Declined,
		None,
		NotResponded,
		Organized,
		Tentative
	}

	public int responeAccepted = 0;
	public int responseDeclined = 1;
	public int responseNone = 2;
	public int responseNotResponded = 3;
	public int responseOrganized = 4;
	public int responseTentative = 5;
	
	public enum Sensitivity {
		Confidential,
		Normal,
		Personal,
		Private
	}

	public int sensitivityConfidential = 0;
	public int sensitivityNormal = 1;
	public int sensitivityPersonal = 2;
	public int sensitivityPrivate = 3;
	
	
	/**
	 * Sent as its text form, here "0", as one line.
	 */
	public int Command_get_all_CalenderItems = 0;
	
	
	public final static String HELLO_CLIENT = "hello";
	public final static String CODE = "skctrs84zts3rr9utxy49tuy4";
	
}
