/*
 * Stand-in for the maker's dashboard client (com.norrevel.dashboard_client, not served by any
 * registry): one record reported to the dashboard service.
 */
package com.norrevel.dashboard_client;

public interface DashboardRecordIf {
	public void setIsOK(boolean isOK);

	public void set(String key, String value);

	public void commit();
}
