/*
 * Service contract that exposes the web service context and hands out the logging port, either
 * without credentials or with a username and password given as strings or bytes.
 */
package com.syvelio.log.webservice.impl2;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

import weblogic.wsee.context.ContextNotFoundException;
import weblogic.wsee.context.WebServiceContext;

public interface LogImplService
extends Service {
    public WebServiceContext context();

    public WebServiceContext joinContext() throws ContextNotFoundException;

    public LogImplDelegate getLogImplPort() throws ServiceException;

    public LogImplDelegate getLogImplPort(String username, String password) throws ServiceException;

    public LogImplDelegate getLogImplPort(byte[] username, byte[] password) throws ServiceException;
}
