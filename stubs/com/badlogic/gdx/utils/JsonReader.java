// Stand-in for libGDX's JsonReader: parses JSON text (names and plain strings may be unquoted)
// into a JsonValue tree.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.utils.JsonValue.ValueType;

public class JsonReader {
  private String s;
  private int pos;

  public JsonValue parse(String json) {
    s = json;
    pos = 0;
    try {
      JsonValue v = value();
      skip();
      if (pos < s.length()) throw error("unexpected text");
      return v;
    } catch (StringIndexOutOfBoundsException e) {
      throw error("unexpected end");
    }
  }

  private SerializationException error(String what) {
    return new SerializationException("Error parsing JSON, " + what + " at " + pos + ": " + s);
  }

  private void skip() {
    while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
  }

  private JsonValue value() {
    skip();
    char c = s.charAt(pos);
    if (c == '{') {
      pos++;
      JsonValue obj = new JsonValue(ValueType.object, null, 0, false);
      skip();
      if (s.charAt(pos) == '}') {
        pos++;
        return obj;
      }
      while (true) {
        skip();
        String name = s.charAt(pos) == '"' ? quoted() : plain();
        skip();
        if (s.charAt(pos++) != ':') throw error("expected ':'");
        JsonValue v = value();
        v.name = name;
        obj.add(v);
        if (!more('}')) return obj;
      }
    }
    if (c == '[') {
      pos++;
      JsonValue arr = new JsonValue(ValueType.array, null, 0, false);
      skip();
      if (s.charAt(pos) == ']') {
        pos++;
        return arr;
      }
      while (true) {
        arr.add(value());
        if (!more(']')) return arr;
      }
    }
    if (c == '"') return new JsonValue(ValueType.stringValue, quoted(), 0, false);
    String word = plain();
    switch (word) {
      case "true": return new JsonValue(ValueType.booleanValue, null, 0, true);
      case "false": return new JsonValue(ValueType.booleanValue, null, 0, false);
      case "null": return new JsonValue(ValueType.nullValue, null, 0, false);
    }
    try {
      if (word.matches("-?\\d+")) return new JsonValue(ValueType.longValue, null, Long.parseLong(word), false);
      return new JsonValue(ValueType.doubleValue, null, Double.parseDouble(word), false);
    } catch (NumberFormatException e) {
      return new JsonValue(ValueType.stringValue, word, 0, false);
    }
  }

  /** After a member: true on ',', false on the closing bracket. */
  private boolean more(char close) {
    skip();
    char c = s.charAt(pos++);
    if (c == ',') return true;
    if (c == close) return false;
    throw error("expected ',' or '" + close + "'");
  }

  private String plain() {
    int start = pos;
    while (pos < s.length() && ",:]}".indexOf(s.charAt(pos)) < 0 && !Character.isWhitespace(s.charAt(pos))) pos++;
    if (pos == start) throw error("expected a value");
    return s.substring(start, pos);
  }

  private String quoted() {
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    pos++;
    for (char c; (c = s.charAt(pos++)) != '"'; ) {
      if (c != '\\') {
        sb.append(c);
        continue;
      }
      c = s.charAt(pos++);
      switch (c) {
        case 'n': sb.append('\n'); break;
        case 't': sb.append('\t'); break;
        case 'r': sb.append('\r'); break;
        case 'b': sb.append('\b'); break;
        case 'f': sb.append('\f'); break;
        case 'u': sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16)); pos += 4; break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
