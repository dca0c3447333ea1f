/*
 * Plain holder grouping a property's name, value type, backing field and accessor methods.
 */
package app.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PropertyInfo {
    public Field field;
    public Method getter;
    public String propertyName;
    public Method setter;
    public Class<?> valueType;
}
