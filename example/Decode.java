/*
 * Prints the string that StringDecoder decodes from the bytes of the file given as the first
 * argument.
 */
import java.nio.file.Files;
import java.nio.file.Paths;
import land.dict.wdesla1.free.StringDecoder;

public class Decode {

  public static void main (String[] args) throws Exception {
    System.out.println(new StringDecoder().decode(Files.readAllBytes(Paths.get(args[0]))));
  }

}
