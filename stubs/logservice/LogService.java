// Stand-in for the log web service that the DATABASE medium sends to, which is not part of this
// library: a SOAP 1.1 server on the JDK's HTTP server that serves the service's WSDL and records
// each logInDB call. Start: LogService [port], by default the port in Logger/logger.properties.
package logservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvelio.common.ConstantManager;
import com.syvelio.log.CommonConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LogService {
	private static final String SOAP_ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String SERVICE_NS = "http://impl.webservice.log.syvelio.com/";
	private static final String ENVELOPE = "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV_NS
			+ "\"><soapenv:Body>%s</soapenv:Body></soapenv:Envelope>";

	public static class Record {
		public final String level;
		public final String message;
		public final String user;

		Record(String level, String message, String user) {
			this.level = level;
			this.message = message;
			this.user = user;
		}

		@Override
		public String toString() {
			return level + (user == null ? "" : " from " + user) + ": " + message;
		}
	}

	private HttpServer server;
	private List<Record> records = new CopyOnWriteArrayList<Record>();

	public LogService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0])
				: new URL(ConstantManager.getInstance().getString(CommonConstants.LOGGER_PROPERTY_FILE,
						"com.syvelio.logger.wsdl.DATABASE")).getPort();
		System.out.println("Log service stand-in: " + new LogService(port).getAddress() + "?wsdl");
	}

	public String getAddress() {
		return "http://localhost:" + server.getAddress().getPort() + "/LogImplService";
	}

	public List<Record> getRecords() {
		return records;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		if ("GET".equals(exchange.getRequestMethod()) && "wsdl".equals(exchange.getRequestURI().getQuery())) {
			try (InputStream in = LogService.class.getResourceAsStream(
					"/com/syvelio/log/webservice/impl2/LogImplService_saved_wsdl.wsdl")) {
				answer(exchange, 200, new String(in.readAllBytes(), StandardCharsets.UTF_8)
						.replaceAll("location=\"[^\"]*\"", "location=\"" + getAddress() + "\""));
			}
			return;
		}
		Element call = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			call = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(SERVICE_NS, "logInDB").item(0);
		} catch (Exception e) {
			// not a SOAP request: answered with a fault below
		}
		String level = call == null ? null : part(call, "logLevel");
		String message = call == null ? null : part(call, "message");
		if (call == null || level == null || message == null) {
			answer(exchange, 500, String.format(ENVELOPE, "<soapenv:Fault><faultcode>soapenv:Client</faultcode>"
					+ "<faultstring>Expected logInDB with logLevel and message</faultstring></soapenv:Fault>"));
			return;
		}
		String user = null;
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization != null && authorization.startsWith("Basic "))
			user = new String(Base64.getDecoder().decode(authorization.substring(6))).split(":")[0];
		Record record = new Record(level, message, user);
		records.add(record);
		System.out.println("logInDB " + record);
		answer(exchange, 200, String.format(ENVELOPE, "<ns:logInDBResponse xmlns:ns=\"" + SERVICE_NS
				+ "\"><return>" + records.size() + "</return></ns:logInDBResponse>"));
	}

	private static String part(Element call, String name) {
		Node part = call.getElementsByTagNameNS("*", name).item(0);
		return part == null ? null : part.getTextContent();
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

}
