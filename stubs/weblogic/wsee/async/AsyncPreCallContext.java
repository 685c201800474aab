// Stand-in for the app server's web-service client runtime (weblogic.wsee), which no registry
// serves: the context handed to an asynchronous call; it carries nothing here.
package weblogic.wsee.async;

public class AsyncPreCallContext {
}
