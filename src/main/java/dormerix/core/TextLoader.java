package dormerix.core;

import dormerix.system.Resources;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The text table: a UTF-8 file of language blocks, each opened by a line "[n]" and holding lines
 * "ID=text". English (block 0) is always kept as the fallback; one other language is kept beside
 * it.
 */
public final class TextLoader {
  private final Hashtable english = new Hashtable();
  private final Hashtable local = new Hashtable();
  private int language;

  public static TextLoader load(String path, int language) {
    TextLoader table = new TextLoader();
    table.language = language;
    InputStream stream = Resources.open(path);
    if (stream == null) {
      return table;
    }
    try {
      InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
      StringBuffer line = new StringBuffer();
      int block = 0;
      int c;
      do {
        c = reader.read();
        if (c == -1 || c == '\n' || c == '\r') {
          block = table.addLine(line.toString(), block);
          line.setLength(0);
        } else {
          line.append((char) c);
        }
      } while (c != -1);
      reader.close();
    } catch (Exception e) {
      Logger.log(8, "Texts " + path + " reading error");
    }
    return table;
  }

  /** Files one line of block; returns the block that the next line belongs to. */
  private int addLine(String line, int block) {
    if (line.startsWith("[") && line.endsWith("]")) {
      return Integer.parseInt(line.substring(1, line.length() - 1));
    }
    int split = line.indexOf('=');
    if (split > 0 && !line.startsWith("#")) {
      String id = line.substring(0, split);
      String text = line.substring(split + 1);
      if (block == 0) {
        english.put(id, text);
      }
      if (block == language) {
        local.put(id, text);
      }
    }
    return block;
  }

  /**
   * The text of id in language when this table holds that language, else in English; an id that
   * neither holds reads as itself.
   */
  public String getText(int language, String id) {
    String text = language == this.language ? (String) local.get(id) : null;
    if (text == null) {
      text = (String) english.get(id);
    }
    return text == null ? id : text;
  }
}
