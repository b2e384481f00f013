/*
 * Two push kinds, TOKEN and CONTENT; the constants carry no data.
 */
package cc.zendelor.bang.emun;

public enum PushType {
  TOKEN, CONTENT;
}
