/*
 * The HTTP verbs a request can use; every model here submits POST.
 */
package cc.zendelor.bang.emun;

/**
 * request method
 * 
 */
public enum RequestMethod {
  GET, POST;
}
