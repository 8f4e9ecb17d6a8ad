package itec.util.mem;

/**
 * A run of bytes to be placed at one address of a module's memory.
 */
public interface MemoryChunk {
	int getAddress();

	int getSize();

	byte[] getData();
}
