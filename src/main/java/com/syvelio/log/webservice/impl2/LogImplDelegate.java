/*
 * Remote contract for logging a level and message, as a blocking call returning a String or an
 * asynchronous variant.
 */
package com.syvelio.log.webservice.impl2;

import java.rmi.Remote;
import java.rmi.RemoteException;

import weblogic.wsee.async.AsyncPreCallContext;

public interface LogImplDelegate
extends Remote {
    public String logInDB(String logLevel, String message) throws RemoteException;

    public void logInDBAsync(AsyncPreCallContext asyncPreCallContext, String logLevel, String message) throws RemoteException;
}
