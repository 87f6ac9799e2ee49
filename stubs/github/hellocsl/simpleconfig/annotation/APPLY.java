/*
 * Stand-in for SimpleConfig's @APPLY annotation (github.hellocsl, JitPack, not served here). Annotations only: no
 * processor generates the implementation, since nothing uses the annotated interface.
 */
package github.hellocsl.simpleconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface APPLY {
    String key();
}
