/*
 * Passes the interface type, with DefaultAsyncTaskExecInterface as its default, to the
 * PlatformSupportManager constructor.
 */
package com.lantavo.car.sec.code.executor;

public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {

    public AsyncTaskExecManager() {
        super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
    }

}
