// Stand-in for the app server's web-service client runtime (weblogic.wsee), which no registry
// serves: a port that sends each operation as a SOAP 1.1 rpc/literal request over the JDK's HTTP
// client and reads the answer, or its fault, with the JDK's XML parser.
package weblogic.wsee.jaxrpc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.wsee.connection.transport.http.HttpTransportInfo;
import weblogic.wsee.wsdl.WsdlPort;

public class StubImpl implements Stub {
	private static final String SOAP_ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	private WsdlPort port;
	/**
	 * The endpoint address is kept here too, so that a port rebuilt from these properties talks to
	 * the same address.
	 */
	private HashMap<String, Object> properties = new HashMap<String, Object>();

	public StubImpl(WsdlPort port, Class serviceEndpointInterface, ServiceImpl service) throws ServiceException {
		this.port = port;
		_setProperty(ENDPOINT_ADDRESS_PROPERTY, port.getAddress());
	}

	@Override
	public void _setProperty(String name, Object value) {
		properties.put(name, value);
	}

	@Override
	public Object _getProperty(String name) {
		return properties.get(name);
	}

	@Override
	public Iterator _getPropertyNames() {
		return properties.keySet().iterator();
	}

	public void _removeProperty(String name) {
		properties.remove(name);
	}

	public String _getPortName() {
		return port.getName();
	}

	public Map<String, Object> _getUserProperties() {
		return new HashMap<String, Object>(properties);
	}

	public String _soapFault2String(SOAPFaultException fault) {
		return "SOAP Fault " + fault.getFaultCode() + ": " + fault.getFaultString();
	}

	/**
	 * Sends the operation with one element per argument, named after the operation's input parts
	 * (a null argument is left out), and gives the text of the answer's part (null when
	 * weblogic.wsee.async.invoke is "true").
	 */
	protected Object _invoke(String operation, Object[] args) {
		List<String> parts = port.getInputParts(operation);
		if (parts == null)
			throw new JAXRPCException("No operation " + operation + " on port " + port.getName());
		String address = (String) _getProperty(ENDPOINT_ADDRESS_PROPERTY);
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = factory.newDocumentBuilder().newDocument();
			Node envelope = request.appendChild(request.createElementNS(SOAP_ENV_NS, "soapenv:Envelope"));
			Node body = envelope.appendChild(request.createElementNS(SOAP_ENV_NS, "soapenv:Body"));
			Node call = body.appendChild(request.createElementNS(port.getNamespace(), "ns:" + operation));
			for (int i = 0; i < args.length; i++) {
				if (args[i] != null)
					call.appendChild(request.createElement(parts.get(i))).setTextContent(args[i].toString());
			}

			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			Integer connectTimeout = (Integer) _getProperty("weblogic.wsee.transport.connection.timeout");
			if (connectTimeout != null)
				connection.setConnectTimeout(connectTimeout);
			Integer readTimeout = (Integer) _getProperty("weblogic.wsee.transport.read.timeout");
			if (readTimeout != null)
				connection.setReadTimeout(readTimeout);
			Object transportInfo = _getProperty("weblogic.wsee.connection.transportinfo");
			if (transportInfo instanceof HttpTransportInfo) {
				HttpTransportInfo http = (HttpTransportInfo) transportInfo;
				String credentials = new String(http.getUsername()) + ":" + new String(http.getPassword());
				connection.setRequestProperty("Authorization",
						"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes()));
			}
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"\"");
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				TransformerFactory.newInstance().newTransformer().transform(new DOMSource(request),
						new StreamResult(out));
			}
			int status = connection.getResponseCode();
			if ("true".equals(_getProperty("weblogic.wsee.async.invoke")))
				return null;

			Element answer;
			try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
				answer = firstElement(factory.newDocumentBuilder().parse(in)
						.getElementsByTagNameNS(SOAP_ENV_NS, "Body").item(0));
			}
			if (SOAP_ENV_NS.equals(answer.getNamespaceURI()) && "Fault".equals(answer.getLocalName())) {
				String code = answer.getElementsByTagName("faultcode").item(0).getTextContent().trim();
				String prefix = code.contains(":") ? code.substring(0, code.indexOf(':')) : "";
				QName faultCode = new QName(answer.lookupNamespaceURI(prefix.isEmpty() ? null : prefix),
						code.substring(code.indexOf(':') + 1), prefix);
				throw new SOAPFaultException(faultCode,
						answer.getElementsByTagName("faultstring").item(0).getTextContent(), null, null);
			}
			Element part = firstElement(answer);
			return part == null ? null : part.getTextContent();
		} catch (IOException e) {
			throw new JAXRPCException("Cannot call " + operation + " at " + address, e);
		} catch (SOAPFaultException e) {
			throw e;
		} catch (Exception e) {
			throw new JAXRPCException("Bad SOAP exchange for " + operation + " at " + address, e);
		}
	}

	private static Element firstElement(Node parent) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element)
				return (Element) node;
		return null;
	}

}
