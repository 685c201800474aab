package com.syvelio.log.webservice.impl2;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

import weblogic.wsee.context.ContextNotFoundException;
import weblogic.wsee.context.WebServiceContext;

/**
 * Entry point for the log web service. The port getters return the LogImplDelegate client.
 */
public abstract interface LogImplService
extends Service {
    public abstract WebServiceContext context();

    public abstract WebServiceContext joinContext() throws ContextNotFoundException;

    public abstract LogImplDelegate getLogImplPort() throws ServiceException;

    public abstract LogImplDelegate getLogImplPort(String username, String password) throws ServiceException;

    public abstract LogImplDelegate getLogImplPort(byte[] username, byte[] password) throws ServiceException;
}
