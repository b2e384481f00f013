/*
 * Pattern choices for Formats.formatDate; FULL uses its default pattern.
 */
package cc.zendelor.bang.util;

public enum DateStyle {
	FULL,DATE,DATE_CHINA,MINUTE,TIME
}
