/*
 * Adds preference 17, the presentation type, to video template matching. isPreferenceWithObj
 * admits 17 as an object-valued preference, and matchScore adds one term for it to the base score.
 */
package org.blurayx.s3d.ui;

import org.havi.ui.HVideoConfigTemplate;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HScreenConfiguration;

/**
 * A template that also takes the presentation type (preference 17, an S3DProperty).
 */
public class HVideoConfigTemplateS3D extends HVideoConfigTemplate {

	public HVideoConfigTemplateS3D() {
	}

	protected boolean isPreferenceWithObj(int preference) {
		return super.isPreferenceWithObj(preference) || preference == 17;
	}

	protected int matchScore(HScreenConfiguration hsc) {
		int score = super.matchScore(hsc);
		int priority = getPreferencePriority(17);
		// With DONT_CARE the base score stands unchanged.
		if (priority != DONT_CARE) {
			Object s3d = ((HVideoConfiguration) hsc).getConfigTemplate().getPreferenceObject(17);
			// Identity comparison is enough because S3DProperty has only its three shared
			// instances.
			score += matchScoreOnePreference(priority, s3d == getPreferenceObject(17));
		}
		return score;
	}
}
