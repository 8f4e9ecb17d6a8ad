package com.torriza.vei.vehicle;

/**
 * The outcome of a request to a vehicle module.
 */
public interface SResponse {

	public boolean isSuccess();

	public String getMessage();

	public int getCode();

}
