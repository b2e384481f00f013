/*
 * Pairs each outcome with the int code that getResultCode returns: 1 for success, -1 for failure.
 */
package cc.zendelor.bang.emun;

/**
 * 请求结果, its code travels in msg.what
 */
public enum RequestResult {
  SUCCESS(1), FAILURE(-1);

  private final int resultCode;

  RequestResult(int resultCode) {
    this.resultCode = resultCode;
  }

  public int getResultCode() {
    return resultCode;
  }
}
