/*
 * Background plane template that adds nothing to its superclass.
 */
package org.havi.ui;

public class HBackgroundConfigTemplate extends HScreenConfigTemplate {

	public HBackgroundConfigTemplate() {
	}
}
