/*
 * Creates a graphics configuration whose device and S3D template are passed to the inherited
 * initialize at construction.
 */
package com.cl.bdj.ui;

import org.blurayx.s3d.ui.HGraphicsConfigTemplateS3D;
import org.blurayx.s3d.ui.HGraphicsConfigurationS3D;
import org.havi.ui.HGraphicsDevice;

public class BDJHGraphicsConfiguration extends HGraphicsConfigurationS3D {

	public BDJHGraphicsConfiguration(HGraphicsDevice device, HGraphicsConfigTemplateS3D template){
		this.initialize(device, template);
	}

}
