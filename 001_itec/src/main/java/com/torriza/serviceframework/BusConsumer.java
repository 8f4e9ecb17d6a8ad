package com.torriza.serviceframework;

import itec.util.adapter.Bus;

/**
 * Told the bus of the vehicle adapter whenever it changes (see SFConsumerManager).
 */
public interface BusConsumer
{
	void setBus(Bus bus);
}
