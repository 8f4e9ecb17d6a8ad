package itec.v.elec.engine.nav.j1939.tasks;

/**
 * A test of the after-treatment doser module, which has its own J1939 address (0x3D): the request
 * goes to it and its replies are the ones that count.
 */
public class DoserTstImpl extends J1939SEngineTstImpl {

	public static final int DOSER_ADDRESS = 0x3D;

	public DoserTstImpl(int id, String name, String session) {
		super(id, name, session, DOSER_ADDRESS);
	}
}
