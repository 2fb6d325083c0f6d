/*
 * Stand-in for the maker's dashboard client (com.norrevel.dashboard_client, not served by any
 * registry). There is no dashboard service here: commit() logs the record it was given.
 */
package com.norrevel.dashboard_client;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class DashboardRecordFactory {
	private static Logger logger = Logger.getLogger(DashboardRecordFactory.class);

	public static DashboardRecordIf getDashboardRecord(final String name, final String id) {
		return new DashboardRecordIf() {
			private boolean isOK;
			private Map<String, String> values = new LinkedHashMap<String, String>();

			public void setIsOK(boolean isOK) {
				this.isOK = isOK;
			}

			public void set(String key, String value) {
				values.put(key, value);
			}

			public void commit() {
				logger.info("dashboard record " + name + " id=" + id + " isOK=" + isOK + " " + values);
			}
		};
	}
}
