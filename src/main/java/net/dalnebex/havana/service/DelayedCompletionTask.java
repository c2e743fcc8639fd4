/*
 * Shows the earn notification for the owner's cost and action once the callback's delay has
 * elapsed.
 */
package net.dalnebex.havana.service;

class DelayedCompletionTask implements Runnable {
	final DelayedCompletionCallback owner;
	DelayedCompletionTask(DelayedCompletionCallback owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.service.showEarnNotification(owner.cost, owner.action);
	}
}
