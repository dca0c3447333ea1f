package app.filter;

/**
 * Custom interface for String matching
 */
public interface StringMatcher {
    /**
     * Returns whether the value matches the criteria
     *
     * @param value test value
     * @return whether the value is accepted
     */
    boolean matches(String value);
}
