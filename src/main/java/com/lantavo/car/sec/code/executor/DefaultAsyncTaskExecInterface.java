/*
 * Starts the task through plain AsyncTask.execute and passes the parameters on unchanged.
 */
package com.lantavo.car.sec.code.executor;

import android.os.AsyncTask;

public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

    @Override
    public <T> void execute(AsyncTask<T,?,?> task, T... params) {
        task.execute(params);
    }

}
