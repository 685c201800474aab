/*
 * Service implementation that loads a bundled WSDL and deployment descriptor and lazily builds one
 * cached stub for the logging port. The credential overloads store HTTP transport info on the
 * service and then delegate to the plain getter. That getter copies any HTTP transport info onto
 * the stub as a property.
 */
package com.syvelio.log.webservice.impl2;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

import weblogic.wsee.connection.transport.TransportInfo;
import weblogic.wsee.connection.transport.http.HttpTransportInfo;
import weblogic.wsee.jaxrpc.ServiceImpl;

public class LogImplService_Impl
extends ServiceImpl
implements LogImplService {
    LogImplDelegate logImplPort;

    public LogImplService_Impl() throws ServiceException {
        // Uses the bundled saved WSDL path and no transport info.
        this("com/syvelio/log/webservice/impl2/LogImplService_saved_wsdl.wsdl", null);
    }

    public LogImplService_Impl(String wsdlURL) throws ServiceException {
        this(wsdlURL, null);
    }

    public LogImplService_Impl(String wsdlURL, TransportInfo transportInfo) throws ServiceException {
        super(wsdlURL, new QName("http://impl.webservice.log.syvelio.com/", "LogImplService"), "com/syvelio/log/webservice/impl2/LogImplService_internaldd.xml", transportInfo);
    }

    @Override
    public LogImplDelegate getLogImplPort() throws ServiceException {
        // The stub is created only once and then reused, so credentials set later are applied to
        // the same instance that earlier calls returned.
        if (this.logImplPort == null) {
            this.logImplPort = new LogImplDelegate_Stub(this._getPort("LogImplPort"), this);
        }
        // Transport info that is not HTTP is never copied to the stub.
        if (this.transportInfo != null && this.transportInfo instanceof HttpTransportInfo) {
            ((Stub)this.logImplPort)._setProperty("weblogic.wsee.connection.transportinfo", this.transportInfo);
        }
        return this.logImplPort;
    }

    @Override
    public LogImplDelegate getLogImplPort(String username, String password) throws ServiceException {
        // If either value is null, the earlier transport info stays unchanged. getBytes encodes
        // with the platform default charset.
        if (username != null && password != null) {
            HttpTransportInfo httpTransInfo = new HttpTransportInfo();
            httpTransInfo.setUsername(username.getBytes());
            httpTransInfo.setPassword(password.getBytes());
            this.transportInfo = httpTransInfo;
        }
        return this.getLogImplPort();
    }

    @Override
    public LogImplDelegate getLogImplPort(byte[] username, byte[] password) throws ServiceException {
        if (username != null && password != null) {
            HttpTransportInfo httpTransInfo = new HttpTransportInfo();
            httpTransInfo.setUsername(username);
            httpTransInfo.setPassword(password);
            this.transportInfo = httpTransInfo;
        }
        return this.getLogImplPort();
    }
}
