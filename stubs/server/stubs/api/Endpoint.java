package stubs.api;

/**
 * One web service of the app's data API: the reply body for the request's parameters.
 */
public interface Endpoint {
	String handle(Params p);
}
