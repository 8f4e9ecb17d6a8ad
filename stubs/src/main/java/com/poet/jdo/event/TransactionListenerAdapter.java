package com.poet.jdo.event;

/**
 * Stand-in for FastObjects' empty transaction listener, to override in part.
 */
public class TransactionListenerAdapter implements TransactionListener {

	public void verify(TransactionEvent e) {
	}

	public void committed(TransactionEvent e) {
	}

	public void commitFailed(TransactionEvent e) {
	}

	public void rolledBack(TransactionEvent e) {
	}
}
