// Stand-in for the app server's web-service client runtime (weblogic.wsee), which no registry
// serves: a port read from a WSDL: its SOAP address, its
// namespace and the input part names of each operation.
package weblogic.wsee.wsdl;

import java.util.List;
import java.util.Map;

public class WsdlPort {
	private String name;
	private String address;
	private String namespace;
	private Map<String, List<String>> inputParts;

	public WsdlPort(String name, String address, String namespace, Map<String, List<String>> inputParts) {
		this.name = name;
		this.address = address;
		this.namespace = namespace;
		this.inputParts = inputParts;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getNamespace() {
		return namespace;
	}

	public List<String> getInputParts(String operation) {
		return inputParts.get(operation);
	}

}
