package norvora.util.type;

/**
 * <p>
 * The access levels that an {@link AccessLevel} annotation can declare for a
 * class or one of its members.
 * 
 * 
 * 
 * @see AccessLevel
 */
public enum AccessLevelType {
  /**
   * For use within the application only.
   */
  INTERNAL,
  /**
   * Open to customers and other outside callers.
   */
  EXTERNAL,
  /**
   * For use by a restricted set of callers.
   */
  RESTRICTED
}
