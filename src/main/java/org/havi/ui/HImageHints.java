/*
 * Empty hints type with no fields or methods at all.
 */
package org.havi.ui;

public class HImageHints {
}
