// Stand-in for the app server's web-service client runtime (weblogic.wsee), which no registry
// serves: thrown where no context can be joined.
package weblogic.wsee.context;

public class ContextNotFoundException extends Exception {
}
