package org.havi.ui.event;

import java.util.Arrays;

/**
 * <p>
 * HKeyCapabilities supplies the list of key codes supported by the
 * implementation.
 * </p>
 */
public class HKeyCapabilities {

    /**
     * Whether {@link #SUPPORTED_KEYS} has been sorted.
     */
    private static boolean s_sorted = false;

    /**
     * Declared out of order. isSupported sorts this same array in place, and getSupported hands
     * out this array, so callers see the sorted order after the first lookup.
     */
    private static final int SUPPORTED_KEYS[] = { 
        48, 49, 50, 51, 52, 53, 54, 55, 56, 57,
        65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77,
        78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90,
        38, 40, 37, 39, 10,
        112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123,
        8, 127, 32, 44, 59, 513, 222, 152, 192, 47, 92,
        519, 522, 61, 517, 512, 520, 515, 514, 150, 151,
        161, 162, 109, 46, 153, 160, 523, 91, 93,
        33, 34, 27, 9 };

    /**
     * Indicates whether a key input device is supported.
     * 
     * @return always true.
     */
    public static boolean getInputDeviceSupported() {
        return true;
    }

    /**
     * Returns the list of supported key codes.
     * 
     * @return the array of supported key codes
     */
    public static int[] getSupported() {
        return SUPPORTED_KEYS;
    }

    /**
     * Checks whether the specified key code is supported.
     * 
     * @param keyCode the key code to look up
     * @return true<code> if specified key is supported.</code>
     */
    public static boolean isSupported(int keyCode) {
        boolean result = false;
        // binarySearch needs ascending order, so the array is sorted before searching.
        if (false == s_sorted) {
            Arrays.sort(SUPPORTED_KEYS);
        }
        int resultIdx = Arrays.binarySearch(SUPPORTED_KEYS, keyCode);
        // binarySearch returns a negative index when the key is absent.
        if (resultIdx >= 0) {
            result = true;
        }
        return result;
    }

    protected HKeyCapabilities() {
    }

} // EOC
