package itec.pos;

import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;

/**
 * Holds the persistence manager of a store and the transaction that its users hear the outcome
 * of.
 */
public class PersistenceManagerWrapper {

	/**
	 * Told how a transaction of the store ended.
	 */
	public interface PosTransactionListener {
		void committed(PosTransaction transaction);

		void failed(PosTransaction transaction);

		void rolledback(PosTransaction transaction);
	}

	/**
	 * The transaction of a wrapped persistence manager.
	 */
	public static class PosTransaction {
		private final PosTransactionListener listener = new PosTransactionListener() {
			public void committed(PosTransaction transaction) {
			}

			public void failed(PosTransaction transaction) {
			}

			public void rolledback(PosTransaction transaction) {
			}
		};

		public PosTransactionListener getPosTransactionListener() {
			return listener;
		}
	}

	protected final PersistenceManager persistenceManager;
	protected final PosTransaction transaction = new PosTransaction();

	protected PersistenceManagerWrapper(PersistenceManager persistenceManager) {
		this.persistenceManager = persistenceManager;
	}

	public PersistenceManager getPersistenceManager() {
		return persistenceManager;
	}

	public PersistenceManager getRealPersistenceManager() {
		return persistenceManager;
	}

	public PersistenceManagerFactory getPersistenceManagerFactory() {
		return persistenceManager.getPersistenceManagerFactory();
	}

	public void close() {
		persistenceManager.close();
	}
}
