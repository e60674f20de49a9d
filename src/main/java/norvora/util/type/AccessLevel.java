package norvora.util.type;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * The AccessLevel interface is to be used by all annotation interfaces which
 * need to declare an access level. For example ,annotations for classes or
 * fields of a class that needed to state visibility or restriction to other
 * different {@link AccessLevelType}.
 * 
 * 
 * 
 * @see AccessLevelType
 */
@Documented
@Target( { ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface AccessLevel {
  /**
   * The application {@link AccessLevelType} that identifies the Access Level to
   * the class or entity concerned.
   * 
   * 
   * 
   * @see AccessLevelType
   */
  AccessLevelType value();
}
