package com.poet.jdo.event;

import java.util.EventListener;

/**
 * Stand-in for FastObjects' transaction listener: told before a commit is written (verify), and
 * when it was written, failed or was rolled back.
 */
public interface TransactionListener extends EventListener {

	void verify(TransactionEvent e);

	void committed(TransactionEvent e);

	void commitFailed(TransactionEvent e);

	void rolledBack(TransactionEvent e);
}
