/*
 * Counts as 3D only when its template's preference 17 is ONE_PLANE or TWO_PLANES.
 */
package org.blurayx.s3d.ui;

import org.havi.ui.HGraphicsConfiguration;

public class HGraphicsConfigurationS3D extends HGraphicsConfiguration {

	protected HGraphicsConfigurationS3D() {
	}

	protected boolean is3DConfiguration() {
		Object s3d = getConfigTemplate().getPreferenceObject(17);
		return s3d == S3DProperty.ONE_PLANE || s3d == S3DProperty.TWO_PLANES;
	}
}
