/*
 * Declares a marker annotation with no elements for methods, fields and parameters. With source
 * retention, it has no effect at run time.
 */
package cn.lanratra.tiui.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.SOURCE)
public @interface TiPsSubMode {
}
