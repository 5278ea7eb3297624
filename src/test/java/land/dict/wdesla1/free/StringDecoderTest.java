/*
 * Tests StringDecoder on hand-built input: group appends a 24-byte '#' trailer to text and rotates
 * it one byte right, and the tests cover multi-group input, a trailing zero byte, one-based key
 * positions and shuffle undoing.
 */
package land.dict.wdesla1.free;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;

public class StringDecoderTest {

  static final String TRAILER = "########################";

  static byte[] bytes (String s) {
    return s.getBytes(StandardCharsets.UTF_8);
  }

  // One group for the placeholder keys: text and trailer, with the last byte moved to the front.
  static byte[] group (byte[] text) {
    byte[] g = Arrays.copyOf(text, text.length + 24);
    System.arraycopy(bytes(TRAILER), 0, g, text.length, 24);
    byte[] out = new byte[g.length];
    // For "Hello" the group is 29 bytes: one '#', then "Hello", then 23 '#'.
    out[0] = g[g.length - 1];
    System.arraycopy(g, 0, out, 1, g.length - 1);
    return out;
  }

  @Test
  public void decodesSeveralGroupsWithPlaceholderKeys () {
    StringBuilder sb = new StringBuilder();
    // 64 repeats of the 17-byte UTF-8 phrase give 1088 bytes, so the loop writes a 1000-byte group
    // and an 88-byte group, splitting one character between them.
    while (sb.length() < 700) {
      sb.append("Grüße, 世界! ");
    }
    byte[] plain = bytes(sb.toString());
    ByteArrayOutputStream in = new ByteArrayOutputStream();
    for (int p = 0; p < plain.length; p += 1000) {
      byte[] g = group(Arrays.copyOfRange(plain, p, Math.min(p + 1000, plain.length)));
      in.write(g, 0, g.length);
    }
    assertEquals(sb.toString(), new StringDecoder().decode(in.toByteArray()));
  }

  @Test
  public void ignoresOneTrailingZeroByte () {
    // Pads the 29-byte group with a single zero byte.
    byte[] in = Arrays.copyOf(group(bytes("Hello")), 30);
    assertEquals("Hello", new StringDecoder().decode(in));
  }

  @Test
  public void appliesKeysByOneBasedPosition () {
    StringDecoder d = new StringDecoder();
    for (int i = 0; i < 1024; i++) {
      d.shuffleIndices[i] = i;
    }
    // With an identity shuffle, keys set at index 1 must act on the first byte, turning 'B' into
    // 'A'.
    d.keyMask[1] = 1;
    d.mask[1] = 2;
    assertEquals("A", d.decode(bytes("B" + TRAILER)));
  }

  @Test
  public void undoesShuffleOrderInShortGroup () {
    StringDecoder d = new StringDecoder();
    for (int i = 0; i < 1024; i++) {
      // This one-step rotation must turn the stored order back into "ABC".
      d.shuffleIndices[i] = (i + 1) % 1024;
    }
    assertEquals("ABC", d.decode(bytes("AC" + TRAILER + "B")));
  }

}
