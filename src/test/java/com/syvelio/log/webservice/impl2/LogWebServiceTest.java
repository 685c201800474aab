/*
 * Tests the DATABASE medium and the generated LogImplService_Impl client against one LogService
 * that is started for the class and stopped after it. The tests check the service's records list,
 * whose newest entry lastRecord gives. The client tests build ports from the WSDL the running
 * service serves, with credentials, asynchronously, after serialization, or against a service that
 * is already stopped.
 */
package com.syvelio.log.webservice.impl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syvelio.log.utils.JsonUtils;
import com.syvelio.log.utils.Logger;
import com.syvelio.log.utils.Logger.LOG_LEVEL;
import com.syvelio.log.utils.Logger.LOG_MEDIA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.rmi.RemoteException;
import java.util.Collections;

import javax.xml.rpc.soap.SOAPFaultException;

import logservice.LogService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.wsee.async.AsyncPreCallContext;

public class LogWebServiceTest {
	// the port that the test copy of Logger/logger.properties names
	static LogService service;
	static String wsdl;

	@BeforeClass
	public static void startService() throws Exception {
		service = new LogService(18085);
		wsdl = service.getAddress() + "?wsdl";
	}

	@AfterClass
	public static void stopService() {
		service.stop();
	}

	private LogService.Record lastRecord() {
		// This fails when no record exists yet. Since the tests share one service in no fixed
		// order, it is the newest record of any test.
		return service.getRecords().get(service.getRecords().size() - 1);
	}

	@Test
	public void databaseLoggingReachesTheService() throws Exception {
		int before = service.getRecords().size();
		Logger.log(LOG_LEVEL.WARNING, LOG_MEDIA.DATABASE, "disk full");
		// This allows for delivery after log returns. It polls up to 100 times at 100 ms, about
		// ten seconds, until the record count grows.
		for (int i = 0; i < 100 && service.getRecords().size() == before; i++)
			Thread.sleep(100);
		LogService.Record record = lastRecord();
		assertEquals("WARNING", record.level);
		// The DATABASE medium sends the message as JSON of its key-value map, here the single
		// LOGGER entry.
		assertEquals(Collections.singletonMap("LOGGER", "disk full"), JsonUtils.jsonStringToObject(record.message));
	}

	@Test
	public void portWithCredentialsGivesTheServiceAnswer() throws Exception {
		String answer = new LogImplService_Impl(wsdl).getLogImplPort("ann", "secret").logInDB("INFO", "hello");
		// The service answers with its record count after adding the call, so the result equals
		// the list size. The user name comes from the credentials sent as Basic authentication.
		assertEquals(String.valueOf(service.getRecords().size()), answer);
		assertEquals("ann", lastRecord().user);
		assertEquals("hello", lastRecord().message);
	}

	@Test
	public void asyncCallReachesTheService() throws Exception {
		new LogImplService_Impl(wsdl).getLogImplPort().logInDBAsync(new AsyncPreCallContext(), "SEVERE", "async");
		// The record is read at once with no polling, so this relies on the asynchronous call
		// returning only after the service has answered.
		assertEquals("async", lastRecord().message);
	}

	@Test
	public void faultsAndDeadServicesReachTheCallerAsRemoteException() throws Exception {
		try {
			// A null message is left out of the request, so the service answers with a Client
			// fault. That fault reaches the caller as a RemoteException caused by a
			// SOAPFaultException.
			new LogImplService_Impl(wsdl).getLogImplPort().logInDB("INFO", null);
			fail();
		} catch (RemoteException e) {
			assertTrue(e.getCause() instanceof SOAPFaultException);
			assertTrue(e.getMessage(), e.getMessage().contains("Client") && e.getMessage().contains("logLevel and message"));
		}
		// Port 0 lets the system choose a free port. The port is built while the service runs so
		// that its WSDL can be read, and the service is stopped only afterwards, so the call finds
		// nothing listening.
		LogService dead = new LogService(0);
		LogImplDelegate port = new LogImplService_Impl(dead.getAddress() + "?wsdl").getLogImplPort();
		dead.stop();
		try {
			port.logInDB("INFO", "lost");
			fail();
		} catch (RemoteException e) {
			assertTrue(e.getCause() instanceof ConnectException);
		}
	}

	@Test
	public void portReadBackStillLogs() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// A port written out and read back must still reach the same service, not only
		// deserialize.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(new LogImplService_Impl(wsdl).getLogImplPort());
		}
		LogImplDelegate port = (LogImplDelegate) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		port.logInDB("INFO", "read back");
		assertEquals("read back", lastRecord().message);
	}

}
