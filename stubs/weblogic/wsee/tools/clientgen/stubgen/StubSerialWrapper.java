// Stand-in for the app server's web-service client runtime (weblogic.wsee), which no registry
// serves: what a port is written as; read back, it is the same port again, built anew from the
// service's _Impl class with the saved properties (the endpoint address among them) put on it.
package weblogic.wsee.tools.clientgen.stubgen;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Map;

import javax.xml.rpc.Stub;

public class StubSerialWrapper implements Serializable {
	private String serviceName;
	private String portName;
	private Map<String, Object> userProperties;

	public StubSerialWrapper(String serviceName, String portName, Map<String, Object> userProperties) {
		this.serviceName = serviceName;
		this.portName = portName;
		this.userProperties = userProperties;
	}

	private Object readResolve() throws ObjectStreamException {
		try {
			Object service = Class.forName(serviceName + "_Impl").getConstructor().newInstance();
			Stub port = (Stub) service.getClass().getMethod("get" + portName).invoke(service);
			for (Map.Entry<String, Object> property : userProperties.entrySet())
				port._setProperty(property.getKey(), property.getValue());
			return port;
		} catch (Exception e) {
			InvalidObjectException invalid = new InvalidObjectException("Cannot rebuild port " + portName
					+ " of " + serviceName);
			invalid.initCause(e);
			throw invalid;
		}
	}

}
