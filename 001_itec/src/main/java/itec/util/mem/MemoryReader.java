package itec.util.mem;

/**
 * The chunks of a memory image, in the order they are to be programmed.
 */
public interface MemoryReader extends Iterable<MemoryChunk> {
}
