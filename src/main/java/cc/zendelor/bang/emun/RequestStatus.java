/*
 * Four states for a network request: not started, started, over, cancelled.
 */
package cc.zendelor.bang.emun;

/**
 * 网络请求的状态
 * 
 */
public enum RequestStatus {
  UNSTART, START, OVER, CANCEL;
}
