/*
 * Declares a source-only marker annotation for methods, fields and parameters. It has no elements
 * and is discarded by the compiler.
 */
package cn.lanratra.tiui.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.SOURCE)
public @interface TiPsMode {
}
