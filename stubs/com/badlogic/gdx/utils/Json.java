// Stand-in for libGDX's Json: writes objects' fields as JSON and reads JSON back into objects
// (fields, boxed values, enums, arrays, Array, lists and maps, the element types taken from
// the field's generic type or the elementType given).
package com.badlogic.gdx.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Json {
  /** outputType: minimal leaves plain names unquoted, json quotes them. */
  public JsonWriter.OutputType d = JsonWriter.OutputType.minimal;
  /** ignoreUnknownFields: when false, a name with no field throws. */
  public boolean e;

  public <T> T fromJson(Class<T> type, String json) {
    return fromJson(type, null, json);
  }

  @SuppressWarnings("unchecked")
  public <T> T fromJson(Class<T> type, Class elementType, String json) {
    try {
      return (T) read(type, elementType, null, new JsonReader().parse(json));
    } catch (SerializationException ex) {
      throw ex;
    } catch (RuntimeException | ReflectiveOperationException ex) {
      throw new SerializationException("Error reading " + type.getName() + ": " + ex, ex);
    }
  }

  /**
   * knownType and elementType are ignored and no class name is ever written, so a field holding a
   * subclass reads back as the declared type; libGDX adds a "class" entry when the actual type
   * differs from the known one.
   */
  public String toJson(Object object, Class knownType, Class elementType) {
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    try {
      write(sb, object);
    } catch (IllegalAccessException ex) {
      throw new SerializationException("Error writing " + object.getClass().getName(), ex);
    }
    return sb.toString();
  }

  private static List<Field> fields(Class<?> type) {
    List<Field> out = new ArrayList<>();
    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
      List<Field> own = new ArrayList<>();
      for (Field f : c.getDeclaredFields()) {
        if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()) continue;
        f.setAccessible(true);
        own.add(f);
      }
      out.addAll(0, own);
    }
    return out;
  }

  private static Class<?> typeArg(Type generic, int index) {
    if (!(generic instanceof ParameterizedType)) return null;
    Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
    if (index >= args.length) return null;
    Type t = args[index];
    if (t instanceof ParameterizedType) t = ((ParameterizedType) t).getRawType();
    return t instanceof Class ? (Class<?>) t : null;
  }

  private void write(java.lang.StringBuilder sb, Object value) throws IllegalAccessException {
    if (value == null) {
      sb.append("null");
    } else if (value instanceof String || value instanceof Enum || value instanceof Character) {
      // Strings, enums and characters are always quoted here, and enums go by toString(); libGDX's
      // minimal output leaves plain values unquoted and writes enums by name().
      quote(sb, value.toString());
    } else if (value instanceof Number || value instanceof Boolean) {
      sb.append(value);
    } else if (value instanceof Iterable || value.getClass().isArray()) {
      sb.append('[');
      int n = 0;
      if (value instanceof Iterable) {
        for (Object item : (Iterable<?>) value) {
          if (n++ > 0) sb.append(',');
          write(sb, item);
        }
      } else {
        for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
          if (n++ > 0) sb.append(',');
          write(sb, java.lang.reflect.Array.get(value, i));
        }
      }
      sb.append(']');
    } else if (value instanceof Map) {
      sb.append('{');
      int n = 0;
      for (Map.Entry<?, ?> en : ((Map<?, ?>) value).entrySet()) {
        if (n++ > 0) sb.append(',');
        name(sb, String.valueOf(en.getKey()));
        write(sb, en.getValue());
      }
      sb.append('}');
    } else {
      sb.append('{');
      int n = 0;
      // Every field is written, even one still at its default; libGDX by default skips fields
      // equal to those of a freshly made instance.
      for (Field f : fields(value.getClass())) {
        if (n++ > 0) sb.append(',');
        name(sb, f.getName());
        write(sb, f.get(value));
      }
      sb.append('}');
    }
  }

  private void name(java.lang.StringBuilder sb, String name) {
    if (d == JsonWriter.OutputType.minimal && name.matches("[A-Za-z_$][A-Za-z_$0-9]*")) sb.append(name);
    else quote(sb, name);
    sb.append(':');
  }

  private static void quote(java.lang.StringBuilder sb, String s) {
    sb.append('"');
    for (char c : s.toCharArray()) {
      switch (c) {
        case '"': sb.append("\\\""); break;
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\t': sb.append("\\t"); break;
        default:
          if (c < ' ') sb.append(String.format("\\u%04x", (int) c));
          else sb.append(c);
      }
    }
    sb.append('"');
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private Object read(Class<?> type, Class<?> elementType, Type generic, JsonValue v) throws ReflectiveOperationException {
    if (v == null || v.isNull()) return null;
    if (type == null || type == Object.class) {
      if (v.type == JsonValue.ValueType.object) type = HashMap.class;
      else if (v.type == JsonValue.ValueType.array) type = Array.class;
      else if (v.type == JsonValue.ValueType.booleanValue) return v.asBoolean();
      else if (v.type == JsonValue.ValueType.longValue) return v.asLong();
      else if (v.type == JsonValue.ValueType.doubleValue) return v.asDouble();
      else return v.asString();
    }
    if (type == String.class) return v.asString();
    if (type == int.class || type == Integer.class) return (int) v.asLong();
    if (type == long.class || type == Long.class) return v.asLong();
    if (type == float.class || type == Float.class) return v.asFloat();
    if (type == double.class || type == Double.class) return v.asDouble();
    if (type == boolean.class || type == Boolean.class) return v.asBoolean();
    if (type == short.class || type == Short.class) return (short) v.asLong();
    if (type == byte.class || type == Byte.class) return (byte) v.asLong();
    if (type == char.class || type == Character.class) return v.asString().charAt(0);
    if (type.isEnum()) return Enum.valueOf((Class<Enum>) type, v.asString());
    if (type.isArray()) {
      Object arr = java.lang.reflect.Array.newInstance(type.getComponentType(), v.size);
      for (int i = 0; i < v.size; i++) java.lang.reflect.Array.set(arr, i, read(type.getComponentType(), null, null, v.get(i)));
      return arr;
    }
    if (Array.class.isAssignableFrom(type) || Collection.class.isAssignableFrom(type)) {
      Class<?> item = elementType != null ? elementType : typeArg(generic, 0);
      Object out = type.isInterface() ? new ArrayList<>() : create(type);
      for (JsonValue child : v.children) {
        Object o = read(item, null, null, child);
        if (out instanceof Array) ((Array) out).add(o);
        else ((Collection) out).add(o);
      }
      return out;
    }
    if (Map.class.isAssignableFrom(type)) {
      Class<?> item = elementType != null ? elementType : typeArg(generic, 1);
      Map out = type.isInterface() ? new HashMap<>() : (Map) create(type);
      for (JsonValue child : v.children) out.put(child.name, read(item, null, null, child));
      return out;
    }
    if (v.type != JsonValue.ValueType.object) throw new SerializationException("Expected an object for " + type.getName() + ", got " + v.type);
    Object out = create(type);
    List<Field> fields = fields(type);
    // A "class" entry is looked up as a field like any other; libGDX reads it as the type to
    // create.
    for (JsonValue child : v.children) {
      Field field = null;
      for (Field f : fields) if (f.getName().equals(child.name)) field = f;
      if (field == null) {
        if (e) continue;
        throw new SerializationException("Field not found: " + child.name + " (" + type.getName() + ")");
      }
      field.set(out, read(field.getType(), null, field.getGenericType(), child));
    }
    return out;
  }

  private static Object create(Class<?> type) throws ReflectiveOperationException {
    Constructor<?> c = type.getDeclaredConstructor();
    c.setAccessible(true);
    return c.newInstance();
  }
}
