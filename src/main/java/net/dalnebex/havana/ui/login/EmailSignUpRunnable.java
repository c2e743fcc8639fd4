/*
 * Calls EmailSignUpActivity.signUp with the task's email, password and name, plus the fixed
 * arguments "" and "0".
 */
package net.dalnebex.havana.ui.login;

class EmailSignUpRunnable implements Runnable {
    final EmailSignUpTask task;

    EmailSignUpRunnable(EmailSignUpTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.emailActivity.signUp(task.email, task.password, "", "0", task.name);
    }
}
