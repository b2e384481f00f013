/*
 * Maps integer POI type codes to constants; getType(int) scans values() in order and returns POINT
 * for any code that matches none.
 */
package cc.zendelor.bang.emun;

public enum PoiType {
  BUS_LINE(2), BUS_STATION(1), POINT(0), SUBWAY_LINE(4), SUBWAY_STATION(3);
  int type;

  private PoiType(int type) {
    this.type = type;
  }

  public static PoiType getType(int type) {
    for (PoiType t : PoiType.values()) {
      if (type == t.getType()) {
        return t;
      }
    }
    return POINT;
  }

  public int getType() {
    return type;
  }
}
