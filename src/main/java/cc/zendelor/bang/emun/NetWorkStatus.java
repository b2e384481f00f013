package cc.zendelor.bang.emun;

/**
 * 网络状态
 * 
 */
public enum NetWorkStatus {
  //网络可用
  NETWORK_ON,
  //网络不可用
  NETWORK_OFF;
}
