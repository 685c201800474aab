/*
 * Client stub that turns each call into a SOAP invocation of the logInDB operation through the
 * inherited _invoke, passing the level and message as a two-element argument array. The
 * asynchronous variant sends the same operation, but first sets request properties on the stub
 * that mark the call as asynchronous and carry the pre-call context. Every failure from the
 * invocation is rethrown as RemoteException. Serialization replaces the stub with a wrapper that
 * holds the service class name, port name and user properties.
 */
package com.syvelio.log.webservice.impl2;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.soap.SOAPFaultException;

import weblogic.wsee.async.AsyncPreCallContext;
import weblogic.wsee.jaxrpc.ServiceImpl;
import weblogic.wsee.jaxrpc.StubImpl;
import weblogic.wsee.tools.clientgen.stubgen.StubSerialWrapper;
import weblogic.wsee.wsdl.WsdlPort;

public class LogImplDelegate_Stub
extends StubImpl
implements LogImplDelegate,
Serializable {
    public LogImplDelegate_Stub(WsdlPort wsdlport, ServiceImpl service) throws ServiceException {
        super(wsdlport, LogImplDelegate.class, service);
    }

    @Override
    public String logInDB(String logLevel, String message) throws RemoteException {
        ArrayList<String> methodParams = new ArrayList<String>();
        methodParams.add(logLevel);
        methodParams.add(message);
        try {
            // The argument order, level then message, must match the operation's parameter order,
            // and the untyped result is cast to String.
            return (String)this._invoke("logInDB", methodParams.toArray());
        }
        catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e.getLinkedCause());
        }
        catch (SOAPFaultException e) {
            // SOAP faults are turned into message text by _soapFault2String, and the fault is kept
            // as the cause.
            throw new RemoteException(this._soapFault2String(e), e);
        }
        catch (Throwable e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public void logInDBAsync(AsyncPreCallContext asyncPreCallContext, String logLevel, String message) throws RemoteException {
        ArrayList<String> methodParams = new ArrayList<String>();
        // These properties are stored on the stub instance before _invoke reads them, and the
        // finally block removes them afterwards. The result of the asynchronous invoke is not
        // returned.
        this._setProperty("weblogic.wsee.async.invoke", "true");
        this._setProperty("weblogic.wsee.async.pre.call.context", asyncPreCallContext);
        this._setProperty("weblogic.wsee.method.name", "logInDB");
        this._setProperty("weblogic.wsee.operation.name", "logInDB");
        this._setProperty("weblogic.wsee.return.type", "java.lang.String");
        methodParams.add(logLevel);
        methodParams.add(message);
        try {
            this._invoke("logInDB", methodParams.toArray());
        }
        catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e.getLinkedCause());
        }
        catch (SOAPFaultException e) {
            throw new RemoteException(this._soapFault2String(e), e);
        }
        catch (Throwable e) {
            throw new RemoteException(e.getMessage(), e);
        }
        finally {
            this._removeProperty("weblogic.wsee.async.invoke");
            this._removeProperty("weblogic.wsee.async.pre.call.context");
            this._removeProperty("weblogic.wsee.method.name");
            this._removeProperty("weblogic.wsee.return.type");
        }
    }

    // Serialized as a wrapper that rebuilds the stub from the service and port name.
    private Object writeReplace() throws ObjectStreamException {
        HashMap<String, String> portNameMap = new HashMap<String, String>();
        portNameMap.put("LogImplPort", "LogImplPort");
        // Looks up the current port name in the map, so any port other than LogImplPort gives the
        // wrapper a null port name.
        return new StubSerialWrapper("com.syvelio.log.webservice.impl2.LogImplService", portNameMap.get(this._getPortName()), this._getUserProperties());
    }
}
