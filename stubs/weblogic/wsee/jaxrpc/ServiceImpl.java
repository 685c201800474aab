// Stand-in for the app server's web-service client runtime (weblogic.wsee), which no registry
// serves: reads a service's WSDL 1.1 with the JDK's XML parser and hands out its SOAP ports.
package weblogic.wsee.jaxrpc;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.Call;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerRegistry;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import weblogic.wsee.connection.transport.TransportInfo;
import weblogic.wsee.context.ContextNotFoundException;
import weblogic.wsee.context.WebServiceContext;
import weblogic.wsee.wsdl.WsdlPort;

public class ServiceImpl implements Service {
	private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";
	private static final String WSDL_SOAP_NS = "http://schemas.xmlsoap.org/wsdl/soap/";

	protected TransportInfo transportInfo;
	private QName serviceName;
	private URL wsdlLocation;
	private Element definitions;
	private WebServiceContext context = new WebServiceContext();

	/**
	 * wsdlURL is a URL, or else a classpath resource path. internalDD is not read here.
	 */
	public ServiceImpl(String wsdlURL, QName serviceName, String internalDD, TransportInfo transportInfo)
			throws ServiceException {
		this.serviceName = serviceName;
		this.transportInfo = transportInfo;
		try {
			wsdlLocation = new URL(wsdlURL);
		} catch (MalformedURLException e) {
			wsdlLocation = ServiceImpl.class.getClassLoader().getResource(wsdlURL);
		}
		if (wsdlLocation == null)
			throw new ServiceException("No WSDL at " + wsdlURL);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		try (InputStream in = wsdlLocation.openStream()) {
			definitions = factory.newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new ServiceException("Cannot read the WSDL at " + wsdlURL, e);
		}
	}

	public WsdlPort _getPort(String portName) throws ServiceException {
		Element port = named(named(definitions, "service", serviceName.getLocalPart()), "port", portName);
		Element binding = named(definitions, "binding", localPart(port.getAttribute("binding")));
		Element portType = named(definitions, "portType", localPart(binding.getAttribute("type")));
		HashMap<String, List<String>> inputParts = new HashMap<String, List<String>>();
		for (Element operation : elements(portType, "operation")) {
			String message = elements(operation, "input").get(0).getAttribute("message");
			List<String> parts = new ArrayList<String>();
			for (Element part : elements(named(definitions, "message", localPart(message)), "part"))
				parts.add(part.getAttribute("name"));
			inputParts.put(operation.getAttribute("name"), parts);
		}
		Element address = (Element) port.getElementsByTagNameNS(WSDL_SOAP_NS, "address").item(0);
		if (address == null)
			throw new ServiceException("Port " + portName + " has no SOAP address");
		return new WsdlPort(portName, address.getAttribute("location"),
				definitions.getAttribute("targetNamespace"), inputParts);
	}

	private static List<Element> elements(Element parent, String tag) {
		List<Element> elements = new ArrayList<Element>();
		NodeList nodes = parent.getElementsByTagNameNS(WSDL_NS, tag);
		for (int i = 0; i < nodes.getLength(); i++)
			elements.add((Element) nodes.item(i));
		return elements;
	}

	private static Element named(Element parent, String tag, String name) throws ServiceException {
		for (Element element : elements(parent, tag))
			if (name.equals(element.getAttribute("name")))
				return element;
		throw new ServiceException("No " + tag + " " + name + " in the WSDL");
	}

	private static String localPart(String qualifiedName) {
		return qualifiedName.substring(qualifiedName.indexOf(':') + 1);
	}

	public WebServiceContext context() {
		return context;
	}

	public WebServiceContext joinContext() throws ContextNotFoundException {
		return context;
	}

	@Override
	public QName getServiceName() {
		return serviceName;
	}

	@Override
	public URL getWSDLDocumentLocation() {
		return wsdlLocation;
	}

	// The rest of javax.xml.rpc.Service is not used by the generated clients here.

	@Override
	public Remote getPort(QName portName, Class serviceEndpointInterface) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Remote getPort(Class serviceEndpointInterface) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Call[] getCalls(QName portName) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Call createCall(QName portName) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Call createCall(QName portName, QName operationName) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Call createCall(QName portName, String operationName) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Call createCall() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Iterator getPorts() {
		throw new UnsupportedOperationException();
	}

	@Override
	public TypeMappingRegistry getTypeMappingRegistry() {
		throw new UnsupportedOperationException();
	}

	@Override
	public HandlerRegistry getHandlerRegistry() {
		throw new UnsupportedOperationException();
	}

}
