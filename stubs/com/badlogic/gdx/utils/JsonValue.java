// Stand-in for libGDX's JsonValue (real and obfuscated members): one parsed JSON value; objects
// and arrays keep their children in order.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.List;

public class JsonValue {
  public enum ValueType { object, array, stringValue, doubleValue, longValue, booleanValue, nullValue }

  public final ValueType type;
  public String name;
  public int size;
  final List<JsonValue> children = new ArrayList<>();
  private final String string;
  private final double number;
  private final boolean bool;

  JsonValue(ValueType type, String string, double number, boolean bool) {
    this.type = type;
    this.string = string;
    this.number = number;
    this.bool = bool;
  }

  void add(JsonValue child) {
    children.add(child);
    size = children.size();
  }

  /** get(name); null when absent */
  public JsonValue get(String name) {
    // Names are matched case-sensitively here, where libGDX's get(name) ignores case.
    for (JsonValue c : children) if (name.equals(c.name)) return c;
    return null;
  }

  public JsonValue get(int index) {
    // An index past the end throws here, where libGDX returns null.
    return children.get(index);
  }

  public boolean has(String name) {
    return get(name) != null;
  }

  public boolean isNumber() {
    return type == ValueType.doubleValue || type == ValueType.longValue;
  }

  public boolean isNull() {
    return type == ValueType.nullValue;
  }

  public String asString() {
    switch (type) {
      case stringValue: return string;
      case longValue: return String.valueOf((long) number);
      case doubleValue: return String.valueOf(number);
      case booleanValue: return String.valueOf(bool);
      case nullValue: return null;
      default: throw new IllegalStateException("not a value: " + type);
    }
  }

  public double asDouble() {
    switch (type) {
      case doubleValue: case longValue: return number;
      case stringValue: return Double.parseDouble(string);
      case booleanValue: return bool ? 1 : 0;
      default: throw new IllegalStateException("not a number: " + type);
    }
  }

  public float asFloat() {
    return (float) asDouble();
  }

  public long asLong() {
    return type == ValueType.stringValue ? Long.parseLong(string) : (long) asDouble();
  }

  public boolean asBoolean() {
    return type == ValueType.stringValue ? Boolean.parseBoolean(string) : type == ValueType.booleanValue ? bool : asDouble() != 0;
  }

  private JsonValue require(String name) {
    JsonValue v = get(name);
    if (v == null) throw new IllegalArgumentException("Named value not found: " + name);
    return v;
  }

  public String getString(String name) {
    return require(name).asString();
  }

  public String getString(String name, String defaultValue) {
    JsonValue v = get(name);
    return v == null || v.isNull() ? defaultValue : v.asString();
  }

  public String getString(int index) {
    return get(index).asString();
  }

  public float getFloat(String name, float defaultValue) {
    JsonValue v = get(name);
    // An object or array child throws here, where libGDX returns defaultValue for any child that
    // is not a plain value.
    return v == null || v.isNull() ? defaultValue : v.asFloat();
  }
}
