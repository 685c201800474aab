// Stand-in for the app server's web-service client runtime (weblogic.wsee), which no registry
// serves: a service's call context; it carries nothing here.
package weblogic.wsee.context;

public class WebServiceContext {
}
