package itec.v.elec.engine.global;

/**
 * How an engine reads and writes its local identifiers (LIDs).
 */
public interface LidGroupHelper {

	boolean validateResponseForLIDRead(byte[] responseFromOperation, int lid);

	byte[] assembleMessageForLIDRead(int lid);

	/**
	 * @return the number of bytes the LID takes after the service id, in reads and writes
	 */
	int getLidIDByteLength();

	int getWriteLidServiceID();
}
