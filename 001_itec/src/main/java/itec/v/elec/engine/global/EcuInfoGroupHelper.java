package itec.v.elec.engine.global;

/**
 * How an engine reads its ECU identification groups.
 */
public interface EcuInfoGroupHelper {

	boolean validateResponseForECUInfoRead(byte[] responseFromOperation, int ecuInfoID);

	/**
	 * @return the data of a valid response, without its service id and ECU info id
	 */
	byte[] stripHeadersFromECUInfoReadResponse(byte[] responseFromOperation);

	byte[] assembleMessageForECUInfoRead(int ecuInfoID);
}
