/*
 * Graphics plane template that adds nothing to its superclass.
 */
package org.havi.ui;

public class HGraphicsConfigTemplate extends HScreenConfigTemplate {

	public HGraphicsConfigTemplate() {
	}
}
