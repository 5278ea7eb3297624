package land.dict.wdesla1.free;

import java.io.UnsupportedEncodingException;

public class StringDecoder {

  // XOR key applied last, 1024 bytes (placeholder)
  byte[] mask = new byte[1024];

  // order of the bytes inside each group of 1024 bytes (placeholder)
  int[] shuffleIndices = new int[1024];

  // XOR key applied first, 1024 bytes (placeholder)
  byte[] keyMask = new byte[1024];

  // 24 bytes at the end of each group (placeholder)
  byte[] trailer = new byte[24];

  public String decode (byte encodedData[]) {
    // hold the end of the data
    int dS = encodedData.length;
    // A single trailing zero byte is ignored. An empty array throws here. The array is changed in
    // place.
    if (encodedData[dS-1] == 0) {
       dS--;
    }
    int[] order = new int[1024];
    // first XOR the keyMask
    for (int i = 1; i <= dS; i++) {
      // Key index is the 1-based position mod 1024, so byte 0 uses keyMask[1] and byte 1023 uses
      // keyMask[0].
      int j = i;
      while (j >= 1024) {
        j -= 1024;
      }
      encodedData[i-1] = (byte)(encodedData[i-1] ^ keyMask[j]);
    }
    // Undo the shuffle inside every group of 1024 bytes,
    // swapping from the last byte of the group to the first
    int pos = 0;
    while (pos < dS) {
      int blockT = dS - pos;
      if (blockT > 1024) {
        blockT = 1024;
      }
      int j = 0;
      for (int i = 0; i <= 1023; i++) {
        // A short last group keeps only indices below its length, in their original order.
        if (shuffleIndices[i] < blockT) {
          order[j] = shuffleIndices[i];
          j++;
        }
      }
      // Swaps run from the last position to the first; running them in the other order would not
      // undo the shuffle.
      for (int i = blockT - 1; i >= 0; i--) {
        byte b = encodedData[pos + i];
        encodedData[pos + i] = encodedData[pos + order[i]];
        encodedData[pos + order[i]] = b;
      }
      pos += 1024;
    }
    // Now we use mask XOR encodedData
    for (int i = 1; i <= dS; i++) {
      int j = i;
      while (j >= 1024) {
        j -= 1024;
      }
      encodedData[i-1] = (byte)(encodedData[i-1] ^ mask[j]);
    }

    // Finaly copy every group of 1024 bytes,
    // removes the trailer values in each group
    byte[] resultData = new byte[dS - ((dS - 1) / 1024 * trailer.length + trailer.length)];
    int outPos = 0;
    for (int i = 0; i < dS; i++) {
      pos = i / 1024 * 1024;
      int blockT = dS - pos;
      if (blockT > 1024) {
        blockT = 1024;
      }
      if (i < pos + blockT - trailer.length) {
        resultData[outPos] = encodedData[i];
        outPos++;
      }
    }
    String s = "error while decoding";
    try {
      s = new String(resultData, "UTF-8");
    } catch (UnsupportedEncodingException e) {
    }
    return s;
  }

}
