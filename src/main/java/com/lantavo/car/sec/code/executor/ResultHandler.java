package com.lantavo.car.sec.code.executor;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * Wraps a parsed scan result and exposes its text and type.
 *
 */
public class ResultHandler {

	private ParsedResult parsedResult;
	
	/**
	 * The parsed result must not be null, because getText and getType use it without checks.
	 */
	public ResultHandler(ParsedResult parsedResult){
		this.parsedResult = parsedResult;
	}
		

	public CharSequence getText() {
		// Carriage returns are stripped from the displayed text
		return parsedResult.getDisplayResult().replace("\r", "");
	}

	/**
	 * Final, so subclasses always report the parsed result's own type.
	 */
	public final ParsedResultType getType() {
		return parsedResult.getType();
	}



}
