/*
 * Marks a field at runtime with a required order number and an optional flag that is false when
 * not given.
 */
package cc.zendelor.bang.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段说明
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldAnnotation {
	public int order(); // 序列

	public boolean optional() default false; // 是否为可选项

}
