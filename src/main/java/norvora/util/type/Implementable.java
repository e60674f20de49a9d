package norvora.util.type;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * The Implementable interface is to be used on interfaces that represent a
 * client extension point. This means that norvora provides the interface from
 * which customers can provide their own implementation. This interface should
 * not be used for internal interfaces.
 * 
 * 
 */
@Documented
@Target( { ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Implementable {

}
