/*
 * Runs as the delayed check from ResendCodeClickListener and shows the network error only if the
 * activity is still waiting for a response.
 */
package com.lantazo.ringme;

class ResendTimeoutTask implements Runnable {
    final ResendCodeClickListener task;

    ResendTimeoutTask(ResendCodeClickListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.activity.waitingResponse) {
            this.task.activity.showNetworkError();
        }
    }
}
