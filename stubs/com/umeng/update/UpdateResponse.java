/*
 * Stand-in for Umeng's com.umeng.update.UpdateResponse (outside SDK): the version an update check
 * answers with.
 */
package com.umeng.update;

public class UpdateResponse {

	public String version;

	public UpdateResponse(String version) {
		this.version = version;
	}
}
