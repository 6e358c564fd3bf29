/*
 * Converts the first 16 integers of a JSON array into a 16-byte array by formatting each as hex
 * and parsing that back.
 */
package com.prilanix.key4android.repository.api.base;

import org.json.JSONArray;

public class SecretHelper {

    public static byte[] convertToByteArray(JSONArray simpleArray) {
        String hex;
        // The result is always 16 bytes; a null array, or an element that is missing or not an
        // Integer, leaves zeros there because each element's exception is caught.
        byte[] arrayOfByte = new byte[16];

        if (simpleArray != null) {
            for (int i = 0; i < 16; i++) {
                try {
                    hex = Integer.toHexString((Integer) simpleArray.get(i));
                    // E.g. 10 gives "a", padded to "0a", which parses to byte 10.
                    hex = hex.length() == 1 ? "0" + hex : hex;
                    arrayOfByte[i] = hexStringToByte(hex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return arrayOfByte;
    }

    private static byte hexStringToByte(String hex) {
        if (hex.toCharArray().length > 1) {
            return (byte) ((Character.digit(hex.charAt(0), 16) << 4)
                    + Character.digit(hex.charAt(1), 16));
        }
        else return (byte) (Character.digit(hex.charAt(0), 16) << 4);
    }

}
