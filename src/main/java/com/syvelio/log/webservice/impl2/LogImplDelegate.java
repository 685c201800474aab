package com.syvelio.log.webservice.impl2;

import java.rmi.Remote;
import java.rmi.RemoteException;

import weblogic.wsee.async.AsyncPreCallContext;

public abstract interface LogImplDelegate
extends Remote {
    public abstract String logInDB(String logLevel, String message) throws RemoteException;

    /**
     * Sends the logInDB operation without a return value; the call context is handed to the async
     * invocation.
     */
    public abstract void logInDBAsync(AsyncPreCallContext asyncPreCallContext, String logLevel, String message) throws RemoteException;
}
