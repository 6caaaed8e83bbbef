// Stand-in for libGDX's I18NBundle: strings from base.properties, overridden
// by base_<language>.properties and base_<language>_<country>.properties where they exist.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

public class I18NBundle {
  private final Properties strings = new Properties();

  public static I18NBundle createBundle(FileHandle baseFile, Locale locale) {
    I18NBundle bundle = new I18NBundle();
    // No variant is tried here; libGDX's also loads base_<language>_<country>_<variant>.properties
    // when the locale has a variant.
    String[] suffixes = {"", "_" + locale.getLanguage(), "_" + locale.getLanguage() + "_" + locale.getCountry()};
    boolean found = false;
    for (String suffix : suffixes) {
      FileHandle file = baseFile.sibling(baseFile.name() + suffix + ".properties");
      if (suffix.endsWith("_") || !file.exists()) continue;
      try (Reader in = new InputStreamReader(file.read(), StandardCharsets.UTF_8)) {
        bundle.strings.load(in);
        found = true;
      } catch (IOException e) {
        throw new SerializationException("cannot read " + file, e);
      }
    }
    if (!found) throw new MissingResourceException("no bundle for " + baseFile, "i", baseFile.path());
    return bundle;
  }

  public String get(String key) {
    String value = strings.getProperty(key);
    if (value == null) throw new MissingResourceException("missing key " + key, "i", key);
    return value;
  }
}
