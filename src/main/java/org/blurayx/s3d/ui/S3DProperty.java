package org.blurayx.s3d.ui;

/**
 * The stereoscopic presentation type of a plane, held as preference 17 of a configuration
 * template. The three values are compared by identity.
 */
public class S3DProperty {

	public static final S3DProperty TWOD_OUTPUT = new S3DProperty("TWOD_OUTPUT");

	public static final S3DProperty ONE_PLANE = new S3DProperty("ONE_PLANE");

	public static final S3DProperty TWO_PLANES = new S3DProperty("TWO_PLANES");

	private String m_name;

	private S3DProperty(String name) {
		m_name = name;
	}

	public String toString() {
		return m_name;
	}
}
