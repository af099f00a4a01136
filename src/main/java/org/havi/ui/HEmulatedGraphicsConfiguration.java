/*
 * Graphics configuration subtype that adds no behaviour of its own.
 */
package org.havi.ui;

public class HEmulatedGraphicsConfiguration extends HGraphicsConfiguration {

	protected HEmulatedGraphicsConfiguration() {
	}
}
