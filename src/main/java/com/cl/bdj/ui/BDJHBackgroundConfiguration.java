/*
 * Binds a background device to an S3D background template by handing both to the inherited
 * initialize when constructed.
 */
package com.cl.bdj.ui;

import org.blurayx.s3d.ui.HBackgroundConfigTemplateS3D;
import org.blurayx.s3d.ui.HBackgroundConfigurationS3D;
import org.havi.ui.HBackgroundDevice;

public class BDJHBackgroundConfiguration extends HBackgroundConfigurationS3D {
	public BDJHBackgroundConfiguration(HBackgroundDevice device, HBackgroundConfigTemplateS3D template) {
		this.initialize(device, template);
	}
}
