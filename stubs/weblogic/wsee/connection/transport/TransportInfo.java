// Stand-in for the app server's web-service client runtime (weblogic.wsee), which no registry
// serves: transport settings of a port, kept among its serializable properties.
package weblogic.wsee.connection.transport;

import java.io.Serializable;

public interface TransportInfo extends Serializable {
}
