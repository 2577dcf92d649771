/* Stand-in for the old Baidu map SDK (com.baidu.mapapi), which no registry serves: just enough of it for this app to run; it renders no map. */
package com.baidu.mapapi;

public class MKAddrInfo {
	public String strAddr;
}
