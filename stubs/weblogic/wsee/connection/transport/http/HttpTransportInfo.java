// Stand-in for the app server's web-service client runtime (weblogic.wsee), which no registry
// serves: the HTTP credentials that StubImpl sends as Basic authentication.
package weblogic.wsee.connection.transport.http;

import weblogic.wsee.connection.transport.TransportInfo;

public class HttpTransportInfo implements TransportInfo {
	private byte[] username;
	private byte[] password;

	public byte[] getUsername() {
		return username;
	}

	public void setUsername(byte[] username) {
		this.username = username;
	}

	public byte[] getPassword() {
		return password;
	}

	public void setPassword(byte[] password) {
		this.password = password;
	}

}
