/*
 * Method-only runtime annotation that carries one int value, which reflection can read back from
 * the annotated method.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import meta.MethodAnnotationMarker;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@MethodAnnotationMarker
public @interface MethodIntAnnotation {
    /**
     * There is no default, so each use must supply an int constant within the 32-bit signed range.
     */
    int value();
}
