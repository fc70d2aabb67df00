/*
 * Prints the UTF-8 byte length of a string to standard output.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class TestMain {

    public static void main(String... arg) throws UnsupportedEncodingException {
        String str = "";
        byte[] bytes = str.getBytes("UTF-8");
        System.out.println("LENGTH ==== " + bytes.length);
    }
}
