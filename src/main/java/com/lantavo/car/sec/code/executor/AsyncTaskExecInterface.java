/*
 * Abstracts how an AsyncTask is started with its parameters.
 */
package com.lantavo.car.sec.code.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
    <T> void execute(AsyncTask<T,?,?> task, T... params);
}
