/*
 * Holds a single Date with a getter; nothing here sets it.
 */
package belvotec.onlineexam.helper;

import java.util.Date;

/**
 * The server's time, as LiveExamUtils.getServerTime parses it ("M/d/yy hh:mm a").
 */
public class ServerTimeModel {
	Date server_time;

	public Date getServer_time() {
		return server_time;
	}
}
